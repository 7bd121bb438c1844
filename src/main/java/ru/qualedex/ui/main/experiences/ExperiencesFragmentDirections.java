/*
 * Supplies static NavDirections for three navigation actions leaving the experiences fragment: to
 * search, to experience sets and to experience details. Each call returns a new
 * ActionOnlyNavDirections that holds only the action id, so no arguments travel with these
 * navigations.
 */
package ru.qualedex.ui.main.experiences;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.qualedex.R;

public class ExperiencesFragmentDirections {
  /**
   * The private constructor keeps this class a holder of static methods only.
   */
  private ExperiencesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionExperiencesFragmentToSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_experiencesFragment_to_searchFragment);
  }

  @NonNull
  public static NavDirections actionExperiencesFragmentToExperienceSetsFragment() {
    return new ActionOnlyNavDirections(R.id.action_experiencesFragment_to_experienceSetsFragment);
  }

  @NonNull
  public static NavDirections actionExperiencesFragmentToExperienceDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_experiencesFragment_to_experienceDetailsFragment);
  }
}

/*
 * Binds a layout whose root is the only bound view: restrictionsContainer and the root are the
 * same LinearLayout, so bind does no child lookups and fails only on a null or wrongly typed root.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.qualedex.R;

public final class LayoutExperienceDetailsRestrictionsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout restrictionsContainer;

  /**
   * Both arguments are the same object when called from bind.
   */
  private LayoutExperienceDetailsRestrictionsListItemBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout restrictionsContainer) {
    this.rootView = rootView;
    this.restrictionsContainer = restrictionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsRestrictionsListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsRestrictionsListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_experience_details_restrictions_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsRestrictionsListItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are both null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the container. A root that is not a LinearLayout throws
    // ClassCastException on this cast.
    LinearLayout restrictionsContainer = (LinearLayout) rootView;

    return new LayoutExperienceDetailsRestrictionsListItemBinding((LinearLayout) rootView, restrictionsContainer);
  }
}

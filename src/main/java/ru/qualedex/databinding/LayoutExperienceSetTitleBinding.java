/*
 * Binds a section made of a LinearLayout root, a TextView held as experienceSetSeeMoreButton and a
 * RecyclerView of small set items. Both inflate overloads create the section and then hand it to
 * bind, which resolves the TextView first and then the RecyclerView. An instance exists only when
 * both are present. The binding supplies the references and nothing else. It sets no adapter or
 * listeners.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceSetTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView experienceSetSeeMoreButton;

  @NonNull
  public final RecyclerView experiencesSetSmallRecyclerView;

  private LayoutExperienceSetTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView experienceSetSeeMoreButton,
      @NonNull RecyclerView experiencesSetSmallRecyclerView) {
    this.rootView = rootView;
    this.experienceSetSeeMoreButton = experienceSetSeeMoreButton;
    this.experiencesSetSmallRecyclerView = experiencesSetSmallRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceSetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns the section with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceSetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of this LinearLayout, so
    // attaching is done manually below.
    View root = inflater.inflate(R.layout.layout_experience_set_title, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceSetTitleBinding bind(@NonNull View rootView) {
    int id;
    // A break from either lookup lands on the throw, with id set to the view that failed.
    missingId: {
      id = R.id.experience_set_see_more_button;
      TextView experienceSetSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetSeeMoreButton == null) {
        break missingId;
      }

      // The id here starts with experiences, in the plural, unlike the singular experience_set
      // prefix above. The layout must use exactly this name.
      id = R.id.experiences_set_small_recycler_view;
      RecyclerView experiencesSetSmallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (experiencesSetSmallRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutExperienceSetTitleBinding((LinearLayout) rootView,
          experienceSetSeeMoreButton, experiencesSetSmallRecyclerView);
    }
    // For example, a missing RecyclerView produces a message naming
    // experiences_set_small_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

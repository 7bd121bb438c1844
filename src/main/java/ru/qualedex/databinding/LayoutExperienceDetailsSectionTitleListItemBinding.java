/*
 * Holds typed references to the root ConstraintLayout of a section-title list row and to its one
 * TextView, so callers need no id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind is also the entry point for a view that already exists, and it checks that the
 * child is present before the private constructor stores both views.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceDetailsSectionTitleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description1Title;

  private LayoutExperienceDetailsSectionTitleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description1Title) {
    this.rootView = rootView;
    this.description1Title = description1Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsSectionTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsSectionTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because LayoutInflater would otherwise return the parent, not the
    // new root. The parent is still passed so the root gets layout params that match it.
    View root = inflater.inflate(R.layout.layout_experience_details_section_title_list_item, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsSectionTitleListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.description_1_title;
      TextView description1Title = ViewBindings.findChildViewById(rootView, id);
      if (description1Title == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutExperienceDetailsSectionTitleListItemBinding((ConstraintLayout) rootView,
          description1Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

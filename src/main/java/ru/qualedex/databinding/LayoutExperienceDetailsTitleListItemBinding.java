/*
 * Wraps the list row that shows an experience-details title, keeping the root ConstraintLayout and
 * the experienceDetailsTitle TextView. inflate creates the row, optionally under a parent, and
 * bind resolves the child and refuses to build an instance without it. After construction, the
 * binding only returns the references it holds.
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

public final class LayoutExperienceDetailsTitleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView experienceDetailsTitle;

  private LayoutExperienceDetailsTitleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView experienceDetailsTitle) {
    this.rootView = rootView;
    this.experienceDetailsTitle = experienceDetailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload leaves the root detached with no parent, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the row's own root, which bind
    // needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_experience_details_title_list_item, parent, false);
    if (attachToParent) {
      // This step needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsTitleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that the shared throw after the block can name it.
      id = R.id.experience_details_title;
      TextView experienceDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the layout's root type. Binding a view of another
      // type throws ClassCastException.
      return new LayoutExperienceDetailsTitleListItemBinding((ConstraintLayout) rootView,
          experienceDetailsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

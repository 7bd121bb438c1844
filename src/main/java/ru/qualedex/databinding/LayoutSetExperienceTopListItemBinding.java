/*
 * Binds a list item header layout with a ConstraintLayout root and three required text views.
 * Callers inflate it through either overload or call bind on an existing view; bind checks
 * description, label and title in that order and either returns them wrapped with the root or
 * throws for the first absent one.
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

public final class LayoutSetExperienceTopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView setDescription;

  @NonNull
  public final TextView setLabel;

  @NonNull
  public final TextView setTitle;

  private LayoutSetExperienceTopListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView setDescription, @NonNull TextView setLabel, @NonNull TextView setTitle) {
    this.rootView = rootView;
    this.setDescription = setDescription;
    this.setLabel = setLabel;
    this.setTitle = setTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetExperienceTopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetExperienceTopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params, then added by hand when
    // attachToParent is true; the one-argument overload passes null and false and so never
    // attaches.
    View root = inflater.inflate(R.layout.layout_set_experience_top_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetExperienceTopListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup sets id and leaves the block, skipping the constructor; reaching the return
    // means all three views were found.
    missingId: {
      TextView setDescription = ViewBindings.findChildViewById(rootView, R.id.set_description);
      if (setDescription == null) {
        id = R.id.set_description;
        break missingId;
      }

      TextView setLabel = ViewBindings.findChildViewById(rootView, R.id.set_label);
      if (setLabel == null) {
        id = R.id.set_label;
        break missingId;
      }

      TextView setTitle = ViewBindings.findChildViewById(rootView, R.id.set_title);
      if (setTitle == null) {
        id = R.id.set_title;
        break missingId;
      }

      return new LayoutSetExperienceTopListItemBinding((ConstraintLayout) rootView, setDescription,
          setLabel, setTitle);
    }
    // The integer ID becomes its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

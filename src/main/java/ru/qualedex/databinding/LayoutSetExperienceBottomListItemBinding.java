/*
 * Wraps one inflated list item layout whose root is a ConstraintLayout holding a single required
 * text view. Both inflate overloads end in bind, which looks the text view up under the root and
 * either returns a binding holding root and child or throws naming the missing ID, so each
 * instance holds a child that was actually found.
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

public final class LayoutSetExperienceBottomListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView setExpiration;

  private LayoutSetExperienceBottomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView setExpiration) {
    this.rootView = rootView;
    this.setExpiration = setExpiration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetExperienceBottomListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetExperienceBottomListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.layout_set_experience_bottom_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetExperienceBottomListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView setExpiration = ViewBindings.findChildViewById(rootView, R.id.set_expiration);
      if (setExpiration == null) {
        id = R.id.set_expiration;
        break missingId;
      }

      return new LayoutSetExperienceBottomListItemBinding((ConstraintLayout) rootView,
          setExpiration);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name, so the
    // exception names the layout element instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

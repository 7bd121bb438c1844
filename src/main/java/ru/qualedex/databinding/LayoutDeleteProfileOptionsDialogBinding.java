/*
 * Inflates or wraps layout_delete_profile_options_dialog and exposes its LinearLayout root with
 * two required buttons, one for cancel and one for delete. inflate creates the tree and hands it
 * to bind. bind looks up both buttons by id and either returns a complete binding or throws,
 * naming the first button it could not find.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutDeleteProfileOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editProfileDeleteDialogCancelButton;

  @NonNull
  public final Button editProfileDeleteDialogDeleteButton;

  private LayoutDeleteProfileOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button editProfileDeleteDialogCancelButton,
      @NonNull Button editProfileDeleteDialogDeleteButton) {
    this.rootView = rootView;
    this.editProfileDeleteDialogCancelButton = editProfileDeleteDialogCancelButton;
    this.editProfileDeleteDialogDeleteButton = editProfileDeleteDialogDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteProfileOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteProfileOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only provides layout params. When
    // attachToParent is true, addView is called on the parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.layout_delete_profile_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteProfileOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The cancel button is checked before the delete button. If both are absent, only the cancel
    // button's id is reported.
    missingId: {
      id = R.id.edit_profile_delete_dialog_cancel_button;
      Button editProfileDeleteDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileDeleteDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_delete_dialog_delete_button;
      Button editProfileDeleteDialogDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileDeleteDialogDeleteButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with a ClassCastException here, after both buttons
      // have been found.
      return new LayoutDeleteProfileOptionsDialogBinding((LinearLayout) rootView,
          editProfileDeleteDialogCancelButton, editProfileDeleteDialogDeleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

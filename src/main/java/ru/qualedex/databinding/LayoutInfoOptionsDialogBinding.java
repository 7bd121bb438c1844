/*
 * Binds the info dialog layout, a LinearLayout root with a title text, a message text and an OK
 * button, to typed fields. An inflate overload inflates the layout and passes the root to bind, or
 * a caller gives bind an existing root. bind finds all three children by id before constructing,
 * so a returned instance never lacks one of them.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutInfoOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoDialogMessage;

  @NonNull
  public final Button infoDialogOkButton;

  @NonNull
  public final TextView infoDialogTitle;

  private LayoutInfoOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoDialogMessage, @NonNull Button infoDialogOkButton,
      @NonNull TextView infoDialogTitle) {
    this.rootView = rootView;
    this.infoDialogMessage = infoDialogMessage;
    this.infoDialogOkButton = infoDialogOkButton;
    this.infoDialogTitle = infoDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so root stays the layout's own root for bind's cast. The
    // parent only supplies layout params, and addView below attaches when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_info_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoOptionsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order is message, OK button, then title. The first of these that is absent decides
      // which id the exception reports.
      id = R.id.info_dialog_message;
      TextView infoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessage == null) {
        break missingId;
      }

      id = R.id.info_dialog_ok_button;
      Button infoDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogOkButton == null) {
        break missingId;
      }

      id = R.id.info_dialog_title;
      TextView infoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new LayoutInfoOptionsDialogBinding((LinearLayout) rootView, infoDialogMessage,
          infoDialogOkButton, infoDialogTitle);
    }
    // For example, with no view carrying info_dialog_ok_button, id holds that id and the message
    // names it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

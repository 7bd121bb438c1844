/*
 * Wraps the error dialog layout, exposing its message text and OK button next to the LinearLayout
 * root. inflate creates the views and passes them to bind. bind requires both children and, if
 * either is absent, throws an exception naming the missing id.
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

public final class LayoutErrorOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorDialogMessage;

  @NonNull
  public final Button errorDialogOkButton;

  /**
   * Called only from bind, once both lookups have returned non-null views.
   */
  private LayoutErrorOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorDialogMessage, @NonNull Button errorDialogOkButton) {
    this.rootView = rootView;
    this.errorDialogMessage = errorDialogMessage;
    this.errorDialogOkButton = errorDialogOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. The root is attached afterwards
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_error_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorOptionsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_dialog_message;
      TextView errorDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogMessage == null) {
        break missingId;
      }

      // The OK button is checked after the message, so a layout missing both reports
      // error_dialog_message.
      id = R.id.error_dialog_ok_button;
      Button errorDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogOkButton == null) {
        break missingId;
      }

      // The root cast happens last, after both lookups, so a wrong root type shows up as
      // ClassCastException only when both children exist.
      return new LayoutErrorOptionsDialogBinding((LinearLayout) rootView, errorDialogMessage,
          errorDialogOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

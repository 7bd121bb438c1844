/*
 * Binds layout_far_away_delivery_dialog, a LinearLayout holding a Button and a TextView with the
 * ids info_dialog_ok_button and info_dialog_text. Unlike the card bindings in this package,
 * getRoot returns a LinearLayout. bind casts the root to that type once both lookups succeed.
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

public final class LayoutFarAwayDeliveryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button infoDialogOkButton;

  @NonNull
  public final TextView infoDialogText;

  private LayoutFarAwayDeliveryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button infoDialogOkButton, @NonNull TextView infoDialogText) {
    this.rootView = rootView;
    this.infoDialogOkButton = infoDialogOkButton;
    this.infoDialogText = infoDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarAwayDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout parameters and the caller is
   * responsible for showing getRoot(); with true, parent must be non-null.
   */
  @NonNull
  public static LayoutFarAwayDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_far_away_delivery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarAwayDeliveryDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // The button is checked first, so a layout lacking both views reports info_dialog_ok_button.
      id = R.id.info_dialog_ok_button;
      Button infoDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogOkButton == null) {
        break missingId;
      }

      id = R.id.info_dialog_text;
      TextView infoDialogText = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new LayoutFarAwayDeliveryDialogBinding((LinearLayout) rootView, infoDialogOkButton,
          infoDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

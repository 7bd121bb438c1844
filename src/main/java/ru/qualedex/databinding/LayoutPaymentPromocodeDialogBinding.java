/*
 * Binds the promo-code dialog layout: a LinearLayout root containing a cancel Button, an EditText
 * for the code and an OK Button. inflate builds the tree from the layout resource and hands it to
 * bind, which finds the three controls in a fixed order. Only a tree holding all three yields a
 * binding; otherwise a NullPointerException names the first one missing.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentPromocodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button promocodeDialogCancelButton;

  @NonNull
  public final EditText promocodeDialogEditText;

  @NonNull
  public final Button promocodeDialogOkButton;

  /**
   * Private so that instances exist only after bind has checked the three controls, letting
   * callers use them without null checks.
   */
  private LayoutPaymentPromocodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button promocodeDialogCancelButton, @NonNull EditText promocodeDialogEditText,
      @NonNull Button promocodeDialogOkButton) {
    this.rootView = rootView;
    this.promocodeDialogCancelButton = promocodeDialogCancelButton;
    this.promocodeDialogEditText = promocodeDialogEditText;
    this.promocodeDialogOkButton = promocodeDialogOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentPromocodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentPromocodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout params come from parent while the attachment, if
    // wanted, is done by addView below with a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_promocode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentPromocodeDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Order of checks is cancel button, edit text, then OK button; a dialog layout missing both
    // buttons would report only the cancel button.
    missingId: {
      id = R.id.promocode_dialog_cancel_button;
      Button promocodeDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.promocode_dialog_edit_text;
      EditText promocodeDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDialogEditText == null) {
        break missingId;
      }

      id = R.id.promocode_dialog_ok_button;
      Button promocodeDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDialogOkButton == null) {
        break missingId;
      }

      return new LayoutPaymentPromocodeDialogBinding((LinearLayout) rootView,
          promocodeDialogCancelButton, promocodeDialogEditText, promocodeDialogOkButton);
    }
    // Reached only through a break; id at this point is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

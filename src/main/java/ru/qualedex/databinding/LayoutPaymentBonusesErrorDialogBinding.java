/*
 * Binds the bonuses error dialog, a LinearLayout root with a title text and an OK button, to typed
 * fields. The inflate overloads produce the root and pass it to bind. bind resolves both children
 * before constructing, and otherwise throws an exception naming the id it could not find.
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

public final class LayoutPaymentBonusesErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorDialogOkButton;

  @NonNull
  public final TextView errorDialogTitle;

  private LayoutPaymentBonusesErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button errorDialogOkButton, @NonNull TextView errorDialogTitle) {
    this.rootView = rootView;
    this.errorDialogOkButton = errorDialogOkButton;
    this.errorDialogTitle = errorDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentBonusesErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentBonusesErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog root; the parent only shapes layout params,
    // and attaching uses addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.layout_payment_bonuses_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentBonusesErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The OK button is looked up first, so if both children are missing the message names
      // error_dialog_ok_button.
      id = R.id.error_dialog_ok_button;
      Button errorDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogOkButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_title;
      TextView errorDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException after
      // both lookups succeed.
      return new LayoutPaymentBonusesErrorDialogBinding((LinearLayout) rootView, errorDialogOkButton,
          errorDialogTitle);
    }
    // id holds the failed lookup's id, and getResourceName turns it into package:id/entry text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

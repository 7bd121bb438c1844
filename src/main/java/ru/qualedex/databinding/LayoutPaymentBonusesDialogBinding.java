/*
 * Binds the bonuses payment dialog, a LinearLayout root with a description text, an edit field and
 * cancel and OK buttons, to typed fields. An inflate overload inflates the layout and hands the
 * root to bind. bind finds all four children by id before constructing, so user input can be read
 * from bonusesDialogEditText on any instance it returns.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentBonusesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bonusesDialogCancelButton;

  @NonNull
  public final TextView bonusesDialogDescription;

  /**
   * Typed as EditText, so its getText result holds whatever the user typed; no parsing happens in
   * this binding.
   */
  @NonNull
  public final EditText bonusesDialogEditText;

  @NonNull
  public final Button bonusesDialogOkButton;

  private LayoutPaymentBonusesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button bonusesDialogCancelButton, @NonNull TextView bonusesDialogDescription,
      @NonNull EditText bonusesDialogEditText, @NonNull Button bonusesDialogOkButton) {
    this.rootView = rootView;
    this.bonusesDialogCancelButton = bonusesDialogCancelButton;
    this.bonusesDialogDescription = bonusesDialogDescription;
    this.bonusesDialogEditText = bonusesDialogEditText;
    this.bonusesDialogOkButton = bonusesDialogOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentBonusesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentBonusesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, which keeps root the dialog's own root for bind and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_payment_bonuses_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentBonusesDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups go cancel button, description, edit text, OK button. The first null result ends
      // the block with that id.
      id = R.id.bonuses_dialog_cancel_button;
      Button bonusesDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.bonuses_dialog_description;
      TextView bonusesDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDialogDescription == null) {
        break missingId;
      }

      id = R.id.bonuses_dialog_edit_text;
      EditText bonusesDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDialogEditText == null) {
        break missingId;
      }

      id = R.id.bonuses_dialog_ok_button;
      Button bonusesDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDialogOkButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even with all four
      // children present.
      return new LayoutPaymentBonusesDialogBinding((LinearLayout) rootView, bonusesDialogCancelButton,
          bonusesDialogDescription, bonusesDialogEditText, bonusesDialogOkButton);
    }
    // For example, if only bonuses_dialog_edit_text is absent, the first two lookups pass, id
    // becomes that id, and the message gives its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

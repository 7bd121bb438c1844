/*
 * Binds the send-gift-certificate dialog layout, a LinearLayout root with a back button, a message
 * field, a top bar and a send button. Either inflate overload creates the view tree and passes it
 * to bind; bind also works on a view inflated elsewhere. The root itself is exposed twice, once
 * through getRoot and once as rootContainer. The four child views are looked up in order, and the
 * first missing one aborts with an exception naming its ID.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutSendGiftCertificateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot. It is typed LinearLayout so callers can use
   * it without casting.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView sendGiftCertificateDialogBackButton;

  @NonNull
  public final EditText sendGiftCertificateDialogMessageEditText;

  @NonNull
  public final RelativeLayout sendGiftCertificateDialogTopBar;

  /**
   * A RelativeLayout rather than a Button, so taps are handled on the container view.
   */
  @NonNull
  public final RelativeLayout sendGiftCertificateSendButton;

  private LayoutSendGiftCertificateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer,
      @NonNull ImageView sendGiftCertificateDialogBackButton,
      @NonNull EditText sendGiftCertificateDialogMessageEditText,
      @NonNull RelativeLayout sendGiftCertificateDialogTopBar,
      @NonNull RelativeLayout sendGiftCertificateSendButton) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.sendGiftCertificateDialogBackButton = sendGiftCertificateDialogBackButton;
    this.sendGiftCertificateDialogMessageEditText = sendGiftCertificateDialogMessageEditText;
    this.sendGiftCertificateDialogTopBar = sendGiftCertificateDialogTopBar;
    this.sendGiftCertificateSendButton = sendGiftCertificateSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendGiftCertificateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root keeps only the layout params defined in the layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendGiftCertificateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. When attachToParent is true, the addView below
    // throws if parent is null.
    View root = inflater.inflate(R.layout.layout_send_gift_certificate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendGiftCertificateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so it needs no null check. The cast throws
      // ClassCastException before any child lookup if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Children are checked in this order. If both the back button and the send button are
      // missing, the error names the back button.
      id = R.id.send_gift_certificate_dialog_back_button;
      ImageView sendGiftCertificateDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCertificateDialogBackButton == null) {
        break missingId;
      }

      id = R.id.send_gift_certificate_dialog_message_edit_text;
      // A view under this ID that is not an EditText throws ClassCastException at this assignment,
      // not the missing-view error.
      EditText sendGiftCertificateDialogMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCertificateDialogMessageEditText == null) {
        break missingId;
      }

      id = R.id.send_gift_certificate_dialog_top_bar;
      RelativeLayout sendGiftCertificateDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCertificateDialogTopBar == null) {
        break missingId;
      }

      id = R.id.send_gift_certificate_send_button;
      RelativeLayout sendGiftCertificateSendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCertificateSendButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. By this point the earlier cast has already
      // proven it is a LinearLayout.
      return new LayoutSendGiftCertificateDialogBinding((LinearLayout) rootView, rootContainer,
          sendGiftCertificateDialogBackButton, sendGiftCertificateDialogMessageEditText,
          sendGiftCertificateDialogTopBar, sendGiftCertificateSendButton);
    }
    // id holds the first child ID whose lookup returned null; the rootContainer step never sets
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

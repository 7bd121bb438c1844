/*
 * Binds the payment delivery option layout to typed fields. Its RelativeLayout root doubles as the
 * option button, and it holds a check icon, a title text and a description text. The inflate
 * overloads inflate the layout and delegate to bind. bind takes the button from the root, then
 * finds the three children by id, and throws naming the first missing id.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the root itself, so a click listener set
   * here belongs to the whole option row.
   */
  @NonNull
  public final RelativeLayout purchaseDeliveryOptionButton;

  @NonNull
  public final ImageView purchaseDeliveryOptionCheckIcon;

  @NonNull
  public final TextView purchaseDeliveryOptionDescription;

  @NonNull
  public final TextView purchaseDeliveryOptionTitle;

  private LayoutPaymentDeliveryOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout purchaseDeliveryOptionButton,
      @NonNull ImageView purchaseDeliveryOptionCheckIcon,
      @NonNull TextView purchaseDeliveryOptionDescription,
      @NonNull TextView purchaseDeliveryOptionTitle) {
    this.rootView = rootView;
    this.purchaseDeliveryOptionButton = purchaseDeliveryOptionButton;
    this.purchaseDeliveryOptionCheckIcon = purchaseDeliveryOptionCheckIcon;
    this.purchaseDeliveryOptionDescription = purchaseDeliveryOptionDescription;
    this.purchaseDeliveryOptionTitle = purchaseDeliveryOptionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, so bind always sees the option's
    // root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentDeliveryOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root rather than looked up; a root that is not a RelativeLayout fails with
      // ClassCastException before any child lookup.
      RelativeLayout purchaseDeliveryOptionButton = (RelativeLayout) rootView;

      // Lookups run check icon, description, then title. The first null result ends the block with
      // its id.
      id = R.id.purchase_delivery_option_check_icon;
      ImageView purchaseDeliveryOptionCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDeliveryOptionCheckIcon == null) {
        break missingId;
      }

      id = R.id.purchase_delivery_option_description;
      TextView purchaseDeliveryOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDeliveryOptionDescription == null) {
        break missingId;
      }

      id = R.id.purchase_delivery_option_title;
      TextView purchaseDeliveryOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDeliveryOptionTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as purchaseDeliveryOptionButton, so the two fields
      // always match.
      return new LayoutPaymentDeliveryOptionBinding((RelativeLayout) rootView,
          purchaseDeliveryOptionButton, purchaseDeliveryOptionCheckIcon,
          purchaseDeliveryOptionDescription, purchaseDeliveryOptionTitle);
    }
    // For example, a layout lacking purchase_delivery_option_title passes the first two lookups,
    // leaving id at that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

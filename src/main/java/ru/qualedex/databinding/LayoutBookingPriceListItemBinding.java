/*
 * Gives typed access to one row of the layout_booking_price_list_item layout, with its icon, price
 * and title. bind takes the RelativeLayout root to be container, then finds the three children in
 * a fixed order. If any is absent, bind throws naming the first missing ID instead of returning a
 * partly filled binding. inflate inflates the layout, optionally attaches it to a parent, and
 * delegates to bind.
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

public final class LayoutBookingPriceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView paymentBookingIcon;

  @NonNull
  public final TextView paymentBookingPrice;

  @NonNull
  public final TextView paymentBookingTitle;

  /**
   * Called only from bind after all three lookups succeed, so no field is ever null.
   */
  private LayoutBookingPriceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView paymentBookingIcon,
      @NonNull TextView paymentBookingPrice, @NonNull TextView paymentBookingTitle) {
    this.rootView = rootView;
    this.container = container;
    this.paymentBookingIcon = paymentBookingIcon;
    this.paymentBookingPrice = paymentBookingPrice;
    this.paymentBookingTitle = paymentBookingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookingPriceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so a caller such as an adapter adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookingPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent only supplies layout parameters; with
    // attachToParent true, addView attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_booking_price_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookingPriceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup returning null breaks out of this block to the throw, with id left at that view's
    // ID.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child is reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.payment_booking_icon;
      ImageView paymentBookingIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingIcon == null) {
        break missingId;
      }

      id = R.id.payment_booking_price;
      TextView paymentBookingPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingPrice == null) {
        break missingId;
      }

      id = R.id.payment_booking_title;
      TextView paymentBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingTitle == null) {
        break missingId;
      }

      return new LayoutBookingPriceListItemBinding((RelativeLayout) rootView, container,
          paymentBookingIcon, paymentBookingPrice, paymentBookingTitle);
    }
    // Example: if payment_booking_price is absent but the icon is present, id equals
    // R.id.payment_booking_price, and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

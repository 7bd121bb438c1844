/*
 * Binds the payment wrapping-button layout: a LinearLayout root that holds a bonus icon, a gift
 * RelativeLayout, a button icon, and price and label TextViews. inflate creates the tree from the
 * layout resource and passes it to bind. bind finds five children by ID, then exposes the root
 * itself as the option container, so that field and getRoot refer to one view. If any of the five
 * lookups fails, a NullPointerException names the first missing ID.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentWrappingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainBonusIcon;

  @NonNull
  public final RelativeLayout paymentWrappingOptionButtonGift;

  @NonNull
  public final ImageView paymentWrappingOptionButtonIcon;

  @NonNull
  public final TextView paymentWrappingOptionButtonPrice;

  @NonNull
  public final TextView paymentWrappingOptionButtonText;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout paymentWrappingOptionContainer;

  private LayoutPaymentWrappingButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainBonusIcon,
      @NonNull RelativeLayout paymentWrappingOptionButtonGift,
      @NonNull ImageView paymentWrappingOptionButtonIcon,
      @NonNull TextView paymentWrappingOptionButtonPrice,
      @NonNull TextView paymentWrappingOptionButtonText,
      @NonNull LinearLayout paymentWrappingOptionContainer) {
    this.rootView = rootView;
    this.mainBonusIcon = mainBonusIcon;
    this.paymentWrappingOptionButtonGift = paymentWrappingOptionButtonGift;
    this.paymentWrappingOptionButtonIcon = paymentWrappingOptionButtonIcon;
    this.paymentWrappingOptionButtonPrice = paymentWrappingOptionButtonPrice;
    this.paymentWrappingOptionButtonText = paymentWrappingOptionButtonText;
    this.paymentWrappingOptionContainer = paymentWrappingOptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentWrappingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentWrappingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root proper layout params; the manual
    // addView then attaches it only if asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.layout_payment_wrapping_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentWrappingButtonBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Five IDs are checked in order: bonus icon, gift, button icon, price, then text. id is
    // updated before each lookup, so the error path knows which one was absent.
    missingId: {
      id = R.id.main_bonus_icon;
      ImageView mainBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBonusIcon == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_option_button_gift;
      RelativeLayout paymentWrappingOptionButtonGift = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionButtonGift == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_option_button_icon;
      ImageView paymentWrappingOptionButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionButtonIcon == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_option_button_price;
      TextView paymentWrappingOptionButtonPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionButtonPrice == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_option_button_text;
      TextView paymentWrappingOptionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionButtonText == null) {
        break missingId;
      }

      // No lookup happens for the container: the root view itself plays this role, so it cannot be
      // missing once the cast succeeds.
      LinearLayout paymentWrappingOptionContainer = (LinearLayout) rootView;

      // The root is passed twice, once as the root and once as the container; any change made
      // through either field affects the same view.
      return new LayoutPaymentWrappingButtonBinding((LinearLayout) rootView, mainBonusIcon,
          paymentWrappingOptionButtonGift, paymentWrappingOptionButtonIcon,
          paymentWrappingOptionButtonPrice, paymentWrappingOptionButtonText,
          paymentWrappingOptionContainer);
    }
    // For example, if only the price TextView is absent, id still holds
    // R.id.payment_wrapping_option_button_price here and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

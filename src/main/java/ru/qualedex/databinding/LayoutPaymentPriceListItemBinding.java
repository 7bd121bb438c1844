/*
 * Binds one entry of the payment price list: a LinearLayout root with a price text and a price
 * title, both TextViews. inflate produces the tree from the layout resource and bind extracts the
 * two children, so callers such as list adapters can also call bind on rows they inflated
 * themselves. A row lacking either TextView makes bind throw instead of returning a partly filled
 * binding.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentPriceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentPriceText;

  @NonNull
  public final TextView paymentPriceTitle;

  private LayoutPaymentPriceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentPriceText, @NonNull TextView paymentPriceTitle) {
    this.rootView = rootView;
    this.paymentPriceText = paymentPriceText;
    this.paymentPriceTitle = paymentPriceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentPriceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; adding it to parent is a separate step,
    // which keeps bind working the same way whether or not the row was attached.
    View root = inflater.inflate(R.layout.layout_payment_price_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentPriceListItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The text is looked up before the title, so a row missing both reports payment_price_text.
    missingId: {
      id = R.id.payment_price_text;
      TextView paymentPriceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceText == null) {
        break missingId;
      }

      id = R.id.payment_price_title;
      TextView paymentPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which is the type getRoot returns; a layout with a
      // different root type fails here.
      return new LayoutPaymentPriceListItemBinding((LinearLayout) rootView, paymentPriceText,
          paymentPriceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the additional-goods payment list item, a LinearLayout root, to typed fields: an image,
 * min-price, title and total-price texts, and a RelativeLayout used as a selected-check marker.
 * The root itself is also exposed as mainContainer. The inflate overloads inflate this layout and
 * delegate to bind. bind casts the root first, then resolves five children by id, and fails with
 * an exception naming the first id it cannot find.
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

public final class LayoutPaymentAdditionalGoodListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of looking it up,
   * so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ImageView paymentAdditionalGoodsImage;

  @NonNull
  public final TextView paymentAdditionalGoodsMinPrice;

  @NonNull
  public final RelativeLayout paymentAdditionalGoodsSelectedCheck;

  @NonNull
  public final TextView paymentAdditionalGoodsTitle;

  @NonNull
  public final TextView paymentAdditionalGoodsTotalPrice;

  private LayoutPaymentAdditionalGoodListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull ImageView paymentAdditionalGoodsImage,
      @NonNull TextView paymentAdditionalGoodsMinPrice,
      @NonNull RelativeLayout paymentAdditionalGoodsSelectedCheck,
      @NonNull TextView paymentAdditionalGoodsTitle,
      @NonNull TextView paymentAdditionalGoodsTotalPrice) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.paymentAdditionalGoodsImage = paymentAdditionalGoodsImage;
    this.paymentAdditionalGoodsMinPrice = paymentAdditionalGoodsMinPrice;
    this.paymentAdditionalGoodsSelectedCheck = paymentAdditionalGoodsSelectedCheck;
    this.paymentAdditionalGoodsTitle = paymentAdditionalGoodsTitle;
    this.paymentAdditionalGoodsTotalPrice = paymentAdditionalGoodsTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentAdditionalGoodListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentAdditionalGoodListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, so the root is never the parent,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_payment_additional_good_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentAdditionalGoodListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup is needed because this id belongs to the root itself. The cast runs before any
      // child lookup, so a non-LinearLayout root fails with ClassCastException before any
      // missing-child check.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // Order is image, min price, selected check, title, total price. With both the min price and
      // the title absent, the exception names payment_additional_goods_min_price.
      id = R.id.payment_additional_goods_image;
      ImageView paymentAdditionalGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsImage == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_min_price;
      TextView paymentAdditionalGoodsMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsMinPrice == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_selected_check;
      // The selected check is a RelativeLayout, so showing or hiding the mark is done on this
      // container view.
      RelativeLayout paymentAdditionalGoodsSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsSelectedCheck == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_title;
      TextView paymentAdditionalGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsTitle == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_total_price;
      TextView paymentAdditionalGoodsTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsTotalPrice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainContainer, so the two fields
      // end up identical.
      return new LayoutPaymentAdditionalGoodListItemBinding((LinearLayout) rootView, mainContainer,
          paymentAdditionalGoodsImage, paymentAdditionalGoodsMinPrice,
          paymentAdditionalGoodsSelectedCheck, paymentAdditionalGoodsTitle,
          paymentAdditionalGoodsTotalPrice);
    }
    // Reached only through a break, so id always holds an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated price layout and exposes fourteen of its child views as final fields, each
 * resolved once by ID so callers never repeat the lookups. Both inflate overloads end in bind.
 * bind checks every required child in a fixed order, then either builds the binding through the
 * private constructor or throws with the resource name of the first missing ID. The root view is
 * held privately and returned by getRoot. No other state is kept, so the fields always point into
 * the view tree that bind was given.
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

public final class LayoutExperienceDetailsMPriceBinding implements ViewBinding {
  /**
   * The top-level view, cast to RelativeLayout in bind. It is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout decreaseButton;

  @NonNull
  public final ImageView decreaseButtonIcon;

  @NonNull
  public final RelativeLayout giftFreeCert;

  @NonNull
  public final RelativeLayout increaseButton;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout priceAddButton;

  @NonNull
  public final TextView priceBeforeDiscount;

  @NonNull
  public final TextView priceDiscount;

  @NonNull
  public final RelativeLayout priceEditButton;

  @NonNull
  public final LinearLayout priceServicesContainer;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView quantityText;

  /**
   * Typed as plain View, so bind accepts any view class under this ID. This field is the only one
   * this binding has that the S-price binding lacks.
   */
  @NonNull
  public final View separator;

  /**
   * Reached only from bind, which has already confirmed that every argument is non-null, so the
   * fields never hold null.
   */
  private LayoutExperienceDetailsMPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout decreaseButton,
      @NonNull ImageView decreaseButtonIcon, @NonNull RelativeLayout giftFreeCert,
      @NonNull RelativeLayout increaseButton, @NonNull LinearLayout main,
      @NonNull RelativeLayout priceAddButton, @NonNull TextView priceBeforeDiscount,
      @NonNull TextView priceDiscount, @NonNull RelativeLayout priceEditButton,
      @NonNull LinearLayout priceServicesContainer, @NonNull TextView priceTitle,
      @NonNull TextView quantityText, @NonNull View separator) {
    this.rootView = rootView;
    this.container = container;
    this.decreaseButton = decreaseButton;
    this.decreaseButtonIcon = decreaseButtonIcon;
    this.giftFreeCert = giftFreeCert;
    this.increaseButton = increaseButton;
    this.main = main;
    this.priceAddButton = priceAddButton;
    this.priceBeforeDiscount = priceBeforeDiscount;
    this.priceDiscount = priceDiscount;
    this.priceEditButton = priceEditButton;
    this.priceServicesContainer = priceServicesContainer;
    this.priceTitle = priceTitle;
    this.quantityText = quantityText;
    this.separator = separator;
  }

  /**
   * Returns the exact view passed to bind, narrowed from View to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_* attributes
   * against, and the returned view is not attached anywhere.
   */
  @NonNull
  public static LayoutExperienceDetailsMPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so parent only supplies layout params. Attaching
   * is done here by addView, and only when asked, which means parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static LayoutExperienceDetailsMPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_experience_details_m_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, from container to separator, and stop at the first null. A
   * layout missing both price_title and separator therefore reports only price_title.
   */
  @NonNull
  public static LayoutExperienceDetailsMPriceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decrease_button;
      RelativeLayout decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.decrease_button_icon;
      ImageView decreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.gift_free_cert;
      RelativeLayout giftFreeCert = ViewBindings.findChildViewById(rootView, id);
      if (giftFreeCert == null) {
        break missingId;
      }

      id = R.id.increase_button;
      RelativeLayout increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.price_add_button;
      RelativeLayout priceAddButton = ViewBindings.findChildViewById(rootView, id);
      if (priceAddButton == null) {
        break missingId;
      }

      id = R.id.price_before_discount;
      TextView priceBeforeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceBeforeDiscount == null) {
        break missingId;
      }

      id = R.id.price_discount;
      TextView priceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscount == null) {
        break missingId;
      }

      id = R.id.price_edit_button;
      RelativeLayout priceEditButton = ViewBindings.findChildViewById(rootView, id);
      if (priceEditButton == null) {
        break missingId;
      }

      id = R.id.price_services_container;
      LinearLayout priceServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesContainer == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new LayoutExperienceDetailsMPriceBinding((RelativeLayout) rootView, container,
          decreaseButton, decreaseButtonIcon, giftFreeCert, increaseButton, main, priceAddButton,
          priceBeforeDiscount, priceDiscount, priceEditButton, priceServicesContainer, priceTitle,
          quantityText, separator);
    }
    // Turns the numeric ID into its package:type/entry name so the failure message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

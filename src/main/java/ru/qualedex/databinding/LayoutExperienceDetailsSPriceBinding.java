/*
 * Binds the S-price layout and exposes thirteen of its child views as final fields. It has the
 * same set and types as the M-price binding, minus the separator view, and inflates a different
 * layout resource. Both inflate overloads end in bind. bind looks up each child by ID in
 * declaration order and builds the binding through the private constructor only when all are
 * present. Otherwise it throws with the first missing ID's resource name. Beyond the private root
 * returned by getRoot, no state is kept.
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

public final class LayoutExperienceDetailsSPriceBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to RelativeLayout in bind and exposed only through getRoot.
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

  /**
   * Declared LinearLayout, matching the M-price binding. The editable service row uses a
   * RelativeLayout under the same ID name.
   */
  @NonNull
  public final LinearLayout priceServicesContainer;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView quantityText;

  /**
   * Private, so instances exist only after bind has confirmed that all thirteen children are
   * non-null.
   */
  private LayoutExperienceDetailsSPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout decreaseButton,
      @NonNull ImageView decreaseButtonIcon, @NonNull RelativeLayout giftFreeCert,
      @NonNull RelativeLayout increaseButton, @NonNull LinearLayout main,
      @NonNull RelativeLayout priceAddButton, @NonNull TextView priceBeforeDiscount,
      @NonNull TextView priceDiscount, @NonNull RelativeLayout priceEditButton,
      @NonNull LinearLayout priceServicesContainer, @NonNull TextView priceTitle,
      @NonNull TextView quantityText) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_* attributes are not resolved against a
   * container, and the view is returned detached.
   */
  @NonNull
  public static LayoutExperienceDetailsSPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build matching layout params. Attaching happens only through
   * the addView below, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutExperienceDetailsSPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_experience_details_s_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from container down to quantity_text and stop at the first null. With both
   * gift_free_cert and price_title missing, the error names gift_free_cert because it is checked
   * earlier.
   */
  @NonNull
  public static LayoutExperienceDetailsSPriceBinding bind(@NonNull View rootView) {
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

      // The generic lookup casts on assignment, so a view under this ID that is not a LinearLayout
      // throws ClassCastException rather than breaking out.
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

      // The root is cast only after all thirteen lookups succeed. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new LayoutExperienceDetailsSPriceBinding((RelativeLayout) rootView, container,
          decreaseButton, decreaseButtonIcon, giftFreeCert, increaseButton, main, priceAddButton,
          priceBeforeDiscount, priceDiscount, priceEditButton, priceServicesContainer, priceTitle,
          quantityText);
    }
    // Maps the int ID to its resource name so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an editable price-service row whose RelativeLayout root holds seven required children:
 * three RelativeLayout controls, an icon, a description, an edit control and a quantity TextView.
 * Callers obtain an instance through inflate or bind. Either way, bind looks up each child by ID
 * and builds the binding through the private constructor only when all seven are present.
 * Otherwise it throws a NullPointerException that names the first missing ID. The root is held
 * privately behind getRoot. No listeners or values are set here, so wiring the increase, decrease
 * and edit controls is left to the caller.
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

public final class LayoutExperienceDetailsPriceServiceEditableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed RelativeLayout here, while the price bindings type the same ID name as LinearLayout.
   * Each binding searches only its own root, so the two never clash.
   */
  @NonNull
  public final RelativeLayout priceServicesContainer;

  @NonNull
  public final RelativeLayout priceServicesDecreaseButton;

  @NonNull
  public final ImageView priceServicesDecreaseButtonIcon;

  @NonNull
  public final TextView priceServicesDescription;

  @NonNull
  public final RelativeLayout priceServicesEditButton;

  @NonNull
  public final RelativeLayout priceServicesIncreaseButton;

  @NonNull
  public final TextView priceServicesQuantityText;

  /**
   * Private constructor that only stores the views. bind has already null-checked them, so every
   * public field is non-null once constructed.
   */
  private LayoutExperienceDetailsPriceServiceEditableBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout priceServicesContainer,
      @NonNull RelativeLayout priceServicesDecreaseButton,
      @NonNull ImageView priceServicesDecreaseButtonIcon,
      @NonNull TextView priceServicesDescription, @NonNull RelativeLayout priceServicesEditButton,
      @NonNull RelativeLayout priceServicesIncreaseButton,
      @NonNull TextView priceServicesQuantityText) {
    this.rootView = rootView;
    this.priceServicesContainer = priceServicesContainer;
    this.priceServicesDecreaseButton = priceServicesDecreaseButton;
    this.priceServicesDecreaseButtonIcon = priceServicesDecreaseButtonIcon;
    this.priceServicesDescription = priceServicesDescription;
    this.priceServicesEditButton = priceServicesEditButton;
    this.priceServicesIncreaseButton = priceServicesIncreaseButton;
    this.priceServicesQuantityText = priceServicesQuantityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsPriceServiceEditableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsPriceServiceEditableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added at most once: by the addView below
    // when attachToParent is true. A null parent with true fails at that call.
    View root = inflater.inflate(R.layout.layout_experience_details_price_service_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups, in the order the fields are declared. Only the first missing ID reaches the
   * error, so fixing one reported ID can expose the next one on the following run.
   */
  @NonNull
  public static LayoutExperienceDetailsPriceServiceEditableBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      // findChildViewById returns a generic type, so the cast to RelativeLayout happens on
      // assignment. If the layout's view under this ID is a LinearLayout, this line throws
      // ClassCastException instead of breaking out.
      id = R.id.price_services_container;
      RelativeLayout priceServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesContainer == null) {
        break missingId;
      }

      id = R.id.price_services_decrease_button;
      RelativeLayout priceServicesDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesDecreaseButton == null) {
        break missingId;
      }

      id = R.id.price_services_decrease_button_icon;
      ImageView priceServicesDecreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesDecreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.price_services_description;
      TextView priceServicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesDescription == null) {
        break missingId;
      }

      id = R.id.price_services_edit_button;
      RelativeLayout priceServicesEditButton = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesEditButton == null) {
        break missingId;
      }

      id = R.id.price_services_increase_button;
      RelativeLayout priceServicesIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesIncreaseButton == null) {
        break missingId;
      }

      id = R.id.price_services_quantity_text;
      TextView priceServicesQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesQuantityText == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout at the top of the layout. Any other root type
      // throws ClassCastException here, after all children were found.
      return new LayoutExperienceDetailsPriceServiceEditableBinding((RelativeLayout) rootView,
          priceServicesContainer, priceServicesDecreaseButton, priceServicesDecreaseButtonIcon,
          priceServicesDescription, priceServicesEditButton, priceServicesIncreaseButton,
          priceServicesQuantityText);
    }
    // Converts the int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

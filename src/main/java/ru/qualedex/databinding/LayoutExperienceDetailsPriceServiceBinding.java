/*
 * Binds one price-service row: a RelativeLayout root holding two TextViews and two ImageViews,
 * each exposed as a final field. Each inflate overload ends in bind. bind resolves the four
 * children by ID and either builds the binding or throws with the first missing ID's resource
 * name. Nothing here sets text, images or listeners; callers fill the views after they get the
 * binding.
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

public final class LayoutExperienceDetailsPriceServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView priceServicesDescription;

  @NonNull
  public final ImageView priceServicesIcon;

  @NonNull
  public final ImageView priceServicesInfo;

  @NonNull
  public final TextView priceServicesPrice;

  /**
   * Private, so every instance comes from bind with children that have already been checked.
   */
  private LayoutExperienceDetailsPriceServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView priceServicesDescription, @NonNull ImageView priceServicesIcon,
      @NonNull ImageView priceServicesInfo, @NonNull TextView priceServicesPrice) {
    this.rootView = rootView;
    this.priceServicesDescription = priceServicesDescription;
    this.priceServicesIcon = priceServicesIcon;
    this.priceServicesInfo = priceServicesInfo;
    this.priceServicesPrice = priceServicesPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsPriceServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsPriceServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent's layout params without attaching the
    // view. The attaching is left to the addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_experience_details_price_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is description, icon, info, price. If both icon and price are absent, the error
   * names price_services_icon, because the search stops at the first null.
   */
  @NonNull
  public static LayoutExperienceDetailsPriceServiceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.price_services_description;
      TextView priceServicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesDescription == null) {
        break missingId;
      }

      id = R.id.price_services_icon;
      ImageView priceServicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesIcon == null) {
        break missingId;
      }

      id = R.id.price_services_info;
      ImageView priceServicesInfo = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesInfo == null) {
        break missingId;
      }

      id = R.id.price_services_price;
      TextView priceServicesPrice = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesPrice == null) {
        break missingId;
      }

      // Reached only once all four children exist. A root that is not a RelativeLayout still
      // throws ClassCastException here.
      return new LayoutExperienceDetailsPriceServiceBinding((RelativeLayout) rootView,
          priceServicesDescription, priceServicesIcon, priceServicesInfo, priceServicesPrice);
    }
    // Resolves the int ID to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

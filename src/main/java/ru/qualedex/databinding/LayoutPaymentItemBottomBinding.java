/*
 * Binds the bottom payment-item layout: a RelativeLayout root, two TextViews for a title and a
 * value, and two LinearLayout containers. inflate creates the tree from its layout resource and
 * defers to bind. bind resolves the four children in a fixed order and builds the binding only
 * when all of them are present; otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentItemBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout priceServicesContainer;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * child views is null.
   */
  private LayoutPaymentItemBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView itemValue, @NonNull LinearLayout main,
      @NonNull LinearLayout priceServicesContainer) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
    this.main = main;
    this.priceServicesContainer = priceServicesContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it yet; the addView that follows runs only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.layout_payment_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentItemBottomBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, title, value, main, then the services container, and id is
    // reassigned before each one, so when several children are absent only the first of them is
    // reported.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.price_services_container;
      LinearLayout priceServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceServicesContainer == null) {
        break missingId;
      }

      return new LayoutPaymentItemBottomBinding((RelativeLayout) rootView, itemTitle, itemValue,
          main, priceServicesContainer);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/main" when main is the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

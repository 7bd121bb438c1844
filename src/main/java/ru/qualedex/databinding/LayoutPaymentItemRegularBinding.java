/*
 * Binds the regular payment-item layout, which has the same shape as the bottom item: a
 * RelativeLayout root holding a title and a value TextView, plus two LinearLayout containers.
 * inflate turns the layout resource into a view tree and passes it to bind. bind checks each child
 * in turn and constructs the binding only when all four are found; the first missing one ends the
 * search with a NullPointerException that names it.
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

public final class LayoutPaymentItemRegularBinding implements ViewBinding {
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
   * Reachable only through bind, so every public field of a built instance refers to a view that
   * was actually found.
   */
  private LayoutPaymentItemRegularBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutPaymentItemRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentItemRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_payment_item_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentItemRegularBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // A labelled block is used so that every null check can jump to the single error path below
    // while id still holds the ID that failed.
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

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new LayoutPaymentItemRegularBinding((RelativeLayout) rootView, itemTitle, itemValue,
          main, priceServicesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Naming the resource, rather than giving the raw integer ID, lets a broken layout be traced
    // straight to the XML entry that lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

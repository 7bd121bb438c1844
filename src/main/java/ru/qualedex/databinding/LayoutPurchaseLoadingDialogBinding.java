/*
 * Holds typed references to the views of the purchase-loading dialog layout. Both inflate
 * overloads create the view tree and pass it to bind, which looks up each required child by id and
 * throws with the missing id's name if one is absent. The private constructor then fixes every
 * reference, so an instance only ever exists fully populated.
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

public final class LayoutPurchaseLoadingDialogBinding implements ViewBinding {
  /**
   * Same object as rootContainer; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pin;

  @NonNull
  public final RelativeLayout purchaseLoadingCloseButton;

  @NonNull
  public final TextView purchaseLoadingDialogDescription;

  @NonNull
  public final TextView purchaseLoadingDialogTitle;

  @NonNull
  public final LinearLayout rootContainer;

  private LayoutPurchaseLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull View pin,
      @NonNull RelativeLayout purchaseLoadingCloseButton,
      @NonNull TextView purchaseLoadingDialogDescription,
      @NonNull TextView purchaseLoadingDialogTitle, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.pin = pin;
    this.purchaseLoadingCloseButton = purchaseLoadingCloseButton;
    this.purchaseLoadingDialogDescription = purchaseLoadingDialogDescription;
    this.purchaseLoadingDialogTitle = purchaseLoadingDialogTitle;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached, and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which is what bind
    // needs; attaching is done by hand, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_purchase_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found;
    // for example, with pin present but the close button absent, the exception names
    // purchase_loading_close_button.
    missingId: {
      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.purchase_loading_close_button;
      RelativeLayout purchaseLoadingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingCloseButton == null) {
        break missingId;
      }

      id = R.id.purchase_loading_dialog_description;
      TextView purchaseLoadingDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingDialogDescription == null) {
        break missingId;
      }

      id = R.id.purchase_loading_dialog_title;
      TextView purchaseLoadingDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingDialogTitle == null) {
        break missingId;
      }

      // The root is the container itself, so it is cast rather than searched for among the
      // children; a root of another type throws ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutPurchaseLoadingDialogBinding((LinearLayout) rootView, pin,
          purchaseLoadingCloseButton, purchaseLoadingDialogDescription,
          purchaseLoadingDialogTitle, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a single wrapping-option tile: a RelativeLayout root that contains a separate
 * RelativeLayout named container and an image. inflate builds the tree from the layout resource
 * and defers to bind, which resolves both children by ID before constructing the binding. A
 * missing container or image ends bind with a NullPointerException naming it.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutPaymentWrappingOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView paymentWrappingOptionImage;

  private LayoutPaymentWrappingOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView paymentWrappingOptionImage) {
    this.rootView = rootView;
    this.container = container;
    this.paymentWrappingOptionImage = paymentWrappingOptionImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentWrappingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentWrappingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attaching is optional and done afterwards with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_wrapping_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentWrappingOptionBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Unlike the wrapping-button binding, container here is looked up as a child, so it is a view
    // distinct from the root and must exist inside it.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_option_image;
      ImageView paymentWrappingOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionImage == null) {
        break missingId;
      }

      // Casting fixes the root type as RelativeLayout, matching getRoot; a layout whose root is
      // another type fails at this cast.
      return new LayoutPaymentWrappingOptionBinding((RelativeLayout) rootView, container,
          paymentWrappingOptionImage);
    }
    // id is the container's ID if that lookup failed first, otherwise the image's ID, since the
    // container is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

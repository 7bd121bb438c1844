/*
 * Binds the service info dialog layout: a LinearLayout root holding a pin view, a close button, a
 * title, a description and a photo. The inflate overloads build the tree and delegate to bind,
 * which also accepts an already inflated view. bind looks up each child ID in a fixed order and
 * exposes the root itself as rootContainer. If any child is missing, bind throws with that ID's
 * name instead of returning a partial holder.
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

public final class LayoutServiceInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under this ID passes the lookup. Only its absence
   * fails.
   */
  @NonNull
  public final View pin;

  /**
   * Refers to the same LinearLayout as getRoot and is not a separate child view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RelativeLayout serviceInfoDialogCloseButton;

  @NonNull
  public final TextView serviceInfoDialogDescription;

  @NonNull
  public final TextView serviceInfoDialogTitle;

  @NonNull
  public final ImageView serviceInfoPhoto;

  private LayoutServiceInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull View pin,
      @NonNull LinearLayout rootContainer,
      @NonNull RelativeLayout serviceInfoDialogCloseButton,
      @NonNull TextView serviceInfoDialogDescription, @NonNull TextView serviceInfoDialogTitle,
      @NonNull ImageView serviceInfoPhoto) {
    this.rootView = rootView;
    this.pin = pin;
    this.rootContainer = rootContainer;
    this.serviceInfoDialogCloseButton = serviceInfoDialogCloseButton;
    this.serviceInfoDialogDescription = serviceInfoDialogDescription;
    this.serviceInfoDialogTitle = serviceInfoDialogTitle;
    this.serviceInfoPhoto = serviceInfoPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServiceInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to add the root and supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServiceInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent affects only layout params. The explicit attachment below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_service_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServiceInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pin lookup runs before the root cast. So when the root is the wrong type and the pin
      // is also missing, the missing-view error wins over ClassCastException.
      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // This is not a lookup and does not update id. A root that is not a LinearLayout throws
      // ClassCastException here, once pin has been found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.service_info_dialog_close_button;
      // A view under this ID that is not a RelativeLayout throws ClassCastException at assignment
      // rather than breaking out.
      RelativeLayout serviceInfoDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.service_info_dialog_description;
      TextView serviceInfoDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoDialogDescription == null) {
        break missingId;
      }

      id = R.id.service_info_dialog_title;
      TextView serviceInfoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoDialogTitle == null) {
        break missingId;
      }

      id = R.id.service_info_photo;
      // This is the last lookup. Passing it means all five children exist, and the block returns
      // instead of falling through to the throw.
      ImageView serviceInfoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoPhoto == null) {
        break missingId;
      }

      // The rootView argument and rootContainer are the same object, and both casts have already
      // succeeded at this point.
      return new LayoutServiceInfoDialogBinding((LinearLayout) rootView, pin, rootContainer,
          serviceInfoDialogCloseButton, serviceInfoDialogDescription, serviceInfoDialogTitle,
          serviceInfoPhoto);
    }
    // Reached only through a break, so id names the first missing child in check order. For
    // example, if the title and photo are both missing, the title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the review-control dialog layout: a LinearLayout root with a title, a description, a pin
 * view and negative and positive button containers. Both inflate overloads end in bind, which
 * checks five children in field order and throws a NullPointerException naming the first absent
 * id. Only after all five are found does the private constructor store the references.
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

public final class LayoutReviewControlDialogBinding implements ViewBinding {
  /**
   * Same object as rootContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView citySelectorDialogDescription;

  @NonNull
  public final TextView citySelectorDialogTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View pin;

  @NonNull
  public final RelativeLayout reviewControlNegativeButton;

  @NonNull
  public final RelativeLayout reviewControlPositiveButton;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private: instances exist only after bind has found every child.
   */
  private LayoutReviewControlDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView citySelectorDialogDescription,
      @NonNull TextView citySelectorDialogTitle, @NonNull View pin,
      @NonNull RelativeLayout reviewControlNegativeButton,
      @NonNull RelativeLayout reviewControlPositiveButton,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.citySelectorDialogDescription = citySelectorDialogDescription;
    this.citySelectorDialogTitle = citySelectorDialogTitle;
    this.pin = pin;
    this.reviewControlNegativeButton = reviewControlNegativeButton;
    this.reviewControlPositiveButton = reviewControlPositiveButton;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewControlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; callers add getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewControlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root; when attachToParent is true the
    // root is added manually, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_review_control_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewControlDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id behind; for example, a
    // layout lacking only review_control_positive_button passes four checks and then reports that
    // name.
    missingId: {
      id = R.id.city_selector_dialog_description;
      TextView citySelectorDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorDialogDescription == null) {
        break missingId;
      }

      id = R.id.city_selector_dialog_title;
      TextView citySelectorDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorDialogTitle == null) {
        break missingId;
      }

      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.review_control_negative_button;
      RelativeLayout reviewControlNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewControlNegativeButton == null) {
        break missingId;
      }

      id = R.id.review_control_positive_button;
      RelativeLayout reviewControlPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewControlPositiveButton == null) {
        break missingId;
      }

      // The root itself is the container, so it is cast rather than found among children; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutReviewControlDialogBinding((LinearLayout) rootView,
          citySelectorDialogDescription, citySelectorDialogTitle, pin, reviewControlNegativeButton,
          reviewControlPositiveButton, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the booking list item: a RelativeLayout root, a booking button, a
 * container, and a radio group with two radio buttons. inflate builds the tree and delegates to
 * bind. bind fetches the five children by id in field order and throws with the first missing id,
 * so callers never receive a binding with null views.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceDetailsBookingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookingButton;

  @NonNull
  public final LinearLayout bookingContainer;

  /**
   * The two radio buttons are looked up by their own ids from the root, not through the
   * RadioGroup, so bind does not check that they sit inside bookingSwitchRadioGroup. Which button
   * is checked is left to the layout and to callers.
   */
  @NonNull
  public final RadioButton bookingGiftRadioButton;

  @NonNull
  public final RadioButton bookingSelfRadioButton;

  @NonNull
  public final RadioGroup bookingSwitchRadioGroup;

  /**
   * Invoked only by bind, after all five lookups have succeeded.
   */
  private LayoutExperienceDetailsBookingListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookingButton, @NonNull LinearLayout bookingContainer,
      @NonNull RadioButton bookingGiftRadioButton, @NonNull RadioButton bookingSelfRadioButton,
      @NonNull RadioGroup bookingSwitchRadioGroup) {
    this.rootView = rootView;
    this.bookingButton = bookingButton;
    this.bookingContainer = bookingContainer;
    this.bookingGiftRadioButton = bookingGiftRadioButton;
    this.bookingSelfRadioButton = bookingSelfRadioButton;
    this.bookingSwitchRadioGroup = bookingSwitchRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsBookingListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsBookingListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation. Attaching happens afterwards and
    // only on request, and requesting it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_experience_details_booking_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsBookingListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.booking_button;
      RelativeLayout bookingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingButton == null) {
        break missingId;
      }

      id = R.id.booking_container;
      LinearLayout bookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingContainer == null) {
        break missingId;
      }

      id = R.id.booking_gift_radio_button;
      RadioButton bookingGiftRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingGiftRadioButton == null) {
        break missingId;
      }

      id = R.id.booking_self_radio_button;
      RadioButton bookingSelfRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelfRadioButton == null) {
        break missingId;
      }

      id = R.id.booking_switch_radio_group;
      RadioGroup bookingSwitchRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (bookingSwitchRadioGroup == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied to the root only after all children are found, so a
      // root of another type throws ClassCastException here.
      return new LayoutExperienceDetailsBookingListItemBinding((RelativeLayout) rootView,
          bookingButton, bookingContainer, bookingGiftRadioButton, bookingSelfRadioButton,
          bookingSwitchRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

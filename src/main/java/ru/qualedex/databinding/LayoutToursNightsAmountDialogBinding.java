/*
 * Binds a dialog layout for choosing a number of nights, built around a calendar view from the
 * kizitonwose calendar library inside a LinearLayout root, with a title and a save control.
 * inflate feeds bind, which checks five children in a fixed order and aliases the root as
 * rootContainer. The binding either holds every view or is never built, because bind throws for
 * the first missing ID.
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

import com.kizitonwose.calendar.view.CalendarView;

import ru.qualedex.R;

public final class LayoutToursNightsAmountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only the base View API for it without a cast.
   */
  @NonNull
  public final View pin;

  /**
   * Same object as the root; bind assigns it from rootView rather than looking it up.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Declared as the calendar library's CalendarView, so the layout must use that class at this ID
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CalendarView toursNightsAmountCounter;

  @NonNull
  public final TextView toursSearchNightsAmountButtonText;

  /**
   * The save control is a RelativeLayout container; its label is the separate button-text field.
   */
  @NonNull
  public final RelativeLayout toursSearchNightsAmountSaveButton;

  @NonNull
  public final TextView toursSearchNightsAmountTitle;

  private LayoutToursNightsAmountDialogBinding(@NonNull LinearLayout rootView, @NonNull View pin,
      @NonNull LinearLayout rootContainer, @NonNull CalendarView toursNightsAmountCounter,
      @NonNull TextView toursSearchNightsAmountButtonText,
      @NonNull RelativeLayout toursSearchNightsAmountSaveButton,
      @NonNull TextView toursSearchNightsAmountTitle) {
    this.rootView = rootView;
    this.pin = pin;
    this.rootContainer = rootContainer;
    this.toursNightsAmountCounter = toursNightsAmountCounter;
    this.toursSearchNightsAmountButtonText = toursSearchNightsAmountButtonText;
    this.toursSearchNightsAmountSaveButton = toursSearchNightsAmountSaveButton;
    this.toursSearchNightsAmountTitle = toursSearchNightsAmountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToursNightsAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToursNightsAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tours_nights_amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToursNightsAmountDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // pin is checked before the root alias is taken, so a missing pin throws before any other
      // child is examined.
      View pin = ViewBindings.findChildViewById(rootView, R.id.pin);
      if (pin == null) {
        id = R.id.pin;
        break missingId;
      }

      // Cast, not looked up: the lookup helper only searches children of the given view and could
      // not return the root itself.
      LinearLayout rootContainer = (LinearLayout) rootView;

      CalendarView toursNightsAmountCounter = ViewBindings.findChildViewById(rootView, R.id.tours_nights_amount_counter);
      if (toursNightsAmountCounter == null) {
        id = R.id.tours_nights_amount_counter;
        break missingId;
      }

      TextView toursSearchNightsAmountButtonText = ViewBindings.findChildViewById(rootView, R.id.tours_search_nights_amount_button_text);
      if (toursSearchNightsAmountButtonText == null) {
        id = R.id.tours_search_nights_amount_button_text;
        break missingId;
      }

      RelativeLayout toursSearchNightsAmountSaveButton = ViewBindings.findChildViewById(rootView, R.id.tours_search_nights_amount_save_button);
      if (toursSearchNightsAmountSaveButton == null) {
        id = R.id.tours_search_nights_amount_save_button;
        break missingId;
      }

      TextView toursSearchNightsAmountTitle = ViewBindings.findChildViewById(rootView, R.id.tours_search_nights_amount_title);
      if (toursSearchNightsAmountTitle == null) {
        id = R.id.tours_search_nights_amount_title;
        break missingId;
      }

      return new LayoutToursNightsAmountDialogBinding((LinearLayout) rootView, pin, rootContainer,
          toursNightsAmountCounter, toursSearchNightsAmountButtonText,
          toursSearchNightsAmountSaveButton, toursSearchNightsAmountTitle);
    }
    // For example, a layout lacking the calendar yields a message ending in the resource name of
    // tours_nights_amount_counter, provided pin was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

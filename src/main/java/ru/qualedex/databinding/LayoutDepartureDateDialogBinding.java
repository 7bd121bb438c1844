/*
 * Holds typed references to the views of the departure-date dialog layout: a calendar, a save
 * button with its label, a back button, a title and a top bar. Callers get an instance from one of
 * the inflate methods or from bind on a view tree already inflated from the same layout, and both
 * inflate paths end in bind. bind looks up every required child by id. It either builds the
 * binding or throws, naming the first id it could not find, so every instance it returns has a
 * non-null reference in each field.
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

import com.kizitonwose.calendar.view.CalendarView;

import ru.qualedex.R;

public final class LayoutDepartureDateDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView exFourCalendar;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RelativeLayout toursCalendarSaveButton;

  @NonNull
  public final TextView toursCalendarSaveButtonText;

  @NonNull
  public final ImageView toursDestinationCountryDialogBackButton;

  @NonNull
  public final TextView toursDestinationCountryDialogTitle;

  @NonNull
  public final RelativeLayout toursDestinationCountryDialogTopBar;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaches it as null.
   */
  private LayoutDepartureDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView exFourCalendar, @NonNull LinearLayout rootContainer,
      @NonNull RelativeLayout toursCalendarSaveButton,
      @NonNull TextView toursCalendarSaveButtonText,
      @NonNull ImageView toursDestinationCountryDialogBackButton,
      @NonNull TextView toursDestinationCountryDialogTitle,
      @NonNull RelativeLayout toursDestinationCountryDialogTopBar) {
    this.rootView = rootView;
    this.exFourCalendar = exFourCalendar;
    this.rootContainer = rootContainer;
    this.toursCalendarSaveButton = toursCalendarSaveButton;
    this.toursCalendarSaveButtonText = toursCalendarSaveButtonText;
    this.toursDestinationCountryDialogBackButton = toursDestinationCountryDialogBackButton;
    this.toursDestinationCountryDialogTitle = toursDestinationCountryDialogTitle;
    this.toursDestinationCountryDialogTopBar = toursDestinationCountryDialogTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDepartureDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without parent
    // layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDepartureDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToParent false, so it can shape layout parameters
    // while attaching is left to the next step. When attachToParent is true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_departure_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDepartureDateDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The calendar is looked up before the root is cast, so a tree that lacks it fails with the
      // missing-id exception even when its root is not a LinearLayout.
      id = R.id.exFourCalendar;
      CalendarView exFourCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exFourCalendar == null) {
        break missingId;
      }

      // rootContainer is the root view itself, not a child, so it and getRoot return the same
      // object. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tours_calendar_save_button;
      RelativeLayout toursCalendarSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (toursCalendarSaveButton == null) {
        break missingId;
      }

      id = R.id.tours_calendar_save_button_text;
      TextView toursCalendarSaveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursCalendarSaveButtonText == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_back_button;
      ImageView toursDestinationCountryDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogBackButton == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_title;
      TextView toursDestinationCountryDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogTitle == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_top_bar;
      RelativeLayout toursDestinationCountryDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogTopBar == null) {
        break missingId;
      }

      return new LayoutDepartureDateDialogBinding((LinearLayout) rootView, exFourCalendar,
          rootContainer, toursCalendarSaveButton, toursCalendarSaveButtonText,
          toursDestinationCountryDialogBackButton, toursDestinationCountryDialogTitle,
          toursDestinationCountryDialogTopBar);
    }
    // getResourceName turns the numeric id into its full name. A missing calendar therefore yields
    // a message naming a resource of the form package:id/exFourCalendar rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

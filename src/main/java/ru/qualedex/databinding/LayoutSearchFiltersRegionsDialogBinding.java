/*
 * Binds the region-filter search dialog layout to typed fields: a top bar, back button, title,
 * reset text, an edit text inside a search container, a RecyclerView, a divider and a save button
 * with its label. Both inflate overloads feed bind, which resolves ten children by id in a fixed
 * order and throws a NullPointerException naming the first one missing. The root is taken as
 * rootContainer without a lookup. The private constructor only stores what bind found, so each
 * field is non-null once an instance exists.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutSearchFiltersRegionsDialogBinding implements ViewBinding {
  /**
   * Same object as rootContainer; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Looked up by the tours_calendar_save_button_text id within this dialog's tree.
   */
  @NonNull
  public final TextView toursCalendarSaveButtonText;

  @NonNull
  public final ImageView toursSearchFiltersRegionsDialogBackButton;

  @NonNull
  public final TextView toursSearchFiltersRegionsDialogDialogTitle;

  /**
   * No listeners or filters are attached here, so any watching of the text is left to the caller.
   */
  @NonNull
  public final EditText toursSearchFiltersRegionsDialogEditText;

  /**
   * No adapter or layout manager is set here; a RecyclerView shows no items until the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView toursSearchFiltersRegionsDialogRecyclerView;

  /**
   * A TextView, not a Button, so taps need a click listener set on it by the caller.
   */
  @NonNull
  public final TextView toursSearchFiltersRegionsDialogResetButton;

  @NonNull
  public final RelativeLayout toursSearchFiltersRegionsDialogSaveButton;

  @NonNull
  public final LinearLayout toursSearchFiltersRegionsDialogSearchContainer;

  @NonNull
  public final RelativeLayout toursSearchFiltersRegionsDialogTopBar;

  /**
   * Private: only bind constructs instances, and it passes every argument non-null.
   */
  private LayoutSearchFiltersRegionsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull RelativeLayout rootContainer,
      @NonNull TextView toursCalendarSaveButtonText,
      @NonNull ImageView toursSearchFiltersRegionsDialogBackButton,
      @NonNull TextView toursSearchFiltersRegionsDialogDialogTitle,
      @NonNull EditText toursSearchFiltersRegionsDialogEditText,
      @NonNull RecyclerView toursSearchFiltersRegionsDialogRecyclerView,
      @NonNull TextView toursSearchFiltersRegionsDialogResetButton,
      @NonNull RelativeLayout toursSearchFiltersRegionsDialogSaveButton,
      @NonNull LinearLayout toursSearchFiltersRegionsDialogSearchContainer,
      @NonNull RelativeLayout toursSearchFiltersRegionsDialogTopBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.rootContainer = rootContainer;
    this.toursCalendarSaveButtonText = toursCalendarSaveButtonText;
    this.toursSearchFiltersRegionsDialogBackButton = toursSearchFiltersRegionsDialogBackButton;
    this.toursSearchFiltersRegionsDialogDialogTitle = toursSearchFiltersRegionsDialogDialogTitle;
    this.toursSearchFiltersRegionsDialogEditText = toursSearchFiltersRegionsDialogEditText;
    this.toursSearchFiltersRegionsDialogRecyclerView = toursSearchFiltersRegionsDialogRecyclerView;
    this.toursSearchFiltersRegionsDialogResetButton = toursSearchFiltersRegionsDialogResetButton;
    this.toursSearchFiltersRegionsDialogSaveButton = toursSearchFiltersRegionsDialogSaveButton;
    this.toursSearchFiltersRegionsDialogSearchContainer = toursSearchFiltersRegionsDialogSearchContainer;
    this.toursSearchFiltersRegionsDialogTopBar = toursSearchFiltersRegionsDialogTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFiltersRegionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFiltersRegionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent; attaching is then done
    // by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_filters_regions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFiltersRegionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the view that failed; for
    // example, with the divider and save-button text found but the back button absent, the message
    // names tours_search_filters_regions_dialog_back_button.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than searched for, and the cast happens
      // early, before the remaining lookups. A root of another type therefore throws
      // ClassCastException here even when a later view is also missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tours_calendar_save_button_text;
      TextView toursCalendarSaveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursCalendarSaveButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_back_button;
      ImageView toursSearchFiltersRegionsDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogBackButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_dialog_title;
      TextView toursSearchFiltersRegionsDialogDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogDialogTitle == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_edit_text;
      EditText toursSearchFiltersRegionsDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogEditText == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_recycler_view;
      RecyclerView toursSearchFiltersRegionsDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_reset_button;
      TextView toursSearchFiltersRegionsDialogResetButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogResetButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_save_button;
      RelativeLayout toursSearchFiltersRegionsDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogSaveButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_search_container;
      LinearLayout toursSearchFiltersRegionsDialogSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogSearchContainer == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_regions_dialog_top_bar;
      RelativeLayout toursSearchFiltersRegionsDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersRegionsDialogTopBar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both arguments refer to the same
      // object.
      return new LayoutSearchFiltersRegionsDialogBinding((RelativeLayout) rootView, divider,
          rootContainer, toursCalendarSaveButtonText, toursSearchFiltersRegionsDialogBackButton,
          toursSearchFiltersRegionsDialogDialogTitle, toursSearchFiltersRegionsDialogEditText,
          toursSearchFiltersRegionsDialogRecyclerView, toursSearchFiltersRegionsDialogResetButton,
          toursSearchFiltersRegionsDialogSaveButton, toursSearchFiltersRegionsDialogSearchContainer,
          toursSearchFiltersRegionsDialogTopBar);
    }
    // getResourceName converts the stored int into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

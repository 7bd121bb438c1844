/*
 * Binds the inflated activity_tours_search_results layout to typed, final view fields, so callers
 * reach its views without doing their own id lookups. Callers get an instance from one of the
 * inflate overloads, which inflate the layout and hand its root to bind, or from bind directly on
 * a root that was inflated elsewhere. bind looks up seventeen ids in a fixed order and calls the
 * private constructor only once every one is found, so each public field of a returned instance
 * refers to a view that was found. The first missing id ends the lookups at once with a
 * NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Keeps no state beyond final fields set once in the constructor, and it never rebinds, so one
 * instance stays tied to the view tree that bind was given.
 */
public final class ActivityToursSearchResultsBinding implements ViewBinding {
  /**
   * The layout root is kept private and reached through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toursSearchResultsBackButton;

  @NonNull
  public final LinearLayout toursSearchResultsEmptyListMessage;

  @NonNull
  public final RelativeLayout toursSearchResultsFavoritesButton;

  @NonNull
  public final TextView toursSearchResultsFavoritesButtonText;

  @NonNull
  public final RelativeLayout toursSearchResultsFiltersButton;

  @NonNull
  public final TextView toursSearchResultsFiltersButtonText;

  @NonNull
  public final RelativeLayout toursSearchResultsFiltersCounterContainer;

  @NonNull
  public final TextView toursSearchResultsFiltersCounterText;

  @NonNull
  public final RecyclerView toursSearchResultsRecyclerView;

  @NonNull
  public final ImageView toursSearchResultsSettingsButton;

  @NonNull
  public final RelativeLayout toursSearchResultsSortButton;

  @NonNull
  public final TextView toursSearchResultsSortButtonText;

  @NonNull
  public final TextView toursSearchResultsSubTitle;

  @NonNull
  public final TextView toursSearchResultsTitle;

  @NonNull
  public final RelativeLayout toursSearchResultsToolbar;

  @NonNull
  public final LinearLayout toursSearchResultsTopButtons;

  @NonNull
  public final TextView toursSearchResultsVisitorsToolbar;

  /**
   * Private so that bind is the only way to get an instance. It stores each argument unchanged and
   * checks nothing itself, because bind has already rejected any missing view.
   */
  private ActivityToursSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toursSearchResultsBackButton,
      @NonNull LinearLayout toursSearchResultsEmptyListMessage,
      @NonNull RelativeLayout toursSearchResultsFavoritesButton,
      @NonNull TextView toursSearchResultsFavoritesButtonText,
      @NonNull RelativeLayout toursSearchResultsFiltersButton,
      @NonNull TextView toursSearchResultsFiltersButtonText,
      @NonNull RelativeLayout toursSearchResultsFiltersCounterContainer,
      @NonNull TextView toursSearchResultsFiltersCounterText,
      @NonNull RecyclerView toursSearchResultsRecyclerView,
      @NonNull ImageView toursSearchResultsSettingsButton,
      @NonNull RelativeLayout toursSearchResultsSortButton,
      @NonNull TextView toursSearchResultsSortButtonText,
      @NonNull TextView toursSearchResultsSubTitle, @NonNull TextView toursSearchResultsTitle,
      @NonNull RelativeLayout toursSearchResultsToolbar,
      @NonNull LinearLayout toursSearchResultsTopButtons,
      @NonNull TextView toursSearchResultsVisitorsToolbar) {
    this.rootView = rootView;
    this.toursSearchResultsBackButton = toursSearchResultsBackButton;
    this.toursSearchResultsEmptyListMessage = toursSearchResultsEmptyListMessage;
    this.toursSearchResultsFavoritesButton = toursSearchResultsFavoritesButton;
    this.toursSearchResultsFavoritesButtonText = toursSearchResultsFavoritesButtonText;
    this.toursSearchResultsFiltersButton = toursSearchResultsFiltersButton;
    this.toursSearchResultsFiltersButtonText = toursSearchResultsFiltersButtonText;
    this.toursSearchResultsFiltersCounterContainer = toursSearchResultsFiltersCounterContainer;
    this.toursSearchResultsFiltersCounterText = toursSearchResultsFiltersCounterText;
    this.toursSearchResultsRecyclerView = toursSearchResultsRecyclerView;
    this.toursSearchResultsSettingsButton = toursSearchResultsSettingsButton;
    this.toursSearchResultsSortButton = toursSearchResultsSortButton;
    this.toursSearchResultsSortButtonText = toursSearchResultsSortButtonText;
    this.toursSearchResultsSubTitle = toursSearchResultsSubTitle;
    this.toursSearchResultsTitle = toursSearchResultsTitle;
    this.toursSearchResultsToolbar = toursSearchResultsToolbar;
    this.toursSearchResultsTopButtons = toursSearchResultsTopButtons;
    this.toursSearchResultsVisitorsToolbar = toursSearchResultsVisitorsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityToursSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent, and the
    // caller must place it afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToursSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With true the
    // inflater would return the parent instead of the layout root, and bind needs the layout root.
    // Passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_tours_search_results, parent, false);
    // Attaching is done by hand here instead. If attachToParent is true while parent is null,
    // addView throws a NullPointerException, so a parent is required whenever attaching is asked
    // for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout: the lookups search below rootView, and the cast at the end
   * requires a LinearLayout.
   */
  @NonNull
  public static ActivityToursSearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // In this labeled block, a failed lookup breaks out to the error path with id still holding
    // the id that failed, while success returns from inside the block. The code after the block
    // therefore runs only on failure.
    missingId: {
      id = R.id.tours_search_results_back_button;
      // findChildViewById returns null when no view with the id is found, and each null check
      // stops at the first gap. For example, if only the favorites button text is absent, the
      // three earlier ids pass, the exception names tours_search_results_favorites_button_text,
      // and the thirteen later ids are never checked.
      ImageView toursSearchResultsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsBackButton == null) {
        break missingId;
      }

      id = R.id.tours_search_results_empty_list_message;
      LinearLayout toursSearchResultsEmptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsEmptyListMessage == null) {
        break missingId;
      }

      id = R.id.tours_search_results_favorites_button;
      RelativeLayout toursSearchResultsFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFavoritesButton == null) {
        break missingId;
      }

      id = R.id.tours_search_results_favorites_button_text;
      TextView toursSearchResultsFavoritesButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFavoritesButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_results_filters_button;
      RelativeLayout toursSearchResultsFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFiltersButton == null) {
        break missingId;
      }

      id = R.id.tours_search_results_filters_button_text;
      TextView toursSearchResultsFiltersButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFiltersButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_results_filters_counter_container;
      RelativeLayout toursSearchResultsFiltersCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFiltersCounterContainer == null) {
        break missingId;
      }

      id = R.id.tours_search_results_filters_counter_text;
      TextView toursSearchResultsFiltersCounterText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsFiltersCounterText == null) {
        break missingId;
      }

      id = R.id.tours_search_results_recycler_view;
      // The lookup is generic and the cast to the declared type happens on assignment. A view with
      // this id that is not a RecyclerView therefore fails with a ClassCastException, not with the
      // missing-view exception.
      RecyclerView toursSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_search_results_settings_button;
      ImageView toursSearchResultsSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsSettingsButton == null) {
        break missingId;
      }

      id = R.id.tours_search_results_sort_button;
      RelativeLayout toursSearchResultsSortButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsSortButton == null) {
        break missingId;
      }

      id = R.id.tours_search_results_sort_button_text;
      TextView toursSearchResultsSortButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsSortButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_results_sub_title;
      TextView toursSearchResultsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsSubTitle == null) {
        break missingId;
      }

      id = R.id.tours_search_results_title;
      TextView toursSearchResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsTitle == null) {
        break missingId;
      }

      id = R.id.tours_search_results_toolbar;
      RelativeLayout toursSearchResultsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsToolbar == null) {
        break missingId;
      }

      id = R.id.tours_search_results_top_buttons;
      LinearLayout toursSearchResultsTopButtons = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsTopButtons == null) {
        break missingId;
      }

      id = R.id.tours_search_results_visitors_toolbar;
      TextView toursSearchResultsVisitorsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchResultsVisitorsToolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // the root is of another type.
      return new ActivityToursSearchResultsBinding((LinearLayout) rootView,
          toursSearchResultsBackButton, toursSearchResultsEmptyListMessage,
          toursSearchResultsFavoritesButton, toursSearchResultsFavoritesButtonText,
          toursSearchResultsFiltersButton, toursSearchResultsFiltersButtonText,
          toursSearchResultsFiltersCounterContainer, toursSearchResultsFiltersCounterText,
          toursSearchResultsRecyclerView, toursSearchResultsSettingsButton,
          toursSearchResultsSortButton, toursSearchResultsSortButtonText, toursSearchResultsSubTitle,
          toursSearchResultsTitle, toursSearchResultsToolbar, toursSearchResultsTopButtons,
          toursSearchResultsVisitorsToolbar);
    }
    // Turns the numeric id back into its resource name for the message. An id unknown to the
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no throws clause. The message
    // names only the first missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

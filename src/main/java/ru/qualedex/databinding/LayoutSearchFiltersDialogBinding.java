/*
 * Binds the search-filters dialog layout to typed fields. inflate builds the view tree from
 * R.layout.layout_search_filters_dialog, attaches it to a parent if asked, and passes the root to
 * bind. bind looks up every required child by its R.id in a fixed order. It then either hands them
 * all to the private constructor or throws as soon as one is absent. The resulting object holds
 * only final references, fixed at bind time and never re-queried. Callers use the public fields to
 * wire listeners and data, and getRoot to place the whole tree on screen.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;

import ru.qualedex.R;

public final class LayoutSearchFiltersDialogBinding implements ViewBinding {
  /**
   * Private backing value returned by getRoot, the ViewBinding accessor for the top of the tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView. bind casts the root itself into this field instead
   * of searching for a child, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RadioButton toursSearchFiltersDialogAnyRatingRadioButton;

  @NonNull
  public final RadioButton toursSearchFiltersDialogAnyStarRadioButton;

  /**
   * The apply control is a RelativeLayout, not a button class, so click listeners are attached to
   * this container view.
   */
  @NonNull
  public final RelativeLayout toursSearchFiltersDialogApplyFiltersButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogBackButton;

  /**
   * The charter-only option and each hotel-type option below come as a LinearLayout button paired
   * with a separate ImageView icon. Code that shows a selected state can reach the icon directly,
   * without searching inside the button.
   */
  @NonNull
  public final LinearLayout toursSearchFiltersDialogCharterOnlyButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogCharterOnlyIcon;

  @NonNull
  public final RadioButton toursSearchFiltersDialogFiveStarRadioButton;

  /**
   * Rating and star buttons are interleaved because fields follow alphabetical order, not screen
   * order. Only the names tell which selector each belongs to.
   */
  @NonNull
  public final RadioButton toursSearchFiltersDialogFourFivePlusRatingRadioButton;

  @NonNull
  public final RadioButton toursSearchFiltersDialogFourPlusRatingRadioButton;

  @NonNull
  public final RadioButton toursSearchFiltersDialogFourPlusStarRadioButton;

  /**
   * The hotel class and hotel rating RadioGroup containers are exposed alongside their individual
   * buttons, which appear as fields of their own.
   */
  @NonNull
  public final RadioGroup toursSearchFiltersDialogHotelClassSelector;

  @NonNull
  public final RadioGroup toursSearchFiltersDialogHotelRatingSelector;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeActiveButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeActiveIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeAnyButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeAnyIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeBeachButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeBeachIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeCityButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeCityIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeDeluxButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeDeluxIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeFamilyButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeFamilyIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeHealthButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeHealthIcon;

  @NonNull
  public final LinearLayout toursSearchFiltersDialogHotelTypeRelaxButton;

  @NonNull
  public final ImageView toursSearchFiltersDialogHotelTypeRelaxIcon;

  /**
   * The meals and services lists are RecyclerViews. They show nothing until the caller sets an
   * adapter on them.
   */
  @NonNull
  public final RecyclerView toursSearchFiltersDialogMealsRecyclerView;

  /**
   * Nothing in this class links the price slider to the price text view below. Any display of the
   * chosen range has to be written by the caller.
   */
  @NonNull
  public final RangeSlider toursSearchFiltersDialogPriceRangeSlider;

  @NonNull
  public final TextView toursSearchFiltersDialogPriceRangeText;

  /**
   * The region selector is a LinearLayout with a separate TextView for its label. The current
   * region text is set through the next field, not on the button itself.
   */
  @NonNull
  public final LinearLayout toursSearchFiltersDialogRegionSelectorButton;

  @NonNull
  public final TextView toursSearchFiltersDialogRegionSelectorButtonText;

  /**
   * The reset control is a plain TextView, so it reacts to clicks only through a listener set on
   * it.
   */
  @NonNull
  public final TextView toursSearchFiltersDialogResetButton;

  @NonNull
  public final RecyclerView toursSearchFiltersDialogServicesRecyclerView;

  @NonNull
  public final RadioButton toursSearchFiltersDialogThreeFivePlusRatingRadioButton;

  @NonNull
  public final RadioButton toursSearchFiltersDialogThreePlusRatingRadioButton;

  @NonNull
  public final RadioButton toursSearchFiltersDialogThreePlusStarRadioButton;

  @NonNull
  public final TextView toursSearchFiltersDialogTitle;

  @NonNull
  public final RelativeLayout toursSearchFiltersDialogTopBar;

  @NonNull
  public final RadioButton toursSearchFiltersDialogTwoPlusStarRadioButton;

  /**
   * Stores the found views and does no checks of its own; it relies on bind to pass non-null
   * arguments. Parameters follow the field order. Adding a view therefore means changing the field
   * list, this signature and the call in bind together.
   */
  private LayoutSearchFiltersDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull RadioButton toursSearchFiltersDialogAnyRatingRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogAnyStarRadioButton,
      @NonNull RelativeLayout toursSearchFiltersDialogApplyFiltersButton,
      @NonNull ImageView toursSearchFiltersDialogBackButton,
      @NonNull LinearLayout toursSearchFiltersDialogCharterOnlyButton,
      @NonNull ImageView toursSearchFiltersDialogCharterOnlyIcon,
      @NonNull RadioButton toursSearchFiltersDialogFiveStarRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogFourFivePlusRatingRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogFourPlusRatingRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogFourPlusStarRadioButton,
      @NonNull RadioGroup toursSearchFiltersDialogHotelClassSelector,
      @NonNull RadioGroup toursSearchFiltersDialogHotelRatingSelector,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeActiveButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeActiveIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeAnyButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeAnyIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeBeachButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeBeachIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeCityButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeCityIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeDeluxButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeDeluxIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeFamilyButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeFamilyIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeHealthButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeHealthIcon,
      @NonNull LinearLayout toursSearchFiltersDialogHotelTypeRelaxButton,
      @NonNull ImageView toursSearchFiltersDialogHotelTypeRelaxIcon,
      @NonNull RecyclerView toursSearchFiltersDialogMealsRecyclerView,
      @NonNull RangeSlider toursSearchFiltersDialogPriceRangeSlider,
      @NonNull TextView toursSearchFiltersDialogPriceRangeText,
      @NonNull LinearLayout toursSearchFiltersDialogRegionSelectorButton,
      @NonNull TextView toursSearchFiltersDialogRegionSelectorButtonText,
      @NonNull TextView toursSearchFiltersDialogResetButton,
      @NonNull RecyclerView toursSearchFiltersDialogServicesRecyclerView,
      @NonNull RadioButton toursSearchFiltersDialogThreeFivePlusRatingRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogThreePlusRatingRadioButton,
      @NonNull RadioButton toursSearchFiltersDialogThreePlusStarRadioButton,
      @NonNull TextView toursSearchFiltersDialogTitle,
      @NonNull RelativeLayout toursSearchFiltersDialogTopBar,
      @NonNull RadioButton toursSearchFiltersDialogTwoPlusStarRadioButton) {
    // rootView and rootContainer receive the same object from bind.
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.toursSearchFiltersDialogAnyRatingRadioButton = toursSearchFiltersDialogAnyRatingRadioButton;
    this.toursSearchFiltersDialogAnyStarRadioButton = toursSearchFiltersDialogAnyStarRadioButton;
    this.toursSearchFiltersDialogApplyFiltersButton = toursSearchFiltersDialogApplyFiltersButton;
    this.toursSearchFiltersDialogBackButton = toursSearchFiltersDialogBackButton;
    this.toursSearchFiltersDialogCharterOnlyButton = toursSearchFiltersDialogCharterOnlyButton;
    this.toursSearchFiltersDialogCharterOnlyIcon = toursSearchFiltersDialogCharterOnlyIcon;
    this.toursSearchFiltersDialogFiveStarRadioButton = toursSearchFiltersDialogFiveStarRadioButton;
    this.toursSearchFiltersDialogFourFivePlusRatingRadioButton = toursSearchFiltersDialogFourFivePlusRatingRadioButton;
    this.toursSearchFiltersDialogFourPlusRatingRadioButton = toursSearchFiltersDialogFourPlusRatingRadioButton;
    this.toursSearchFiltersDialogFourPlusStarRadioButton = toursSearchFiltersDialogFourPlusStarRadioButton;
    this.toursSearchFiltersDialogHotelClassSelector = toursSearchFiltersDialogHotelClassSelector;
    this.toursSearchFiltersDialogHotelRatingSelector = toursSearchFiltersDialogHotelRatingSelector;
    this.toursSearchFiltersDialogHotelTypeActiveButton = toursSearchFiltersDialogHotelTypeActiveButton;
    this.toursSearchFiltersDialogHotelTypeActiveIcon = toursSearchFiltersDialogHotelTypeActiveIcon;
    this.toursSearchFiltersDialogHotelTypeAnyButton = toursSearchFiltersDialogHotelTypeAnyButton;
    this.toursSearchFiltersDialogHotelTypeAnyIcon = toursSearchFiltersDialogHotelTypeAnyIcon;
    this.toursSearchFiltersDialogHotelTypeBeachButton = toursSearchFiltersDialogHotelTypeBeachButton;
    this.toursSearchFiltersDialogHotelTypeBeachIcon = toursSearchFiltersDialogHotelTypeBeachIcon;
    this.toursSearchFiltersDialogHotelTypeCityButton = toursSearchFiltersDialogHotelTypeCityButton;
    this.toursSearchFiltersDialogHotelTypeCityIcon = toursSearchFiltersDialogHotelTypeCityIcon;
    this.toursSearchFiltersDialogHotelTypeDeluxButton = toursSearchFiltersDialogHotelTypeDeluxButton;
    this.toursSearchFiltersDialogHotelTypeDeluxIcon = toursSearchFiltersDialogHotelTypeDeluxIcon;
    this.toursSearchFiltersDialogHotelTypeFamilyButton = toursSearchFiltersDialogHotelTypeFamilyButton;
    this.toursSearchFiltersDialogHotelTypeFamilyIcon = toursSearchFiltersDialogHotelTypeFamilyIcon;
    this.toursSearchFiltersDialogHotelTypeHealthButton = toursSearchFiltersDialogHotelTypeHealthButton;
    this.toursSearchFiltersDialogHotelTypeHealthIcon = toursSearchFiltersDialogHotelTypeHealthIcon;
    this.toursSearchFiltersDialogHotelTypeRelaxButton = toursSearchFiltersDialogHotelTypeRelaxButton;
    this.toursSearchFiltersDialogHotelTypeRelaxIcon = toursSearchFiltersDialogHotelTypeRelaxIcon;
    this.toursSearchFiltersDialogMealsRecyclerView = toursSearchFiltersDialogMealsRecyclerView;
    this.toursSearchFiltersDialogPriceRangeSlider = toursSearchFiltersDialogPriceRangeSlider;
    this.toursSearchFiltersDialogPriceRangeText = toursSearchFiltersDialogPriceRangeText;
    this.toursSearchFiltersDialogRegionSelectorButton = toursSearchFiltersDialogRegionSelectorButton;
    this.toursSearchFiltersDialogRegionSelectorButtonText = toursSearchFiltersDialogRegionSelectorButtonText;
    this.toursSearchFiltersDialogResetButton = toursSearchFiltersDialogResetButton;
    this.toursSearchFiltersDialogServicesRecyclerView = toursSearchFiltersDialogServicesRecyclerView;
    this.toursSearchFiltersDialogThreeFivePlusRatingRadioButton = toursSearchFiltersDialogThreeFivePlusRatingRadioButton;
    this.toursSearchFiltersDialogThreePlusRatingRadioButton = toursSearchFiltersDialogThreePlusRatingRadioButton;
    this.toursSearchFiltersDialogThreePlusStarRadioButton = toursSearchFiltersDialogThreePlusStarRadioButton;
    this.toursSearchFiltersDialogTitle = toursSearchFiltersDialogTitle;
    this.toursSearchFiltersDialogTopBar = toursSearchFiltersDialogTopBar;
    this.toursSearchFiltersDialogTwoPlusStarRadioButton = toursSearchFiltersDialogTwoPlusStarRadioButton;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout parameters
   * from a parent, and the caller must add it somewhere.
   */
  @NonNull
  public static LayoutSearchFiltersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static LayoutSearchFiltersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater only uses parent to build layout
    // parameters for the root. If true were passed, inflate would return the parent rather than
    // the layout's own root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.layout_search_filters_dialog, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout parameters made during
      // inflation.
      parent.addView(root);
    }
    // bind throws if any required child is absent. Such a failure surfaces here, after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated elsewhere, not only one from inflate. rootView must be a
   * LinearLayout, or the first cast throws ClassCastException before any lookup.
   */
  @NonNull
  public static LayoutSearchFiltersDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each failed lookup breaks out of it with id still holding the ID just tried,
    // so one shared throw after the block can report it. The return inside the block is the only
    // way out without an exception.
    missingId: {
      // The root itself serves as rootContainer, so it is cast rather than searched for.
      // findChildViewById searches only beneath the root and would not find it.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Pattern repeated for every view: set id, look it up among descendants of rootView, and
      // stop at the first null. The result type is inferred from the variable, so a view of
      // another class under this ID causes a ClassCastException, not the missing-view error.
      id = R.id.tours_search_filters_dialog_any_rating_radio_button;
      RadioButton toursSearchFiltersDialogAnyRatingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogAnyRatingRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_any_star_radio_button;
      RadioButton toursSearchFiltersDialogAnyStarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogAnyStarRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_apply_filters_button;
      RelativeLayout toursSearchFiltersDialogApplyFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogApplyFiltersButton == null) {
        break missingId;
      }

      // Example: suppose the back button were missing but all other views present. The four
      // lookups before it would succeed, and id would hold
      // R.id.tours_search_filters_dialog_back_button at the break. The message would then name
      // that ID, and any later missing view would go unreported.
      id = R.id.tours_search_filters_dialog_back_button;
      ImageView toursSearchFiltersDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogBackButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_charter_only_button;
      LinearLayout toursSearchFiltersDialogCharterOnlyButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogCharterOnlyButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_charter_only_icon;
      ImageView toursSearchFiltersDialogCharterOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogCharterOnlyIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_five_star_radio_button;
      RadioButton toursSearchFiltersDialogFiveStarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogFiveStarRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_four_five_plus_rating_radio_button;
      RadioButton toursSearchFiltersDialogFourFivePlusRatingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogFourFivePlusRatingRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_four_plus_rating_radio_button;
      RadioButton toursSearchFiltersDialogFourPlusRatingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogFourPlusRatingRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_four_plus_star_radio_button;
      RadioButton toursSearchFiltersDialogFourPlusStarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogFourPlusStarRadioButton == null) {
        break missingId;
      }

      // The selector groups are looked up by their own IDs like any other view, and their buttons
      // are not fetched through them. Each radio button must therefore carry its own ID in the
      // layout.
      id = R.id.tours_search_filters_dialog_hotel_class_selector;
      RadioGroup toursSearchFiltersDialogHotelClassSelector = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelClassSelector == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_rating_selector;
      RadioGroup toursSearchFiltersDialogHotelRatingSelector = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelRatingSelector == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_active_button;
      LinearLayout toursSearchFiltersDialogHotelTypeActiveButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeActiveButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_active_icon;
      ImageView toursSearchFiltersDialogHotelTypeActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeActiveIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_any_button;
      LinearLayout toursSearchFiltersDialogHotelTypeAnyButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeAnyButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_any_icon;
      ImageView toursSearchFiltersDialogHotelTypeAnyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeAnyIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_beach_button;
      LinearLayout toursSearchFiltersDialogHotelTypeBeachButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeBeachButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_beach_icon;
      ImageView toursSearchFiltersDialogHotelTypeBeachIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeBeachIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_city_button;
      LinearLayout toursSearchFiltersDialogHotelTypeCityButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeCityButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_city_icon;
      ImageView toursSearchFiltersDialogHotelTypeCityIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeCityIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_delux_button;
      LinearLayout toursSearchFiltersDialogHotelTypeDeluxButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeDeluxButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_delux_icon;
      ImageView toursSearchFiltersDialogHotelTypeDeluxIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeDeluxIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_family_button;
      LinearLayout toursSearchFiltersDialogHotelTypeFamilyButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeFamilyButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_family_icon;
      ImageView toursSearchFiltersDialogHotelTypeFamilyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeFamilyIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_health_button;
      LinearLayout toursSearchFiltersDialogHotelTypeHealthButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeHealthButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_health_icon;
      ImageView toursSearchFiltersDialogHotelTypeHealthIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeHealthIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_relax_button;
      LinearLayout toursSearchFiltersDialogHotelTypeRelaxButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeRelaxButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_hotel_type_relax_icon;
      ImageView toursSearchFiltersDialogHotelTypeRelaxIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogHotelTypeRelaxIcon == null) {
        break missingId;
      }

      // Only the RecyclerView containers are required here; the items they later show play no part
      // in this lookup.
      id = R.id.tours_search_filters_dialog_meals_recycler_view;
      RecyclerView toursSearchFiltersDialogMealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogMealsRecyclerView == null) {
        break missingId;
      }

      // RangeSlider comes from the Material Components library. The layout must use that class for
      // this ID, or the inferred cast fails.
      id = R.id.tours_search_filters_dialog_price_range_slider;
      RangeSlider toursSearchFiltersDialogPriceRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogPriceRangeSlider == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_price_range_text;
      TextView toursSearchFiltersDialogPriceRangeText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogPriceRangeText == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_region_selector_button;
      LinearLayout toursSearchFiltersDialogRegionSelectorButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogRegionSelectorButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_region_selector_button_text;
      TextView toursSearchFiltersDialogRegionSelectorButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogRegionSelectorButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_reset_button;
      TextView toursSearchFiltersDialogResetButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogResetButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_services_recycler_view;
      RecyclerView toursSearchFiltersDialogServicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogServicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_three_five_plus_rating_radio_button;
      RadioButton toursSearchFiltersDialogThreeFivePlusRatingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogThreeFivePlusRatingRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_three_plus_rating_radio_button;
      RadioButton toursSearchFiltersDialogThreePlusRatingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogThreePlusRatingRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_three_plus_star_radio_button;
      RadioButton toursSearchFiltersDialogThreePlusStarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogThreePlusStarRadioButton == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_dialog_title;
      TextView toursSearchFiltersDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogTitle == null) {
        break missingId;
      }

      // Lookups match by ID anywhere below the root, so the nesting of views such as the top bar,
      // title and back button does not matter to bind.
      id = R.id.tours_search_filters_dialog_top_bar;
      RelativeLayout toursSearchFiltersDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogTopBar == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every required view exists.
      id = R.id.tours_search_filters_dialog_two_plus_star_radio_button;
      RadioButton toursSearchFiltersDialogTwoPlusStarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersDialogTwoPlusStarRadioButton == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. It is the same object as rootContainer, so
      // both fields point at one view.
      return new LayoutSearchFiltersDialogBinding((LinearLayout) rootView, rootContainer,
          toursSearchFiltersDialogAnyRatingRadioButton, toursSearchFiltersDialogAnyStarRadioButton,
          toursSearchFiltersDialogApplyFiltersButton, toursSearchFiltersDialogBackButton,
          toursSearchFiltersDialogCharterOnlyButton, toursSearchFiltersDialogCharterOnlyIcon,
          toursSearchFiltersDialogFiveStarRadioButton, toursSearchFiltersDialogFourFivePlusRatingRadioButton,
          toursSearchFiltersDialogFourPlusRatingRadioButton, toursSearchFiltersDialogFourPlusStarRadioButton,
          toursSearchFiltersDialogHotelClassSelector, toursSearchFiltersDialogHotelRatingSelector,
          toursSearchFiltersDialogHotelTypeActiveButton, toursSearchFiltersDialogHotelTypeActiveIcon,
          toursSearchFiltersDialogHotelTypeAnyButton, toursSearchFiltersDialogHotelTypeAnyIcon,
          toursSearchFiltersDialogHotelTypeBeachButton, toursSearchFiltersDialogHotelTypeBeachIcon,
          toursSearchFiltersDialogHotelTypeCityButton, toursSearchFiltersDialogHotelTypeCityIcon,
          toursSearchFiltersDialogHotelTypeDeluxButton, toursSearchFiltersDialogHotelTypeDeluxIcon,
          toursSearchFiltersDialogHotelTypeFamilyButton, toursSearchFiltersDialogHotelTypeFamilyIcon,
          toursSearchFiltersDialogHotelTypeHealthButton, toursSearchFiltersDialogHotelTypeHealthIcon,
          toursSearchFiltersDialogHotelTypeRelaxButton, toursSearchFiltersDialogHotelTypeRelaxIcon,
          toursSearchFiltersDialogMealsRecyclerView, toursSearchFiltersDialogPriceRangeSlider,
          toursSearchFiltersDialogPriceRangeText, toursSearchFiltersDialogRegionSelectorButton,
          toursSearchFiltersDialogRegionSelectorButtonText, toursSearchFiltersDialogResetButton,
          toursSearchFiltersDialogServicesRecyclerView, toursSearchFiltersDialogThreeFivePlusRatingRadioButton,
          toursSearchFiltersDialogThreePlusRatingRadioButton, toursSearchFiltersDialogThreePlusStarRadioButton,
          toursSearchFiltersDialogTitle, toursSearchFiltersDialogTopBar,
          toursSearchFiltersDialogTwoPlusStarRadioButton);
    }
    // Reached only through a break, so id is the first missing ID in lookup order. getResourceName
    // turns the integer ID into its full resource name, of the form package:type/entry, which
    // reads better in a crash log than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. The
    // message ends with the resource name from the previous step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

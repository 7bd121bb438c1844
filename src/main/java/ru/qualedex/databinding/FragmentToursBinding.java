/*
 * Gives typed access to the views of the fragment_tours layout, with each required view checked to
 * be present. inflate inflates the layout and hands its root to bind. bind treats the root itself
 * as main_container, looks up the remaining children by ID in a fixed order, and either builds the
 * object or throws with the resource name of the first ID it could not find. The search fields and
 * the hot-deals list are exposed as plain final references, and whatever reads or fills them lives
 * outside this class.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class FragmentToursBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points to the same object as rootView, because bind takes main_container to be the root of the
   * layout.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final RelativeLayout toursCityContainer;

  @NonNull
  public final TextView toursCityTitle;

  @NonNull
  public final LinearLayout toursHotDeals;

  /**
   * Only looked up and exposed; an adapter and layout manager must be set on it elsewhere before
   * it shows items.
   */
  @NonNull
  public final RecyclerView toursHotDealsRecyclerView;

  @NonNull
  public final TextView toursHotDealsSeeMoreButton;

  @NonNull
  public final RelativeLayout toursPageToolbar;

  @NonNull
  public final CardView toursSearchBlock;

  @NonNull
  public final RelativeLayout toursSearchButton;

  @NonNull
  public final TextView toursSearchCountryInputText;

  @NonNull
  public final TextView toursSearchDepartureDateInputText;

  @NonNull
  public final TextView toursSearchNightsAmountInputText;

  @NonNull
  public final TextView toursSearchVisitorsAmountInputText;

  /**
   * Reached only from bind once every view is found, so every argument is non-null.
   */
  private FragmentToursBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull RelativeLayout toursCityContainer,
      @NonNull TextView toursCityTitle, @NonNull LinearLayout toursHotDeals,
      @NonNull RecyclerView toursHotDealsRecyclerView,
      @NonNull TextView toursHotDealsSeeMoreButton,
      @NonNull RelativeLayout toursPageToolbar, @NonNull CardView toursSearchBlock,
      @NonNull RelativeLayout toursSearchButton, @NonNull TextView toursSearchCountryInputText,
      @NonNull TextView toursSearchDepartureDateInputText,
      @NonNull TextView toursSearchNightsAmountInputText,
      @NonNull TextView toursSearchVisitorsAmountInputText) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.toursCityContainer = toursCityContainer;
    this.toursCityTitle = toursCityTitle;
    this.toursHotDeals = toursHotDeals;
    this.toursHotDealsRecyclerView = toursHotDealsRecyclerView;
    this.toursHotDealsSeeMoreButton = toursHotDealsSeeMoreButton;
    this.toursPageToolbar = toursPageToolbar;
    this.toursSearchBlock = toursSearchBlock;
    this.toursSearchButton = toursSearchButton;
    this.toursSearchCountryInputText = toursSearchCountryInputText;
    this.toursSearchDepartureDateInputText = toursSearchDepartureDateInputText;
    this.toursSearchNightsAmountInputText = toursSearchNightsAmountInputText;
    this.toursSearchVisitorsAmountInputText = toursSearchVisitorsAmountInputText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout parameters nor attached; the caller
    // adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the addView below attaches
    // the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentToursBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw below, with id left at the ID that
    // failed.
    missingId: {
      // main_container is the root, so it is cast instead of searched for. The cast comes before
      // any lookup, so a root that is not a RelativeLayout throws ClassCastException before any
      // missing view is reported.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.tours_city_container;
      RelativeLayout toursCityContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursCityContainer == null) {
        break missingId;
      }

      id = R.id.tours_city_title;
      TextView toursCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursCityTitle == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals;
      LinearLayout toursHotDeals = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDeals == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_recycler_view;
      RecyclerView toursHotDealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_see_more_button;
      TextView toursHotDealsSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.tours_page_toolbar;
      RelativeLayout toursPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (toursPageToolbar == null) {
        break missingId;
      }

      id = R.id.tours_search_block;
      CardView toursSearchBlock = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchBlock == null) {
        break missingId;
      }

      id = R.id.tours_search_button;
      RelativeLayout toursSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchButton == null) {
        break missingId;
      }

      id = R.id.tours_search_country_input_text;
      TextView toursSearchCountryInputText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchCountryInputText == null) {
        break missingId;
      }

      id = R.id.tours_search_departure_date_input_text;
      TextView toursSearchDepartureDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchDepartureDateInputText == null) {
        break missingId;
      }

      id = R.id.tours_search_nights_amount_input_text;
      TextView toursSearchNightsAmountInputText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchNightsAmountInputText == null) {
        break missingId;
      }

      id = R.id.tours_search_visitors_amount_input_text;
      TextView toursSearchVisitorsAmountInputText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchVisitorsAmountInputText == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the same cast already succeeded at the
      // start of the block.
      return new FragmentToursBinding((RelativeLayout) rootView, mainContainer, toursCityContainer,
          toursCityTitle, toursHotDeals, toursHotDealsRecyclerView, toursHotDealsSeeMoreButton,
          toursPageToolbar, toursSearchBlock, toursSearchButton, toursSearchCountryInputText,
          toursSearchDepartureDateInputText, toursSearchNightsAmountInputText,
          toursSearchVisitorsAmountInputText);
    }
    // Example: if tours_search_button is missing, id equals R.id.tours_search_button and the
    // message ends with its resource name, such as ru.qualedex:id/tours_search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

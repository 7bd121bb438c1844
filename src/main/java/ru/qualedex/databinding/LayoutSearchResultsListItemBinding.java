/*
 * Holds typed references to every view of a search result card: image, title, prices, bonus
 * badges, duration, season, person count and rating. The inflate overloads build the layout and
 * pass its root to bind; bind can also be called directly on an existing view. bind looks up
 * nineteen IDs one after another. The first lookup that returns null aborts the whole bind with an
 * exception naming that ID. A holder is only constructed once every lookup has succeeded, so all
 * public fields of a returned instance are non-null.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Instances are immutable; each field is fixed at bind time and points at a view inside the tree
 * returned by getRoot.
 */
public final class LayoutSearchResultsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only field typed CardView. If the view under this ID is not a CardView, bind fails with
   * ClassCastException rather than a null check.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView searchExperienceBeforeDiscountPriceText;

  /**
   * The two bonus containers each come with their own icon and text fields, so a caller can toggle
   * a container and fill its children separately.
   */
  @NonNull
  public final RelativeLayout searchExperienceBonusContainerMain;

  @NonNull
  public final ImageView searchExperienceBonusContainerMainIcon;

  @NonNull
  public final RelativeLayout searchExperienceBonusContainerSecondary;

  @NonNull
  public final ImageView searchExperienceBonusContainerSecondaryIcon;

  @NonNull
  public final TextView searchExperienceBonusContainerSecondaryText;

  @NonNull
  public final ImageView searchExperienceDurationIcon;

  @NonNull
  public final TextView searchExperienceDurationText;

  @NonNull
  public final ImageView searchExperienceImage;

  @NonNull
  public final TextView searchExperienceMainPriceText;

  @NonNull
  public final ImageView searchExperiencePersonCounterIcon;

  @NonNull
  public final TextView searchExperiencePersonCounterText;

  /**
   * Container around the price texts, giving callers one view to show or hide both prices
   * together.
   */
  @NonNull
  public final RelativeLayout searchExperiencePriceContainer;

  @NonNull
  public final ImageView searchExperienceRatingCounterIcon;

  @NonNull
  public final TextView searchExperienceRatingCounterText;

  @NonNull
  public final ImageView searchExperienceSeasonIcon;

  @NonNull
  public final TextView searchExperienceSeasonText;

  @NonNull
  public final TextView searchExperienceTitle;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind,
   * because several parameters share a type and a swap would compile silently.
   */
  private LayoutSearchResultsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cv, @NonNull TextView searchExperienceBeforeDiscountPriceText,
      @NonNull RelativeLayout searchExperienceBonusContainerMain,
      @NonNull ImageView searchExperienceBonusContainerMainIcon,
      @NonNull RelativeLayout searchExperienceBonusContainerSecondary,
      @NonNull ImageView searchExperienceBonusContainerSecondaryIcon,
      @NonNull TextView searchExperienceBonusContainerSecondaryText,
      @NonNull ImageView searchExperienceDurationIcon,
      @NonNull TextView searchExperienceDurationText, @NonNull ImageView searchExperienceImage,
      @NonNull TextView searchExperienceMainPriceText,
      @NonNull ImageView searchExperiencePersonCounterIcon,
      @NonNull TextView searchExperiencePersonCounterText,
      @NonNull RelativeLayout searchExperiencePriceContainer,
      @NonNull ImageView searchExperienceRatingCounterIcon,
      @NonNull TextView searchExperienceRatingCounterText,
      @NonNull ImageView searchExperienceSeasonIcon,
      @NonNull TextView searchExperienceSeasonText, @NonNull TextView searchExperienceTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.searchExperienceBeforeDiscountPriceText = searchExperienceBeforeDiscountPriceText;
    this.searchExperienceBonusContainerMain = searchExperienceBonusContainerMain;
    this.searchExperienceBonusContainerMainIcon = searchExperienceBonusContainerMainIcon;
    this.searchExperienceBonusContainerSecondary = searchExperienceBonusContainerSecondary;
    this.searchExperienceBonusContainerSecondaryIcon = searchExperienceBonusContainerSecondaryIcon;
    this.searchExperienceBonusContainerSecondaryText = searchExperienceBonusContainerSecondaryText;
    this.searchExperienceDurationIcon = searchExperienceDurationIcon;
    this.searchExperienceDurationText = searchExperienceDurationText;
    this.searchExperienceImage = searchExperienceImage;
    this.searchExperienceMainPriceText = searchExperienceMainPriceText;
    this.searchExperiencePersonCounterIcon = searchExperiencePersonCounterIcon;
    this.searchExperiencePersonCounterText = searchExperiencePersonCounterText;
    this.searchExperiencePriceContainer = searchExperiencePriceContainer;
    this.searchExperienceRatingCounterIcon = searchExperienceRatingCounterIcon;
    this.searchExperienceRatingCounterText = searchExperienceRatingCounterText;
    this.searchExperienceSeasonIcon = searchExperienceSeasonIcon;
    this.searchExperienceSeasonText = searchExperienceSeasonText;
    this.searchExperienceTitle = searchExperienceTitle;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, not a copy. Attaching or detaching
   * it affects all views referenced by the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. When attachToParent is
    // true, the next step adds the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_search_results_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a failed lookup throws with the view already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultsListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried. After a break it still holds the ID that
    // failed, which the error message uses.
    int id;
    // A labeled block lets every failed check jump past the return to one shared throw, instead of
    // repeating the error code nineteen times.
    missingId: {
      id = R.id.cv;
      // The result is cast to the declared local type at assignment. A view of the wrong class
      // therefore throws ClassCastException, while a missing view yields null and takes the break.
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.search_experience_before_discount_price_text;
      TextView searchExperienceBeforeDiscountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBeforeDiscountPriceText == null) {
        break missingId;
      }

      id = R.id.search_experience_bonus_container_main;
      RelativeLayout searchExperienceBonusContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBonusContainerMain == null) {
        break missingId;
      }

      id = R.id.search_experience_bonus_container_main_icon;
      ImageView searchExperienceBonusContainerMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBonusContainerMainIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_bonus_container_secondary;
      RelativeLayout searchExperienceBonusContainerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBonusContainerSecondary == null) {
        break missingId;
      }

      id = R.id.search_experience_bonus_container_secondary_icon;
      ImageView searchExperienceBonusContainerSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBonusContainerSecondaryIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_bonus_container_secondary_text;
      TextView searchExperienceBonusContainerSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceBonusContainerSecondaryText == null) {
        break missingId;
      }

      id = R.id.search_experience_duration_icon;
      ImageView searchExperienceDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceDurationIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_duration_text;
      TextView searchExperienceDurationText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceDurationText == null) {
        break missingId;
      }

      // Checks run top to bottom and stop at the first gap. For example, if only the image view is
      // missing, the nine earlier lookups succeed, id is left at R.id.search_experience_image, and
      // the message names that ID even if later ones are missing too.
      id = R.id.search_experience_image;
      ImageView searchExperienceImage = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceImage == null) {
        break missingId;
      }

      id = R.id.search_experience_main_price_text;
      TextView searchExperienceMainPriceText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceMainPriceText == null) {
        break missingId;
      }

      id = R.id.search_experience_person_counter_icon;
      ImageView searchExperiencePersonCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperiencePersonCounterIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_person_counter_text;
      TextView searchExperiencePersonCounterText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperiencePersonCounterText == null) {
        break missingId;
      }

      id = R.id.search_experience_price_container;
      RelativeLayout searchExperiencePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchExperiencePriceContainer == null) {
        break missingId;
      }

      id = R.id.search_experience_rating_counter_icon;
      ImageView searchExperienceRatingCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceRatingCounterIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_rating_counter_text;
      TextView searchExperienceRatingCounterText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceRatingCounterText == null) {
        break missingId;
      }

      id = R.id.search_experience_season_icon;
      ImageView searchExperienceSeasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceSeasonIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_season_text;
      TextView searchExperienceSeasonText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceSeasonText == null) {
        break missingId;
      }

      // This is the last lookup; when it passes, the block reaches the return and the throw below
      // is skipped.
      id = R.id.search_experience_title;
      TextView searchExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceTitle == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed. A root of the wrong type
      // therefore surfaces as ClassCastException, not as a missing-view error.
      return new LayoutSearchResultsListItemBinding((ConstraintLayout) rootView, cv,
          searchExperienceBeforeDiscountPriceText, searchExperienceBonusContainerMain,
          searchExperienceBonusContainerMainIcon, searchExperienceBonusContainerSecondary,
          searchExperienceBonusContainerSecondaryIcon, searchExperienceBonusContainerSecondaryText,
          searchExperienceDurationIcon, searchExperienceDurationText, searchExperienceImage,
          searchExperienceMainPriceText, searchExperiencePersonCounterIcon,
          searchExperiencePersonCounterText, searchExperiencePriceContainer,
          searchExperienceRatingCounterIcon, searchExperienceRatingCounterText,
          searchExperienceSeasonIcon, searchExperienceSeasonText, searchExperienceTitle);
    }
    // Reached only through a break, so id is the first missing ID in check order.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown for a missing view. Callers catching a more specific type
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

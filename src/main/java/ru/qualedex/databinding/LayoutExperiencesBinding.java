/*
 * Gives typed access to the views of the layout_experiences card, a CardView root with twenty-six
 * required descendants. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated view to bind, and both routes end in bind. bind looks up every required
 * id under the root in a fixed order and builds the object only if all of them are found. The
 * private constructor just stores those views, so every public field is non-null once an instance
 * exists, and getRoot returns the card for the caller to place or show.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Holds one final reference per required view, so an instance never changes after construction.
 * The only way to get one is through bind, either directly or through inflate.
 */
public final class LayoutExperiencesBinding implements ViewBinding {
  /**
   * The view that bind received, returned by getRoot; it is cast to CardView only after all child
   * lookups have succeeded.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The public fields, the constructor parameters and the lookups in bind all list the views in
   * the same order. Adding or removing a view means editing all three places together with the ids
   * in the layout.
   */
  @NonNull
  public final TextView experienceBeforeDiscountPriceText;

  @NonNull
  public final TextView experienceDescription;

  @NonNull
  public final LinearLayout experienceDescriptionContainer;

  @NonNull
  public final ImageView experienceDurationIcon;

  @NonNull
  public final TextView experienceDurationText;

  @NonNull
  public final ImageView experienceMainPhoto;

  @NonNull
  public final TextView experienceMainPriceText;

  @NonNull
  public final ImageView experiencePersonCounterIcon;

  @NonNull
  public final TextView experiencePersonCounterText;

  @NonNull
  public final ImageView experiencePhotoOne;

  @NonNull
  public final ImageView experiencePhotoTwo;

  @NonNull
  public final LinearLayout experiencePhotosContainer;

  @NonNull
  public final RelativeLayout experiencePriceContainer;

  @NonNull
  public final ImageView experienceRatingCounterIcon;

  @NonNull
  public final TextView experienceRatingCounterText;

  @NonNull
  public final ImageView experienceSeasonIcon;

  @NonNull
  public final TextView experienceSeasonText;

  @NonNull
  public final RelativeLayout favoritesButton;

  @NonNull
  public final ImageView favoritesButtonIcon;

  @NonNull
  public final RelativeLayout mainBonusContainer;

  @NonNull
  public final ImageView mainBonusIcon;

  @NonNull
  public final TextView mainBonusText;

  @NonNull
  public final RelativeLayout secondBonusContainer;

  @NonNull
  public final ImageView secondBonusIcon;

  @NonNull
  public final RelativeLayout thirdBonusContainer;

  @NonNull
  public final ImageView thirdBonusIcon;

  /**
   * Private, so that instances come only from bind, which has already checked every argument for
   * null; the constructor does no checks of its own and only copies references.
   */
  private LayoutExperiencesBinding(@NonNull CardView rootView,
      @NonNull TextView experienceBeforeDiscountPriceText,
      @NonNull TextView experienceDescription,
      @NonNull LinearLayout experienceDescriptionContainer,
      @NonNull ImageView experienceDurationIcon, @NonNull TextView experienceDurationText,
      @NonNull ImageView experienceMainPhoto, @NonNull TextView experienceMainPriceText,
      @NonNull ImageView experiencePersonCounterIcon,
      @NonNull TextView experiencePersonCounterText, @NonNull ImageView experiencePhotoOne,
      @NonNull ImageView experiencePhotoTwo, @NonNull LinearLayout experiencePhotosContainer,
      @NonNull RelativeLayout experiencePriceContainer,
      @NonNull ImageView experienceRatingCounterIcon,
      @NonNull TextView experienceRatingCounterText, @NonNull ImageView experienceSeasonIcon,
      @NonNull TextView experienceSeasonText, @NonNull RelativeLayout favoritesButton,
      @NonNull ImageView favoritesButtonIcon, @NonNull RelativeLayout mainBonusContainer,
      @NonNull ImageView mainBonusIcon, @NonNull TextView mainBonusText,
      @NonNull RelativeLayout secondBonusContainer, @NonNull ImageView secondBonusIcon,
      @NonNull RelativeLayout thirdBonusContainer, @NonNull ImageView thirdBonusIcon) {
    this.rootView = rootView;
    this.experienceBeforeDiscountPriceText = experienceBeforeDiscountPriceText;
    this.experienceDescription = experienceDescription;
    this.experienceDescriptionContainer = experienceDescriptionContainer;
    this.experienceDurationIcon = experienceDurationIcon;
    this.experienceDurationText = experienceDurationText;
    this.experienceMainPhoto = experienceMainPhoto;
    this.experienceMainPriceText = experienceMainPriceText;
    this.experiencePersonCounterIcon = experiencePersonCounterIcon;
    this.experiencePersonCounterText = experiencePersonCounterText;
    this.experiencePhotoOne = experiencePhotoOne;
    this.experiencePhotoTwo = experiencePhotoTwo;
    this.experiencePhotosContainer = experiencePhotosContainer;
    this.experiencePriceContainer = experiencePriceContainer;
    this.experienceRatingCounterIcon = experienceRatingCounterIcon;
    this.experienceRatingCounterText = experienceRatingCounterText;
    this.experienceSeasonIcon = experienceSeasonIcon;
    this.experienceSeasonText = experienceSeasonText;
    this.favoritesButton = favoritesButton;
    this.favoritesButtonIcon = favoritesButtonIcon;
    this.mainBonusContainer = mainBonusContainer;
    this.mainBonusIcon = mainBonusIcon;
    this.mainBonusText = mainBonusText;
    this.secondBonusContainer = secondBonusContainer;
    this.secondBonusIcon = secondBonusIcon;
    this.thirdBonusContainer = thirdBonusContainer;
    this.thirdBonusIcon = thirdBonusIcon;
  }

  /**
   * Meets the ViewBinding contract with a CardView return type, so callers get the card without
   * casting; every call returns the same object.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ parameters are not resolved against any
   * container and nothing is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutExperiencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates layout_experiences and binds it in one step. parent may be null only when
   * attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static LayoutExperiencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the inflater's attach flag set to false lets the root's layout_
    // attributes be resolved against parent without adding it. inflate then returns the card
    // itself rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_experiences, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the card; addView
    // appends it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws at this point, a card attached just above stays in parent.
    return bind(root);
  }

  /**
   * Checks the required ids one after another under rootView and throws NullPointerException
   * naming the first one that is absent, so a partly filled binding never exists. A root that is
   * not a CardView but has all its children fails with ClassCastException instead.
   */
  @NonNull
  public static LayoutExperiencesBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    // id is declared outside the block so that its last assigned value survives a break; the
    // locals found inside are visible only within the block.
    missingId: {
      // The lookup order decides what is reported. For example, if both experience_description and
      // main_bonus_text are absent, the message names experience_description and the later ids are
      // never checked.
      id = R.id.experience_before_discount_price_text;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the id is absent. A view with this id but a different class fails with
      // ClassCastException at this assignment.
      TextView experienceBeforeDiscountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (experienceBeforeDiscountPriceText == null) {
        break missingId;
      }

      id = R.id.experience_description;
      TextView experienceDescription = ViewBindings.findChildViewById(rootView, id);
      if (experienceDescription == null) {
        break missingId;
      }

      id = R.id.experience_description_container;
      LinearLayout experienceDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (experienceDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.experience_duration_icon;
      ImageView experienceDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (experienceDurationIcon == null) {
        break missingId;
      }

      id = R.id.experience_duration_text;
      TextView experienceDurationText = ViewBindings.findChildViewById(rootView, id);
      if (experienceDurationText == null) {
        break missingId;
      }

      id = R.id.experience_main_photo;
      ImageView experienceMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceMainPhoto == null) {
        break missingId;
      }

      id = R.id.experience_main_price_text;
      TextView experienceMainPriceText = ViewBindings.findChildViewById(rootView, id);
      if (experienceMainPriceText == null) {
        break missingId;
      }

      id = R.id.experience_person_counter_icon;
      ImageView experiencePersonCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (experiencePersonCounterIcon == null) {
        break missingId;
      }

      id = R.id.experience_person_counter_text;
      TextView experiencePersonCounterText = ViewBindings.findChildViewById(rootView, id);
      if (experiencePersonCounterText == null) {
        break missingId;
      }

      id = R.id.experience_photo_one;
      ImageView experiencePhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (experiencePhotoOne == null) {
        break missingId;
      }

      id = R.id.experience_photo_two;
      ImageView experiencePhotoTwo = ViewBindings.findChildViewById(rootView, id);
      if (experiencePhotoTwo == null) {
        break missingId;
      }

      id = R.id.experience_photos_container;
      LinearLayout experiencePhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (experiencePhotosContainer == null) {
        break missingId;
      }

      id = R.id.experience_price_container;
      RelativeLayout experiencePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (experiencePriceContainer == null) {
        break missingId;
      }

      id = R.id.experience_rating_counter_icon;
      ImageView experienceRatingCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (experienceRatingCounterIcon == null) {
        break missingId;
      }

      id = R.id.experience_rating_counter_text;
      TextView experienceRatingCounterText = ViewBindings.findChildViewById(rootView, id);
      if (experienceRatingCounterText == null) {
        break missingId;
      }

      id = R.id.experience_season_icon;
      ImageView experienceSeasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (experienceSeasonIcon == null) {
        break missingId;
      }

      id = R.id.experience_season_text;
      TextView experienceSeasonText = ViewBindings.findChildViewById(rootView, id);
      if (experienceSeasonText == null) {
        break missingId;
      }

      id = R.id.favorites_button;
      RelativeLayout favoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButton == null) {
        break missingId;
      }

      id = R.id.favorites_button_icon;
      ImageView favoritesButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButtonIcon == null) {
        break missingId;
      }

      id = R.id.main_bonus_container;
      RelativeLayout mainBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBonusContainer == null) {
        break missingId;
      }

      id = R.id.main_bonus_icon;
      ImageView mainBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBonusIcon == null) {
        break missingId;
      }

      id = R.id.main_bonus_text;
      TextView mainBonusText = ViewBindings.findChildViewById(rootView, id);
      if (mainBonusText == null) {
        break missingId;
      }

      id = R.id.second_bonus_container;
      RelativeLayout secondBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondBonusContainer == null) {
        break missingId;
      }

      id = R.id.second_bonus_icon;
      ImageView secondBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondBonusIcon == null) {
        break missingId;
      }

      id = R.id.third_bonus_container;
      RelativeLayout thirdBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdBonusContainer == null) {
        break missingId;
      }

      id = R.id.third_bonus_icon;
      ImageView thirdBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdBonusIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. Several arguments share a
      // type, so swapping two of them would still compile; they must stay in constructor parameter
      // order.
      return new LayoutExperiencesBinding((CardView) rootView, experienceBeforeDiscountPriceText,
          experienceDescription, experienceDescriptionContainer, experienceDurationIcon,
          experienceDurationText, experienceMainPhoto, experienceMainPriceText,
          experiencePersonCounterIcon, experiencePersonCounterText, experiencePhotoOne,
          experiencePhotoTwo, experiencePhotosContainer, experiencePriceContainer,
          experienceRatingCounterIcon, experienceRatingCounterText, experienceSeasonIcon,
          experienceSeasonText, favoritesButton, favoritesButtonIcon, mainBonusContainer,
          mainBonusIcon, mainBonusText, secondBonusContainer, secondBonusIcon,
          thirdBonusContainer, thirdBonusIcon);
    }
    // Turns the numeric id into its package:id/name resource name so the message is readable; in
    // the example above it ends in id/experience_description.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

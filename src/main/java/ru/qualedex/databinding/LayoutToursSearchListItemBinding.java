/*
 * Binds a search result card: a CardView root holding hotel name and location, a main photo, a
 * rating with its icon, five separate star images, and price and nights texts in their containers.
 * Both inflate overloads end in bind, which runs fifteen lookups in a fixed order and either
 * returns a binding with every view present or throws for the first ID it cannot find. The binding
 * only keeps references; nothing here fills text, images or star states, which is left to whoever
 * holds it.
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

public final class LayoutToursSearchListItemBinding implements ViewBinding {
  /**
   * Unlike the other item layouts in this package the root is a CardView, so getRoot returns a
   * CardView and bind casts to it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Container views are exposed alongside their children, so callers can show or hide a whole
   * group through one reference.
   */
  @NonNull
  public final LinearLayout toursSearchResultDescriptionContainer;

  @NonNull
  public final TextView toursSearchResultHotelLocation;

  @NonNull
  public final TextView toursSearchResultHotelName;

  @NonNull
  public final ImageView toursSearchResultMainPhoto;

  @NonNull
  public final TextView toursSearchResultNightsText;

  @NonNull
  public final LinearLayout toursSearchResultPhotoContainer;

  @NonNull
  public final RelativeLayout toursSearchResultPriceNightsContainer;

  @NonNull
  public final TextView toursSearchResultPriceText;

  @NonNull
  public final TextView toursSearchResultRating;

  @NonNull
  public final ImageView toursSearchResultRatingIcon;

  /**
   * The five star images are separate fields, not an array or list, so code that sets them in a
   * loop must map each index to its field itself.
   */
  @NonNull
  public final ImageView toursSearchResultStar1;

  @NonNull
  public final ImageView toursSearchResultStar2;

  @NonNull
  public final ImageView toursSearchResultStar3;

  @NonNull
  public final ImageView toursSearchResultStar4;

  @NonNull
  public final ImageView toursSearchResultStar5;

  private LayoutToursSearchListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout toursSearchResultDescriptionContainer,
      @NonNull TextView toursSearchResultHotelLocation,
      @NonNull TextView toursSearchResultHotelName, @NonNull ImageView toursSearchResultMainPhoto,
      @NonNull TextView toursSearchResultNightsText,
      @NonNull LinearLayout toursSearchResultPhotoContainer,
      @NonNull RelativeLayout toursSearchResultPriceNightsContainer,
      @NonNull TextView toursSearchResultPriceText, @NonNull TextView toursSearchResultRating,
      @NonNull ImageView toursSearchResultRatingIcon, @NonNull ImageView toursSearchResultStar1,
      @NonNull ImageView toursSearchResultStar2, @NonNull ImageView toursSearchResultStar3,
      @NonNull ImageView toursSearchResultStar4, @NonNull ImageView toursSearchResultStar5) {
    this.rootView = rootView;
    this.toursSearchResultDescriptionContainer = toursSearchResultDescriptionContainer;
    this.toursSearchResultHotelLocation = toursSearchResultHotelLocation;
    this.toursSearchResultHotelName = toursSearchResultHotelName;
    this.toursSearchResultMainPhoto = toursSearchResultMainPhoto;
    this.toursSearchResultNightsText = toursSearchResultNightsText;
    this.toursSearchResultPhotoContainer = toursSearchResultPhotoContainer;
    this.toursSearchResultPriceNightsContainer = toursSearchResultPriceNightsContainer;
    this.toursSearchResultPriceText = toursSearchResultPriceText;
    this.toursSearchResultRating = toursSearchResultRating;
    this.toursSearchResultRatingIcon = toursSearchResultRatingIcon;
    this.toursSearchResultStar1 = toursSearchResultStar1;
    this.toursSearchResultStar2 = toursSearchResultStar2;
    this.toursSearchResultStar3 = toursSearchResultStar3;
    this.toursSearchResultStar4 = toursSearchResultStar4;
    this.toursSearchResultStar5 = toursSearchResultStar5;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Narrows the interface's View return to CardView, so callers get card-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static LayoutToursSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToursSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params for the card while attachToRoot stays false;
    // addView runs only when attachToParent is true, and the one-argument overload never attaches.
    View root = inflater.inflate(R.layout.layout_tours_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToursSearchListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of field name; the first null sets id and breaks to the
    // throw, so for a layout missing both the hotel name and star 5 only the hotel name is
    // reported.
    missingId: {
      // findChildViewById searches the root's descendants at any depth, so nested containers do
      // not hide their children from these lookups.
      LinearLayout toursSearchResultDescriptionContainer = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_description_container);
      if (toursSearchResultDescriptionContainer == null) {
        id = R.id.tours_search_result_description_container;
        break missingId;
      }

      TextView toursSearchResultHotelLocation = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_hotel_location);
      if (toursSearchResultHotelLocation == null) {
        id = R.id.tours_search_result_hotel_location;
        break missingId;
      }

      TextView toursSearchResultHotelName = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_hotel_name);
      if (toursSearchResultHotelName == null) {
        id = R.id.tours_search_result_hotel_name;
        break missingId;
      }

      // Typed lookups cast on assignment: if the view at this ID is not an ImageView the failure
      // is a ClassCastException, not the missing-view exception below.
      ImageView toursSearchResultMainPhoto = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_main_photo);
      if (toursSearchResultMainPhoto == null) {
        id = R.id.tours_search_result_main_photo;
        break missingId;
      }

      TextView toursSearchResultNightsText = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_nights_text);
      if (toursSearchResultNightsText == null) {
        id = R.id.tours_search_result_nights_text;
        break missingId;
      }

      LinearLayout toursSearchResultPhotoContainer = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_photo_container);
      if (toursSearchResultPhotoContainer == null) {
        id = R.id.tours_search_result_photo_container;
        break missingId;
      }

      RelativeLayout toursSearchResultPriceNightsContainer = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_price_nights_container);
      if (toursSearchResultPriceNightsContainer == null) {
        id = R.id.tours_search_result_price_nights_container;
        break missingId;
      }

      TextView toursSearchResultPriceText = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_price_text);
      if (toursSearchResultPriceText == null) {
        id = R.id.tours_search_result_price_text;
        break missingId;
      }

      TextView toursSearchResultRating = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_rating);
      if (toursSearchResultRating == null) {
        id = R.id.tours_search_result_rating;
        break missingId;
      }

      ImageView toursSearchResultRatingIcon = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_rating_icon);
      if (toursSearchResultRatingIcon == null) {
        id = R.id.tours_search_result_rating_icon;
        break missingId;
      }

      // Each star has its own ID, checked one after another; a layout with only four stars fails
      // at star 5 after all fourteen earlier lookups passed.
      ImageView toursSearchResultStar1 = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_star_1);
      if (toursSearchResultStar1 == null) {
        id = R.id.tours_search_result_star_1;
        break missingId;
      }

      ImageView toursSearchResultStar2 = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_star_2);
      if (toursSearchResultStar2 == null) {
        id = R.id.tours_search_result_star_2;
        break missingId;
      }

      ImageView toursSearchResultStar3 = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_star_3);
      if (toursSearchResultStar3 == null) {
        id = R.id.tours_search_result_star_3;
        break missingId;
      }

      ImageView toursSearchResultStar4 = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_star_4);
      if (toursSearchResultStar4 == null) {
        id = R.id.tours_search_result_star_4;
        break missingId;
      }

      ImageView toursSearchResultStar5 = ViewBindings.findChildViewById(rootView, R.id.tours_search_result_star_5);
      if (toursSearchResultStar5 == null) {
        id = R.id.tours_search_result_star_5;
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; since most share TextView or
      // ImageView types, swapping two here would compile and silently bind the wrong views.
      return new LayoutToursSearchListItemBinding((CardView) rootView,
          toursSearchResultDescriptionContainer, toursSearchResultHotelLocation,
          toursSearchResultHotelName, toursSearchResultMainPhoto, toursSearchResultNightsText,
          toursSearchResultPhotoContainer, toursSearchResultPriceNightsContainer,
          toursSearchResultPriceText, toursSearchResultRating, toursSearchResultRatingIcon,
          toursSearchResultStar1, toursSearchResultStar2, toursSearchResultStar3,
          toursSearchResultStar4, toursSearchResultStar5);
    }
    // getResourceName converts the int ID to its package:type/entry name for the message; the
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

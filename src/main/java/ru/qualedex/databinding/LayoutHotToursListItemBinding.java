/*
 * Binds the hot-tours list item layout to typed fields: a RelativeLayout root holding two price
 * texts, five star images, two description texts, a main photo and a name text. Both inflate
 * overloads end in bind, and bind can also be given a root that was inflated elsewhere. bind
 * resolves every child by id before the private constructor runs, so any instance it returns has
 * all eleven child fields set. If a child is missing, construction stops with an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Every field is final and set once in the constructor, so each reference stays tied to the one
 * inflated root it came from.
 */
public final class LayoutHotToursListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView toursHotDealsPriceBeforeText;

  @NonNull
  public final TextView toursHotDealsPriceText;

  @NonNull
  public final ImageView toursHotDealsStar1;

  @NonNull
  public final ImageView toursHotDealsStar2;

  @NonNull
  public final ImageView toursHotDealsStar3;

  @NonNull
  public final ImageView toursHotDealsStar4;

  @NonNull
  public final ImageView toursHotDealsStar5;

  @NonNull
  public final TextView toursHotDealsTourDescription1Text;

  @NonNull
  public final TextView toursHotDealsTourDescription2Text;

  @NonNull
  public final ImageView toursHotDealsTourMainPhoto;

  @NonNull
  public final TextView toursHotDealsTourNameText;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument.
   */
  private LayoutHotToursListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView toursHotDealsPriceBeforeText, @NonNull TextView toursHotDealsPriceText,
      @NonNull ImageView toursHotDealsStar1, @NonNull ImageView toursHotDealsStar2,
      @NonNull ImageView toursHotDealsStar3, @NonNull ImageView toursHotDealsStar4,
      @NonNull ImageView toursHotDealsStar5, @NonNull TextView toursHotDealsTourDescription1Text,
      @NonNull TextView toursHotDealsTourDescription2Text,
      @NonNull ImageView toursHotDealsTourMainPhoto, @NonNull TextView toursHotDealsTourNameText) {
    this.rootView = rootView;
    this.toursHotDealsPriceBeforeText = toursHotDealsPriceBeforeText;
    this.toursHotDealsPriceText = toursHotDealsPriceText;
    this.toursHotDealsStar1 = toursHotDealsStar1;
    this.toursHotDealsStar2 = toursHotDealsStar2;
    this.toursHotDealsStar3 = toursHotDealsStar3;
    this.toursHotDealsStar4 = toursHotDealsStar4;
    this.toursHotDealsStar5 = toursHotDealsStar5;
    this.toursHotDealsTourDescription1Text = toursHotDealsTourDescription1Text;
    this.toursHotDealsTourDescription2Text = toursHotDealsTourDescription2Text;
    this.toursHotDealsTourMainPhoto = toursHotDealsTourMainPhoto;
    this.toursHotDealsTourNameText = toursHotDealsTourNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotToursListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotToursListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. The parent is still passed so
    // the inflater can build the root's layout params from it. Attaching by hand below keeps root
    // the layout's own root view, which bind needs for its cast.
    View root = inflater.inflate(R.layout.layout_hot_tours_list_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotToursListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several children are missing, the exception
      // names the first one in this sequence.
      id = R.id.tours_hot_deals_price_before_text;
      TextView toursHotDealsPriceBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsPriceBeforeText == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_price_text;
      TextView toursHotDealsPriceText = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsPriceText == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_star_1;
      ImageView toursHotDealsStar1 = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsStar1 == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_star_2;
      ImageView toursHotDealsStar2 = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsStar2 == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_star_3;
      ImageView toursHotDealsStar3 = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsStar3 == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_star_4;
      ImageView toursHotDealsStar4 = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsStar4 == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_star_5;
      ImageView toursHotDealsStar5 = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsStar5 == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_tour_description_1_text;
      TextView toursHotDealsTourDescription1Text = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsTourDescription1Text == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_tour_description_2_text;
      TextView toursHotDealsTourDescription2Text = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsTourDescription2Text == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_tour_main_photo;
      ImageView toursHotDealsTourMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsTourMainPhoto == null) {
        break missingId;
      }

      id = R.id.tours_hot_deals_tour_name_text;
      TextView toursHotDealsTourNameText = ViewBindings.findChildViewById(rootView, id);
      if (toursHotDealsTourNameText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new LayoutHotToursListItemBinding((RelativeLayout) rootView,
          toursHotDealsPriceBeforeText, toursHotDealsPriceText, toursHotDealsStar1,
          toursHotDealsStar2, toursHotDealsStar3, toursHotDealsStar4, toursHotDealsStar5,
          toursHotDealsTourDescription1Text, toursHotDealsTourDescription2Text,
          toursHotDealsTourMainPhoto, toursHotDealsTourNameText);
    }
    // id still holds the failed lookup's id. For example, if star 3 is absent, getResourceName
    // yields a name of the form package:id/tours_hot_deals_star_3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a review list-item layout: name and body text, five star images with their container, and
 * a RecyclerView for photos, all under a RelativeLayout root. inflate delegates to bind, which
 * resolves the nine children in order and throws a NullPointerException naming the first missing
 * id. The private constructor then stores them as final fields.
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

public final class LayoutReviewsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reviewsBody;

  @NonNull
  public final TextView reviewsName;

  /**
   * No adapter or layout manager is set here; the caller must supply both before this list shows
   * any items.
   */
  @NonNull
  public final RecyclerView reviewsPhotosRecyclerView;

  /**
   * The stars are exposed as five separate fields rather than an array, so there is no index-based
   * access to them.
   */
  @NonNull
  public final ImageView reviewsStar1;

  @NonNull
  public final ImageView reviewsStar2;

  @NonNull
  public final ImageView reviewsStar3;

  @NonNull
  public final ImageView reviewsStar4;

  @NonNull
  public final ImageView reviewsStar5;

  @NonNull
  public final LinearLayout reviewsStars;

  /**
   * Private, so every instance comes from bind with all nine children non-null.
   */
  private LayoutReviewsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reviewsBody, @NonNull TextView reviewsName,
      @NonNull RecyclerView reviewsPhotosRecyclerView, @NonNull ImageView reviewsStar1,
      @NonNull ImageView reviewsStar2, @NonNull ImageView reviewsStar3,
      @NonNull ImageView reviewsStar4, @NonNull ImageView reviewsStar5,
      @NonNull LinearLayout reviewsStars) {
    this.rootView = rootView;
    this.reviewsBody = reviewsBody;
    this.reviewsName = reviewsName;
    this.reviewsPhotosRecyclerView = reviewsPhotosRecyclerView;
    this.reviewsStar1 = reviewsStar1;
    this.reviewsStar2 = reviewsStar2;
    this.reviewsStar3 = reviewsStar3;
    this.reviewsStar4 = reviewsStar4;
    this.reviewsStar5 = reviewsStar5;
    this.reviewsStars = reviewsStars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree with no parent layout params, for a caller that attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; attaching happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reviews_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go body, name, photos, stars 1 to 5, then the star container; for example, with
    // stars 1 and 2 present but star 3 absent, id still holds reviews_star_3 at the break, and the
    // message ends in id/reviews_star_3.
    missingId: {
      id = R.id.reviews_body;
      TextView reviewsBody = ViewBindings.findChildViewById(rootView, id);
      if (reviewsBody == null) {
        break missingId;
      }

      id = R.id.reviews_name;
      TextView reviewsName = ViewBindings.findChildViewById(rootView, id);
      if (reviewsName == null) {
        break missingId;
      }

      id = R.id.reviews_photos_recycler_view;
      RecyclerView reviewsPhotosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsPhotosRecyclerView == null) {
        break missingId;
      }

      id = R.id.reviews_star_1;
      ImageView reviewsStar1 = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStar1 == null) {
        break missingId;
      }

      id = R.id.reviews_star_2;
      ImageView reviewsStar2 = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStar2 == null) {
        break missingId;
      }

      id = R.id.reviews_star_3;
      ImageView reviewsStar3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStar3 == null) {
        break missingId;
      }

      id = R.id.reviews_star_4;
      ImageView reviewsStar4 = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStar4 == null) {
        break missingId;
      }

      id = R.id.reviews_star_5;
      ImageView reviewsStar5 = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStar5 == null) {
        break missingId;
      }

      id = R.id.reviews_stars;
      LinearLayout reviewsStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStars == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutReviewsListItemBinding((RelativeLayout) rootView, reviewsBody, reviewsName,
          reviewsPhotosRecyclerView, reviewsStar1, reviewsStar2, reviewsStar3, reviewsStar4,
          reviewsStar5, reviewsStars);
    }
    // Reached only through a break; getResourceName turns the id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

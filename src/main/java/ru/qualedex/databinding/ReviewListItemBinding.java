/*
 * Binds a review list item layout with a RelativeLayout root to typed references: a name text, a
 * body text, a LinearLayout star row and five star ImageViews, each held in its own field. Either
 * inflate method inflates the layout and hands the root to bind. bind looks up each view beneath
 * the root in order and throws on the first one absent, so the constructor, reached only from
 * bind, never gets a null.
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

import ru.qualedex.R;

public final class ReviewListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reviewBody;

  @NonNull
  public final TextView reviewName;

  @NonNull
  public final ImageView reviewStar1;

  @NonNull
  public final ImageView reviewStar2;

  @NonNull
  public final ImageView reviewStar3;

  @NonNull
  public final ImageView reviewStar4;

  @NonNull
  public final ImageView reviewStar5;

  @NonNull
  public final LinearLayout reviewStars;

  private ReviewListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView reviewBody,
      @NonNull TextView reviewName, @NonNull ImageView reviewStar1, @NonNull ImageView reviewStar2,
      @NonNull ImageView reviewStar3, @NonNull ImageView reviewStar4, @NonNull ImageView reviewStar5,
      @NonNull LinearLayout reviewStars) {
    this.rootView = rootView;
    this.reviewBody = reviewBody;
    this.reviewName = reviewName;
    this.reviewStar1 = reviewStar1;
    this.reviewStar2 = reviewStar2;
    this.reviewStar3 = reviewStar3;
    this.reviewStar4 = reviewStar4;
    this.reviewStar5 = reviewStar5;
    this.reviewStars = reviewStars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root. With a parent, its
    // LayoutParams come from that parent, and attaching is left to the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.review_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.review_body;
      TextView reviewBody = ViewBindings.findChildViewById(rootView, id);
      if (reviewBody == null) {
        break missingId;
      }

      id = R.id.review_name;
      TextView reviewName = ViewBindings.findChildViewById(rootView, id);
      if (reviewName == null) {
        break missingId;
      }

      // The five stars are checked one by one from 1 to 5, before the reviewStars row, so a layout
      // missing both star 3 and the row reports star 3.
      id = R.id.review_star_1;
      ImageView reviewStar1 = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar1 == null) {
        break missingId;
      }

      id = R.id.review_star_2;
      ImageView reviewStar2 = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar2 == null) {
        break missingId;
      }

      id = R.id.review_star_3;
      ImageView reviewStar3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar3 == null) {
        break missingId;
      }

      id = R.id.review_star_4;
      ImageView reviewStar4 = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar4 == null) {
        break missingId;
      }

      id = R.id.review_star_5;
      ImageView reviewStar5 = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar5 == null) {
        break missingId;
      }

      id = R.id.review_stars;
      LinearLayout reviewStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewStars == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup, so a root of another
      // class passes all id checks and then fails with ClassCastException.
      return new ReviewListItemBinding((RelativeLayout) rootView, reviewBody, reviewName,
          reviewStar1, reviewStar2, reviewStar3, reviewStar4, reviewStar5, reviewStars);
    }
    // Resolves the failing id to its resource name, such as one ending in :id/review_name, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a reviews block: a RelativeLayout root holding a LinearLayout container, a rating
 * TextView, a RecyclerView and a see-more TextView, each exposed as a final field. Both inflate
 * overloads end in bind. bind resolves the four children by ID in order and either builds the
 * binding or throws with the resource name of the first missing ID. No adapter, layout manager or
 * click handler is set in this class, so the caller must wire them through the fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceDetailsReviewsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed LinearLayout here, while the price bindings type the same ID name as RelativeLayout.
   * Each lookup is limited to its own root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView reviewsRating;

  /**
   * Only the view reference is held. The adapter and its items belong to whoever configures this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView reviewsRecyclerView;

  @NonNull
  public final TextView reviewsSeeMoreButton;

  private LayoutExperienceDetailsReviewsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView reviewsRating,
      @NonNull RecyclerView reviewsRecyclerView, @NonNull TextView reviewsSeeMoreButton) {
    this.rootView = rootView;
    this.container = container;
    this.reviewsRating = reviewsRating;
    this.reviewsRecyclerView = reviewsRecyclerView;
    this.reviewsSeeMoreButton = reviewsSeeMoreButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsReviewsListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsReviewsListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added to parent only when requested, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_experience_details_reviews_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks container, rating, recycler view and see-more button in that order. If the layout lacks
   * both the rating and the see-more button, the message names reviews_rating.
   */
  @NonNull
  public static LayoutExperienceDetailsReviewsListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.reviews_rating;
      TextView reviewsRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewsRating == null) {
        break missingId;
      }

      id = R.id.reviews_recycler_view;
      RecyclerView reviewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reviews_see_more_button;
      TextView reviewsSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewsSeeMoreButton == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a root of another type fails with
      // ClassCastException even when all four children exist.
      return new LayoutExperienceDetailsReviewsListItemBinding((RelativeLayout) rootView, container,
          reviewsRating, reviewsRecyclerView, reviewsSeeMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

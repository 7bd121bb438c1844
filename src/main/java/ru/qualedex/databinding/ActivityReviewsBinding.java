/*
 * Gives typed access to the views of the reviews screen layout, so callers need no findViewById
 * lookups or casts. Both inflate overloads build the tree from R.layout.activity_reviews and pass
 * its root to bind. bind resolves every required child by ID and only then calls the private
 * constructor, so bind is the only way an instance is created. A layout that lacks any required ID
 * fails at once with an exception naming that ID, instead of leaving a field null.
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
 * Every public field is final and set once, so a binding stays tied to the one view tree it was
 * built from; inflating again needs a new instance.
 */
public final class ActivityReviewsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to RelativeLayout so callers get the concrete container without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reviewsLeftButton;

  @NonNull
  public final RecyclerView reviewsRecyclerView;

  /**
   * The five star images are separate fields, not a collection, so adding or removing one means
   * changing the field, the constructor parameter and the bind lookup together.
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
  public final LinearLayout reviewsStarsContainer;

  @NonNull
  public final RelativeLayout reviewsToolbar;

  @NonNull
  public final TextView reviewsToolbarTitle;

  private ActivityReviewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reviewsLeftButton, @NonNull RecyclerView reviewsRecyclerView,
      @NonNull ImageView reviewsStar1, @NonNull ImageView reviewsStar2,
      @NonNull ImageView reviewsStar3, @NonNull ImageView reviewsStar4,
      @NonNull ImageView reviewsStar5, @NonNull LinearLayout reviewsStarsContainer,
      @NonNull RelativeLayout reviewsToolbar, @NonNull TextView reviewsToolbarTitle) {
    this.rootView = rootView;
    this.reviewsLeftButton = reviewsLeftButton;
    this.reviewsRecyclerView = reviewsRecyclerView;
    this.reviewsStar1 = reviewsStar1;
    this.reviewsStar2 = reviewsStar2;
    this.reviewsStar3 = reviewsStar3;
    this.reviewsStar4 = reviewsStar4;
    this.reviewsStar5 = reviewsStar5;
    this.reviewsStarsContainer = reviewsStarsContainer;
    this.reviewsToolbar = reviewsToolbar;
    this.reviewsToolbarTitle = reviewsToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container; the caller places
    // it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams of the parent's
    // type, but attachToRoot is always false so this method, not the inflater, decides whether to
    // add the view.
    View root = inflater.inflate(R.layout.activity_reviews, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes false, so
    // its null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.reviews_left_button;
      ImageView reviewsLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLeftButton == null) {
        break missingId;
      }

      id = R.id.reviews_recycler_view;
      RecyclerView reviewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsRecyclerView == null) {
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

      id = R.id.reviews_stars_container;
      LinearLayout reviewsStarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewsStarsContainer == null) {
        break missingId;
      }

      id = R.id.reviews_toolbar;
      RelativeLayout reviewsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reviewsToolbar == null) {
        break missingId;
      }

      id = R.id.reviews_toolbar_title;
      TextView reviewsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewsToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, otherwise it throws
      // ClassCastException; it runs only after all ten child lookups have succeeded.
      return new ActivityReviewsBinding((RelativeLayout) rootView, reviewsLeftButton,
          reviewsRecyclerView, reviewsStar1, reviewsStar2, reviewsStar3, reviewsStar4, reviewsStar5,
          reviewsStarsContainer, reviewsToolbar, reviewsToolbarTitle);
    }
    // Reached only through break, with id still holding the ID that failed; for example, if
    // reviews_star_3 is absent, the message names reviews_star_3 even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

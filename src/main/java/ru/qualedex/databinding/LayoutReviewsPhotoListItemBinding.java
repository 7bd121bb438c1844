/*
 * Binds the review-photo list item, a RelativeLayout wrapping one ImageView. inflate creates the
 * tree, and bind looks up the image, throwing with its id name if it is absent.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutReviewsPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference; the root itself is reached through getRoot.
   */
  @NonNull
  public final ImageView reviewPhoto;

  private LayoutReviewsPhotoListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reviewPhoto) {
    this.rootView = rootView;
    this.reviewPhoto = reviewPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewsPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewsPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_reviews_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewsPhotoListItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only possible failure message names review_photo.
    missingId: {
      id = R.id.review_photo;
      ImageView reviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (reviewPhoto == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new LayoutReviewsPhotoListItemBinding((RelativeLayout) rootView, reviewPhoto);
    }
    // getResourceName gives the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_photo_gallery layout to four typed fields under a RelativeLayout root: a
 * TextView, an ImageView, a RecyclerView and a RelativeLayout. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up the four IDs in order and throws a
 * NullPointerException naming the first absent one, so a returned binding has no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ActivityPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView photoGalleryImageCounter;

  @NonNull
  public final ImageView photoGalleryLeftButton;

  @NonNull
  public final RecyclerView photoGalleryRecyclerView;

  @NonNull
  public final RelativeLayout photoGalleryToolbar;

  /**
   * Private, so bind is the only producer; the argument order in bind must match these parameters.
   */
  private ActivityPhotoGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView photoGalleryImageCounter, @NonNull ImageView photoGalleryLeftButton,
      @NonNull RecyclerView photoGalleryRecyclerView,
      @NonNull RelativeLayout photoGalleryToolbar) {
    this.rootView = rootView;
    this.photoGalleryImageCounter = photoGalleryImageCounter;
    this.photoGalleryLeftButton = photoGalleryLeftButton;
    this.photoGalleryRecyclerView = photoGalleryRecyclerView;
    this.photoGalleryToolbar = photoGalleryToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind casts, and parent, when
    // non-null, only supplies its layout params. attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // If photo_gallery_recycler_view is absent, the first two lookups succeed, id stays
    // R.id.photo_gallery_recycler_view at the break, and the toolbar lookup is never tried.
    missingId: {
      id = R.id.photo_gallery_image_counter;
      TextView photoGalleryImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryImageCounter == null) {
        break missingId;
      }

      id = R.id.photo_gallery_left_button;
      ImageView photoGalleryLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryLeftButton == null) {
        break missingId;
      }

      id = R.id.photo_gallery_recycler_view;
      RecyclerView photoGalleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryRecyclerView == null) {
        break missingId;
      }

      id = R.id.photo_gallery_toolbar;
      RelativeLayout photoGalleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryToolbar == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPhotoGalleryBinding((RelativeLayout) rootView, photoGalleryImageCounter,
          photoGalleryLeftButton, photoGalleryRecyclerView, photoGalleryToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_experiences_skeleton card: a TextView, two ImageViews and a LinearLayout found
 * by the ids description, img_1, img_2 and photos under a CardView root. The inflate methods and
 * bind follow the same path as the other bindings in this package. bind either returns an object
 * with every field filled or throws on the first id it cannot find.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperiencesSkeletonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LinearLayout photos;

  private LayoutExperiencesSkeletonBinding(@NonNull CardView rootView,
      @NonNull TextView description, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull LinearLayout photos) {
    this.rootView = rootView;
    this.description = description;
    this.img1 = img1;
    this.img2 = img2;
    this.photos = photos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperiencesSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it;
   * otherwise it only supplies layout parameters.
   */
  @NonNull
  public static LayoutExperiencesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_experiences_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperiencesSkeletonBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // Checked in the order description, img_1, img_2, photos. For example, with img_2 and photos
      // both absent, the error names img_2.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The field img1 corresponds to the resource id img_1, so a rename in the layout must follow
      // the id, not the field name.
      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.photos;
      LinearLayout photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      // rootView is cast to CardView only here, so a different root type fails after all four
      // lookups have passed.
      return new LayoutExperiencesSkeletonBinding((CardView) rootView, description, img1, img2,
          photos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

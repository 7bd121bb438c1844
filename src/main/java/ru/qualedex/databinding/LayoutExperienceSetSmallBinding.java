/*
 * Binds the compact experience-set tile, keeping a RelativeLayout root, its photo ImageView and
 * the setTitle TextView. inflate creates the tile and passes it to bind. bind looks up
 * experience_set_photo and then set_title, and throws if either is absent.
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

public final class LayoutExperienceSetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView experienceSetPhoto;

  @NonNull
  public final TextView setTitle;

  private LayoutExperienceSetSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView experienceSetPhoto, @NonNull TextView setTitle) {
    this.rootView = rootView;
    this.experienceSetPhoto = experienceSetPhoto;
    this.setTitle = setTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceSetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload does not attach the tile, so the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceSetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the tile's root, which bind expects. The
    // optional attach follows.
    View root = inflater.inflate(R.layout.layout_experience_set_small, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceSetSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The photo id is shared with the larger set layouts, but this lookup only searches the tree
      // under this root.
      id = R.id.experience_set_photo;
      ImageView experienceSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetPhoto == null) {
        break missingId;
      }

      // The title uses the id set_title, not experience_set_title. A layout that only has the
      // latter id fails here.
      id = R.id.set_title;
      TextView setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which the inflated layout's root must be.
      return new LayoutExperienceSetSmallBinding((RelativeLayout) rootView, experienceSetPhoto,
          setTitle);
    }
    // The thrown message carries the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

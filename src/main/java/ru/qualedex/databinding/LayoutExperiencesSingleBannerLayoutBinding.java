/*
 * Binds the layout_experiences_single_banner_layout card, whose two required views use the same
 * ids as two views in layout_experiences: experience_main_photo and experience_photos_container.
 * inflate creates the card and passes it to bind. bind finds both views under the CardView root or
 * throws, naming the first id it could not find.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperiencesSingleBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView experienceMainPhoto;

  @NonNull
  public final LinearLayout experiencePhotosContainer;

  private LayoutExperiencesSingleBannerLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView experienceMainPhoto,
      @NonNull LinearLayout experiencePhotosContainer) {
    this.rootView = rootView;
    this.experienceMainPhoto = experienceMainPhoto;
    this.experiencePhotosContainer = experiencePhotosContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static LayoutExperiencesSingleBannerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperiencesSingleBannerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The id constants are shared with LayoutExperiencesBinding. Each binding still gets its own
    // views because it searches only under its own root.
    View root = inflater.inflate(R.layout.layout_experiences_single_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperiencesSingleBannerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // experience_main_photo is checked first, so it is the id reported when both views are
      // absent.
      id = R.id.experience_main_photo;
      ImageView experienceMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceMainPhoto == null) {
        break missingId;
      }

      id = R.id.experience_photos_container;
      LinearLayout experiencePhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (experiencePhotosContainer == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed, so a wrong root type shows up here
      // rather than as a missing view.
      return new LayoutExperiencesSingleBannerLayoutBinding((CardView) rootView, experienceMainPhoto,
          experiencePhotosContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

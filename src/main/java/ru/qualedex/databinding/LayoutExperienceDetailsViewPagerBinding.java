/*
 * Binds a pager page holding an ImageView and a YouTubePlayerView under a RelativeLayout root.
 * Both children are required. bind looks them up in a fixed order, photo first, and returns a
 * binding only when both are found. Either inflate overload ends in bind, so every instance comes
 * from that check.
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

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ru.qualedex.R;

public final class LayoutExperienceDetailsViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView experienceDetailsPhoto;

  @NonNull
  public final YouTubePlayerView experienceDetailsYoutubeView;

  private LayoutExperienceDetailsViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView experienceDetailsPhoto,
      @NonNull YouTubePlayerView experienceDetailsYoutubeView) {
    this.rootView = rootView;
    this.experienceDetailsPhoto = experienceDetailsPhoto;
    this.experienceDetailsYoutubeView = experienceDetailsYoutubeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsViewPagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload is the same as passing a null parent and false, so the page is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsViewPagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated RelativeLayout, not the parent, comes back and
    // reaches bind.
    View root = inflater.inflate(R.layout.layout_experience_details_view_pager, parent, false);
    // When this is true, parent must not be null, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it searches, so a break leaves id on the first view that
    // failed.
    missingId: {
      id = R.id.experience_details_photo;
      ImageView experienceDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsPhoto == null) {
        break missingId;
      }

      // For example, if the photo is found but the player view is missing, the break happens here
      // with id equal to R.id.experience_details_youtube_view, and that name appears in the
      // exception.
      id = R.id.experience_details_youtube_view;
      YouTubePlayerView experienceDetailsYoutubeView = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsYoutubeView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout.
      return new LayoutExperienceDetailsViewPagerBinding((RelativeLayout) rootView,
          experienceDetailsPhoto, experienceDetailsYoutubeView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

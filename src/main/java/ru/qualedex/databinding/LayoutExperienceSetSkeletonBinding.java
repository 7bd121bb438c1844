/*
 * Binds a placeholder version of the experience-set card whose root is a CardView. It uses the
 * same experience_set_photo and experience_set_title ids as LayoutExperienceSetBinding but has no
 * price views. bind finds the two children in order and throws if either is missing. Both inflate
 * overloads end in bind.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceSetSkeletonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView experienceSetPhoto;

  @NonNull
  public final TextView experienceSetTitle;

  private LayoutExperienceSetSkeletonBinding(@NonNull CardView rootView,
      @NonNull ImageView experienceSetPhoto, @NonNull TextView experienceSetTitle) {
    this.rootView = rootView;
    this.experienceSetPhoto = experienceSetPhoto;
    this.experienceSetTitle = experienceSetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceSetSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceSetSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns this CardView root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_experience_set_skeleton, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers must pair true with a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceSetSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // The photo is checked before the title. If both are missing, only the photo's id is reported.
    missingId: {
      id = R.id.experience_set_photo;
      ImageView experienceSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetPhoto == null) {
        break missingId;
      }

      id = R.id.experience_set_title;
      TextView experienceSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root. The same ids under a RelativeLayout, as in the full
      // card, would throw here.
      return new LayoutExperienceSetSkeletonBinding((CardView) rootView, experienceSetPhoto,
          experienceSetTitle);
    }
    // This builds the message from the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

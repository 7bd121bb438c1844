/*
 * Binds a banner layout that has no child views with ids, so the binding only carries its
 * RelativeLayout root. inflate builds the banner and bind wraps it.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.qualedex.R;

public final class LayoutExperiencesBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutExperiencesBannerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperiencesBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperiencesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the banner root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_experiences_banner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperiencesBannerBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and it throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails at this cast.
    return new LayoutExperiencesBannerBinding((RelativeLayout) rootView);
  }
}

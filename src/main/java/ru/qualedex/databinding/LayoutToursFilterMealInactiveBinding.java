/*
 * Binds the inactive-state meal filter layout: a LinearLayout root with a check icon and a title,
 * both required. Unlike the active variant it exposes no separate container reference, only
 * getRoot; otherwise inflate and bind follow the same path, with bind returning a full binding or
 * throwing for the first missing child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutToursFilterMealInactiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toursFilterMealCheckIcon;

  @NonNull
  public final TextView toursFilterMealTitle;

  private LayoutToursFilterMealInactiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toursFilterMealCheckIcon, @NonNull TextView toursFilterMealTitle) {
    this.rootView = rootView;
    this.toursFilterMealCheckIcon = toursFilterMealCheckIcon;
    this.toursFilterMealTitle = toursFilterMealTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToursFilterMealInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToursFilterMealInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation uses parent only for layout params; addView then attaches when requested,
    // so the root is added at most once.
    View root = inflater.inflate(R.layout.layout_tours_filter_meal_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToursFilterMealInactiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from either lookup stores that ID and jumps to the throw, skipping the constructor,
    // so callers see either a complete binding or a NullPointerException.
    missingId: {
      ImageView toursFilterMealCheckIcon = ViewBindings.findChildViewById(rootView, R.id.tours_filter_meal_check_icon);
      if (toursFilterMealCheckIcon == null) {
        id = R.id.tours_filter_meal_check_icon;
        break missingId;
      }

      TextView toursFilterMealTitle = ViewBindings.findChildViewById(rootView, R.id.tours_filter_meal_title);
      if (toursFilterMealTitle == null) {
        id = R.id.tours_filter_meal_title;
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // both children were found.
      return new LayoutToursFilterMealInactiveBinding((LinearLayout) rootView,
          toursFilterMealCheckIcon, toursFilterMealTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

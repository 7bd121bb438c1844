/*
 * Binds the active-state layout of a meal filter entry: a LinearLayout root holding a check icon
 * and a title. bind looks both children up under the root and returns them with two references to
 * the root itself, one as the root and one as container, or throws naming the first child that is
 * missing.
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

public final class LayoutToursFilterMealActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as the root returned by getRoot, since bind assigns both from the one
   * rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView toursFilterMealCheckIcon;

  @NonNull
  public final TextView toursFilterMealTitle;

  private LayoutToursFilterMealActiveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView toursFilterMealCheckIcon,
      @NonNull TextView toursFilterMealTitle) {
    this.rootView = rootView;
    this.container = container;
    this.toursFilterMealCheckIcon = toursFilterMealCheckIcon;
    this.toursFilterMealTitle = toursFilterMealTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToursFilterMealActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToursFilterMealActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tours_filter_meal_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToursFilterMealActiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast instead of searched for because the child lookup helper only searches
      // below the view it is given and would never match the root's own ID; a root of another type
      // throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // The icon and title are looked up in this order, so if both are absent the exception names
      // the check icon.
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

      return new LayoutToursFilterMealActiveBinding((LinearLayout) rootView, container,
          toursFilterMealCheckIcon, toursFilterMealTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

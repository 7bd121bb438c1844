/*
 * Binds the placeholder version of a search result row, which has a ConstraintLayout root and four
 * required child views. The inflate overloads create the layout and then delegate to bind. bind
 * checks the four IDs in a fixed order and stops at the first one that is absent, throwing with
 * that ID's name. Only when all four are found does it build the holder.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutSearchResultsListSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the ID cv with the full result item, but here the view is typed ImageView, so this
   * layout must place an ImageView under that ID.
   */
  @NonNull
  public final ImageView cv;

  @NonNull
  public final ImageView searchExperiencePersonCounterIcon;

  @NonNull
  public final TextView searchExperiencePersonCounterText;

  @NonNull
  public final TextView searchExperienceTitle;

  private LayoutSearchResultsListSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cv, @NonNull ImageView searchExperiencePersonCounterIcon,
      @NonNull TextView searchExperiencePersonCounterText,
      @NonNull TextView searchExperienceTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.searchExperiencePersonCounterIcon = searchExperiencePersonCounterIcon;
    this.searchExperiencePersonCounterText = searchExperiencePersonCounterText;
    this.searchExperienceTitle = searchExperienceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultsListSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultsListSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. When attachToParent is true, the explicit addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_results_list_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultsListSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the lookup that failed, and control skips
    // straight to the throw.
    missingId: {
      id = R.id.cv;
      // A view under cv that is not an ImageView throws ClassCastException here instead of taking
      // the null branch.
      ImageView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.search_experience_person_counter_icon;
      ImageView searchExperiencePersonCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchExperiencePersonCounterIcon == null) {
        break missingId;
      }

      id = R.id.search_experience_person_counter_text;
      TextView searchExperiencePersonCounterText = ViewBindings.findChildViewById(rootView, id);
      if (searchExperiencePersonCounterText == null) {
        break missingId;
      }

      id = R.id.search_experience_title;
      TextView searchExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchExperienceTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. Throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutSearchResultsListSkeletonBinding((ConstraintLayout) rootView, cv,
          searchExperiencePersonCounterIcon, searchExperiencePersonCounterText,
          searchExperienceTitle);
    }
    // For example, if the title view is absent but the other three exist, id is
    // R.id.search_experience_title at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

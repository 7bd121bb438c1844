/*
 * Wraps the recent-search list item layout, whose root is a ConstraintLayout holding one required
 * TextView. Both inflate overloads build the view tree and then hand it to bind. Callers that
 * already have the inflated view can call bind directly. bind checks that the text view exists
 * before building the holder, so any holder that is returned has a non-null field.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutSearchRecentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchRecentText;

  private LayoutSearchRecentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchRecentText) {
    this.rootView = rootView;
    this.searchRecentText = searchRecentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchRecentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchRecentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params here; attaching happens
    // below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_recent_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchRecentListItemBinding bind(@NonNull View rootView) {
    TextView searchRecentText = ViewBindings.findChildViewById(rootView, R.id.search_recent_text);
    // Reports the missing view by its resource name, so a layout that lost this ID fails here with
    // a readable message.
    if (searchRecentText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.search_recent_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root of the passed view is not a ConstraintLayout.
    return new LayoutSearchRecentListItemBinding((ConstraintLayout) rootView, searchRecentText);
  }
}

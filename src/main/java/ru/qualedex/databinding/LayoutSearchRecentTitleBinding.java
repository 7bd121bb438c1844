/*
 * Wraps the recent-search title layout: a ConstraintLayout root with one required TextView for the
 * heading. Either inflate overload produces a fresh view tree and passes it to bind. bind can also
 * be used on its own for a view that was inflated elsewhere. In both cases bind either returns a
 * holder with both references set or throws.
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

public final class LayoutSearchRecentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recentSearchTitle;

  private LayoutSearchRecentTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recentSearchTitle) {
    this.rootView = rootView;
    this.recentSearchTitle = recentSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchRecentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root's layout params come
    // only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchRecentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding the view is left to the explicit addView
    // call, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_recent_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchRecentTitleBinding bind(@NonNull View rootView) {
    TextView recentSearchTitle = ViewBindings.findChildViewById(rootView, R.id.recent_search_title);
    // A null result means the layout has no view with this ID below the root. The exception text
    // carries the ID's resource name.
    if (recentSearchTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.recent_search_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout, even when the title view
    // was found.
    return new LayoutSearchRecentTitleBinding((ConstraintLayout) rootView, recentSearchTitle);
  }
}

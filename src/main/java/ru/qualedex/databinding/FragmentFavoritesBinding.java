/*
 * Binds the favorites screen: a RelativeLayout root with a toolbar, an empty-list placeholder, a
 * recycler view and a swipe-to-refresh layout. inflate builds the tree and optionally adds it to a
 * parent. bind requires all four children and either returns a binding with final references or
 * throws for the first missing id.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is always present in the bound tree; the binding only holds the reference, so
   * whether it is shown is left to the caller.
   */
  @NonNull
  public final RelativeLayout favoritesEmptyListPlaceholder;

  @NonNull
  public final RelativeLayout favoritesPageToolbar;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout favoritesSwipeRefresh;

  private FragmentFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favoritesEmptyListPlaceholder,
      @NonNull RelativeLayout favoritesPageToolbar, @NonNull RecyclerView favoritesRecyclerView,
      @NonNull SwipeRefreshLayout favoritesSwipeRefresh) {
    this.rootView = rootView;
    this.favoritesEmptyListPlaceholder = favoritesEmptyListPlaceholder;
    this.favoritesPageToolbar = favoritesPageToolbar;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.favoritesSwipeRefresh = favoritesSwipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach is false, so the returned View is the
    // inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the break skips the constructor call and falls through to the throw, so a
    // partly built binding is never returned.
    missingId: {
      id = R.id.favorites_empty_list_placeholder;
      RelativeLayout favoritesEmptyListPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (favoritesEmptyListPlaceholder == null) {
        break missingId;
      }

      id = R.id.favorites_page_toolbar;
      RelativeLayout favoritesPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (favoritesPageToolbar == null) {
        break missingId;
      }

      id = R.id.favorites_recycler_view;
      RecyclerView favoritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.favorites_swipe_refresh;
      SwipeRefreshLayout favoritesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSwipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentFavoritesBinding((RelativeLayout) rootView, favoritesEmptyListPlaceholder,
          favoritesPageToolbar, favoritesRecyclerView, favoritesSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

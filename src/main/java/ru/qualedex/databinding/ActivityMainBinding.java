/*
 * Binds the activity_main layout, whose root is a CoordinatorLayout, to one BottomNavigationView
 * field and five FragmentContainerView fields. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the six IDs in order and either builds the binding with all of
 * them or throws a NullPointerException naming the first ID it could not find. The fields are
 * final and never null on a returned binding.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.qualedex.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FragmentContainerView certificatesNavHostFragment;

  @NonNull
  public final FragmentContainerView experiencesNavHostFragment;

  @NonNull
  public final FragmentContainerView favoritesNavHostFragment;

  @NonNull
  public final FragmentContainerView profileNavHostFragment;

  @NonNull
  public final FragmentContainerView toursNavHostFragment;

  /**
   * Five of the parameters share the type FragmentContainerView, so their order must match the
   * call in bind exactly; a swap would compile but bind the wrong container to a field.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FragmentContainerView certificatesNavHostFragment,
      @NonNull FragmentContainerView experiencesNavHostFragment,
      @NonNull FragmentContainerView favoritesNavHostFragment,
      @NonNull FragmentContainerView profileNavHostFragment,
      @NonNull FragmentContainerView toursNavHostFragment) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.certificatesNavHostFragment = certificatesNavHostFragment;
    this.experiencesNavHostFragment = experiencesNavHostFragment;
    this.favoritesNavHostFragment = favoritesNavHostFragment;
    this.profileNavHostFragment = profileNavHostFragment;
    this.toursNavHostFragment = toursNavHostFragment;
  }

  /**
   * Returns the same view that bind received, cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent. parent only supplies layout params, and attaching, if requested, follows by addView
    // on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that ID. The message after the block
    // therefore names the first missing view in lookup order, for example
    // certificates_nav_host_fragment if bottom_navigation_view was found but it was not.
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.certificates_nav_host_fragment;
      FragmentContainerView certificatesNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (certificatesNavHostFragment == null) {
        break missingId;
      }

      id = R.id.experiences_nav_host_fragment;
      FragmentContainerView experiencesNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (experiencesNavHostFragment == null) {
        break missingId;
      }

      id = R.id.favorites_nav_host_fragment;
      FragmentContainerView favoritesNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (favoritesNavHostFragment == null) {
        break missingId;
      }

      id = R.id.profile_nav_host_fragment;
      FragmentContainerView profileNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (profileNavHostFragment == null) {
        break missingId;
      }

      id = R.id.tours_nav_host_fragment;
      FragmentContainerView toursNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (toursNavHostFragment == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigationView,
          certificatesNavHostFragment, experiencesNavHostFragment, favoritesNavHostFragment,
          profileNavHostFragment, toursNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

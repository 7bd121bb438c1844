/*
 * Gives typed access to the activity_experience_sets layout: a page toolbar with a left button, a
 * RecyclerView, a SwipeRefreshLayout and a no-internet-connection banner. Control runs from
 * inflate to bind to the private constructor. bind finds each id in turn and wraps the banner's
 * view in its own binding type. It throws if any id is missing, so a constructed instance always
 * has all five fields set.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ActivityExperienceSetsBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree; bind casts the given root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView experienceSetsLeftButton;

  @NonNull
  public final RelativeLayout experienceSetsPageToolbar;

  @NonNull
  public final RecyclerView experienceSetsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout experienceSetsSwipeRefresh;

  /**
   * Holds the banner's nested binding object, not the raw view found under
   * no_internet_connection_banner; callers reach the banner's own views through this object.
   */
  @NonNull
  public final LayoutNoInternetConnectionBannerBinding noInternetConnectionBanner;

  private ActivityExperienceSetsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView experienceSetsLeftButton,
      @NonNull RelativeLayout experienceSetsPageToolbar,
      @NonNull RecyclerView experienceSetsRecyclerView,
      @NonNull SwipeRefreshLayout experienceSetsSwipeRefresh,
      @NonNull LayoutNoInternetConnectionBannerBinding noInternetConnectionBanner) {
    this.rootView = rootView;
    this.experienceSetsLeftButton = experienceSetsLeftButton;
    this.experienceSetsPageToolbar = experienceSetsPageToolbar;
    this.experienceSetsRecyclerView = experienceSetsRecyclerView;
    this.experienceSetsSwipeRefresh = experienceSetsSwipeRefresh;
    this.noInternetConnectionBanner = noInternetConnectionBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperienceSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException;
   * the root is always inflated unattached, so bind gets the layout root.
   */
  @NonNull
  public static ActivityExperienceSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_experience_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order left button, page toolbar, recycler view, swipe refresh, banner.
   * If the swipe refresh and the banner are both missing, only the swipe refresh id is reported.
   */
  @NonNull
  public static ActivityExperienceSetsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.experience_sets_left_button;
      ImageView experienceSetsLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetsLeftButton == null) {
        break missingId;
      }

      id = R.id.experience_sets_page_toolbar;
      RelativeLayout experienceSetsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetsPageToolbar == null) {
        break missingId;
      }

      id = R.id.experience_sets_recycler_view;
      RecyclerView experienceSetsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetsRecyclerView == null) {
        break missingId;
      }

      id = R.id.experience_sets_swipe_refresh;
      SwipeRefreshLayout experienceSetsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_banner;
      // Looked up as a plain View because no concrete type is needed here; the nested binding
      // takes the view from this point.
      View noInternetConnectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionBanner == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Nothing here
      // catches an exception, so any failure it raises leaves this bind unchanged.
      LayoutNoInternetConnectionBannerBinding binding_noInternetConnectionBanner = LayoutNoInternetConnectionBannerBinding.bind(noInternetConnectionBanner);

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityExperienceSetsBinding((RelativeLayout) rootView,
          experienceSetsLeftButton, experienceSetsPageToolbar, experienceSetsRecyclerView,
          experienceSetsSwipeRefresh, binding_noInternetConnectionBanner);
    }
    // id still holds the failing lookup's id; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

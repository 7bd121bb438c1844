/*
 * Binds the experiences screen: a RelativeLayout root with a toolbar, a city container and title,
 * a search image button, a filter recycler view and its container, the main recycler view, a
 * swipe-to-refresh layout and an included no-internet banner. bind finds the nine children by id
 * in field order and throws for the first one that is absent. The banner is not kept as a raw view
 * but wrapped in its own LayoutNoInternetConnectionBannerBinding, so callers reach the banner's
 * inner views through that nested binding. The inflate overloads only create the view tree and
 * then hand it to bind.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;
import ru.qualedex.util.CustomRecyclerView;

public final class FragmentExperiencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout experiencesCityContainer;

  @NonNull
  public final TextView experiencesCityTitle;

  @NonNull
  public final ImageView experiencesPageSearchButton;

  @NonNull
  public final RelativeLayout experiencesPageToolbar;

  @NonNull
  public final RecyclerView experiencesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout experiencesSwipeRefresh;

  /**
   * Typed as CustomRecyclerView, so the view the layout declares with this id must be of that
   * class for the lookup's cast to pass.
   */
  @NonNull
  public final CustomRecyclerView filterRecyclerView;

  @NonNull
  public final LinearLayout filterRvContainer;

  /**
   * Holds a nested binding built from the view with id no_internet_connection_banner, not that
   * view itself.
   */
  @NonNull
  public final LayoutNoInternetConnectionBannerBinding noInternetConnectionBanner;

  private FragmentExperiencesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout experiencesCityContainer,
      @NonNull TextView experiencesCityTitle,
      @NonNull ImageView experiencesPageSearchButton,
      @NonNull RelativeLayout experiencesPageToolbar,
      @NonNull RecyclerView experiencesRecyclerView,
      @NonNull SwipeRefreshLayout experiencesSwipeRefresh,
      @NonNull CustomRecyclerView filterRecyclerView, @NonNull LinearLayout filterRvContainer,
      @NonNull LayoutNoInternetConnectionBannerBinding noInternetConnectionBanner) {
    this.rootView = rootView;
    this.experiencesCityContainer = experiencesCityContainer;
    this.experiencesCityTitle = experiencesCityTitle;
    this.experiencesPageSearchButton = experiencesPageSearchButton;
    this.experiencesPageToolbar = experiencesPageToolbar;
    this.experiencesRecyclerView = experiencesRecyclerView;
    this.experiencesSwipeRefresh = experiencesSwipeRefresh;
    this.filterRecyclerView = filterRecyclerView;
    this.filterRvContainer = filterRvContainer;
    this.noInternetConnectionBanner = noInternetConnectionBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperiencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperiencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, if requested, happens next and fails with
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_experiences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperiencesBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.experiences_city_container;
      RelativeLayout experiencesCityContainer = ViewBindings.findChildViewById(rootView, id);
      if (experiencesCityContainer == null) {
        break missingId;
      }

      id = R.id.experiences_city_title;
      TextView experiencesCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (experiencesCityTitle == null) {
        break missingId;
      }

      id = R.id.experiences_page_search_button;
      ImageView experiencesPageSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (experiencesPageSearchButton == null) {
        break missingId;
      }

      id = R.id.experiences_page_toolbar;
      RelativeLayout experiencesPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (experiencesPageToolbar == null) {
        break missingId;
      }

      id = R.id.experiences_recycler_view;
      RecyclerView experiencesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (experiencesRecyclerView == null) {
        break missingId;
      }

      id = R.id.experiences_swipe_refresh;
      SwipeRefreshLayout experiencesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (experiencesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      CustomRecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_rv_container;
      LinearLayout filterRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterRvContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_banner;
      // Found as a plain View because only the nested binding, not this class, needs its concrete
      // type.
      View noInternetConnectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionBanner == null) {
        break missingId;
      }
      // Built only after the view is known to exist, so the nested bind never receives null; any
      // check it makes on the banner's own children happens here, before this binding is
      // constructed.
      LayoutNoInternetConnectionBannerBinding binding_noInternetConnectionBanner = LayoutNoInternetConnectionBannerBinding.bind(noInternetConnectionBanner);

      // The constructor receives the nested binding, not the banner view, as its last argument.
      return new FragmentExperiencesBinding((RelativeLayout) rootView, experiencesCityContainer,
          experiencesCityTitle, experiencesPageSearchButton, experiencesPageToolbar,
          experiencesRecyclerView, experiencesSwipeRefresh, filterRecyclerView, filterRvContainer,
          binding_noInternetConnectionBanner);
    }
    // Names the first missing view; for example, filter_rv_container if the filter recycler view
    // was found but its container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the certificates screen: a RelativeLayout root with a toolbar, two image buttons, an
 * empty-state container, a recycler view and a swipe-to-refresh layout. Callers get the binding
 * from one of the inflate overloads or from bind on an existing root. bind resolves all six
 * children by id and either returns a binding holding every one of them or throws for the first
 * that is absent. Because the fields are final and public, callers read the views directly, and a
 * changed layout id surfaces at bind time rather than when a field is first used.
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

public final class FragmentCertificatesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView certificatesLeftButton;

  @NonNull
  public final RelativeLayout certificatesPageEmptyStateContainer;

  @NonNull
  public final ImageView certificatesPageRightButton;

  @NonNull
  public final RelativeLayout certificatesPageToolbar;

  @NonNull
  public final RecyclerView certificatesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout certificatesSwipeRefresh;

  private FragmentCertificatesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView certificatesLeftButton,
      @NonNull RelativeLayout certificatesPageEmptyStateContainer,
      @NonNull ImageView certificatesPageRightButton,
      @NonNull RelativeLayout certificatesPageToolbar,
      @NonNull RecyclerView certificatesRecyclerView,
      @NonNull SwipeRefreshLayout certificatesSwipeRefresh) {
    this.rootView = rootView;
    this.certificatesLeftButton = certificatesLeftButton;
    this.certificatesPageEmptyStateContainer = certificatesPageEmptyStateContainer;
    this.certificatesPageRightButton = certificatesPageRightButton;
    this.certificatesPageToolbar = certificatesPageToolbar;
    this.certificatesRecyclerView = certificatesRecyclerView;
    this.certificatesSwipeRefresh = certificatesSwipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same tree as letting the
    // inflater attach, but this way the inflated root is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and that order only decides which id the exception reports when
    // several views are missing; for example, with both buttons absent it names
    // certificates_left_button.
    missingId: {
      id = R.id.certificates_left_button;
      ImageView certificatesLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (certificatesLeftButton == null) {
        break missingId;
      }

      id = R.id.certificates_page_empty_state_container;
      // findChildViewById is generic, so the declared type of the variable sets the cast; a view
      // with this id but a different class fails here with ClassCastException.
      RelativeLayout certificatesPageEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificatesPageEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.certificates_page_right_button;
      ImageView certificatesPageRightButton = ViewBindings.findChildViewById(rootView, id);
      if (certificatesPageRightButton == null) {
        break missingId;
      }

      id = R.id.certificates_page_toolbar;
      RelativeLayout certificatesPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (certificatesPageToolbar == null) {
        break missingId;
      }

      id = R.id.certificates_recycler_view;
      RecyclerView certificatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.certificates_swipe_refresh;
      SwipeRefreshLayout certificatesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (certificatesSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentCertificatesBinding((RelativeLayout) rootView, certificatesLeftButton,
          certificatesPageEmptyStateContainer, certificatesPageRightButton, certificatesPageToolbar,
          certificatesRecyclerView, certificatesSwipeRefresh);
    }
    // Only reached through a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

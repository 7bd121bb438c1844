/*
 * Gives typed access to the views of the set details screen, whose root is a CoordinatorLayout
 * that holds an AppBarLayout, an AppCompat Toolbar and a RecyclerView. The inflate overloads build
 * the tree from R.layout.activity_set_details and pass its root to bind. bind looks up all
 * fourteen child views by ID and constructs the binding only when every one is present. The first
 * missing ID ends binding with an exception naming it.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.qualedex.R;

/**
 * The fields are final and public, so callers read them directly, and each binding belongs to
 * exactly one inflated tree.
 */
public final class ActivitySetDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Unlike the other IDs, recycler_view has no screen prefix; the lookup searches only under this
   * root, so the same ID in another layout does not clash here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A Material AppBarLayout; the lookup's type is only asserted by assignment, so a different view
   * class under this ID throws ClassCastException in bind.
   */
  @NonNull
  public final AppBarLayout setDetailsAppBar;

  @NonNull
  public final ImageView setDetailsBackButton;

  /**
   * The floating back button is a separate view from the plain back button, and both are required;
   * a layout that drops either variant fails in bind.
   */
  @NonNull
  public final RelativeLayout setDetailsBackButtonFloating;

  @NonNull
  public final RelativeLayout setDetailsBuyButton;

  @NonNull
  public final TextView setDetailsBuyButtonText;

  @NonNull
  public final RelativeLayout setDetailsChatButton;

  @NonNull
  public final ImageView setDetailsMainPhoto;

  @NonNull
  public final TextView setDetailsPageTitle;

  @NonNull
  public final RelativeLayout setDetailsPageToolbar;

  @NonNull
  public final ImageView setDetailsShareButton;

  /**
   * The floating share button follows the same rule: it and the plain share button must both exist
   * in the layout.
   */
  @NonNull
  public final RelativeLayout setDetailsShareButtonFloating;

  /**
   * This is the androidx.appcompat Toolbar, not the framework android.widget.Toolbar; a layout
   * that uses the framework class under this ID fails the implicit cast in bind.
   */
  @NonNull
  public final Toolbar setDetailsToolbar;

  @NonNull
  public final RelativeLayout setDetailsToolbarTransparent;

  /**
   * Called only from bind, after every one of the fourteen arguments has been checked for null.
   */
  private ActivitySetDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppBarLayout setDetailsAppBar,
      @NonNull ImageView setDetailsBackButton, @NonNull RelativeLayout setDetailsBackButtonFloating,
      @NonNull RelativeLayout setDetailsBuyButton, @NonNull TextView setDetailsBuyButtonText,
      @NonNull RelativeLayout setDetailsChatButton, @NonNull ImageView setDetailsMainPhoto,
      @NonNull TextView setDetailsPageTitle, @NonNull RelativeLayout setDetailsPageToolbar,
      @NonNull ImageView setDetailsShareButton,
      @NonNull RelativeLayout setDetailsShareButtonFloating, @NonNull Toolbar setDetailsToolbar,
      @NonNull RelativeLayout setDetailsToolbarTransparent) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.setDetailsAppBar = setDetailsAppBar;
    this.setDetailsBackButton = setDetailsBackButton;
    this.setDetailsBackButtonFloating = setDetailsBackButtonFloating;
    this.setDetailsBuyButton = setDetailsBuyButton;
    this.setDetailsBuyButtonText = setDetailsBuyButtonText;
    this.setDetailsChatButton = setDetailsChatButton;
    this.setDetailsMainPhoto = setDetailsMainPhoto;
    this.setDetailsPageTitle = setDetailsPageTitle;
    this.setDetailsPageToolbar = setDetailsPageToolbar;
    this.setDetailsShareButton = setDetailsShareButton;
    this.setDetailsShareButtonFloating = setDetailsShareButtonFloating;
    this.setDetailsToolbar = setDetailsToolbar;
    this.setDetailsToolbarTransparent = setDetailsToolbarTransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which suits an activity that passes getRoot() to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies LayoutParams for the root, while attachToRoot stays false so
    // the inflater returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_set_details, parent, false);
    // A true attachToParent needs a non-null parent; passing null with true throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow a fixed order, so when several views are missing, the one earliest in this
      // sequence is the one reported.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.set_details_app_bar;
      AppBarLayout setDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.set_details_back_button;
      ImageView setDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.set_details_back_button_floating;
      RelativeLayout setDetailsBackButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsBackButtonFloating == null) {
        break missingId;
      }

      id = R.id.set_details_buy_button;
      RelativeLayout setDetailsBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsBuyButton == null) {
        break missingId;
      }

      id = R.id.set_details_buy_button_text;
      TextView setDetailsBuyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsBuyButtonText == null) {
        break missingId;
      }

      id = R.id.set_details_chat_button;
      RelativeLayout setDetailsChatButton = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsChatButton == null) {
        break missingId;
      }

      id = R.id.set_details_main_photo;
      ImageView setDetailsMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsMainPhoto == null) {
        break missingId;
      }

      id = R.id.set_details_page_title;
      TextView setDetailsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsPageTitle == null) {
        break missingId;
      }

      id = R.id.set_details_page_toolbar;
      RelativeLayout setDetailsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsPageToolbar == null) {
        break missingId;
      }

      id = R.id.set_details_share_button;
      ImageView setDetailsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsShareButton == null) {
        break missingId;
      }

      id = R.id.set_details_share_button_floating;
      RelativeLayout setDetailsShareButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsShareButtonFloating == null) {
        break missingId;
      }

      id = R.id.set_details_toolbar;
      Toolbar setDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.set_details_toolbar_transparent;
      RelativeLayout setDetailsToolbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (setDetailsToolbarTransparent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, otherwise it throws
      // ClassCastException; it runs only after all fourteen child lookups succeed.
      return new ActivitySetDetailsBinding((CoordinatorLayout) rootView, recyclerView,
          setDetailsAppBar, setDetailsBackButton, setDetailsBackButtonFloating,
          setDetailsBuyButton, setDetailsBuyButtonText, setDetailsChatButton, setDetailsMainPhoto,
          setDetailsPageTitle, setDetailsPageToolbar, setDetailsShareButton,
          setDetailsShareButtonFloating, setDetailsToolbar, setDetailsToolbarTransparent);
    }
    // Reached only through break. For example, if set_details_buy_button_text is missing, the
    // exception names it even when later IDs such as set_details_toolbar are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

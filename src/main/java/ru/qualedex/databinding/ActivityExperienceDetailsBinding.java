/*
 * Holds typed references to the views of the activity_experience_details layout, so callers reach
 * them as fields instead of searching by id. Callers either call inflate, which builds the view
 * tree from that layout and hands it to bind, or call bind on a tree they already have. bind
 * resolves all seventeen child views and casts the root before the private constructor runs. An
 * instance therefore exists only when every one of them was found; otherwise bind throws, and a
 * partly filled binding is never returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.qualedex.R;

public final class ActivityExperienceDetailsBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and exposed through getRoot; bind casts it to
   * CoordinatorLayout, so the layout root must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final, set once by the constructor and never null, because bind refuses
   * to build the object while any lookup is missing.
   */
  @NonNull
  public final RelativeLayout activityDetailsBuyButton;

  @NonNull
  public final TextView activityDetailsBuyButtonText;

  @NonNull
  public final RelativeLayout activityDetailsChatButton;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final AppBarLayout experienceDetailsAppBar;

  @NonNull
  public final ImageView experienceDetailsBackButton;

  @NonNull
  public final RelativeLayout experienceDetailsBackButtonFloating;

  @NonNull
  public final LinearLayout experienceDetailsDots;

  @NonNull
  public final RelativeLayout experienceDetailsFavoriteButtonFloating;

  @NonNull
  public final TextView experienceDetailsPageTitle;

  @NonNull
  public final RelativeLayout experienceDetailsPageToolbar;

  @NonNull
  public final ImageView experienceDetailsShareButton;

  @NonNull
  public final RelativeLayout experienceDetailsShareButtonFloating;

  @NonNull
  public final Toolbar experienceDetailsToolbar;

  /**
   * Filled from the id experience_details__toolbar_transparent, whose double underscore does not
   * show in the field name; the id in bind and the id in the layout must stay spelled the same.
   */
  @NonNull
  public final RelativeLayout experienceDetailsToolbarTransparent;

  @NonNull
  public final ViewPager experienceDetailsViewPager;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has already checked every argument; arguments
   * are stored as given, one per field.
   */
  private ActivityExperienceDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityDetailsBuyButton,
      @NonNull TextView activityDetailsBuyButtonText,
      @NonNull RelativeLayout activityDetailsChatButton,
      @NonNull ConstraintLayout buttonsContainer, @NonNull AppBarLayout experienceDetailsAppBar,
      @NonNull ImageView experienceDetailsBackButton,
      @NonNull RelativeLayout experienceDetailsBackButtonFloating,
      @NonNull LinearLayout experienceDetailsDots,
      @NonNull RelativeLayout experienceDetailsFavoriteButtonFloating,
      @NonNull TextView experienceDetailsPageTitle,
      @NonNull RelativeLayout experienceDetailsPageToolbar,
      @NonNull ImageView experienceDetailsShareButton,
      @NonNull RelativeLayout experienceDetailsShareButtonFloating,
      @NonNull Toolbar experienceDetailsToolbar,
      @NonNull RelativeLayout experienceDetailsToolbarTransparent,
      @NonNull ViewPager experienceDetailsViewPager, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityDetailsBuyButton = activityDetailsBuyButton;
    this.activityDetailsBuyButtonText = activityDetailsBuyButtonText;
    this.activityDetailsChatButton = activityDetailsChatButton;
    this.buttonsContainer = buttonsContainer;
    this.experienceDetailsAppBar = experienceDetailsAppBar;
    this.experienceDetailsBackButton = experienceDetailsBackButton;
    this.experienceDetailsBackButtonFloating = experienceDetailsBackButtonFloating;
    this.experienceDetailsDots = experienceDetailsDots;
    this.experienceDetailsFavoriteButtonFloating = experienceDetailsFavoriteButtonFloating;
    this.experienceDetailsPageTitle = experienceDetailsPageTitle;
    this.experienceDetailsPageToolbar = experienceDetailsPageToolbar;
    this.experienceDetailsShareButton = experienceDetailsShareButton;
    this.experienceDetailsShareButtonFloating = experienceDetailsShareButtonFloating;
    this.experienceDetailsToolbar = experienceDetailsToolbar;
    this.experienceDetailsToolbarTransparent = experienceDetailsToolbarTransparent;
    this.experienceDetailsViewPager = experienceDetailsViewPager;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the narrowed CoordinatorLayout type instead of View, so callers can use the root's own
   * API without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container's layout params are applied to the root and nothing is
   * attached; the caller places getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityExperienceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, and the root is added by hand when
   * asked. With attach true, LayoutInflater would return the parent instead of the layout root,
   * and bind would then cast and search the wrong view. The parent, when given, still supplies the
   * layout params for the root. If attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityExperienceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_experience_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In both branches bind receives the layout root itself, so the lookups and the cast behave
    // the same whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order, the same as the field order, and stops at the first one not
   * found, so only that id is reported. If both buy_button_text and view_pager were absent, the
   * message would name buy_button_text alone. Each result is typed by assignment from the generic
   * return of ViewBindings.findChildViewById, so a view of the wrong class under an id ends in a
   * ClassCastException, not in the missing-view error.
   */
  @NonNull
  public static ActivityExperienceDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Every lookup sets id before searching, so after a break id always holds the id that
      // failed.
      id = R.id.activity_details_buy_button;
      RelativeLayout activityDetailsBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBuyButton == null) {
        break missingId;
      }

      id = R.id.activity_details_buy_button_text;
      TextView activityDetailsBuyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBuyButtonText == null) {
        break missingId;
      }

      id = R.id.activity_details_chat_button;
      RelativeLayout activityDetailsChatButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsChatButton == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.experience_details_app_bar;
      AppBarLayout experienceDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.experience_details_back_button;
      ImageView experienceDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.experience_details_back_button_floating;
      RelativeLayout experienceDetailsBackButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsBackButtonFloating == null) {
        break missingId;
      }

      id = R.id.experience_details_dots;
      LinearLayout experienceDetailsDots = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsDots == null) {
        break missingId;
      }

      id = R.id.experience_details_favorite_button_floating;
      RelativeLayout experienceDetailsFavoriteButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsFavoriteButtonFloating == null) {
        break missingId;
      }

      id = R.id.experience_details_page_title;
      TextView experienceDetailsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsPageTitle == null) {
        break missingId;
      }

      id = R.id.experience_details_page_toolbar;
      RelativeLayout experienceDetailsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsPageToolbar == null) {
        break missingId;
      }

      id = R.id.experience_details_share_button;
      ImageView experienceDetailsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsShareButton == null) {
        break missingId;
      }

      id = R.id.experience_details_share_button_floating;
      RelativeLayout experienceDetailsShareButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsShareButtonFloating == null) {
        break missingId;
      }

      id = R.id.experience_details_toolbar;
      Toolbar experienceDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.experience_details__toolbar_transparent;
      RelativeLayout experienceDetailsToolbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsToolbarTransparent == null) {
        break missingId;
      }

      id = R.id.experience_details_view_pager;
      ViewPager experienceDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsViewPager == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast throws ClassCastException if rootView is
      // not a CoordinatorLayout.
      return new ActivityExperienceDetailsBinding((CoordinatorLayout) rootView,
          activityDetailsBuyButton, activityDetailsBuyButtonText, activityDetailsChatButton,
          buttonsContainer, experienceDetailsAppBar, experienceDetailsBackButton,
          experienceDetailsBackButtonFloating, experienceDetailsDots,
          experienceDetailsFavoriteButtonFloating, experienceDetailsPageTitle,
          experienceDetailsPageToolbar, experienceDetailsShareButton,
          experienceDetailsShareButtonFloating, experienceDetailsToolbar,
          experienceDetailsToolbarTransparent, experienceDetailsViewPager, recyclerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry so the message is readable; it throws Resources.NotFoundException if the id
    // cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind and of every field, so callers never have to
    // check for a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

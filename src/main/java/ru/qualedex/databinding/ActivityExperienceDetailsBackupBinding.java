/*
 * Wraps the activity_experience_details_backup layout, rooted at a CoordinatorLayout, so callers
 * get typed references to nineteen views. These include an app bar, an appcompat Toolbar, a
 * ViewPager, a dots container and a RecyclerView. Either inflate overload builds the tree and
 * passes it to bind; bind can also be called on a tree inflated elsewhere. bind checks each
 * required id in the order the fields are declared and stops at the first miss, throwing with that
 * id's resource name. Only a complete lookup reaches the private constructor, which stores every
 * reference once as a final field.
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

public final class ActivityExperienceDetailsBackupBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts the passed view to CoordinatorLayout, so the
   * layout's outermost element must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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

  /**
   * This floating back container, and the floating favorite and share containers below, are
   * separate required views from the plain ImageView buttons. Removing either form from the layout
   * makes bind throw.
   */
  @NonNull
  public final RelativeLayout experienceDetailsBackButtonFloating;

  @NonNull
  public final LinearLayout experienceDetailsDots;

  @NonNull
  public final ImageView experienceDetailsFavoriteButton;

  @NonNull
  public final RelativeLayout experienceDetailsFavoriteButtonFloating;

  @NonNull
  public final ImageView experienceDetailsFavoriteButtonFloatingIcon;

  @NonNull
  public final TextView experienceDetailsPageTitle;

  @NonNull
  public final RelativeLayout experienceDetailsPageToolbar;

  @NonNull
  public final ImageView experienceDetailsShareButton;

  @NonNull
  public final RelativeLayout experienceDetailsShareButtonFloating;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar. It is
   * therefore the type that AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar experienceDetailsToolbar;

  /**
   * Bound from the id experience_details__toolbar_transparent, which has two underscores. Search
   * for that id form when tracing this field into the layout or when renaming it.
   */
  @NonNull
  public final RelativeLayout experienceDetailsToolbarTransparent;

  @NonNull
  public final ViewPager experienceDetailsViewPager;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind after all nineteen lookups succeed, so every argument is non-null when
   * it is stored.
   */
  private ActivityExperienceDetailsBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityDetailsBuyButton,
      @NonNull TextView activityDetailsBuyButtonText,
      @NonNull RelativeLayout activityDetailsChatButton,
      @NonNull ConstraintLayout buttonsContainer, @NonNull AppBarLayout experienceDetailsAppBar,
      @NonNull ImageView experienceDetailsBackButton,
      @NonNull RelativeLayout experienceDetailsBackButtonFloating,
      @NonNull LinearLayout experienceDetailsDots,
      @NonNull ImageView experienceDetailsFavoriteButton,
      @NonNull RelativeLayout experienceDetailsFavoriteButtonFloating,
      @NonNull ImageView experienceDetailsFavoriteButtonFloatingIcon,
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
    this.experienceDetailsFavoriteButton = experienceDetailsFavoriteButton;
    this.experienceDetailsFavoriteButtonFloating = experienceDetailsFavoriteButtonFloating;
    this.experienceDetailsFavoriteButtonFloatingIcon = experienceDetailsFavoriteButtonFloatingIcon;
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
   * Returns the CoordinatorLayout captured in bind; this is the view to set as content or add to a
   * container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no container layout
   * parameters; the caller attaches it.
   */
  @NonNull
  public static ActivityExperienceDetailsBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperienceDetailsBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's own root rather than parent,
    // which is what bind expects. parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_experience_details_backup, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperienceDetailsBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block straight to the throw after it. id is always
    // reassigned just before each lookup, so at that point it names the view that failed.
    missingId: {
      id = R.id.activity_details_buy_button;
      // findChildViewById searches only the descendants of rootView and returns null on a miss. A
      // view whose id matched rootView itself would not be found this way.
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
      // Only the container is looked up. Any indicator views inside it are not bound here and must
      // be reached through this LinearLayout.
      LinearLayout experienceDetailsDots = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsDots == null) {
        break missingId;
      }

      id = R.id.experience_details_favorite_button;
      ImageView experienceDetailsFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsFavoriteButton == null) {
        break missingId;
      }

      id = R.id.experience_details_favorite_button_floating;
      RelativeLayout experienceDetailsFavoriteButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsFavoriteButtonFloating == null) {
        break missingId;
      }

      // The icon inside the floating favorite container is bound separately, so its image can be
      // changed without looking it up through its parent.
      id = R.id.experience_details_favorite_button_floating_icon;
      ImageView experienceDetailsFavoriteButtonFloatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsFavoriteButtonFloatingIcon == null) {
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

      // Bound from the generic id recycler_view, so a second view with that id elsewhere in this
      // tree could be the one returned, depending on search order.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a CoordinatorLayout; any other root
      // type fails here with a ClassCastException after all lookups have passed.
      return new ActivityExperienceDetailsBackupBinding((CoordinatorLayout) rootView,
          activityDetailsBuyButton, activityDetailsBuyButtonText, activityDetailsChatButton,
          buttonsContainer, experienceDetailsAppBar, experienceDetailsBackButton,
          experienceDetailsBackButtonFloating, experienceDetailsDots, experienceDetailsFavoriteButton,
          experienceDetailsFavoriteButtonFloating, experienceDetailsFavoriteButtonFloatingIcon,
          experienceDetailsPageTitle, experienceDetailsPageToolbar, experienceDetailsShareButton,
          experienceDetailsShareButtonFloating, experienceDetailsToolbar,
          experienceDetailsToolbarTransparent, experienceDetailsViewPager, recyclerView);
    }
    // Converts the last assigned id into its resource name. For example, if the view pager is
    // absent, the message ends with id/experience_details_view_pager, and every view checked after
    // it is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

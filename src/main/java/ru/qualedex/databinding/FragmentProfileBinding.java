/*
 * Gives typed access to the views of the fragment_profile layout, with each required view checked
 * to be present. A caller gets an instance from inflate, which inflates the layout and passes its
 * root to bind, or calls bind directly on a tree that is already inflated. bind looks up each
 * required child by ID and returns an object holding every reference, or throws naming the first
 * ID it could not find. Four children are wrapped in LayoutProfileAboutUsButtonBinding objects, so
 * the views inside them are reached through those nested bindings. All fields are final and are
 * set once, in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.qualedex.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, held as RelativeLayout because bind casts it before
   * constructing this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultPicture;

  @NonNull
  public final TextView logInTitle;

  @NonNull
  public final RelativeLayout loginContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final RelativeLayout profileBonusAmountContainer;

  @NonNull
  public final TextView profileBonusAmountText;

  /**
   * Nested binding for the layout under profile_contacts_button; its inner views are found by
   * LayoutProfileAboutUsButtonBinding.bind, not by this class.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding profileContactsButton;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding profileEditButton;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding profileHowItWorksButton;

  @NonNull
  public final ImageView profileLeftButton;

  @NonNull
  public final RelativeLayout profileLogInButton;

  @NonNull
  public final TextView profileLogInButtonText;

  @NonNull
  public final TextView profileLogOutButton;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding profileOtherButton;

  @NonNull
  public final RelativeLayout profilePageToolbar;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so bind needs the view with this ID to
   * be that class, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView profilePicture;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is ever
   * null.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultPicture, @NonNull TextView logInTitle,
      @NonNull RelativeLayout loginContainer, @NonNull RelativeLayout mainContainer,
      @NonNull RelativeLayout profileBonusAmountContainer,
      @NonNull TextView profileBonusAmountText,
      @NonNull LayoutProfileAboutUsButtonBinding profileContactsButton,
      @NonNull LayoutProfileAboutUsButtonBinding profileEditButton,
      @NonNull LayoutProfileAboutUsButtonBinding profileHowItWorksButton,
      @NonNull ImageView profileLeftButton, @NonNull RelativeLayout profileLogInButton,
      @NonNull TextView profileLogInButtonText, @NonNull TextView profileLogOutButton,
      @NonNull TextView profileName,
      @NonNull LayoutProfileAboutUsButtonBinding profileOtherButton,
      @NonNull RelativeLayout profilePageToolbar, @NonNull CircleImageView profilePicture) {
    this.rootView = rootView;
    this.defaultPicture = defaultPicture;
    this.logInTitle = logInTitle;
    this.loginContainer = loginContainer;
    this.mainContainer = mainContainer;
    this.profileBonusAmountContainer = profileBonusAmountContainer;
    this.profileBonusAmountText = profileBonusAmountText;
    this.profileContactsButton = profileContactsButton;
    this.profileEditButton = profileEditButton;
    this.profileHowItWorksButton = profileHowItWorksButton;
    this.profileLeftButton = profileLeftButton;
    this.profileLogInButton = profileLogInButton;
    this.profileLogInButtonText = profileLogInButtonText;
    this.profileLogOutButton = profileLogOutButton;
    this.profileName = profileName;
    this.profileOtherButton = profileOtherButton;
    this.profilePageToolbar = profilePageToolbar;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // passed only so the root's layout parameters are built for it, and addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this labelled block, skipping the constructor and
    // falling through to the throw after it; id still holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.default_picture;
      ImageView defaultPicture = ViewBindings.findChildViewById(rootView, id);
      if (defaultPicture == null) {
        break missingId;
      }

      id = R.id.log_in_title;
      TextView logInTitle = ViewBindings.findChildViewById(rootView, id);
      if (logInTitle == null) {
        break missingId;
      }

      id = R.id.login_container;
      RelativeLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.profile_bonus_amount_container;
      RelativeLayout profileBonusAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBonusAmountContainer == null) {
        break missingId;
      }

      id = R.id.profile_bonus_amount_text;
      TextView profileBonusAmountText = ViewBindings.findChildViewById(rootView, id);
      if (profileBonusAmountText == null) {
        break missingId;
      }

      id = R.id.profile_contacts_button;
      // Found as a plain View because it only anchors the nested binding built from it next.
      View profileContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileContactsButton == null) {
        break missingId;
      }
      // The nested bind checks its own required views, so a fault inside the included layout
      // surfaces from there, not from this method's message.
      LayoutProfileAboutUsButtonBinding binding_profileContactsButton = LayoutProfileAboutUsButtonBinding.bind(profileContactsButton);

      id = R.id.profile_edit_button;
      View profileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_profileEditButton = LayoutProfileAboutUsButtonBinding.bind(profileEditButton);

      id = R.id.profile_how_it_works_button;
      View profileHowItWorksButton = ViewBindings.findChildViewById(rootView, id);
      if (profileHowItWorksButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_profileHowItWorksButton = LayoutProfileAboutUsButtonBinding.bind(profileHowItWorksButton);

      id = R.id.profile_left_button;
      ImageView profileLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLeftButton == null) {
        break missingId;
      }

      id = R.id.profile_log_in_button;
      RelativeLayout profileLogInButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLogInButton == null) {
        break missingId;
      }

      id = R.id.profile_log_in_button_text;
      TextView profileLogInButtonText = ViewBindings.findChildViewById(rootView, id);
      if (profileLogInButtonText == null) {
        break missingId;
      }

      id = R.id.profile_log_out_button;
      TextView profileLogOutButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLogOutButton == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_other_button;
      View profileOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (profileOtherButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_profileOtherButton = LayoutProfileAboutUsButtonBinding.bind(profileOtherButton);

      id = R.id.profile_page_toolbar;
      RelativeLayout profilePageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profilePageToolbar == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-ID error.
      return new FragmentProfileBinding((RelativeLayout) rootView, defaultPicture, logInTitle,
          loginContainer, mainContainer, profileBonusAmountContainer, profileBonusAmountText,
          binding_profileContactsButton, binding_profileEditButton, binding_profileHowItWorksButton,
          profileLeftButton, profileLogInButton, profileLogInButtonText, profileLogOutButton,
          profileName, binding_profileOtherButton, profilePageToolbar, profilePicture);
    }
    // Example: if profile_name is absent, id still equals R.id.profile_name, and getResourceName
    // turns it into a name like ru.qualedex:id/profile_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the contacts profile layout, whose root is a ScrollView, exposing its views as typed final
 * fields. inflate inflates the layout and passes the root to bind, which finds each view by id,
 * wraps the three included contact-button views in their own LayoutContactsButtonBinding, and
 * hands everything to the private constructor. Any missing id aborts with a NullPointerException
 * naming it, so a returned binding is complete.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Has 15 public fields, three of which are nested bindings rather than views.
 */
public final class ActivityContactsProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView contactMap;

  @NonNull
  public final TextView contactsAddress;

  /**
   * Holds the binding built from the included view with id contacts_call_button, not the view
   * itself; the chat and email fields below follow the same pattern.
   */
  @NonNull
  public final LayoutContactsButtonBinding contactsCallButton;

  @NonNull
  public final LayoutContactsButtonBinding contactsChatButton;

  @NonNull
  public final LayoutContactsButtonBinding contactsEmailButton;

  @NonNull
  public final ImageView contactsLeftButton;

  @NonNull
  public final RelativeLayout contactsLocationButton;

  @NonNull
  public final TextView contactsName;

  /**
   * The four social buttons are RelativeLayout containers, each found by its own id such as
   * contacts_social_fb_button.
   */
  @NonNull
  public final RelativeLayout contactsSocialFbButton;

  @NonNull
  public final RelativeLayout contactsSocialIgButton;

  @NonNull
  public final RelativeLayout contactsSocialVkButton;

  @NonNull
  public final RelativeLayout contactsSocialYtButton;

  @NonNull
  public final RelativeLayout contactsToolbar;

  @NonNull
  public final TextView contactsWorkingHours;

  @NonNull
  public final ImageView iconLocation;

  /**
   * Argument order in bind must match this list; the three LayoutContactsButtonBinding parameters
   * share a type, so swapping any two compiles but ties the fields to the wrong buttons.
   */
  private ActivityContactsProfileBinding(@NonNull ScrollView rootView,
      @NonNull ImageView contactMap, @NonNull TextView contactsAddress,
      @NonNull LayoutContactsButtonBinding contactsCallButton,
      @NonNull LayoutContactsButtonBinding contactsChatButton,
      @NonNull LayoutContactsButtonBinding contactsEmailButton,
      @NonNull ImageView contactsLeftButton,
      @NonNull RelativeLayout contactsLocationButton, @NonNull TextView contactsName,
      @NonNull RelativeLayout contactsSocialFbButton,
      @NonNull RelativeLayout contactsSocialIgButton,
      @NonNull RelativeLayout contactsSocialVkButton,
      @NonNull RelativeLayout contactsSocialYtButton, @NonNull RelativeLayout contactsToolbar,
      @NonNull TextView contactsWorkingHours, @NonNull ImageView iconLocation) {
    this.rootView = rootView;
    this.contactMap = contactMap;
    this.contactsAddress = contactsAddress;
    this.contactsCallButton = contactsCallButton;
    this.contactsChatButton = contactsChatButton;
    this.contactsEmailButton = contactsEmailButton;
    this.contactsLeftButton = contactsLeftButton;
    this.contactsLocationButton = contactsLocationButton;
    this.contactsName = contactsName;
    this.contactsSocialFbButton = contactsSocialFbButton;
    this.contactsSocialIgButton = contactsSocialIgButton;
    this.contactsSocialVkButton = contactsSocialVkButton;
    this.contactsSocialYtButton = contactsSocialYtButton;
    this.contactsToolbar = contactsToolbar;
    this.contactsWorkingHours = contactsWorkingHours;
    this.iconLocation = iconLocation;
  }

  /**
   * Returns the root as a ScrollView, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, via the overload below.
   */
  @NonNull
  public static ActivityContactsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ActivityContactsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root that bind
    // expects; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_contacts_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView, stopping at the first missing id, which it reports through
   * the shared id variable. rootView must be a ScrollView, or the final cast throws a
   * ClassCastException.
   */
  @NonNull
  public static ActivityContactsProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_map;
      ImageView contactMap = ViewBindings.findChildViewById(rootView, id);
      if (contactMap == null) {
        break missingId;
      }

      id = R.id.contacts_address;
      TextView contactsAddress = ViewBindings.findChildViewById(rootView, id);
      if (contactsAddress == null) {
        break missingId;
      }

      id = R.id.contacts_call_button;
      // Typed as a plain View because it is only passed on to LayoutContactsButtonBinding.bind,
      // which takes a View.
      View contactsCallButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsCallButton == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind is never handed a missing view; any
      // exception it throws is not caught here and reaches the caller.
      LayoutContactsButtonBinding binding_contactsCallButton = LayoutContactsButtonBinding.bind(contactsCallButton);

      id = R.id.contacts_chat_button;
      View contactsChatButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsChatButton == null) {
        break missingId;
      }
      LayoutContactsButtonBinding binding_contactsChatButton = LayoutContactsButtonBinding.bind(contactsChatButton);

      id = R.id.contacts_email_button;
      View contactsEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmailButton == null) {
        break missingId;
      }
      LayoutContactsButtonBinding binding_contactsEmailButton = LayoutContactsButtonBinding.bind(contactsEmailButton);

      id = R.id.contacts_left_button;
      ImageView contactsLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsLeftButton == null) {
        break missingId;
      }

      id = R.id.contacts_location_button;
      RelativeLayout contactsLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsLocationButton == null) {
        break missingId;
      }

      id = R.id.contacts_name;
      TextView contactsName = ViewBindings.findChildViewById(rootView, id);
      if (contactsName == null) {
        break missingId;
      }

      id = R.id.contacts_social_fb_button;
      RelativeLayout contactsSocialFbButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsSocialFbButton == null) {
        break missingId;
      }

      id = R.id.contacts_social_ig_button;
      RelativeLayout contactsSocialIgButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsSocialIgButton == null) {
        break missingId;
      }

      id = R.id.contacts_social_vk_button;
      RelativeLayout contactsSocialVkButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsSocialVkButton == null) {
        break missingId;
      }

      id = R.id.contacts_social_yt_button;
      RelativeLayout contactsSocialYtButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsSocialYtButton == null) {
        break missingId;
      }

      id = R.id.contacts_toolbar;
      RelativeLayout contactsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsToolbar == null) {
        break missingId;
      }

      id = R.id.contacts_working_hours;
      TextView contactsWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (contactsWorkingHours == null) {
        break missingId;
      }

      // Last of the 15 lookups; past it, every required view is present.
      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw included views, in the three button fields.
      return new ActivityContactsProfileBinding((ScrollView) rootView, contactMap, contactsAddress,
          binding_contactsCallButton, binding_contactsChatButton, binding_contactsEmailButton,
          contactsLeftButton, contactsLocationButton, contactsName, contactsSocialFbButton,
          contactsSocialIgButton, contactsSocialVkButton, contactsSocialYtButton, contactsToolbar,
          contactsWorkingHours, iconLocation);
    }
    // Turns the failing id into its package:type/entry name for the message; the binding is never
    // returned partly filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

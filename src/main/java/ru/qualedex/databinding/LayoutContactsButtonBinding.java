/*
 * Inflates or wraps the layout_contacts_button view tree and exposes its RelativeLayout root, an
 * icon, a text view and a LinearLayout named container. inflate creates the tree and always
 * delegates to bind. bind finds the three children by id and throws a NullPointerException that
 * names the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutContactsButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactsButtonIcon;

  @NonNull
  public final TextView contactsButtonText;

  /**
   * Unlike the root-container fields of the dialog bindings, this is a descendant found by id, not
   * the root itself. It can therefore be missing, and in that case it is reported.
   */
  @NonNull
  public final LinearLayout container;

  private LayoutContactsButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactsButtonIcon, @NonNull TextView contactsButtonText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.contactsButtonIcon = contactsButtonIcon;
    this.contactsButtonText = contactsButtonText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation time. When attachToParent is true,
    // addView is called on it, so it must not be null.
    View root = inflater.inflate(R.layout.layout_contacts_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactsButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Icon, text and container are looked up in that order. With the text missing, id ends as
    // R.id.contacts_button_text and the container is not looked up at all.
    missingId: {
      id = R.id.contacts_button_icon;
      ImageView contactsButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsButtonIcon == null) {
        break missingId;
      }

      id = R.id.contacts_button_text;
      TextView contactsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (contactsButtonText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, after all three
      // lookups have passed.
      return new LayoutContactsButtonBinding((RelativeLayout) rootView, contactsButtonIcon,
          contactsButtonText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

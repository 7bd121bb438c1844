/*
 * Gives typed access to the views of the layout_address_search_list_item layout: a RelativeLayout
 * root and two required children. bind finds address_search_button_text and then container under
 * the root, and throws naming the first ID that is missing. inflate wraps this with optional
 * attachment to a parent.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutAddressSearchListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressSearchButtonText;

  /**
   * A child looked up by the ID container, not the root itself, so it differs from rootView.
   */
  @NonNull
  public final LinearLayout container;

  private LayoutAddressSearchListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressSearchButtonText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.addressSearchButtonText = addressSearchButtonText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, the addView below attaches the
    // root and parent must not be null.
    View root = inflater.inflate(R.layout.layout_address_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressSearchListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw, and id keeps the ID that failed.
    missingId: {
      id = R.id.address_search_button_text;
      TextView addressSearchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchButtonText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-ID error.
      return new LayoutAddressSearchListItemBinding((RelativeLayout) rootView, addressSearchButtonText,
          container);
    }
    // Example: if container is absent while the text view is present, id equals R.id.container and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

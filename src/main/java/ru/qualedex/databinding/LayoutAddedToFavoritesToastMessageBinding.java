/*
 * Gives typed access to the three views of the layout_added_to_favorites_toast_message layout. The
 * LinearLayout root doubles as toast_layout_root, and bind checks that toast_icon and
 * toast_message exist under it before building the object. If either is absent, bind throws a
 * NullPointerException naming that ID, and inflate passes the same exception on.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutAddedToFavoritesToastMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  /**
   * Same object as rootView, since bind takes toast_layout_root to be the root.
   */
  @NonNull
  public final LinearLayout toastLayoutRoot;

  @NonNull
  public final TextView toastMessage;

  private LayoutAddedToFavoritesToastMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastIcon, @NonNull LinearLayout toastLayoutRoot,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastLayoutRoot = toastLayoutRoot;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddedToFavoritesToastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddedToFavoritesToastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; with attachToParent true the addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_added_to_favorites_toast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddedToFavoritesToastMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block to the throw, with id naming it.
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The cast comes after the toast_icon lookup, so a missing icon is reported before a root of
      // the wrong type would raise ClassCastException.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new LayoutAddedToFavoritesToastMessageBinding((LinearLayout) rootView, toastIcon,
          toastLayoutRoot, toastMessage);
    }
    // Example: without toast_message, id still equals R.id.toast_message, so the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

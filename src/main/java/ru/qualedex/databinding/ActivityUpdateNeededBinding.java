/*
 * Binds the activity_update_needed layout, whose root is a LinearLayout, exposing its one required
 * child, updateAppButton, as a RelativeLayout field. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds the button and builds the binding, or throws a
 * NullPointerException that names the missing id.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ActivityUpdateNeededBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout updateAppButton;

  private ActivityUpdateNeededBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout updateAppButton) {
    this.rootView = rootView;
    this.updateAppButton = updateAppButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateNeededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is the layout root
    // itself. Attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateNeededBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.update_app_button;
      RelativeLayout updateAppButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAppButton == null) {
        break missingId;
      }

      // Reached only when the button was found. The cast fails with ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityUpdateNeededBinding((LinearLayout) rootView, updateAppButton);
    }
    // id can only be the update button's id here, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

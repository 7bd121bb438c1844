/*
 * Binds the profile "about us" button layout: a ConstraintLayout root holding a single TextView.
 * inflate builds the tree from its layout resource and passes it to bind, which finds the text
 * view or throws a NullPointerException naming its ID.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutProfileAboutUsButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileButtonText;

  /**
   * Private so that instances exist only after bind has found the text view, which keeps the
   * public field non-null.
   */
  private LayoutProfileAboutUsButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileButtonText) {
    this.rootView = rootView;
    this.profileButtonText = profileButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileAboutUsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileAboutUsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but never attached here; the addView
    // below attaches it only on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.layout_profile_about_us_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileAboutUsButtonBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // A single required child; if it is absent, control leaves the block with id set to
    // R.id.profile_button_text.
    missingId: {
      id = R.id.profile_button_text;
      TextView profileButtonText = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonText == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, the type getRoot returns; any other root type
      // fails with a ClassCastException.
      return new LayoutProfileAboutUsButtonBinding((ConstraintLayout) rootView, profileButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

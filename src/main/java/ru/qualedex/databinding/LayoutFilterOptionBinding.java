/*
 * Binds layout_filter_option, a RelativeLayout root that is also exposed as filterOptionButton,
 * with one required TextView inside. Because there is only one child to check, bind skips the
 * labeled block used in the other bindings. It throws directly when filter_option_button_text is
 * absent.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutFilterOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout filterOptionButton;

  @NonNull
  public final TextView filterOptionButtonText;

  private LayoutFilterOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout filterOptionButton, @NonNull TextView filterOptionButtonText) {
    this.rootView = rootView;
    this.filterOptionButton = filterOptionButton;
    this.filterOptionButtonText = filterOptionButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterOptionBinding bind(@NonNull View rootView) {
    // The root is cast first, so a wrong root type fails with ClassCastException before the child
    // lookup runs.
    RelativeLayout filterOptionButton = (RelativeLayout) rootView;

    int id = R.id.filter_option_button_text;
    TextView filterOptionButtonText = ViewBindings.findChildViewById(rootView, id);
    if (filterOptionButtonText == null) {
      // Converts the id to its package:id/name form for the message, as the other bindings in this
      // package do.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both root arguments are the same view, cast twice; that cast already succeeded above.
    return new LayoutFilterOptionBinding((RelativeLayout) rootView, filterOptionButton,
        filterOptionButtonText);
  }
}

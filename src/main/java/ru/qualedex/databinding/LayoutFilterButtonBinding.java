/*
 * Binds layout_filter_button, a RelativeLayout root exposed twice, through getRoot and through the
 * filterButton field, plus an icon and a text view found beneath it. bind uses the root itself for
 * filterButton and searches only for the two children. It throws on the first child that is
 * absent.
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

import ru.qualedex.R;

public final class LayoutFilterButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so either can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout filterButton;

  @NonNull
  public final ImageView filterButtonIcon;

  @NonNull
  public final TextView filterButtonText;

  private LayoutFilterButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout filterButton, @NonNull ImageView filterButtonIcon,
      @NonNull TextView filterButtonText) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterButtonIcon = filterButtonIcon;
    this.filterButtonText = filterButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById never considers rootView
      // itself. A root that is not a RelativeLayout fails here with ClassCastException before any
      // child is checked.
      RelativeLayout filterButton = (RelativeLayout) rootView;

      // filter_button_icon is checked before filter_button_text, so it is the id reported when
      // both are absent.
      id = R.id.filter_button_icon;
      ImageView filterButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonIcon == null) {
        break missingId;
      }

      id = R.id.filter_button_text;
      TextView filterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonText == null) {
        break missingId;
      }

      // The cast repeats the earlier one on the same object, so it cannot fail at this point.
      return new LayoutFilterButtonBinding((RelativeLayout) rootView, filterButton,
          filterButtonIcon, filterButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

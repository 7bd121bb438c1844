/*
 * Binds the promo-code banner layout: a LinearLayout root containing a plain View, description and
 * title TextViews, and a RelativeLayout used as the OK button. inflate creates the tree from the
 * layout resource and calls bind. bind finds the four children in order, then reuses the root as
 * the root container, so two fields share one object. Any absent child stops bind with a
 * NullPointerException that names it.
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

public final class LayoutPromocodeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View because the binding does not rely on any subclass for it.
   */
  @NonNull
  public final View pin;

  @NonNull
  public final TextView promocodeDialogDescription;

  @NonNull
  public final TextView promocodeDialogTitle;

  @NonNull
  public final RelativeLayout promocodeOkButton;

  /**
   * The same object as rootView; bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private so every instance is built by bind, after the four child lookups have succeeded.
   */
  private LayoutPromocodeBannerBinding(@NonNull LinearLayout rootView, @NonNull View pin,
      @NonNull TextView promocodeDialogDescription, @NonNull TextView promocodeDialogTitle,
      @NonNull RelativeLayout promocodeOkButton, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.pin = pin;
    this.promocodeDialogDescription = promocodeDialogDescription;
    this.promocodeDialogTitle = promocodeDialogTitle;
    this.promocodeOkButton = promocodeOkButton;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromocodeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromocodeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent;
    // attaching is then done by hand only when requested, with a non-null parent.
    View root = inflater.inflate(R.layout.layout_promocode_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromocodeBannerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Checks run pin, description, title, then OK button, and id is reassigned before each, so the
    // first absent child in that order is the one reported.
    missingId: {
      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.promocode_dialog_description;
      TextView promocodeDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDialogDescription == null) {
        break missingId;
      }

      id = R.id.promocode_dialog_title;
      TextView promocodeDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDialogTitle == null) {
        break missingId;
      }

      id = R.id.promocode_ok_button;
      RelativeLayout promocodeOkButton = ViewBindings.findChildViewById(rootView, id);
      if (promocodeOkButton == null) {
        break missingId;
      }

      // No lookup is needed: the root view itself fills this role, so the cast is the only thing
      // that can fail here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutPromocodeBannerBinding((LinearLayout) rootView, pin,
          promocodeDialogDescription, promocodeDialogTitle, promocodeOkButton, rootContainer);
    }
    // For example, a banner whose layout lacks the OK button reaches this line with id equal to
    // R.id.promocode_ok_button, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

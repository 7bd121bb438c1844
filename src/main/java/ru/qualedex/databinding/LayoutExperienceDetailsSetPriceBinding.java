/*
 * Binds the price layout by keeping its root ConstraintLayout and the priceTitle TextView found
 * inside it. inflate builds the view tree and then calls bind, which callers can also use on a
 * view they already hold.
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

public final class LayoutExperienceDetailsSetPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView priceTitle;

  private LayoutExperienceDetailsSetPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView priceTitle) {
    this.rootView = rootView;
    this.priceTitle = priceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsSetPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsSetPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand below rather than through attachToRoot, because that flag makes
    // inflate return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.layout_experience_details_set_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsSetPriceBinding bind(@NonNull View rootView) {
    int id;
    // If priceTitle is absent, the break skips the constructor, and the throw reports the name of
    // R.id.price_title in the package:type/entry form that getResourceName returns.
    missingId: {
      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      return new LayoutExperienceDetailsSetPriceBinding((ConstraintLayout) rootView, priceTitle);
    }
    // Resolving the name costs a resource lookup, but it happens only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

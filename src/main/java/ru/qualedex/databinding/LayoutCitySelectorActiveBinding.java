/*
 * Inflates or wraps the layout_city_selector_active view tree and keeps typed references to its
 * RelativeLayout root and to three required children: two text views and a check icon. Both
 * inflate overloads end in bind, which looks up each child by id and builds the binding only when
 * all three are found. The fields are final, so callers read them directly and do not need to
 * search the tree again.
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

public final class LayoutCitySelectorActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView citySelectorCityDescription;

  @NonNull
  public final TextView citySelectorCityTitle;

  @NonNull
  public final ImageView registerCity1CheckIcon;

  private LayoutCitySelectorActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView citySelectorCityDescription, @NonNull TextView citySelectorCityTitle,
      @NonNull ImageView registerCity1CheckIcon) {
    this.rootView = rootView;
    this.citySelectorCityDescription = citySelectorCityDescription;
    this.citySelectorCityTitle = citySelectorCityTitle;
    this.registerCity1CheckIcon = registerCity1CheckIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCitySelectorActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCitySelectorActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it without
    // attaching the root. Attachment happens in the next step instead, which means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_city_selector_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCitySelectorActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the block is left at the first null, so only the first
    // missing view is reported. For example, if the title is absent, id still holds
    // R.id.city_selector_city_title on exit and the icon is never searched for.
    missingId: {
      id = R.id.city_selector_city_description;
      TextView citySelectorCityDescription = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorCityDescription == null) {
        break missingId;
      }

      id = R.id.city_selector_city_title;
      TextView citySelectorCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorCityTitle == null) {
        break missingId;
      }

      id = R.id.register_city1_check_icon;
      ImageView registerCity1CheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (registerCity1CheckIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type fails here with a
      // ClassCastException rather than with the missing-view message.
      return new LayoutCitySelectorActiveBinding((RelativeLayout) rootView,
          citySelectorCityDescription, citySelectorCityTitle, registerCity1CheckIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_city_selector_inactive view tree to typed fields for a RelativeLayout root, two
 * text views and a check icon. The field names and child ids match those of the active selector
 * binding, but the layout resource it inflates is different. inflate creates the tree and passes
 * it to bind. bind resolves each child by id and returns a binding only when every lookup
 * succeeds; otherwise it throws with the resource name of the first missing child.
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

public final class LayoutCitySelectorInactiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView citySelectorCityDescription;

  @NonNull
  public final TextView citySelectorCityTitle;

  @NonNull
  public final ImageView registerCity1CheckIcon;

  private LayoutCitySelectorInactiveBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutCitySelectorInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCitySelectorInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the inflater uses the parent only for
    // layout params. A null parent combined with true would fail at addView.
    View root = inflater.inflate(R.layout.layout_city_selector_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCitySelectorInactiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks run in order: description, then title, then icon. If both the title and the icon
    // are absent, only the title's id is reported, because the block is left before the icon is
    // searched for.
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

      // The cast requires a RelativeLayout root. Any other root type throws a ClassCastException
      // instead of reaching the missing-view error.
      return new LayoutCitySelectorInactiveBinding((RelativeLayout) rootView,
          citySelectorCityDescription, citySelectorCityTitle, registerCity1CheckIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the search-filter service list item, a LinearLayout root holding a divider, an icon and a
 * title. inflate builds the tree and passes it to bind, which requires all three children and
 * otherwise throws naming the first absent id. The private constructor keeps the found references
 * as final fields.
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

public final class LayoutSearchFiltersServicesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so text and TextView styling calls apply directly.
   */
  @NonNull
  public final TextView toursSearchFiltersServicesDivider;

  @NonNull
  public final ImageView toursSearchFiltersServicesIcon;

  @NonNull
  public final TextView toursSearchFiltersServicesTitle;

  private LayoutSearchFiltersServicesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toursSearchFiltersServicesDivider,
      @NonNull ImageView toursSearchFiltersServicesIcon,
      @NonNull TextView toursSearchFiltersServicesTitle) {
    this.rootView = rootView;
    this.toursSearchFiltersServicesDivider = toursSearchFiltersServicesDivider;
    this.toursSearchFiltersServicesIcon = toursSearchFiltersServicesIcon;
    this.toursSearchFiltersServicesTitle = toursSearchFiltersServicesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFiltersServicesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFiltersServicesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_filters_services_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFiltersServicesListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, icon, title, and id is set before each; for example, a layout with a
    // divider but no icon reports tours_search_filters_services_icon and never checks the title.
    missingId: {
      id = R.id.tours_search_filters_services_divider;
      TextView toursSearchFiltersServicesDivider = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersServicesDivider == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_services_icon;
      ImageView toursSearchFiltersServicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersServicesIcon == null) {
        break missingId;
      }

      id = R.id.tours_search_filters_services_title;
      TextView toursSearchFiltersServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchFiltersServicesTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutSearchFiltersServicesListItemBinding((LinearLayout) rootView,
          toursSearchFiltersServicesDivider, toursSearchFiltersServicesIcon,
          toursSearchFiltersServicesTitle);
    }
    // getResourceName renders the failing id as its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

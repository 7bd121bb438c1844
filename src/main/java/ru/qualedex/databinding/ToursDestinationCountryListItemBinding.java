/*
 * Binds the views of the tours_destination_country_list_item layout to typed fields so callers can
 * use them without their own lookups. Both inflate overloads end in bind. bind looks up each
 * required child by ID and builds the holder, or throws if one is absent. Callers then read
 * container and toursDestinationCountryButtonText directly and use getRoot as the item view.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ToursDestinationCountryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView toursDestinationCountryButtonText;

  private ToursDestinationCountryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView toursDestinationCountryButtonText) {
    this.rootView = rootView;
    this.container = container;
    this.toursDestinationCountryButtonText = toursDestinationCountryButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToursDestinationCountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToursDestinationCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the returned View is the layout
    // root itself and attaching is left to addView below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tours_destination_country_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToursDestinationCountryListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path while id still holds the
    // ID being searched. For example, if container is found but the text view is not, id equals
    // R.id.tours_destination_country_button_text when the block exits.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_button_text;
      TextView toursDestinationCountryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryButtonText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ToursDestinationCountryListItemBinding((ConstraintLayout) rootView, container,
          toursDestinationCountryButtonText);
    }
    // Turns the numeric ID into its resource name so the exception message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a departure-city list item layout, whose root is a ConstraintLayout, to a LinearLayout
 * container and two TextViews named as index and city text. inflate reaches bind, which finds each
 * view beneath the root in order and throws a NullPointerException naming the first missing id, so
 * every field of a built binding is non-null.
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

public final class ToursDepartureCityListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView toursDepartureCityButtonIndexText;

  @NonNull
  public final TextView toursDepartureCityButtonText;

  private ToursDepartureCityListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView toursDepartureCityButtonIndexText,
      @NonNull TextView toursDepartureCityButtonText) {
    this.rootView = rootView;
    this.container = container;
    this.toursDepartureCityButtonIndexText = toursDepartureCityButtonIndexText;
    this.toursDepartureCityButtonText = toursDepartureCityButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToursDepartureCityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToursDepartureCityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the item root itself comes back for bind. A non-null parent
    // is needed whenever attachToParent is true, because attaching is done by the addView below.
    View root = inflater.inflate(R.layout.tours_departure_city_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToursDepartureCityListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container is looked up by id beneath the root, so it is a view distinct from getRoot. If
      // the layout gave this id to the root itself, the child search would not see it and bind
      // would throw.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_button_index_text;
      TextView toursDepartureCityButtonIndexText = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityButtonIndexText == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_button_text;
      TextView toursDepartureCityButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityButtonText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a root of the wrong class
      // fails only once every id has been found.
      return new ToursDepartureCityListItemBinding((ConstraintLayout) rootView, container,
          toursDepartureCityButtonIndexText, toursDepartureCityButtonText);
    }
    // Turns the numeric id into a name of the form package:type/entry, for example one ending in
    // :id/container, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

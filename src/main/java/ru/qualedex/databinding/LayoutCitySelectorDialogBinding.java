/*
 * Inflates or wraps the layout_city_selector_dialog view tree and exposes its LinearLayout root, a
 * title text view, a RecyclerView and a view with the id pin. inflate builds the tree without
 * attaching it and then hands it to bind. bind checks the three children by id in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. The root is reachable
 * through both getRoot and rootContainer.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCitySelectorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView citySelectorDialogTitle;

  @NonNull
  public final RecyclerView citySelectorRecyclerView;

  @NonNull
  public final View pin;

  /**
   * This is the same object as rootView. It comes from casting the root rather than from an id
   * lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private LayoutCitySelectorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView citySelectorDialogTitle, @NonNull RecyclerView citySelectorRecyclerView,
      @NonNull View pin, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.citySelectorDialogTitle = citySelectorDialogTitle;
    this.citySelectorRecyclerView = citySelectorRecyclerView;
    this.pin = pin;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCitySelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCitySelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here. A true attachToParent calls addView on it, so
    // that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_city_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCitySelectorDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is title, then recycler view, then pin. If the recycler view is absent, the block
    // exits with id set to R.id.city_selector_recycler_view, and pin is not searched for.
    missingId: {
      id = R.id.city_selector_dialog_title;
      TextView citySelectorDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorDialogTitle == null) {
        break missingId;
      }

      id = R.id.city_selector_recycler_view;
      RecyclerView citySelectorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (citySelectorRecyclerView == null) {
        break missingId;
      }

      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails here with a ClassCastException after
      // all three lookups have succeeded.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutCitySelectorDialogBinding((LinearLayout) rootView, citySelectorDialogTitle,
          citySelectorRecyclerView, pin, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps layout_delivery_date_picker_dialog and exposes a LinearLayout root holding two
 * RecyclerViews, one for days and one for times, along with a description text and a view with the
 * id pin. inflate builds the tree unattached and passes it to bind. bind requires all four
 * children, looked up by id in a fixed order, and throws a NullPointerException naming the first
 * absent one. rootContainer is the root reached under a second name, not a separate child.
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

public final class LayoutDeliveryDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is distinct from deliveryDatePickerTimeRecyclerView. Both are looked up by their own ids,
   * so the two lists are separate views even though they share a type.
   */
  @NonNull
  public final RecyclerView deliveryDatePickerDayRecyclerView;

  @NonNull
  public final TextView deliveryDatePickerDescription;

  @NonNull
  public final RecyclerView deliveryDatePickerTimeRecyclerView;

  @NonNull
  public final View pin;

  /**
   * This is the same object as rootView, set by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private LayoutDeliveryDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deliveryDatePickerDayRecyclerView,
      @NonNull TextView deliveryDatePickerDescription,
      @NonNull RecyclerView deliveryDatePickerTimeRecyclerView, @NonNull View pin,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.deliveryDatePickerDayRecyclerView = deliveryDatePickerDayRecyclerView;
    this.deliveryDatePickerDescription = deliveryDatePickerDescription;
    this.deliveryDatePickerTimeRecyclerView = deliveryDatePickerTimeRecyclerView;
    this.pin = pin;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeliveryDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeliveryDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens afterwards and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_delivery_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeliveryDatePickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in this order: day list, description, time list, pin. For example, if the
    // description and pin are both missing, id is R.id.delivery_date_picker_description when the
    // block is left, and the remaining two lookups are skipped.
    missingId: {
      id = R.id.delivery_date_picker_day_recycler_view;
      RecyclerView deliveryDatePickerDayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDatePickerDayRecyclerView == null) {
        break missingId;
      }

      id = R.id.delivery_date_picker_description;
      TextView deliveryDatePickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDatePickerDescription == null) {
        break missingId;
      }

      id = R.id.delivery_date_picker_time_recycler_view;
      RecyclerView deliveryDatePickerTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDatePickerTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // The cast runs only after all four lookups have succeeded. A root that is not a
      // LinearLayout then throws a ClassCastException instead of the missing-view error.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutDeliveryDatePickerDialogBinding((LinearLayout) rootView,
          deliveryDatePickerDayRecyclerView, deliveryDatePickerDescription,
          deliveryDatePickerTimeRecyclerView, pin, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item of the date picker day list, layout_date_picker_day_list_item, to typed fields:
 * an icon, a price text and a time text under a LinearLayout root. inflate builds the tree and
 * passes it to bind, which resolves the three children by id and refuses to build a partial
 * binding. The root is exposed both by getRoot and as filterOptionButton.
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

public final class LayoutDatePickerDayListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dayOptionIcon;

  @NonNull
  public final TextView dayOptionPriceText;

  @NonNull
  public final TextView dayOptionTimeText;

  /**
   * This is the root view itself, assigned by cast in bind, so it refers to the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout filterOptionButton;

  private LayoutDatePickerDayListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dayOptionIcon, @NonNull TextView dayOptionPriceText,
      @NonNull TextView dayOptionTimeText, @NonNull LinearLayout filterOptionButton) {
    this.rootView = rootView;
    this.dayOptionIcon = dayOptionIcon;
    this.dayOptionPriceText = dayOptionPriceText;
    this.dayOptionTimeText = dayOptionTimeText;
    this.filterOptionButton = filterOptionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatePickerDayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatePickerDayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still using the parent's
    // layout params. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_date_picker_day_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatePickerDayListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is icon, then price text, then time text. If the price text is absent, the
    // exception names day_option_price_text and the time text is never searched for.
    missingId: {
      id = R.id.day_option_icon;
      ImageView dayOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayOptionIcon == null) {
        break missingId;
      }

      id = R.id.day_option_price_text;
      TextView dayOptionPriceText = ViewBindings.findChildViewById(rootView, id);
      if (dayOptionPriceText == null) {
        break missingId;
      }

      id = R.id.day_option_time_text;
      TextView dayOptionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dayOptionTimeText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. A different root type throws a ClassCastException once
      // all three lookups have succeeded.
      LinearLayout filterOptionButton = (LinearLayout) rootView;

      return new LayoutDatePickerDayListItemBinding((LinearLayout) rootView, dayOptionIcon,
          dayOptionPriceText, dayOptionTimeText, filterOptionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

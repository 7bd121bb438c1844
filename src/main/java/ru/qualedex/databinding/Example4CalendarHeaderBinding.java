/*
 * Binds a calendar header layout, a LinearLayout root with a single required text view, created
 * either by inflating the layout or by wrapping a view that already exists.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class Example4CalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exFourHeaderText;

  private Example4CalendarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exFourHeaderText) {
    this.rootView = rootView;
    this.exFourHeaderText = exFourHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Example4CalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is returned unattached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Example4CalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.example_4_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Example4CalendarHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, this is the only id that can be reported as missing.
      id = R.id.exFourHeaderText;
      TextView exFourHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (exFourHeaderText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new Example4CalendarHeaderBinding((LinearLayout) rootView, exFourHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

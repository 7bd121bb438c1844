/*
 * Binds a calendar day cell laid out in a FrameLayout: a day text view and two background views,
 * one continuous and one round, found by id under the root. The inflate overloads create the
 * layout and pass it to bind, which checks the three children in turn and throws an exception
 * naming the first missing id; the resulting binding holds only final references.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class Example4CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View exFourContinuousBackgroundView;

  @NonNull
  public final TextView exFourDayText;

  @NonNull
  public final View exFourRoundBackgroundView;

  private Example4CalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull View exFourContinuousBackgroundView, @NonNull TextView exFourDayText,
      @NonNull View exFourRoundBackgroundView) {
    this.rootView = rootView;
    this.exFourContinuousBackgroundView = exFourContinuousBackgroundView;
    this.exFourDayText = exFourDayText;
    this.exFourRoundBackgroundView = exFourRoundBackgroundView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Example4CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Example4CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; the view is added to it afterwards,
    // and only when attachToParent is set.
    View root = inflater.inflate(R.layout.example_4_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Example4CalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // The end of this block is never reached normally, because every successful path returns
    // inside it; control leaves it only through break, with id holding the missing view's id.
    missingId: {
      id = R.id.exFourContinuousBackgroundView;
      View exFourContinuousBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (exFourContinuousBackgroundView == null) {
        break missingId;
      }

      id = R.id.exFourDayText;
      TextView exFourDayText = ViewBindings.findChildViewById(rootView, id);
      if (exFourDayText == null) {
        break missingId;
      }

      id = R.id.exFourRoundBackgroundView;
      View exFourRoundBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (exFourRoundBackgroundView == null) {
        break missingId;
      }

      return new Example4CalendarDayBinding((FrameLayout) rootView, exFourContinuousBackgroundView,
          exFourDayText, exFourRoundBackgroundView);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps layout_departure_city_dialog and exposes a LinearLayout root with six required
 * children. These are a back button image, an inner LinearLayout container, an EditText, a
 * RecyclerView, a title text and a RelativeLayout top bar. inflate builds the tree unattached and
 * then calls bind. bind casts the root first and then resolves each child by id, building the
 * binding only if all six are found. The root is exposed both through getRoot and as
 * rootContainer.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutDepartureCityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, not a looked-up child. It is a different view from
   * toursDepartureCityDialogContainer, which is found by id.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView toursDepartureCityDialogBackButton;

  /**
   * This is a descendant LinearLayout resolved by its own id. It can be absent and is reported if
   * so, unlike rootContainer.
   */
  @NonNull
  public final LinearLayout toursDepartureCityDialogContainer;

  @NonNull
  public final EditText toursDepartureCityDialogEditText;

  @NonNull
  public final RecyclerView toursDepartureCityDialogRecyclerView;

  @NonNull
  public final TextView toursDepartureCityDialogTitle;

  @NonNull
  public final RelativeLayout toursDepartureCityDialogTopBar;

  private LayoutDepartureCityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull ImageView toursDepartureCityDialogBackButton,
      @NonNull LinearLayout toursDepartureCityDialogContainer,
      @NonNull EditText toursDepartureCityDialogEditText,
      @NonNull RecyclerView toursDepartureCityDialogRecyclerView,
      @NonNull TextView toursDepartureCityDialogTitle,
      @NonNull RelativeLayout toursDepartureCityDialogTopBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.toursDepartureCityDialogBackButton = toursDepartureCityDialogBackButton;
    this.toursDepartureCityDialogContainer = toursDepartureCityDialogContainer;
    this.toursDepartureCityDialogEditText = toursDepartureCityDialogEditText;
    this.toursDepartureCityDialogRecyclerView = toursDepartureCityDialogRecyclerView;
    this.toursDepartureCityDialogTitle = toursDepartureCityDialogTitle;
    this.toursDepartureCityDialogTopBar = toursDepartureCityDialogTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDepartureCityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDepartureCityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. When attachToParent is true, addView is called on
    // it, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_departure_city_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDepartureCityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the other bindings, this cast runs before any lookup. A root that is not a
      // LinearLayout therefore throws a ClassCastException before a single child is searched for.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // The children are resolved in this order: back button, container, edit text, recycler view,
      // title, top bar. The first null leaves the block, so if the edit text and the title are
      // both missing, only tours_departure_city_dialog_edit_text is named, and the recycler view
      // and everything after it are not looked up.
      id = R.id.tours_departure_city_dialog_back_button;
      ImageView toursDepartureCityDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogBackButton == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_dialog_container;
      LinearLayout toursDepartureCityDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogContainer == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_dialog_edit_text;
      EditText toursDepartureCityDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogEditText == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_dialog_recycler_view;
      RecyclerView toursDepartureCityDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_dialog_title;
      TextView toursDepartureCityDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogTitle == null) {
        break missingId;
      }

      id = R.id.tours_departure_city_dialog_top_bar;
      RelativeLayout toursDepartureCityDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (toursDepartureCityDialogTopBar == null) {
        break missingId;
      }

      // At this point all six lookups have returned non-null views. The same root is passed twice:
      // once as rootView, which getRoot returns, and once as rootContainer.
      return new LayoutDepartureCityDialogBinding((LinearLayout) rootView, rootContainer,
          toursDepartureCityDialogBackButton, toursDepartureCityDialogContainer,
          toursDepartureCityDialogEditText, toursDepartureCityDialogRecyclerView,
          toursDepartureCityDialogTitle, toursDepartureCityDialogTopBar);
    }
    // id still holds the last id that was assigned, which is the id of the failed lookup, so the
    // name in the message always matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the destination-country dialog layout into one object with a field per view: a top bar
 * with back button and title, a text field, a list and its container. inflate builds the view tree
 * and hands it to bind, while bind alone serves trees inflated elsewhere. bind casts the root
 * first, then looks up six children in a fixed order. The first absent child stops the search and
 * is named in the thrown exception, so no partly filled binding is ever returned.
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

public final class LayoutDestinationCountryDialogBinding implements ViewBinding {
  /**
   * Refers to the same object as rootContainer, because bind passes the cast root into both
   * constructor parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView toursDestinationCountryDialogBackButton;

  @NonNull
  public final LinearLayout toursDestinationCountryDialogContainer;

  @NonNull
  public final EditText toursDestinationCountryDialogEditText;

  /**
   * Only the RecyclerView instance is bound; no adapter or layout manager is assigned here.
   */
  @NonNull
  public final RecyclerView toursDestinationCountryDialogRecyclerView;

  @NonNull
  public final TextView toursDestinationCountryDialogTitle;

  @NonNull
  public final RelativeLayout toursDestinationCountryDialogTopBar;

  /**
   * Reachable only from bind, which supplies a non-null reference for every parameter.
   */
  private LayoutDestinationCountryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer,
      @NonNull ImageView toursDestinationCountryDialogBackButton,
      @NonNull LinearLayout toursDestinationCountryDialogContainer,
      @NonNull EditText toursDestinationCountryDialogEditText,
      @NonNull RecyclerView toursDestinationCountryDialogRecyclerView,
      @NonNull TextView toursDestinationCountryDialogTitle,
      @NonNull RelativeLayout toursDestinationCountryDialogTopBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.toursDestinationCountryDialogBackButton = toursDestinationCountryDialogBackButton;
    this.toursDestinationCountryDialogContainer = toursDestinationCountryDialogContainer;
    this.toursDestinationCountryDialogEditText = toursDestinationCountryDialogEditText;
    this.toursDestinationCountryDialogRecyclerView = toursDestinationCountryDialogRecyclerView;
    this.toursDestinationCountryDialogTitle = toursDestinationCountryDialogTitle;
    this.toursDestinationCountryDialogTopBar = toursDestinationCountryDialogTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDestinationCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating a detached root: there is no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDestinationCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand rather than by the inflater, so the root is added with
    // addView after inflation. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_destination_country_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDestinationCountryDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing child can be reported.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tours_destination_country_dialog_back_button;
      ImageView toursDestinationCountryDialogBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogBackButton == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_container;
      LinearLayout toursDestinationCountryDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogContainer == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_edit_text;
      EditText toursDestinationCountryDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogEditText == null) {
        break missingId;
      }

      // The list is checked fourth. If both it and the title were absent, the exception would name
      // only tours_destination_country_dialog_recycler_view, because the block exits at the first
      // failure.
      id = R.id.tours_destination_country_dialog_recycler_view;
      RecyclerView toursDestinationCountryDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_title;
      TextView toursDestinationCountryDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogTitle == null) {
        break missingId;
      }

      id = R.id.tours_destination_country_dialog_top_bar;
      RelativeLayout toursDestinationCountryDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (toursDestinationCountryDialogTopBar == null) {
        break missingId;
      }

      return new LayoutDestinationCountryDialogBinding((LinearLayout) rootView, rootContainer,
          toursDestinationCountryDialogBackButton, toursDestinationCountryDialogContainer,
          toursDestinationCountryDialogEditText, toursDestinationCountryDialogRecyclerView,
          toursDestinationCountryDialogTitle, toursDestinationCountryDialogTopBar);
    }
    // id still holds the last value assigned before the break, which is why it is declared outside
    // the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

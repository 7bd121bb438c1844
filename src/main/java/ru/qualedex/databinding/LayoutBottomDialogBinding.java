/*
 * Gives typed access to the views of the layout_bottom_dialog layout: a LinearLayout root, a
 * RecyclerView of options, a title, a view with the ID pin and a reset button with its label. bind
 * looks up the five children in a fixed order and builds the object only when all are present.
 * Otherwise it throws a NullPointerException naming the first ID it could not find. The root is
 * exposed both through getRoot and as rootContainer.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterOptionsRecyclerView;

  @NonNull
  public final TextView filterOptionsTitle;

  /**
   * Typed as plain View, so bind accepts any view class under the ID pin.
   */
  @NonNull
  public final View pin;

  @NonNull
  public final RelativeLayout resetFilterButton;

  @NonNull
  public final TextView resetFilterButtonText;

  /**
   * Same object as rootView, because bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Only bind calls this, once all five lookups have returned views.
   */
  private LayoutBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterOptionsRecyclerView, @NonNull TextView filterOptionsTitle,
      @NonNull View pin, @NonNull RelativeLayout resetFilterButton,
      @NonNull TextView resetFilterButtonText, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.filterOptionsRecyclerView = filterOptionsRecyclerView;
    this.filterOptionsTitle = filterOptionsTitle;
    this.pin = pin;
    this.resetFilterButton = resetFilterButton;
    this.resetFilterButtonText = resetFilterButtonText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout parameters; the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; if attachToParent is true, the addView below attaches the root
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw, leaving id at the ID that failed.
    missingId: {
      id = R.id.filter_options_recycler_view;
      RecyclerView filterOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_options_title;
      TextView filterOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionsTitle == null) {
        break missingId;
      }

      id = R.id.pin;
      // Asks for a plain View, so only the absence of the ID can make this lookup fail.
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.reset_filter_button;
      RelativeLayout resetFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterButton == null) {
        break missingId;
      }

      id = R.id.reset_filter_button_text;
      TextView resetFilterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterButtonText == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a root that is not
      // a LinearLayout would throw ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new LayoutBottomDialogBinding((LinearLayout) rootView, filterOptionsRecyclerView,
          filterOptionsTitle, pin, resetFilterButton, resetFilterButtonText, rootContainer);
    }
    // Example: if reset_filter_button_text is missing, id equals R.id.reset_filter_button_text and
    // the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

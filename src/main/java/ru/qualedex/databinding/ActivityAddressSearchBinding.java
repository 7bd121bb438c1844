/*
 * Gives typed, non-null references to the address search screen's views. inflate inflates the
 * layout and passes its root to bind; bind can also be called directly on an inflated root. bind
 * checks each required child by id in a fixed order. The first lookup that fails ends the search
 * and turns that id into the error message. Otherwise it casts the root and builds the binding.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Binds the views of R.layout.activity_address_search with a RelativeLayout root: the toolbar
 * with the back button and the address field with its clear button, and the suggestions list; all
 * are required.
 */
public final class ActivityAddressSearchBinding implements ViewBinding {
  /**
   * Handed back unchanged by getRoot; it is the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All view fields are final and set only by the private constructor, so the references stay
   * fixed for the binding's life.
   */
  @NonNull
  public final ImageView addressSearchBackButton;

  @NonNull
  public final ImageView addressSearchPageClearEditTextButton;

  @NonNull
  public final LinearLayout addressSearchPageSearchContainer;

  @NonNull
  public final EditText addressSearchPageSearchEditText;

  @NonNull
  public final RecyclerView addressSearchResultsRecyclerView;

  @NonNull
  public final RelativeLayout addressSearchToolbar;

  /**
   * Reachable only through bind, which passes each view after its null check.
   */
  private ActivityAddressSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addressSearchBackButton,
      @NonNull ImageView addressSearchPageClearEditTextButton,
      @NonNull LinearLayout addressSearchPageSearchContainer,
      @NonNull EditText addressSearchPageSearchEditText,
      @NonNull RecyclerView addressSearchResultsRecyclerView,
      @NonNull RelativeLayout addressSearchToolbar) {
    this.rootView = rootView;
    this.addressSearchBackButton = addressSearchBackButton;
    this.addressSearchPageClearEditTextButton = addressSearchPageClearEditTextButton;
    this.addressSearchPageSearchContainer = addressSearchPageSearchContainer;
    this.addressSearchPageSearchEditText = addressSearchPageSearchEditText;
    this.addressSearchResultsRecyclerView = addressSearchResultsRecyclerView;
    this.addressSearchToolbar = addressSearchToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater apply the parent's layout
    // parameters to the root without adding it. parent.addView below does the adding, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSearchBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so its last value survives a break and can name the view
    // that was not found.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error below.
    missingId: {
      id = R.id.address_search_back_button;
      // findChildViewById looks only among the root's descendants and returns null when the id is
      // absent.
      ImageView addressSearchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchBackButton == null) {
        break missingId;
      }

      id = R.id.address_search_page_clear_edit_text_button;
      ImageView addressSearchPageClearEditTextButton = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchPageClearEditTextButton == null) {
        break missingId;
      }

      id = R.id.address_search_page_search_container;
      LinearLayout addressSearchPageSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchPageSearchContainer == null) {
        break missingId;
      }

      id = R.id.address_search_page_search_edit_text;
      EditText addressSearchPageSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchPageSearchEditText == null) {
        break missingId;
      }

      id = R.id.address_search_results_recycler_view;
      RecyclerView addressSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.address_search_toolbar;
      RelativeLayout addressSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new ActivityAddressSearchBinding((RelativeLayout) rootView, addressSearchBackButton,
          addressSearchPageClearEditTextButton, addressSearchPageSearchContainer,
          addressSearchPageSearchEditText, addressSearchResultsRecyclerView, addressSearchToolbar);
    }
    // For example, a layout without the clear button gives a message ending in
    // :id/address_search_page_clear_edit_text_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

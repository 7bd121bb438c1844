/*
 * Gives typed access to the views of the search screen layout, including two included sub-layouts
 * exposed as their own bindings. The inflate overloads build the tree from
 * R.layout.activity_search and pass its root to bind. bind resolves each child by ID in a fixed
 * order, wraps the included roots with their nested bindings, and only then calls the private
 * constructor. Any missing ID, at this level or inside an included layout, ends binding with an
 * exception instead of producing a partly null binding.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noSearchResultsContainer;

  @NonNull
  public final ScrollView recentSearchContainer;

  @NonNull
  public final RecyclerView recentSearchRecyclerView;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutExperienceSetTitleBinding recentSearchSetsContainer;

  /**
   * The same pattern as the field above applies: this included title layout is reachable only
   * through its nested binding.
   */
  @NonNull
  public final LayoutSearchRecentTitleBinding recentSearchTitle;

  @NonNull
  public final ImageView searchBackButton;

  @NonNull
  public final ImageView searchPageClearEditTextButton;

  @NonNull
  public final LinearLayout searchPageSearchContainer;

  @NonNull
  public final EditText searchPageSearchEditText;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  @NonNull
  public final RelativeLayout searchToolbar;

  /**
   * Called only from bind, which passes the nested bindings already built, not the raw included
   * views.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noSearchResultsContainer, @NonNull ScrollView recentSearchContainer,
      @NonNull RecyclerView recentSearchRecyclerView,
      @NonNull LayoutExperienceSetTitleBinding recentSearchSetsContainer,
      @NonNull LayoutSearchRecentTitleBinding recentSearchTitle, @NonNull ImageView searchBackButton,
      @NonNull ImageView searchPageClearEditTextButton,
      @NonNull LinearLayout searchPageSearchContainer, @NonNull EditText searchPageSearchEditText,
      @NonNull RecyclerView searchResultsRecyclerView, @NonNull RelativeLayout searchToolbar) {
    this.rootView = rootView;
    this.noSearchResultsContainer = noSearchResultsContainer;
    this.recentSearchContainer = recentSearchContainer;
    this.recentSearchRecyclerView = recentSearchRecyclerView;
    this.recentSearchSetsContainer = recentSearchSetsContainer;
    this.recentSearchTitle = recentSearchTitle;
    this.searchBackButton = searchBackButton;
    this.searchPageClearEditTextButton = searchPageClearEditTextButton;
    this.searchPageSearchContainer = searchPageSearchContainer;
    this.searchPageSearchEditText = searchPageSearchEditText;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root so callers can pass it to setContentView without a cast.
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no container LayoutParams until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; attaching is done below by addView only when asked, so the
    // inflater's return value is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.no_search_results_container;
      LinearLayout noSearchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsContainer == null) {
        break missingId;
      }

      id = R.id.recent_search_container;
      ScrollView recentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchContainer == null) {
        break missingId;
      }

      id = R.id.recent_search_recycler_view;
      RecyclerView recentSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.recent_search_sets_container;
      // An include is found as a plain View under the ID given on the include tag, then wrapped
      // below.
      View recentSearchSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchSetsContainer == null) {
        break missingId;
      }
      // The nested bind can throw for a view missing inside the included layout. Because it runs
      // before the remaining top-level lookups, that failure is reported ahead of any later
      // missing ID in this layout.
      LayoutExperienceSetTitleBinding binding_recentSearchSetsContainer = LayoutExperienceSetTitleBinding.bind(recentSearchSetsContainer);

      id = R.id.recent_search_title;
      View recentSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchTitle == null) {
        break missingId;
      }
      // Built here for the same reason as the nested binding above, so a fault inside this include
      // surfaces before the search back button is checked.
      LayoutSearchRecentTitleBinding binding_recentSearchTitle = LayoutSearchRecentTitleBinding.bind(recentSearchTitle);

      id = R.id.search_back_button;
      ImageView searchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (searchBackButton == null) {
        break missingId;
      }

      id = R.id.search_page_clear_edit_text_button;
      ImageView searchPageClearEditTextButton = ViewBindings.findChildViewById(rootView, id);
      if (searchPageClearEditTextButton == null) {
        break missingId;
      }

      id = R.id.search_page_search_container;
      LinearLayout searchPageSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPageSearchContainer == null) {
        break missingId;
      }

      id = R.id.search_page_search_edit_text;
      EditText searchPageSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchPageSearchEditText == null) {
        break missingId;
      }

      id = R.id.search_results_recycler_view;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      RelativeLayout searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; it is reached only after all
      // eleven lookups and both nested binds have succeeded.
      return new ActivitySearchBinding((RelativeLayout) rootView, noSearchResultsContainer,
          recentSearchContainer, recentSearchRecyclerView, binding_recentSearchSetsContainer,
          binding_recentSearchTitle, searchBackButton, searchPageClearEditTextButton,
          searchPageSearchContainer, searchPageSearchEditText, searchResultsRecyclerView,
          searchToolbar);
    }
    // id still holds the first ID that failed, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

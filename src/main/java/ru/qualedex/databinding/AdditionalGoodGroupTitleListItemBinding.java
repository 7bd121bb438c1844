/*
 * Binds the additional_good_group_title_list_item layout, a RelativeLayout root holding one
 * TextView, additionalGoodGroupTitle. inflate hands the inflated root to bind. bind finds the
 * title or throws a NullPointerException naming its id, so a returned binding always has a
 * non-null title.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class AdditionalGoodGroupTitleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView additionalGoodGroupTitle;

  private AdditionalGoodGroupTitleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalGoodGroupTitle) {
    this.rootView = rootView;
    this.additionalGoodGroupTitle = additionalGoodGroupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalGoodGroupTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalGoodGroupTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the root itself. When attachToParent is true, the root is then added by
    // hand.
    View root = inflater.inflate(R.layout.additional_good_group_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalGoodGroupTitleListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.additional_good_group_title;
      // A null here means no view with the title id exists under rootView. There is no fallback:
      // the binding is never built without the title.
      TextView additionalGoodGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodGroupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AdditionalGoodGroupTitleListItemBinding((RelativeLayout) rootView,
          additionalGoodGroupTitle);
    }
    // id can only be the title's id at this point, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

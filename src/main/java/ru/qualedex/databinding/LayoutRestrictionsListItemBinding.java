/*
 * Binds the restriction list-item layout, a ConstraintLayout holding an icon and a text view, to
 * typed fields. inflate builds the tree and delegates to bind, which requires both children and
 * throws naming the first one missing.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutRestrictionsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView restrictionIcon;

  @NonNull
  public final TextView restrictionText;

  private LayoutRestrictionsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView restrictionIcon, @NonNull TextView restrictionText) {
    this.rootView = rootView;
    this.restrictionIcon = restrictionIcon;
    this.restrictionText = restrictionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestrictionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestrictionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, comes back; parent is needed only
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_restrictions_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestrictionsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, then text; if both are missing only restriction_icon is reported,
    // because the first break ends the search.
    missingId: {
      id = R.id.restriction_icon;
      ImageView restrictionIcon = ViewBindings.findChildViewById(rootView, id);
      if (restrictionIcon == null) {
        break missingId;
      }

      id = R.id.restriction_text;
      TextView restrictionText = ViewBindings.findChildViewById(rootView, id);
      if (restrictionText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutRestrictionsListItemBinding((ConstraintLayout) rootView, restrictionIcon,
          restrictionText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

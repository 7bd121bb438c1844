/*
 * Binds the description list item, whose single required child is a text view, to its
 * ConstraintLayout root. bind checks that one id and either returns the binding or throws an
 * exception naming it. Both inflate methods route through bind.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceDetailsDescriptionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only view looked up, so a layout that lacks it can never produce a binding.
   */
  @NonNull
  public final TextView experienceDetailsPriceDescription;

  private LayoutExperienceDetailsDescriptionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView experienceDetailsPriceDescription) {
    this.rootView = rootView;
    this.experienceDetailsPriceDescription = experienceDetailsPriceDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsDescriptionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsDescriptionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters at inflation. Attaching waits for the
    // attachToParent check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_experience_details_description_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsDescriptionListItemBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its value stays readable after the break. With a single
    // lookup, it can only hold R.id.experience_details_price_description when the throw is
    // reached.
    int id;
    missingId: {
      id = R.id.experience_details_price_description;
      TextView experienceDetailsPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsPriceDescription == null) {
        break missingId;
      }

      return new LayoutExperienceDetailsDescriptionListItemBinding((ConstraintLayout) rootView,
          experienceDetailsPriceDescription);
    }
    // For a layout missing the text view, the message reads "Missing required view with ID: "
    // followed by a name of the form package:id/experience_details_price_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

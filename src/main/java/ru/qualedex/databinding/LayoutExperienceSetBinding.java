/*
 * Binds the experience-set card: a RelativeLayout root with a photo, a price container holding
 * price text, and a title. bind checks the four children in a fixed order and stops at the first
 * one that is missing, so a binding only exists when all four were found. The inflate overloads
 * create the tree and delegate to bind, so inflated and existing views pass through the same
 * checks. The fields are final and public, which gives callers direct access for setting content.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutExperienceSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView experienceSetPhoto;

  @NonNull
  public final RelativeLayout experienceSetPriceContainer;

  @NonNull
  public final TextView experienceSetPriceText;

  @NonNull
  public final TextView experienceSetTitle;

  private LayoutExperienceSetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView experienceSetPhoto,
      @NonNull RelativeLayout experienceSetPriceContainer,
      @NonNull TextView experienceSetPriceText, @NonNull TextView experienceSetTitle) {
    this.rootView = rootView;
    this.experienceSetPhoto = experienceSetPhoto;
    this.experienceSetPriceContainer = experienceSetPriceContainer;
    this.experienceSetPriceText = experienceSetPriceText;
    this.experienceSetTitle = experienceSetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceSetBinding inflate(@NonNull LayoutInflater inflater) {
    // This creates the card with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false even when attaching is wanted, because with true
    // it would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.layout_experience_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceSetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is photo, price container, price text, then title. A break at any step goes
    // straight to the throw after this block.
    missingId: {
      id = R.id.experience_set_photo;
      ImageView experienceSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetPhoto == null) {
        break missingId;
      }

      // For example, if experience_set_photo resolves but experience_set_price_container does not,
      // id holds the container's id at the break, and the exception names that container and not
      // the later views.
      id = R.id.experience_set_price_container;
      RelativeLayout experienceSetPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetPriceContainer == null) {
        break missingId;
      }

      // The price text and its container are looked up separately under the root. The code does
      // not check that one is nested in the other.
      id = R.id.experience_set_price_text;
      TextView experienceSetPriceText = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetPriceText == null) {
        break missingId;
      }

      id = R.id.experience_set_title;
      TextView experienceSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceSetTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type makes this cast throw
      // ClassCastException.
      return new LayoutExperienceSetBinding((RelativeLayout) rootView, experienceSetPhoto,
          experienceSetPriceContainer, experienceSetPriceText, experienceSetTitle);
    }
    // This line is reached only through a break, so id always holds the id of a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a card-style list item layout whose ConstraintLayout root holds a card, an image and two
 * text views, all required. inflate builds the view tree and hands it to bind, which fetches the
 * four children in a fixed order and stops at the first one not found. The private constructor is
 * reached only from bind, so a returned binding never holds a null child.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutSetExperienceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView setExperienceDescription;

  @NonNull
  public final ImageView setExperienceImage;

  @NonNull
  public final TextView setExperienceTitle;

  private LayoutSetExperienceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cv, @NonNull TextView setExperienceDescription,
      @NonNull ImageView setExperienceImage, @NonNull TextView setExperienceTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.setExperienceDescription = setExperienceDescription;
    this.setExperienceImage = setExperienceImage;
    this.setExperienceTitle = setExperienceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetExperienceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetExperienceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it; the addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.layout_set_experience_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetExperienceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for failures: each lookup that comes back null
    // records its ID and breaks out to the throw below. With cv and the description both absent,
    // only R.id.cv is reported, because cv is checked first.
    missingId: {
      CardView cv = ViewBindings.findChildViewById(rootView, R.id.cv);
      if (cv == null) {
        id = R.id.cv;
        break missingId;
      }

      TextView setExperienceDescription = ViewBindings.findChildViewById(rootView, R.id.set_experience_description);
      if (setExperienceDescription == null) {
        id = R.id.set_experience_description;
        break missingId;
      }

      ImageView setExperienceImage = ViewBindings.findChildViewById(rootView, R.id.set_experience_image);
      if (setExperienceImage == null) {
        id = R.id.set_experience_image;
        break missingId;
      }

      TextView setExperienceTitle = ViewBindings.findChildViewById(rootView, R.id.set_experience_title);
      if (setExperienceTitle == null) {
        id = R.id.set_experience_title;
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new LayoutSetExperienceListItemBinding((ConstraintLayout) rootView, cv,
          setExperienceDescription, setExperienceImage, setExperienceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

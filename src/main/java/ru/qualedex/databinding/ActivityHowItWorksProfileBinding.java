/*
 * Binds the activity_how_it_works_profile layout: a RelativeLayout root holding a toolbar area, a
 * left button and a text view. inflate passes the new tree to bind. bind requires all three ids
 * and throws a NullPointerException naming the first one missing, so a returned binding never has
 * a null field.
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

public final class ActivityHowItWorksProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView howItWorksLeftButton;

  @NonNull
  public final TextView howItWorksText;

  @NonNull
  public final RelativeLayout howItWorksToolbar;

  private ActivityHowItWorksProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView howItWorksLeftButton, @NonNull TextView howItWorksText,
      @NonNull RelativeLayout howItWorksToolbar) {
    this.rootView = rootView;
    this.howItWorksLeftButton = howItWorksLeftButton;
    this.howItWorksText = howItWorksText;
    this.howItWorksToolbar = howItWorksToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowItWorksProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required whenever attachToParent is true. Inflation never attaches, so the root
   * handed to bind is the layout root, not the parent.
   */
  @NonNull
  public static ActivityHowItWorksProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_how_it_works_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowItWorksProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run left button, text, toolbar; with both the text and the toolbar missing, the
    // message names how_it_works_text only.
    missingId: {
      id = R.id.how_it_works_left_button;
      ImageView howItWorksLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksLeftButton == null) {
        break missingId;
      }

      id = R.id.how_it_works_text;
      TextView howItWorksText = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksText == null) {
        break missingId;
      }

      id = R.id.how_it_works_toolbar;
      RelativeLayout howItWorksToolbar = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksToolbar == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a RelativeLayout for this
      // cast to succeed.
      return new ActivityHowItWorksProfileBinding((RelativeLayout) rootView, howItWorksLeftButton,
          howItWorksText, howItWorksToolbar);
    }
    // Resolves the failing id to its resource name; an id that cannot be resolved throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

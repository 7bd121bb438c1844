/*
 * Wraps the activity_edit_profile layout so callers get typed references to its fourteen child
 * references instead of repeated findViewById calls. Callers start with either inflate overload,
 * which builds the view tree and passes it to bind, or call bind directly on a tree that is
 * already inflated. bind looks up every required id in a fixed order. It then either returns a
 * fully populated binding or throws, naming the first id it could not find. All references are
 * final and set once in the private constructor, so a binding never changes which views it points
 * at.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.qualedex.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to RelativeLayout, so the
   * layout's root must be that type or bind fails with a ClassCastException before the constructor
   * runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editProfileCityLabel;

  @NonNull
  public final RecyclerView editProfileCityRecyclerView;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. bind finds the
   * included layout's root by id and wraps it with LayoutProfileAboutUsButtonBinding.bind, so
   * inner views of the delete button are reached through this object.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding editProfileDeleteProfileButton;

  @NonNull
  public final TextInputEditText editProfileEditTextBirthday;

  @NonNull
  public final TextInputEditText editProfileEditTextName;

  @NonNull
  public final CircleImageView editProfileImage;

  @NonNull
  public final RelativeLayout editProfileImageButton;

  @NonNull
  public final ImageView editProfileLeftButton;

  @NonNull
  public final RelativeLayout editProfileSaveButton;

  @NonNull
  public final RadioButton editProfileSexFemaleRadioButton;

  @NonNull
  public final RadioButton editProfileSexMaleRadioButton;

  @NonNull
  public final RadioButton editProfileSexOtherRadioButton;

  @NonNull
  public final RadioGroup editProfileSexRadioGroup;

  @NonNull
  public final RelativeLayout editProfileToolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null when it is stored.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editProfileCityLabel, @NonNull RecyclerView editProfileCityRecyclerView,
      @NonNull LayoutProfileAboutUsButtonBinding editProfileDeleteProfileButton,
      @NonNull TextInputEditText editProfileEditTextBirthday,
      @NonNull TextInputEditText editProfileEditTextName, @NonNull CircleImageView editProfileImage,
      @NonNull RelativeLayout editProfileImageButton, @NonNull ImageView editProfileLeftButton,
      @NonNull RelativeLayout editProfileSaveButton,
      @NonNull RadioButton editProfileSexFemaleRadioButton,
      @NonNull RadioButton editProfileSexMaleRadioButton,
      @NonNull RadioButton editProfileSexOtherRadioButton,
      @NonNull RadioGroup editProfileSexRadioGroup, @NonNull RelativeLayout editProfileToolbar) {
    this.rootView = rootView;
    this.editProfileCityLabel = editProfileCityLabel;
    this.editProfileCityRecyclerView = editProfileCityRecyclerView;
    this.editProfileDeleteProfileButton = editProfileDeleteProfileButton;
    this.editProfileEditTextBirthday = editProfileEditTextBirthday;
    this.editProfileEditTextName = editProfileEditTextName;
    this.editProfileImage = editProfileImage;
    this.editProfileImageButton = editProfileImageButton;
    this.editProfileLeftButton = editProfileLeftButton;
    this.editProfileSaveButton = editProfileSaveButton;
    this.editProfileSexFemaleRadioButton = editProfileSexFemaleRadioButton;
    this.editProfileSexMaleRadioButton = editProfileSexMaleRadioButton;
    this.editProfileSexOtherRadioButton = editProfileSexOtherRadioButton;
    this.editProfileSexRadioGroup = editProfileSexRadioGroup;
    this.editProfileToolbar = editProfileToolbar;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which is the view to hand to
   * setContentView or add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must place it itself.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than parent, which bind needs. parent is still passed so the root receives layout parameters
    // suited to that container.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block, skips the return, and falls through to
    // the throw below. Because id is assigned before each lookup, it always holds the id of the
    // view that was not found.
    missingId: {
      id = R.id.edit_profile_city_label;
      TextView editProfileCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCityLabel == null) {
        break missingId;
      }

      id = R.id.edit_profile_city_recycler_view;
      RecyclerView editProfileCityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCityRecyclerView == null) {
        break missingId;
      }

      id = R.id.edit_profile_delete_profile_button;
      // Fetched as a plain View because it is not stored directly. It is handed to the nested
      // binding's bind, and that binding is what the constructor receives.
      View editProfileDeleteProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileDeleteProfileButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_editProfileDeleteProfileButton = LayoutProfileAboutUsButtonBinding.bind(editProfileDeleteProfileButton);

      id = R.id.edit_profile_edit_text_birthday;
      TextInputEditText editProfileEditTextBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editProfileEditTextBirthday == null) {
        break missingId;
      }

      id = R.id.edit_profile_edit_text_name;
      TextInputEditText editProfileEditTextName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileEditTextName == null) {
        break missingId;
      }

      id = R.id.edit_profile_image;
      CircleImageView editProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImage == null) {
        break missingId;
      }

      id = R.id.edit_profile_image_button;
      RelativeLayout editProfileImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImageButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_left_button;
      ImageView editProfileLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLeftButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_save_button;
      RelativeLayout editProfileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSaveButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_sex_female_radio_button;
      RadioButton editProfileSexFemaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSexFemaleRadioButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_sex_male_radio_button;
      RadioButton editProfileSexMaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSexMaleRadioButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_sex_other_radio_button;
      RadioButton editProfileSexOtherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSexOtherRadioButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_sex_radio_group;
      RadioGroup editProfileSexRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSexRadioGroup == null) {
        break missingId;
      }

      id = R.id.edit_profile_toolbar;
      RelativeLayout editProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editProfileToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast assumes the layout's top
      // element is a RelativeLayout.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, editProfileCityLabel,
          editProfileCityRecyclerView, binding_editProfileDeleteProfileButton,
          editProfileEditTextBirthday, editProfileEditTextName, editProfileImage,
          editProfileImageButton, editProfileLeftButton, editProfileSaveButton,
          editProfileSexFemaleRadioButton, editProfileSexMaleRadioButton,
          editProfileSexOtherRadioButton, editProfileSexRadioGroup, editProfileToolbar);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // save button is reported with a name ending in id/edit_profile_save_button rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

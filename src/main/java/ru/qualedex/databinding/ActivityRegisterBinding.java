/*
 * Binds the activity_register layout to 13 typed fields under a RelativeLayout root. Among them
 * are two TextInputEditText fields, a RecyclerView, a CircleImageView from the de.hdodenhof
 * library, and a RadioGroup with three RadioButtons. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks up all 13 IDs before it constructs anything, so a returned
 * binding never holds a null field, and the first ID it cannot find ends the call with a
 * NullPointerException naming it. Fields are final and assigned only by the private constructor.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView registerCityLabel;

  @NonNull
  public final RecyclerView registerCityRecyclerView;

  @NonNull
  public final TextInputEditText registerEditTextBirthday;

  @NonNull
  public final TextInputEditText registerEditTextName;

  @NonNull
  public final RelativeLayout registerImageButton;

  /**
   * Typed as CircleImageView, so the view with this ID must be of that class. findChildViewById's
   * result is cast to the field's type, and a different class would fail inside bind.
   */
  @NonNull
  public final CircleImageView registerProfileImage;

  @NonNull
  public final RelativeLayout registerSaveButton;

  /**
   * The three radio buttons and their group are separate fields, each found by its own ID. The
   * lookup goes by ID alone, wherever each view sits in the tree.
   */
  @NonNull
  public final RadioButton registerSexFemaleRadioButton;

  @NonNull
  public final RadioButton registerSexMaleRadioButton;

  @NonNull
  public final RadioButton registerSexOtherRadioButton;

  @NonNull
  public final RadioGroup registerSexRadioGroup;

  @NonNull
  public final TextView registerSkipButton;

  @NonNull
  public final RelativeLayout registerToolbar;

  /**
   * Parameters are matched by position, and several share a type: four RelativeLayout, three
   * RadioButton, two TextView and two TextInputEditText. A reordering in bind's call would compile
   * yet bind the wrong views.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView registerCityLabel, @NonNull RecyclerView registerCityRecyclerView,
      @NonNull TextInputEditText registerEditTextBirthday,
      @NonNull TextInputEditText registerEditTextName, @NonNull RelativeLayout registerImageButton,
      @NonNull CircleImageView registerProfileImage, @NonNull RelativeLayout registerSaveButton,
      @NonNull RadioButton registerSexFemaleRadioButton,
      @NonNull RadioButton registerSexMaleRadioButton,
      @NonNull RadioButton registerSexOtherRadioButton, @NonNull RadioGroup registerSexRadioGroup,
      @NonNull TextView registerSkipButton, @NonNull RelativeLayout registerToolbar) {
    this.rootView = rootView;
    this.registerCityLabel = registerCityLabel;
    this.registerCityRecyclerView = registerCityRecyclerView;
    this.registerEditTextBirthday = registerEditTextBirthday;
    this.registerEditTextName = registerEditTextName;
    this.registerImageButton = registerImageButton;
    this.registerProfileImage = registerProfileImage;
    this.registerSaveButton = registerSaveButton;
    this.registerSexFemaleRadioButton = registerSexFemaleRadioButton;
    this.registerSexMaleRadioButton = registerSexMaleRadioButton;
    this.registerSexOtherRadioButton = registerSexOtherRadioButton;
    this.registerSexRadioGroup = registerSexRadioGroup;
    this.registerSkipButton = registerSkipButton;
    this.registerToolbar = registerToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself for bind. With
    // attachToParent true, a non-null parent is required because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup and outlives the labeled block, so the code after it can
    // name the missing view.
    int id;
    // Each null lookup jumps past the return to the throw. For example, if only
    // register_sex_radio_group is absent, the ten lookups before it succeed, id is
    // R.id.register_sex_radio_group at the break, and register_skip_button and register_toolbar
    // are never looked up.
    missingId: {
      id = R.id.register_city_label;
      TextView registerCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerCityLabel == null) {
        break missingId;
      }

      id = R.id.register_city_recycler_view;
      RecyclerView registerCityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (registerCityRecyclerView == null) {
        break missingId;
      }

      id = R.id.register_edit_text_birthday;
      TextInputEditText registerEditTextBirthday = ViewBindings.findChildViewById(rootView, id);
      if (registerEditTextBirthday == null) {
        break missingId;
      }

      id = R.id.register_edit_text_name;
      TextInputEditText registerEditTextName = ViewBindings.findChildViewById(rootView, id);
      if (registerEditTextName == null) {
        break missingId;
      }

      id = R.id.register_image_button;
      RelativeLayout registerImageButton = ViewBindings.findChildViewById(rootView, id);
      if (registerImageButton == null) {
        break missingId;
      }

      id = R.id.register_profile_image;
      CircleImageView registerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (registerProfileImage == null) {
        break missingId;
      }

      id = R.id.register_save_button;
      RelativeLayout registerSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSaveButton == null) {
        break missingId;
      }

      id = R.id.register_sex_female_radio_button;
      RadioButton registerSexFemaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSexFemaleRadioButton == null) {
        break missingId;
      }

      id = R.id.register_sex_male_radio_button;
      RadioButton registerSexMaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSexMaleRadioButton == null) {
        break missingId;
      }

      id = R.id.register_sex_other_radio_button;
      RadioButton registerSexOtherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSexOtherRadioButton == null) {
        break missingId;
      }

      id = R.id.register_sex_radio_group;
      RadioGroup registerSexRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerSexRadioGroup == null) {
        break missingId;
      }

      id = R.id.register_skip_button;
      TextView registerSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSkipButton == null) {
        break missingId;
      }

      id = R.id.register_toolbar;
      RelativeLayout registerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registerToolbar == null) {
        break missingId;
      }

      // Runs only when all 13 views were found. The cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityRegisterBinding((RelativeLayout) rootView, registerCityLabel,
          registerCityRecyclerView, registerEditTextBirthday, registerEditTextName,
          registerImageButton, registerProfileImage, registerSaveButton,
          registerSexFemaleRadioButton, registerSexMaleRadioButton, registerSexOtherRadioButton,
          registerSexRadioGroup, registerSkipButton, registerToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a failed bind leaves no partly filled object behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

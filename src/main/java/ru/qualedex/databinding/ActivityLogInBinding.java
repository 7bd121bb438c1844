/*
 * Binds the views of the activity_log_in layout to typed fields: 15 required children plus the
 * root RelativeLayout. Both inflate overloads inflate the layout and then pass its root to bind,
 * and bind can also be called directly on a tree that is already inflated. bind looks up every ID
 * before the object exists, so any binding it returns has no null field; if a view is absent, it
 * throws a NullPointerException naming that ID instead. Once built, the object holds references to
 * views of the inflated tree in final fields.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.qualedex.R;

/**
 * Implementing ViewBinding lets code that works with any binding get the root view through getRoot
 * without knowing this class.
 */
public final class ActivityLogInBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once by the constructor. Because bind rejects a missing view
   * before constructing, none of them is ever null on a returned binding.
   */
  @NonNull
  public final LinearLayout ln;

  @NonNull
  public final RelativeLayout logInCloseButton;

  @NonNull
  public final TextView logInCodeSentMessage;

  @NonNull
  public final TextInputEditText logInEditTextPhoneNumber;

  @NonNull
  public final TextInputEditText logInEditTextVerificationCode;

  @NonNull
  public final RelativeLayout logInGetCodeButton;

  @NonNull
  public final TextView logInGetCodeButtonText;

  @NonNull
  public final TextInputLayout logInInputTextPhoneNumber;

  @NonNull
  public final TextInputLayout logInInputTextVerificationCode;

  @NonNull
  public final RelativeLayout logInPhoneNumberContainer;

  @NonNull
  public final TextView logInResendCodeMessage;

  @NonNull
  public final RelativeLayout logInResendVerificationCodeButton;

  @NonNull
  public final TextView logInResendVerificationCodeButtonText;

  @NonNull
  public final RelativeLayout logInToolbar;

  @NonNull
  public final RelativeLayout logInVerificationCodeContainer;

  /**
   * Private, so bind is the only way to build an instance, which keeps the non-null guarantee of
   * the fields.
   */
  private ActivityLogInBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ln,
      @NonNull RelativeLayout logInCloseButton, @NonNull TextView logInCodeSentMessage,
      @NonNull TextInputEditText logInEditTextPhoneNumber,
      @NonNull TextInputEditText logInEditTextVerificationCode,
      @NonNull RelativeLayout logInGetCodeButton, @NonNull TextView logInGetCodeButtonText,
      @NonNull TextInputLayout logInInputTextPhoneNumber,
      @NonNull TextInputLayout logInInputTextVerificationCode,
      @NonNull RelativeLayout logInPhoneNumberContainer, @NonNull TextView logInResendCodeMessage,
      @NonNull RelativeLayout logInResendVerificationCodeButton,
      @NonNull TextView logInResendVerificationCodeButtonText,
      @NonNull RelativeLayout logInToolbar,
      @NonNull RelativeLayout logInVerificationCodeContainer) {
    // Arguments are matched by position. There are seven RelativeLayout and four TextView
    // parameters, so swapping two of them in the call from bind would still compile but put the
    // wrong view in a field.
    this.rootView = rootView;
    this.ln = ln;
    this.logInCloseButton = logInCloseButton;
    this.logInCodeSentMessage = logInCodeSentMessage;
    this.logInEditTextPhoneNumber = logInEditTextPhoneNumber;
    this.logInEditTextVerificationCode = logInEditTextVerificationCode;
    this.logInGetCodeButton = logInGetCodeButton;
    this.logInGetCodeButtonText = logInGetCodeButtonText;
    this.logInInputTextPhoneNumber = logInInputTextPhoneNumber;
    this.logInInputTextVerificationCode = logInInputTextVerificationCode;
    this.logInPhoneNumberContainer = logInPhoneNumberContainer;
    this.logInResendCodeMessage = logInResendCodeMessage;
    this.logInResendVerificationCodeButton = logInResendVerificationCodeButton;
    this.logInResendVerificationCodeButtonText = logInResendVerificationCodeButtonText;
    this.logInToolbar = logInToolbar;
    this.logInVerificationCodeContainer = logInVerificationCodeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is not attached to any view
   * and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not the
    // parent, which bind then casts. The parent, when given, is used only to create fitting layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_log_in, parent, false);
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required ID fails at inflate time
    // rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityLogInBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Every lookup that finds nothing leaves this block with break; the only normal way out is the
    // return at its end.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if
      // log_in_code_sent_message is absent, ln and log_in_close_button are found, id is set to
      // R.id.log_in_code_sent_message, the break runs, and only that ID is reported even if later
      // IDs are missing too.
      id = R.id.ln;
      // ViewBindings.findChildViewById searches the children of rootView by ID and returns null
      // when none matches, which is the only failure this block handles.
      LinearLayout ln = ViewBindings.findChildViewById(rootView, id);
      if (ln == null) {
        break missingId;
      }

      id = R.id.log_in_close_button;
      RelativeLayout logInCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (logInCloseButton == null) {
        break missingId;
      }

      id = R.id.log_in_code_sent_message;
      TextView logInCodeSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (logInCodeSentMessage == null) {
        break missingId;
      }

      id = R.id.log_in_edit_text_phone_number;
      TextInputEditText logInEditTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (logInEditTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.log_in_edit_text_verification_code;
      TextInputEditText logInEditTextVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (logInEditTextVerificationCode == null) {
        break missingId;
      }

      id = R.id.log_in_get_code_button;
      RelativeLayout logInGetCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (logInGetCodeButton == null) {
        break missingId;
      }

      id = R.id.log_in_get_code_button_text;
      TextView logInGetCodeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (logInGetCodeButtonText == null) {
        break missingId;
      }

      id = R.id.log_in_input_text_phone_number;
      TextInputLayout logInInputTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (logInInputTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.log_in_input_text_verification_code;
      TextInputLayout logInInputTextVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (logInInputTextVerificationCode == null) {
        break missingId;
      }

      id = R.id.log_in_phone_number_container;
      RelativeLayout logInPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (logInPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.log_in_resend_code_message;
      TextView logInResendCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (logInResendCodeMessage == null) {
        break missingId;
      }

      id = R.id.log_in_resend_verification_code_button;
      RelativeLayout logInResendVerificationCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (logInResendVerificationCodeButton == null) {
        break missingId;
      }

      id = R.id.log_in_resend_verification_code_button_text;
      TextView logInResendVerificationCodeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (logInResendVerificationCodeButtonText == null) {
        break missingId;
      }

      id = R.id.log_in_toolbar;
      RelativeLayout logInToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logInToolbar == null) {
        break missingId;
      }

      id = R.id.log_in_verification_code_container;
      RelativeLayout logInVerificationCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (logInVerificationCodeContainer == null) {
        break missingId;
      }

      // All 15 views are known non-null here. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityLogInBinding((RelativeLayout) rootView, ln, logInCloseButton,
          logInCodeSentMessage, logInEditTextPhoneNumber, logInEditTextVerificationCode,
          logInGetCodeButton, logInGetCodeButtonText, logInInputTextPhoneNumber,
          logInInputTextVerificationCode, logInPhoneNumberContainer, logInResendCodeMessage,
          logInResendVerificationCodeButton, logInResendVerificationCodeButtonText, logInToolbar,
          logInVerificationCodeContainer);
    }
    // Resolves the numeric ID to its resource name so the message is readable, for example
    // "ru.qualedex:id/ln".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither inflate nor bind declares it. A caller that may pass
    // a different layout has to catch it itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat options dialog layout: a LinearLayout root with four LinearLayout rows (close,
 * internal chat, Telegram, WhatsApp) and two plain View dividers, each exposed as a non-null
 * field. Either inflate overload builds the layout and hands its root to bind, which looks up
 * every required child by id and stops at the first one that is absent. The fields are final and
 * set once in the private constructor, so a binding keeps referring to the views it was created
 * with.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ChatOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatOptionsCloseButton;

  @NonNull
  public final LinearLayout chatOptionsInternalChat;

  @NonNull
  public final LinearLayout chatOptionsTelegram;

  @NonNull
  public final View chatOptionsTelegramDivider;

  @NonNull
  public final LinearLayout chatOptionsWhatsapp;

  @NonNull
  public final View chatOptionsWhatsappDivider;

  private ChatOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatOptionsCloseButton, @NonNull LinearLayout chatOptionsInternalChat,
      @NonNull LinearLayout chatOptionsTelegram, @NonNull View chatOptionsTelegramDivider,
      @NonNull LinearLayout chatOptionsWhatsapp, @NonNull View chatOptionsWhatsappDivider) {
    this.rootView = rootView;
    this.chatOptionsCloseButton = chatOptionsCloseButton;
    this.chatOptionsInternalChat = chatOptionsInternalChat;
    this.chatOptionsTelegram = chatOptionsTelegram;
    this.chatOptionsTelegramDivider = chatOptionsTelegramDivider;
    this.chatOptionsWhatsapp = chatOptionsWhatsapp;
    this.chatOptionsWhatsappDivider = chatOptionsWhatsappDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree, since with no parent there are no parent layout params and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by addView below, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.chat_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOptionsDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and the break leaves the
    // labelled block it still holds the id of the first missing view; for example, if the Telegram
    // row exists but its divider does not, the message names chat_options_telegram_divider.
    int id;
    missingId: {
      id = R.id.chat_options_close_button;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      LinearLayout chatOptionsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsCloseButton == null) {
        break missingId;
      }

      id = R.id.chat_options_internal_chat;
      LinearLayout chatOptionsInternalChat = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsInternalChat == null) {
        break missingId;
      }

      id = R.id.chat_options_telegram;
      LinearLayout chatOptionsTelegram = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsTelegram == null) {
        break missingId;
      }

      id = R.id.chat_options_telegram_divider;
      View chatOptionsTelegramDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsTelegramDivider == null) {
        break missingId;
      }

      id = R.id.chat_options_whatsapp;
      LinearLayout chatOptionsWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsWhatsapp == null) {
        break missingId;
      }

      id = R.id.chat_options_whatsapp_divider;
      View chatOptionsWhatsappDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionsWhatsappDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ChatOptionsDialogBinding((LinearLayout) rootView, chatOptionsCloseButton,
          chatOptionsInternalChat, chatOptionsTelegram, chatOptionsTelegramDivider,
          chatOptionsWhatsapp, chatOptionsWhatsappDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

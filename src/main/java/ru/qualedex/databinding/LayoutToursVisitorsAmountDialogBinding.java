/*
 * Holds typed references to the views of a visitors-amount dialog layout whose root is a
 * LinearLayout. It covers a title, a save button with its label text, a view with id pin, and
 * three counter rows that each have a container, add, edit, increase and decrease buttons, a
 * decrease icon and a quantity text. Both inflate methods inflate the layout and pass its root to
 * bind, the only path to the private constructor. bind looks up each view beneath the root and
 * throws on the first one absent, so every field of a built binding is non-null. The binding holds
 * no counts or listeners; callers set text and handlers through its fields.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

/**
 * Each instance points into exactly one inflated view tree. Inflating again yields a new tree and
 * a new binding rather than refreshing this one, so the fields always refer to the views of the
 * inflate or bind call that made the instance.
 */
public final class LayoutToursVisitorsAmountDialogBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind passes the same cast root as rootContainer, so the
   * two refer to one view object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.pin without a cast and fails
   * only if the id is absent.
   */
  @NonNull
  public final View pin;

  /**
   * Not found by id: it is the root itself cast to LinearLayout, so changes made through it, such
   * as padding or children, apply to getRoot's view too.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView toursSearchVisitorsAmountButtonText;

  @NonNull
  public final RelativeLayout toursSearchVisitorsAmountSaveButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountAdultsAddButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountAdultsContainer;

  @NonNull
  public final RelativeLayout toursVisitorsAmountAdultsDecreaseButton;

  /**
   * Each row's decrease icon is a required field separate from its decrease button, so a layout
   * that drops the icon fails bind even if the button is still there.
   */
  @NonNull
  public final ImageView toursVisitorsAmountAdultsDecreaseButtonIcon;

  @NonNull
  public final RelativeLayout toursVisitorsAmountAdultsEditButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountAdultsIncreaseButton;

  /**
   * The binding stores no count. The quantity shown is whatever text the caller last set, and
   * nothing here checks it against the other rows.
   */
  @NonNull
  public final TextView toursVisitorsAmountAdultsQuantityText;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsBeforeTwoAddButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsBeforeTwoContainer;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsBeforeTwoDecreaseButton;

  @NonNull
  public final ImageView toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsBeforeTwoEditButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsBeforeTwoIncreaseButton;

  @NonNull
  public final TextView toursVisitorsAmountKidsBeforeTwoQuantityText;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenAddButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenContainer;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton;

  @NonNull
  public final ImageView toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenEditButton;

  @NonNull
  public final RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton;

  @NonNull
  public final TextView toursVisitorsAmountKidsFromTwoToFifteenQuantityText;

  @NonNull
  public final TextView toursVisitorsAmountTitle;

  private LayoutToursVisitorsAmountDialogBinding(@NonNull LinearLayout rootView, @NonNull View pin,
      @NonNull LinearLayout rootContainer, @NonNull TextView toursSearchVisitorsAmountButtonText,
      @NonNull RelativeLayout toursSearchVisitorsAmountSaveButton,
      @NonNull RelativeLayout toursVisitorsAmountAdultsAddButton,
      @NonNull RelativeLayout toursVisitorsAmountAdultsContainer,
      @NonNull RelativeLayout toursVisitorsAmountAdultsDecreaseButton,
      @NonNull ImageView toursVisitorsAmountAdultsDecreaseButtonIcon,
      @NonNull RelativeLayout toursVisitorsAmountAdultsEditButton,
      @NonNull RelativeLayout toursVisitorsAmountAdultsIncreaseButton,
      @NonNull TextView toursVisitorsAmountAdultsQuantityText,
      @NonNull RelativeLayout toursVisitorsAmountKidsBeforeTwoAddButton,
      @NonNull RelativeLayout toursVisitorsAmountKidsBeforeTwoContainer,
      @NonNull RelativeLayout toursVisitorsAmountKidsBeforeTwoDecreaseButton,
      @NonNull ImageView toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon,
      @NonNull RelativeLayout toursVisitorsAmountKidsBeforeTwoEditButton,
      @NonNull RelativeLayout toursVisitorsAmountKidsBeforeTwoIncreaseButton,
      @NonNull TextView toursVisitorsAmountKidsBeforeTwoQuantityText,
      @NonNull RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenAddButton,
      @NonNull RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenContainer,
      @NonNull RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton,
      @NonNull ImageView toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon,
      @NonNull RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenEditButton,
      @NonNull RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton,
      @NonNull TextView toursVisitorsAmountKidsFromTwoToFifteenQuantityText,
      @NonNull TextView toursVisitorsAmountTitle) {
    this.rootView = rootView;
    this.pin = pin;
    this.rootContainer = rootContainer;
    this.toursSearchVisitorsAmountButtonText = toursSearchVisitorsAmountButtonText;
    this.toursSearchVisitorsAmountSaveButton = toursSearchVisitorsAmountSaveButton;
    this.toursVisitorsAmountAdultsAddButton = toursVisitorsAmountAdultsAddButton;
    this.toursVisitorsAmountAdultsContainer = toursVisitorsAmountAdultsContainer;
    this.toursVisitorsAmountAdultsDecreaseButton = toursVisitorsAmountAdultsDecreaseButton;
    this.toursVisitorsAmountAdultsDecreaseButtonIcon = toursVisitorsAmountAdultsDecreaseButtonIcon;
    this.toursVisitorsAmountAdultsEditButton = toursVisitorsAmountAdultsEditButton;
    this.toursVisitorsAmountAdultsIncreaseButton = toursVisitorsAmountAdultsIncreaseButton;
    this.toursVisitorsAmountAdultsQuantityText = toursVisitorsAmountAdultsQuantityText;
    this.toursVisitorsAmountKidsBeforeTwoAddButton = toursVisitorsAmountKidsBeforeTwoAddButton;
    this.toursVisitorsAmountKidsBeforeTwoContainer = toursVisitorsAmountKidsBeforeTwoContainer;
    this.toursVisitorsAmountKidsBeforeTwoDecreaseButton = toursVisitorsAmountKidsBeforeTwoDecreaseButton;
    this.toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon = toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon;
    this.toursVisitorsAmountKidsBeforeTwoEditButton = toursVisitorsAmountKidsBeforeTwoEditButton;
    this.toursVisitorsAmountKidsBeforeTwoIncreaseButton = toursVisitorsAmountKidsBeforeTwoIncreaseButton;
    this.toursVisitorsAmountKidsBeforeTwoQuantityText = toursVisitorsAmountKidsBeforeTwoQuantityText;
    this.toursVisitorsAmountKidsFromTwoToFifteenAddButton = toursVisitorsAmountKidsFromTwoToFifteenAddButton;
    this.toursVisitorsAmountKidsFromTwoToFifteenContainer = toursVisitorsAmountKidsFromTwoToFifteenContainer;
    this.toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton = toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton;
    this.toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon = toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon;
    this.toursVisitorsAmountKidsFromTwoToFifteenEditButton = toursVisitorsAmountKidsFromTwoToFifteenEditButton;
    this.toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton = toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton;
    this.toursVisitorsAmountKidsFromTwoToFifteenQuantityText = toursVisitorsAmountKidsFromTwoToFifteenQuantityText;
    this.toursVisitorsAmountTitle = toursVisitorsAmountTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With no parent, the root's layout_ attributes have
   * no LayoutParams built for them, so a container that later adds getRoot supplies its own.
   */
  @NonNull
  public static LayoutToursVisitorsAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new root itself rather than
   * parent, and that root is what bind needs. parent, when given, only builds the root's
   * LayoutParams. attachToParent true therefore requires a non-null parent, since attaching is
   * done by the addView below.
   */
  @NonNull
  public static LayoutToursVisitorsAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tours_visitors_amount_dialog, parent, false);
    // addView runs before bind, so if bind then throws for a missing view, the incomplete root has
    // already been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and stops at the first lookup that returns null, so
   * exactly one missing id is reported even when several are absent. For example, a layout that
   * lacks both the adults container and the title fails naming the adults container, because that
   * one is checked first. A complete layout returns a binding with every field set.
   */
  @NonNull
  public static LayoutToursVisitorsAmountDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every check one shared exit. A break leaves it with id still holding
    // the failed lookup, while a full pass returns from inside, so the statements after the block
    // run only on failure.
    missingId: {
      // id is assigned before each lookup rather than passed inline, because the code after the
      // block reads it to name the missing view.
      id = R.id.pin;
      // The lookup searches the root's descendants, not the root itself. pin is checked first, so
      // it is the one named whenever it is absent, whatever else is missing.
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search never matches the root. A
      // root that is not a LinearLayout throws ClassCastException here, after the pin check but
      // before any other lookup.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tours_search_visitors_amount_button_text;
      // The lookup's result is cast to TextView on assignment, so a view of another class under
      // this id throws ClassCastException instead of taking the missing-id path.
      TextView toursSearchVisitorsAmountButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchVisitorsAmountButtonText == null) {
        break missingId;
      }

      id = R.id.tours_search_visitors_amount_save_button;
      RelativeLayout toursSearchVisitorsAmountSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchVisitorsAmountSaveButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_add_button;
      RelativeLayout toursVisitorsAmountAdultsAddButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsAddButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_container;
      RelativeLayout toursVisitorsAmountAdultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsContainer == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_decrease_button;
      RelativeLayout toursVisitorsAmountAdultsDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsDecreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_decrease_button_icon;
      ImageView toursVisitorsAmountAdultsDecreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsDecreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_edit_button;
      RelativeLayout toursVisitorsAmountAdultsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsEditButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_increase_button;
      RelativeLayout toursVisitorsAmountAdultsIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsIncreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_adults_quantity_text;
      TextView toursVisitorsAmountAdultsQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountAdultsQuantityText == null) {
        break missingId;
      }

      // The before-two row is checked only after every view of the adults row has been found, so
      // its missing views are reported only when the adults row is complete.
      id = R.id.tours_visitors_amount_kids_before_two_add_button;
      RelativeLayout toursVisitorsAmountKidsBeforeTwoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoAddButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_container;
      RelativeLayout toursVisitorsAmountKidsBeforeTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoContainer == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_decrease_button;
      RelativeLayout toursVisitorsAmountKidsBeforeTwoDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoDecreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_decrease_button_icon;
      ImageView toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_edit_button;
      RelativeLayout toursVisitorsAmountKidsBeforeTwoEditButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoEditButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_increase_button;
      RelativeLayout toursVisitorsAmountKidsBeforeTwoIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoIncreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_before_two_quantity_text;
      TextView toursVisitorsAmountKidsBeforeTwoQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsBeforeTwoQuantityText == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_add_button;
      RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenAddButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenAddButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_container;
      RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenContainer = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenContainer == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_decrease_button;
      RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_decrease_button_icon;
      ImageView toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_edit_button;
      RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenEditButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenEditButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_increase_button;
      RelativeLayout toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton == null) {
        break missingId;
      }

      id = R.id.tours_visitors_amount_kids_from_two_to_fifteen_quantity_text;
      TextView toursVisitorsAmountKidsFromTwoToFifteenQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountKidsFromTwoToFifteenQuantityText == null) {
        break missingId;
      }

      // The title is checked last, so it is named only when every other view is present.
      id = R.id.tours_visitors_amount_title;
      TextView toursVisitorsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (toursVisitorsAmountTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast to LinearLayout again for the
      // rootView parameter while rootContainer carries the earlier cast, so both fields hold the
      // same object.
      return new LayoutToursVisitorsAmountDialogBinding((LinearLayout) rootView, pin, rootContainer,
          toursSearchVisitorsAmountButtonText, toursSearchVisitorsAmountSaveButton,
          toursVisitorsAmountAdultsAddButton, toursVisitorsAmountAdultsContainer,
          toursVisitorsAmountAdultsDecreaseButton, toursVisitorsAmountAdultsDecreaseButtonIcon,
          toursVisitorsAmountAdultsEditButton, toursVisitorsAmountAdultsIncreaseButton,
          toursVisitorsAmountAdultsQuantityText, toursVisitorsAmountKidsBeforeTwoAddButton,
          toursVisitorsAmountKidsBeforeTwoContainer, toursVisitorsAmountKidsBeforeTwoDecreaseButton,
          toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon, toursVisitorsAmountKidsBeforeTwoEditButton,
          toursVisitorsAmountKidsBeforeTwoIncreaseButton, toursVisitorsAmountKidsBeforeTwoQuantityText,
          toursVisitorsAmountKidsFromTwoToFifteenAddButton, toursVisitorsAmountKidsFromTwoToFifteenContainer,
          toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton, toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon,
          toursVisitorsAmountKidsFromTwoToFifteenEditButton, toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton,
          toursVisitorsAmountKidsFromTwoToFifteenQuantityText, toursVisitorsAmountTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message shows the layout's id name rather than a number, for example one ending in
    // :id/tours_visitors_amount_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled with a NullPointerException carrying that name, so it is a
    // runtime exception that callers are not forced to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

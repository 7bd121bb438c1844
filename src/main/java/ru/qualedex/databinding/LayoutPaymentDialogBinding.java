/*
 * Gives typed, final access to the views of the payment dialog layout, so callers use fields
 * instead of repeated id lookups. The inflate overloads build the view tree from
 * R.layout.layout_payment_dialog, can add it to a parent, and hand the root to bind. bind looks up
 * each required id beneath that root in a fixed order, wraps included sub-layouts in their own
 * binding classes, and passes everything to the private constructor, which only stores the
 * references. If any lookup returns null, bind throws a NullPointerException naming that resource
 * rather than returning an object with gaps.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.qualedex.R;

/**
 * Instances come only from bind, because the constructor is private, so holding one means each
 * listed view was found when it was built. The fields are final and never refreshed, so a binding
 * describes exactly one inflated tree; a newly inflated tree needs a new binding.
 */
public final class LayoutPaymentDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value returned by getRoot; it is the same object as
   * rootContainer, because bind passes the one cast root into both constructor slots.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView fields are only the widgets; this class sets no adapter or layout manager on
   * any of them, so the caller must attach those before items can appear.
   */
  @NonNull
  public final RecyclerView additionalGoodsPriceRecyclerView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Found by R.id.ic_info like the other fields; bind checks only that a view with that id exists
   * below the root and that it fits the declared type, not where it sits in the layout.
   */
  @NonNull
  public final ImageView icInfo;

  /**
   * Declared as the androidx CardView, so the view with this id must be that class or a subclass,
   * or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView packageCardView;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final LinearLayout paymentAdditionalGoodsContainer;

  @NonNull
  public final RecyclerView paymentAdditionalGoodsRecyclerView;

  /**
   * Holds the TextInputLayout, while paymentEditTextAddress holds the edit field; bind fetches the
   * two by separate ids and never checks that one lies inside the other.
   */
  @NonNull
  public final TextInputLayout paymentAddressContainer;

  @NonNull
  public final TextView paymentAmountOfCertificateItems;

  @NonNull
  public final LinearLayout paymentBonusesContainer;

  @NonNull
  public final TextView paymentBonusesText;

  /**
   * Holds a nested binding, not a View: bind finds the included view by
   * R.id.payment_booking_date_alt_one_button and passes it to
   * LayoutProfileAboutUsButtonBinding.bind, so the included layout's inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding paymentBookingDateAltOneButton;

  /**
   * Same binding class as the field above but a separate instance over its own included view, so
   * changes made through one do not touch the other.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding paymentBookingDateAltTwoButton;

  /**
   * Third LayoutProfileAboutUsButtonBinding for the booking date row, bound from
   * R.id.payment_booking_date_button in the same way as the two alternates.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding paymentBookingDateButton;

  @NonNull
  public final TextView paymentBookingDateTitle;

  @NonNull
  public final TextView paymentBookingOptionsTitle;

  @NonNull
  public final RecyclerView paymentBookingRecyclerView;

  @NonNull
  public final LinearLayout paymentCertificatePriceContainer;

  @NonNull
  public final TextView paymentCertificatePriceText;

  @NonNull
  public final TextView paymentCertificatePriceTitle;

  @NonNull
  public final LinearLayout paymentDeliveryContainer;

  /**
   * Uses the same nested binding class as the three booking date buttons, so all four wrap the
   * same kind of included layout, each bound separately to its own view.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding paymentDeliveryDateButton;

  @NonNull
  public final LinearLayout paymentDeliveryDateContainer;

  @NonNull
  public final LinearLayout paymentDeliveryPriceContainer;

  @NonNull
  public final TextView paymentDeliveryPriceFreeText;

  @NonNull
  public final TextView paymentDeliveryPriceText;

  @NonNull
  public final TextView paymentDeliveryTitle;

  /**
   * A RelativeLayout, not a Button; its label is the separate paymentDialogBuyButtonText field, so
   * changing the caption means setting that TextView, not this container.
   */
  @NonNull
  public final RelativeLayout paymentDialogBuyButton;

  @NonNull
  public final TextView paymentDialogBuyButtonText;

  @NonNull
  public final RelativeLayout paymentDialogChatButton;

  /**
   * The four TextInputEditText fields (address, note, phone number, recipient phone number) each
   * have a matching TextInputLayout field; bind looks up all eight independently by their own ids.
   */
  @NonNull
  public final TextInputEditText paymentEditTextAddress;

  /**
   * A plain TextView, unlike the edit fields around it; bind fetches it by its own id like any
   * other label.
   */
  @NonNull
  public final TextView paymentEditTextAddressMessage;

  @NonNull
  public final TextInputEditText paymentEditTextNote;

  @NonNull
  public final TextInputEditText paymentEditTextPhoneNumber;

  @NonNull
  public final TextInputEditText paymentEditTextRecipientPhoneNumber;

  @NonNull
  public final TextView paymentMainTitle;

  @NonNull
  public final TextInputLayout paymentNoteContainer;

  @NonNull
  public final TextInputLayout paymentPhoneNumberContainer;

  /**
   * The price containers and their texts are all sibling lookups from the same root; bind does not
   * check that a price text sits inside its container.
   */
  @NonNull
  public final LinearLayout paymentPriceContainer;

  @NonNull
  public final LinearLayout paymentPromocodeContainer;

  @NonNull
  public final TextView paymentPromocodeText;

  @NonNull
  public final TextInputLayout paymentRecipientPhoneNumberContainer;

  @NonNull
  public final LinearLayout paymentServicesContainer;

  @NonNull
  public final LinearLayout paymentServicesPriceContainer;

  @NonNull
  public final TextView paymentServicesPriceText;

  @NonNull
  public final TextView paymentServicesTitle;

  @NonNull
  public final TextView paymentSystemInfoText;

  /**
   * The only RelativeLayout among the container fields; a layout change must keep that class for
   * this id, or the typed lookup in bind fails.
   */
  @NonNull
  public final RelativeLayout paymentTotalAmountBonusesContainer;

  @NonNull
  public final TextView paymentTotalAmountBonusesText;

  @NonNull
  public final LinearLayout paymentTotalAmountContainer;

  @NonNull
  public final TextView paymentTotalAmountText;

  @NonNull
  public final TextView paymentWrappingGalleryTitle;

  @NonNull
  public final RecyclerView paymentWrappingOptionsRecyclerView;

  @NonNull
  public final LinearLayout paymentWrappingPriceContainer;

  @NonNull
  public final TextView paymentWrappingPriceFreeText;

  @NonNull
  public final TextView paymentWrappingPriceMultiplierText;

  @NonNull
  public final TextView paymentWrappingPriceText;

  @NonNull
  public final RecyclerView paymentWrappingRecyclerView;

  /**
   * Nested binding of a different class from the button includes, so the view with id
   * purchase_city_label must be an included layout that LayoutPaymentDialogCityLabelBinding can
   * bind.
   */
  @NonNull
  public final LayoutPaymentDialogCityLabelBinding purchaseCityLabel;

  /**
   * First of four LayoutPaymentDeliveryOptionBinding fields (digital, express, normal, pickup);
   * each wraps its own included view, so the four are separate objects despite sharing a class.
   */
  @NonNull
  public final LayoutPaymentDeliveryOptionBinding purchaseDigitalDeliveryButton;

  @NonNull
  public final LayoutPaymentDeliveryOptionBinding purchaseExpressDeliveryButton;

  @NonNull
  public final LinearLayout purchaseItemsContainer;

  @NonNull
  public final LayoutPaymentDeliveryOptionBinding purchaseNormalDeliveryButton;

  @NonNull
  public final TextView purchaseOnlineCertNotification;

  @NonNull
  public final TextView purchaseOutsideDeliveryNotification;

  @NonNull
  public final LayoutPaymentDeliveryOptionBinding purchasePickupDeliveryButton;

  @NonNull
  public final TextView purchaseTitle;

  @NonNull
  public final ImageView purchaseWrappingMainImage;

  /**
   * Public, LinearLayout-typed alias of rootView; bind takes it from the root itself rather than
   * by lookup, so it is never a different view from getRoot().
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Many parameters share a type, such as TextView or LinearLayout, so the argument order in
   * bind's return statement must match this list exactly; swapping two same-typed arguments would
   * still compile but attach the wrong views to fields.
   */
  private LayoutPaymentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalGoodsPriceRecyclerView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ImageView icInfo,
      @NonNull CardView packageCardView, @NonNull TextView packageTitle,
      @NonNull LinearLayout paymentAdditionalGoodsContainer,
      @NonNull RecyclerView paymentAdditionalGoodsRecyclerView,
      @NonNull TextInputLayout paymentAddressContainer,
      @NonNull TextView paymentAmountOfCertificateItems,
      @NonNull LinearLayout paymentBonusesContainer, @NonNull TextView paymentBonusesText,
      @NonNull LayoutProfileAboutUsButtonBinding paymentBookingDateAltOneButton,
      @NonNull LayoutProfileAboutUsButtonBinding paymentBookingDateAltTwoButton,
      @NonNull LayoutProfileAboutUsButtonBinding paymentBookingDateButton,
      @NonNull TextView paymentBookingDateTitle, @NonNull TextView paymentBookingOptionsTitle,
      @NonNull RecyclerView paymentBookingRecyclerView,
      @NonNull LinearLayout paymentCertificatePriceContainer,
      @NonNull TextView paymentCertificatePriceText,
      @NonNull TextView paymentCertificatePriceTitle,
      @NonNull LinearLayout paymentDeliveryContainer,
      @NonNull LayoutProfileAboutUsButtonBinding paymentDeliveryDateButton,
      @NonNull LinearLayout paymentDeliveryDateContainer,
      @NonNull LinearLayout paymentDeliveryPriceContainer,
      @NonNull TextView paymentDeliveryPriceFreeText, @NonNull TextView paymentDeliveryPriceText,
      @NonNull TextView paymentDeliveryTitle, @NonNull RelativeLayout paymentDialogBuyButton,
      @NonNull TextView paymentDialogBuyButtonText,
      @NonNull RelativeLayout paymentDialogChatButton,
      @NonNull TextInputEditText paymentEditTextAddress,
      @NonNull TextView paymentEditTextAddressMessage, @NonNull TextInputEditText paymentEditTextNote,
      @NonNull TextInputEditText paymentEditTextPhoneNumber,
      @NonNull TextInputEditText paymentEditTextRecipientPhoneNumber,
      @NonNull TextView paymentMainTitle, @NonNull TextInputLayout paymentNoteContainer,
      @NonNull TextInputLayout paymentPhoneNumberContainer,
      @NonNull LinearLayout paymentPriceContainer,
      @NonNull LinearLayout paymentPromocodeContainer, @NonNull TextView paymentPromocodeText,
      @NonNull TextInputLayout paymentRecipientPhoneNumberContainer,
      @NonNull LinearLayout paymentServicesContainer,
      @NonNull LinearLayout paymentServicesPriceContainer,
      @NonNull TextView paymentServicesPriceText, @NonNull TextView paymentServicesTitle,
      @NonNull TextView paymentSystemInfoText,
      @NonNull RelativeLayout paymentTotalAmountBonusesContainer,
      @NonNull TextView paymentTotalAmountBonusesText,
      @NonNull LinearLayout paymentTotalAmountContainer, @NonNull TextView paymentTotalAmountText,
      @NonNull TextView paymentWrappingGalleryTitle,
      @NonNull RecyclerView paymentWrappingOptionsRecyclerView,
      @NonNull LinearLayout paymentWrappingPriceContainer,
      @NonNull TextView paymentWrappingPriceFreeText,
      @NonNull TextView paymentWrappingPriceMultiplierText,
      @NonNull TextView paymentWrappingPriceText,
      @NonNull RecyclerView paymentWrappingRecyclerView,
      @NonNull LayoutPaymentDialogCityLabelBinding purchaseCityLabel,
      @NonNull LayoutPaymentDeliveryOptionBinding purchaseDigitalDeliveryButton,
      @NonNull LayoutPaymentDeliveryOptionBinding purchaseExpressDeliveryButton,
      @NonNull LinearLayout purchaseItemsContainer,
      @NonNull LayoutPaymentDeliveryOptionBinding purchaseNormalDeliveryButton,
      @NonNull TextView purchaseOnlineCertNotification,
      @NonNull TextView purchaseOutsideDeliveryNotification,
      @NonNull LayoutPaymentDeliveryOptionBinding purchasePickupDeliveryButton,
      @NonNull TextView purchaseTitle, @NonNull ImageView purchaseWrappingMainImage,
      @NonNull LinearLayout rootContainer) {
    // Only stores references; nothing here checks for null, because bind, its only caller, has
    // already broken out on any missing view before reaching the constructor.
    this.rootView = rootView;
    this.additionalGoodsPriceRecyclerView = additionalGoodsPriceRecyclerView;
    this.buttonsContainer = buttonsContainer;
    this.icInfo = icInfo;
    this.packageCardView = packageCardView;
    this.packageTitle = packageTitle;
    this.paymentAdditionalGoodsContainer = paymentAdditionalGoodsContainer;
    this.paymentAdditionalGoodsRecyclerView = paymentAdditionalGoodsRecyclerView;
    this.paymentAddressContainer = paymentAddressContainer;
    this.paymentAmountOfCertificateItems = paymentAmountOfCertificateItems;
    this.paymentBonusesContainer = paymentBonusesContainer;
    this.paymentBonusesText = paymentBonusesText;
    this.paymentBookingDateAltOneButton = paymentBookingDateAltOneButton;
    this.paymentBookingDateAltTwoButton = paymentBookingDateAltTwoButton;
    this.paymentBookingDateButton = paymentBookingDateButton;
    this.paymentBookingDateTitle = paymentBookingDateTitle;
    this.paymentBookingOptionsTitle = paymentBookingOptionsTitle;
    this.paymentBookingRecyclerView = paymentBookingRecyclerView;
    this.paymentCertificatePriceContainer = paymentCertificatePriceContainer;
    this.paymentCertificatePriceText = paymentCertificatePriceText;
    this.paymentCertificatePriceTitle = paymentCertificatePriceTitle;
    this.paymentDeliveryContainer = paymentDeliveryContainer;
    this.paymentDeliveryDateButton = paymentDeliveryDateButton;
    this.paymentDeliveryDateContainer = paymentDeliveryDateContainer;
    this.paymentDeliveryPriceContainer = paymentDeliveryPriceContainer;
    this.paymentDeliveryPriceFreeText = paymentDeliveryPriceFreeText;
    this.paymentDeliveryPriceText = paymentDeliveryPriceText;
    this.paymentDeliveryTitle = paymentDeliveryTitle;
    this.paymentDialogBuyButton = paymentDialogBuyButton;
    this.paymentDialogBuyButtonText = paymentDialogBuyButtonText;
    this.paymentDialogChatButton = paymentDialogChatButton;
    this.paymentEditTextAddress = paymentEditTextAddress;
    this.paymentEditTextAddressMessage = paymentEditTextAddressMessage;
    this.paymentEditTextNote = paymentEditTextNote;
    this.paymentEditTextPhoneNumber = paymentEditTextPhoneNumber;
    this.paymentEditTextRecipientPhoneNumber = paymentEditTextRecipientPhoneNumber;
    this.paymentMainTitle = paymentMainTitle;
    this.paymentNoteContainer = paymentNoteContainer;
    this.paymentPhoneNumberContainer = paymentPhoneNumberContainer;
    this.paymentPriceContainer = paymentPriceContainer;
    this.paymentPromocodeContainer = paymentPromocodeContainer;
    this.paymentPromocodeText = paymentPromocodeText;
    this.paymentRecipientPhoneNumberContainer = paymentRecipientPhoneNumberContainer;
    this.paymentServicesContainer = paymentServicesContainer;
    this.paymentServicesPriceContainer = paymentServicesPriceContainer;
    this.paymentServicesPriceText = paymentServicesPriceText;
    this.paymentServicesTitle = paymentServicesTitle;
    this.paymentSystemInfoText = paymentSystemInfoText;
    this.paymentTotalAmountBonusesContainer = paymentTotalAmountBonusesContainer;
    this.paymentTotalAmountBonusesText = paymentTotalAmountBonusesText;
    this.paymentTotalAmountContainer = paymentTotalAmountContainer;
    this.paymentTotalAmountText = paymentTotalAmountText;
    this.paymentWrappingGalleryTitle = paymentWrappingGalleryTitle;
    this.paymentWrappingOptionsRecyclerView = paymentWrappingOptionsRecyclerView;
    this.paymentWrappingPriceContainer = paymentWrappingPriceContainer;
    this.paymentWrappingPriceFreeText = paymentWrappingPriceFreeText;
    this.paymentWrappingPriceMultiplierText = paymentWrappingPriceMultiplierText;
    this.paymentWrappingPriceText = paymentWrappingPriceText;
    this.paymentWrappingRecyclerView = paymentWrappingRecyclerView;
    this.purchaseCityLabel = purchaseCityLabel;
    this.purchaseDigitalDeliveryButton = purchaseDigitalDeliveryButton;
    this.purchaseExpressDeliveryButton = purchaseExpressDeliveryButton;
    this.purchaseItemsContainer = purchaseItemsContainer;
    this.purchaseNormalDeliveryButton = purchaseNormalDeliveryButton;
    this.purchaseOnlineCertNotification = purchaseOnlineCertNotification;
    this.purchaseOutsideDeliveryNotification = purchaseOutsideDeliveryNotification;
    this.purchasePickupDeliveryButton = purchasePickupDeliveryButton;
    this.purchaseTitle = purchaseTitle;
    this.purchaseWrappingMainImage = purchaseWrappingMainImage;
    this.rootContainer = rootContainer;
  }

  /**
   * Returns the root stored at construction; the override narrows ViewBinding's View return type
   * to LinearLayout through a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; with no parent the inflater has nothing to
   * create layout params from, so the root's layout_width and layout_height attributes are not
   * applied until the view is added somewhere.
   */
  @NonNull
  public static LayoutPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException. With a parent and false, the parent only supplies layout
   * params and the tree stays detached.
   */
  @NonNull
  public static LayoutPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root rather than parent, which is
    // the view bind needs. Passing parent still lets the inflater build matching layout params for
    // that root.
    View root = inflater.inflate(R.layout.layout_payment_dialog, parent, false);
    // Attaching happens before bind runs, so if a required view is missing, the exception is
    // thrown while the new tree is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validates the freshly inflated tree through the same path that callers with an existing view
    // use.
    return bind(root);
  }

  /**
   * Expects the root of an inflated layout_payment_dialog: it must be a LinearLayout, since it is
   * cast at the end, and every required id must exist beneath it. A view of another layout fails
   * with a NullPointerException on the first absent id, or with a ClassCastException if a view
   * with a matching id has the wrong class.
   */
  @NonNull
  public static LayoutPaymentDialogBinding bind(@NonNull View rootView) {
    // After a break, this holds the id of the lookup that failed; it is declared outside the
    // labeled block so the code after the block can still read it.
    int id;
    // The labeled block serves as a forward jump: each failed check breaks out, skipping the
    // return, and lands on the throw below. Lookups run top to bottom, so if several ids are
    // missing, only the first in this order is reported; reordering the steps changes which name
    // an error shows.
    missingId: {
      id = R.id.additional_goods_price_recycler_view;
      // findChildViewById searches below rootView and returns null when nothing has that id; the
      // generic result is cast to RecyclerView at this assignment, so a view with that id but
      // another class throws a ClassCastException here instead of breaking out.
      RecyclerView additionalGoodsPriceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsPriceRecyclerView == null) {
        break missingId;
      }

      // Every lookup step sets id before the lookup; if the assignment came after, a failure would
      // report the previous view's name instead of this one.
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.ic_info;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.package_card_view;
      CardView packageCardView = ViewBindings.findChildViewById(rootView, id);
      if (packageCardView == null) {
        break missingId;
      }

      id = R.id.package_title;
      // TextView lookups also accept subclasses of TextView, since the cast at the assignment only
      // requires that the found view is an instance of the declared type.
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_container;
      LinearLayout paymentAdditionalGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsContainer == null) {
        break missingId;
      }

      id = R.id.payment_additional_goods_recycler_view;
      RecyclerView paymentAdditionalGoodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdditionalGoodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.payment_address_container;
      TextInputLayout paymentAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentAddressContainer == null) {
        break missingId;
      }

      id = R.id.payment_amount_of_certificate_items;
      TextView paymentAmountOfCertificateItems = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountOfCertificateItems == null) {
        break missingId;
      }

      id = R.id.payment_bonuses_container;
      LinearLayout paymentBonusesContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentBonusesContainer == null) {
        break missingId;
      }

      id = R.id.payment_bonuses_text;
      TextView paymentBonusesText = ViewBindings.findChildViewById(rootView, id);
      if (paymentBonusesText == null) {
        break missingId;
      }

      id = R.id.payment_booking_date_alt_one_button;
      // Included layouts are fetched as a plain View, because only their root is needed at this
      // point; the typed wrapper is built on the next step.
      View paymentBookingDateAltOneButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingDateAltOneButton == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always receives a real view;
      // its lookups inside the included layout run now, before the remaining ids of this layout
      // are checked.
      LayoutProfileAboutUsButtonBinding binding_paymentBookingDateAltOneButton = LayoutProfileAboutUsButtonBinding.bind(paymentBookingDateAltOneButton);

      id = R.id.payment_booking_date_alt_two_button;
      View paymentBookingDateAltTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingDateAltTwoButton == null) {
        break missingId;
      }
      // Second alternate booking date button, wrapped the same way; its nested binding is built
      // from its own view, independent of the one above.
      LayoutProfileAboutUsButtonBinding binding_paymentBookingDateAltTwoButton = LayoutProfileAboutUsButtonBinding.bind(paymentBookingDateAltTwoButton);

      id = R.id.payment_booking_date_button;
      View paymentBookingDateButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingDateButton == null) {
        break missingId;
      }
      // Main booking date button, following the same find-then-wrap order as the two alternates.
      LayoutProfileAboutUsButtonBinding binding_paymentBookingDateButton = LayoutProfileAboutUsButtonBinding.bind(paymentBookingDateButton);

      id = R.id.payment_booking_date_title;
      TextView paymentBookingDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingDateTitle == null) {
        break missingId;
      }

      id = R.id.payment_booking_options_title;
      TextView paymentBookingOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingOptionsTitle == null) {
        break missingId;
      }

      id = R.id.payment_booking_recycler_view;
      RecyclerView paymentBookingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingRecyclerView == null) {
        break missingId;
      }

      id = R.id.payment_certificate_price_container;
      LinearLayout paymentCertificatePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCertificatePriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_certificate_price_text;
      TextView paymentCertificatePriceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentCertificatePriceText == null) {
        break missingId;
      }

      id = R.id.payment_certificate_price_title;
      TextView paymentCertificatePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCertificatePriceTitle == null) {
        break missingId;
      }

      id = R.id.payment_delivery_container;
      LinearLayout paymentDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.payment_delivery_date_button;
      View paymentDeliveryDateButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryDateButton == null) {
        break missingId;
      }
      // The delivery date button gets the same nested binding class as the booking date buttons,
      // built only after its view passed the null check.
      LayoutProfileAboutUsButtonBinding binding_paymentDeliveryDateButton = LayoutProfileAboutUsButtonBinding.bind(paymentDeliveryDateButton);

      id = R.id.payment_delivery_date_container;
      LinearLayout paymentDeliveryDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryDateContainer == null) {
        break missingId;
      }

      id = R.id.payment_delivery_price_container;
      LinearLayout paymentDeliveryPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryPriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_delivery_price_free_text;
      TextView paymentDeliveryPriceFreeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryPriceFreeText == null) {
        break missingId;
      }

      id = R.id.payment_delivery_price_text;
      TextView paymentDeliveryPriceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryPriceText == null) {
        break missingId;
      }

      id = R.id.payment_delivery_title;
      TextView paymentDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.payment_dialog_buy_button;
      RelativeLayout paymentDialogBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentDialogBuyButton == null) {
        break missingId;
      }

      id = R.id.payment_dialog_buy_button_text;
      // The buy button's label is looked up from the root, not from inside paymentDialogBuyButton,
      // so moving the label elsewhere in the layout still satisfies bind as long as the id stays
      // under the root.
      TextView paymentDialogBuyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDialogBuyButtonText == null) {
        break missingId;
      }

      id = R.id.payment_dialog_chat_button;
      RelativeLayout paymentDialogChatButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentDialogChatButton == null) {
        break missingId;
      }

      id = R.id.payment_edit_text_address;
      // TextInputEditText lookups need the Material class or a subclass for this id; a plain
      // EditText with the same id would fail the cast.
      TextInputEditText paymentEditTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditTextAddress == null) {
        break missingId;
      }

      id = R.id.payment_edit_text_address_message;
      TextView paymentEditTextAddressMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditTextAddressMessage == null) {
        break missingId;
      }

      id = R.id.payment_edit_text_note;
      TextInputEditText paymentEditTextNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditTextNote == null) {
        break missingId;
      }

      id = R.id.payment_edit_text_phone_number;
      TextInputEditText paymentEditTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.payment_edit_text_recipient_phone_number;
      TextInputEditText paymentEditTextRecipientPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditTextRecipientPhoneNumber == null) {
        break missingId;
      }

      id = R.id.payment_main_title;
      TextView paymentMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMainTitle == null) {
        break missingId;
      }

      id = R.id.payment_note_container;
      TextInputLayout paymentNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoteContainer == null) {
        break missingId;
      }

      id = R.id.payment_phone_number_container;
      TextInputLayout paymentPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.payment_price_container;
      LinearLayout paymentPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_promocode_container;
      LinearLayout paymentPromocodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPromocodeContainer == null) {
        break missingId;
      }

      id = R.id.payment_promocode_text;
      TextView paymentPromocodeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentPromocodeText == null) {
        break missingId;
      }

      id = R.id.payment_recipient_phone_number_container;
      TextInputLayout paymentRecipientPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecipientPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.payment_services_container;
      LinearLayout paymentServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentServicesContainer == null) {
        break missingId;
      }

      id = R.id.payment_services_price_container;
      LinearLayout paymentServicesPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentServicesPriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_services_price_text;
      TextView paymentServicesPriceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentServicesPriceText == null) {
        break missingId;
      }

      id = R.id.payment_services_title;
      TextView paymentServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentServicesTitle == null) {
        break missingId;
      }

      id = R.id.payment_system_info_text;
      TextView paymentSystemInfoText = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystemInfoText == null) {
        break missingId;
      }

      id = R.id.payment_total_amount_bonuses_container;
      // Typed as RelativeLayout, unlike the LinearLayout price containers around it, so the XML
      // element for this id must keep that class.
      RelativeLayout paymentTotalAmountBonusesContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalAmountBonusesContainer == null) {
        break missingId;
      }

      id = R.id.payment_total_amount_bonuses_text;
      TextView paymentTotalAmountBonusesText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalAmountBonusesText == null) {
        break missingId;
      }

      id = R.id.payment_total_amount_container;
      LinearLayout paymentTotalAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalAmountContainer == null) {
        break missingId;
      }

      id = R.id.payment_total_amount_text;
      TextView paymentTotalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalAmountText == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_gallery_title;
      TextView paymentWrappingGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingGalleryTitle == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_options_recycler_view;
      RecyclerView paymentWrappingOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingOptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_price_container;
      LinearLayout paymentWrappingPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingPriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_price_free_text;
      TextView paymentWrappingPriceFreeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingPriceFreeText == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_price_multiplier_text;
      TextView paymentWrappingPriceMultiplierText = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingPriceMultiplierText == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_price_text;
      TextView paymentWrappingPriceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingPriceText == null) {
        break missingId;
      }

      id = R.id.payment_wrapping_recycler_view;
      RecyclerView paymentWrappingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWrappingRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchase_city_label;
      View purchaseCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCityLabel == null) {
        break missingId;
      }
      // Uses LayoutPaymentDialogCityLabelBinding rather than the delivery option binding, so this
      // slot expects a different kind of included layout from the four delivery buttons below.
      LayoutPaymentDialogCityLabelBinding binding_purchaseCityLabel = LayoutPaymentDialogCityLabelBinding.bind(purchaseCityLabel);

      id = R.id.purchase_digital_delivery_button;
      View purchaseDigitalDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDigitalDeliveryButton == null) {
        break missingId;
      }
      // The first of four delivery option bindings, created in the order digital, express, normal,
      // pickup, with other lookups between them.
      LayoutPaymentDeliveryOptionBinding binding_purchaseDigitalDeliveryButton = LayoutPaymentDeliveryOptionBinding.bind(purchaseDigitalDeliveryButton);

      id = R.id.purchase_express_delivery_button;
      View purchaseExpressDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpressDeliveryButton == null) {
        break missingId;
      }
      LayoutPaymentDeliveryOptionBinding binding_purchaseExpressDeliveryButton = LayoutPaymentDeliveryOptionBinding.bind(purchaseExpressDeliveryButton);

      id = R.id.purchase_items_container;
      LinearLayout purchaseItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemsContainer == null) {
        break missingId;
      }

      id = R.id.purchase_normal_delivery_button;
      View purchaseNormalDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseNormalDeliveryButton == null) {
        break missingId;
      }
      LayoutPaymentDeliveryOptionBinding binding_purchaseNormalDeliveryButton = LayoutPaymentDeliveryOptionBinding.bind(purchaseNormalDeliveryButton);

      id = R.id.purchase_online_cert_notification;
      TextView purchaseOnlineCertNotification = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOnlineCertNotification == null) {
        break missingId;
      }

      id = R.id.purchase_outside_delivery_notification;
      TextView purchaseOutsideDeliveryNotification = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOutsideDeliveryNotification == null) {
        break missingId;
      }

      id = R.id.purchase_pickup_delivery_button;
      View purchasePickupDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasePickupDeliveryButton == null) {
        break missingId;
      }
      // Last nested binding; after it, only plain typed lookups remain before the object is built.
      LayoutPaymentDeliveryOptionBinding binding_purchasePickupDeliveryButton = LayoutPaymentDeliveryOptionBinding.bind(purchasePickupDeliveryButton);

      id = R.id.purchase_title;
      TextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.purchase_wrapping_main_image;
      ImageView purchaseWrappingMainImage = ViewBindings.findChildViewById(rootView, id);
      if (purchaseWrappingMainImage == null) {
        break missingId;
      }

      // Not a lookup: the root itself is reused under a second name, so rootContainer and rootView
      // are one object. The cast throws a ClassCastException if the root is not a LinearLayout,
      // which is reached only after every lookup above has passed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter list one for one, with the nested bindings
      // passed in place of the raw included views found above.
      return new LayoutPaymentDialogBinding((LinearLayout) rootView,
          additionalGoodsPriceRecyclerView, buttonsContainer, icInfo, packageCardView, packageTitle,
          paymentAdditionalGoodsContainer, paymentAdditionalGoodsRecyclerView,
          paymentAddressContainer, paymentAmountOfCertificateItems, paymentBonusesContainer,
          paymentBonusesText, binding_paymentBookingDateAltOneButton,
          binding_paymentBookingDateAltTwoButton, binding_paymentBookingDateButton,
          paymentBookingDateTitle, paymentBookingOptionsTitle, paymentBookingRecyclerView,
          paymentCertificatePriceContainer, paymentCertificatePriceText,
          paymentCertificatePriceTitle, paymentDeliveryContainer, binding_paymentDeliveryDateButton,
          paymentDeliveryDateContainer, paymentDeliveryPriceContainer, paymentDeliveryPriceFreeText,
          paymentDeliveryPriceText, paymentDeliveryTitle, paymentDialogBuyButton,
          paymentDialogBuyButtonText, paymentDialogChatButton, paymentEditTextAddress,
          paymentEditTextAddressMessage, paymentEditTextNote, paymentEditTextPhoneNumber,
          paymentEditTextRecipientPhoneNumber, paymentMainTitle, paymentNoteContainer,
          paymentPhoneNumberContainer, paymentPriceContainer, paymentPromocodeContainer,
          paymentPromocodeText, paymentRecipientPhoneNumberContainer, paymentServicesContainer,
          paymentServicesPriceContainer, paymentServicesPriceText, paymentServicesTitle,
          paymentSystemInfoText, paymentTotalAmountBonusesContainer, paymentTotalAmountBonusesText,
          paymentTotalAmountContainer, paymentTotalAmountText, paymentWrappingGalleryTitle,
          paymentWrappingOptionsRecyclerView, paymentWrappingPriceContainer,
          paymentWrappingPriceFreeText, paymentWrappingPriceMultiplierText, paymentWrappingPriceText,
          paymentWrappingRecyclerView, binding_purchaseCityLabel,
          binding_purchaseDigitalDeliveryButton, binding_purchaseExpressDeliveryButton,
          purchaseItemsContainer, binding_purchaseNormalDeliveryButton,
          purchaseOnlineCertNotification, purchaseOutsideDeliveryNotification,
          binding_purchasePickupDeliveryButton, purchaseTitle, purchaseWrappingMainImage,
          rootContainer);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name, so the message names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so inflate and bind never hand out a partly filled
    // binding; a layout mismatch surfaces at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

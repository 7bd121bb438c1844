/*
 * Holds typed references to every required view of the
 * layout_certificate_details_experience_list_item layout, so callers reach them through fields
 * instead of repeated ID lookups. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or pass an already inflated root straight to bind. bind resolves
 * each view by resource ID in a fixed order and wraps included sub-layouts in their own binding
 * objects. It calls the private constructor only once every lookup has succeeded; otherwise it
 * throws an exception naming the first ID it could not find. Once built, the object never changes,
 * since every field is final and set exactly once.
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

public final class LayoutCertificateDetailsExperienceListItemBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind casts it to LinearLayout, so a root of any other
   * type fails there with a ClassCastException and never reaches this field. It stays private and
   * is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is non-null in any instance, because bind returns an
   * object only after confirming that each lookup found a view. Callers can use the fields without
   * null checks.
   */
  @NonNull
  public final ImageView certDeliveryDetailsIcon;

  @NonNull
  public final LinearLayout certificateBookingContainer;

  @NonNull
  public final TextView certificateBookingDate;

  @NonNull
  public final TextView certificateBookingDescription;

  @NonNull
  public final TextView certificateBookingHelperLabel;

  @NonNull
  public final TextView certificateBookingTitle;

  @NonNull
  public final TextView certificateDeliveryAddressNoteText;

  @NonNull
  public final RelativeLayout certificateDeliveryChatButton;

  @NonNull
  public final LinearLayout certificateDeliveryContainer;

  @NonNull
  public final TextView certificateDeliveryPhoneNumberText;

  /**
   * This is a nested binding, not a view. bind finds the included view with ID
   * certificate_details_city and passes it to LayoutCertificatePurchaseDetailsItemBinding.bind, so
   * its texts are reached as certificateDetailsCity.itemTitle and
   * certificateDetailsCity.itemValue.
   */
  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsCity;

  @NonNull
  public final LinearLayout certificateDetailsContainer;

  @NonNull
  public final RelativeLayout certificateDetailsCopyGiftLinkButton;

  @NonNull
  public final TextView certificateDetailsCopyGiftLinkButtonText;

  @NonNull
  public final LinearLayout certificateDetailsCopyGiftLinkContainer;

  @NonNull
  public final RelativeLayout certificateDetailsDeleteGiftLinkButton;

  /**
   * Nested binding over an included view, built by LayoutProfileAboutUsButtonBinding.bind; that
   * class, not this one, decides which inner views it must contain. The PDF, receipt and share
   * fields follow the same pattern.
   */
  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsExperienceButton;

  @NonNull
  public final LinearLayout certificateDetailsGiftCertificateContainer;

  @NonNull
  public final TextView certificateDetailsGiftCertificateDescription;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsPdfButton;

  /**
   * Reuses the same item sub-layout as certificateDetailsCity. Each of the four purchase-detail
   * entries is a separate binding over its own included view, so setting text on one does not
   * affect the others.
   */
  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPrice;

  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPurchaseDate;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsReceiptButton;

  /**
   * A plain RelativeLayout found directly by ID, whereas certificateDetailsShareButton below is a
   * nested binding over an included layout.
   */
  @NonNull
  public final RelativeLayout certificateDetailsSendGiftButton;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsShareButton;

  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsStatusDate;

  @NonNull
  public final TextView certificateDetailsTitle;

  @NonNull
  public final TextView certificateDigitalCertTitle;

  /**
   * Filled from the certificate_even_datetime_container ID in bind. The field name and that ID are
   * matched only there, so renaming the field alone leaves the view it receives unchanged.
   */
  @NonNull
  public final LinearLayout certificateEvenDatetimeContainer;

  @NonNull
  public final TextView certificateEventDatetimeText;

  @NonNull
  public final TextView certificatePickupAddress;

  @NonNull
  public final LinearLayout certificatePickupContainer;

  @NonNull
  public final TextView certificatePickupHours;

  @NonNull
  public final TextView certificatePickupWrappingText;

  @NonNull
  public final TextView certificatePickupWrappingTitle;

  @NonNull
  public final TextView certificateVerboseDescription;

  @NonNull
  public final LinearLayout certificateWrappingContainer;

  /**
   * Holds the RelativeLayout found by expired_certificate_extend_button. Its label is bound
   * separately as expiredCertificateExtendButtonText rather than reached through this view.
   */
  @NonNull
  public final RelativeLayout expiredCertificateExtendButton;

  @NonNull
  public final TextView expiredCertificateExtendButtonText;

  @NonNull
  public final TextView expiredCertificateRules;

  @NonNull
  public final LinearLayout renewCertificateContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor only stores references and does no validation of its own. Arguments are
   * positional, so two same-typed parameters swapped at the call site would compile and silently
   * bind the wrong views.
   */
  private LayoutCertificateDetailsExperienceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView certDeliveryDetailsIcon, @NonNull LinearLayout certificateBookingContainer,
      @NonNull TextView certificateBookingDate, @NonNull TextView certificateBookingDescription,
      @NonNull TextView certificateBookingHelperLabel, @NonNull TextView certificateBookingTitle,
      @NonNull TextView certificateDeliveryAddressNoteText,
      @NonNull RelativeLayout certificateDeliveryChatButton,
      @NonNull LinearLayout certificateDeliveryContainer,
      @NonNull TextView certificateDeliveryPhoneNumberText,
      @NonNull LayoutCertificatePurchaseDetailsItemBinding certificateDetailsCity,
      @NonNull LinearLayout certificateDetailsContainer,
      @NonNull RelativeLayout certificateDetailsCopyGiftLinkButton,
      @NonNull TextView certificateDetailsCopyGiftLinkButtonText,
      @NonNull LinearLayout certificateDetailsCopyGiftLinkContainer,
      @NonNull RelativeLayout certificateDetailsDeleteGiftLinkButton,
      @NonNull LayoutProfileAboutUsButtonBinding certificateDetailsExperienceButton,
      @NonNull LinearLayout certificateDetailsGiftCertificateContainer,
      @NonNull TextView certificateDetailsGiftCertificateDescription,
      @NonNull LayoutProfileAboutUsButtonBinding certificateDetailsPdfButton,
      @NonNull LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPrice,
      @NonNull LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPurchaseDate,
      @NonNull LayoutProfileAboutUsButtonBinding certificateDetailsReceiptButton,
      @NonNull RelativeLayout certificateDetailsSendGiftButton,
      @NonNull LayoutProfileAboutUsButtonBinding certificateDetailsShareButton,
      @NonNull LayoutCertificatePurchaseDetailsItemBinding certificateDetailsStatusDate,
      @NonNull TextView certificateDetailsTitle, @NonNull TextView certificateDigitalCertTitle,
      @NonNull LinearLayout certificateEvenDatetimeContainer,
      @NonNull TextView certificateEventDatetimeText, @NonNull TextView certificatePickupAddress,
      @NonNull LinearLayout certificatePickupContainer, @NonNull TextView certificatePickupHours,
      @NonNull TextView certificatePickupWrappingText,
      @NonNull TextView certificatePickupWrappingTitle,
      @NonNull TextView certificateVerboseDescription,
      @NonNull LinearLayout certificateWrappingContainer,
      @NonNull RelativeLayout expiredCertificateExtendButton,
      @NonNull TextView expiredCertificateExtendButtonText,
      @NonNull TextView expiredCertificateRules,
      @NonNull LinearLayout renewCertificateContainer) {
    // Each parameter is stored in the field of the same name. The fields are final, so the
    // references set here stay for the binding's whole lifetime.
    this.rootView = rootView;
    this.certDeliveryDetailsIcon = certDeliveryDetailsIcon;
    this.certificateBookingContainer = certificateBookingContainer;
    this.certificateBookingDate = certificateBookingDate;
    this.certificateBookingDescription = certificateBookingDescription;
    this.certificateBookingHelperLabel = certificateBookingHelperLabel;
    this.certificateBookingTitle = certificateBookingTitle;
    this.certificateDeliveryAddressNoteText = certificateDeliveryAddressNoteText;
    this.certificateDeliveryChatButton = certificateDeliveryChatButton;
    this.certificateDeliveryContainer = certificateDeliveryContainer;
    this.certificateDeliveryPhoneNumberText = certificateDeliveryPhoneNumberText;
    this.certificateDetailsCity = certificateDetailsCity;
    this.certificateDetailsContainer = certificateDetailsContainer;
    this.certificateDetailsCopyGiftLinkButton = certificateDetailsCopyGiftLinkButton;
    this.certificateDetailsCopyGiftLinkButtonText = certificateDetailsCopyGiftLinkButtonText;
    this.certificateDetailsCopyGiftLinkContainer = certificateDetailsCopyGiftLinkContainer;
    this.certificateDetailsDeleteGiftLinkButton = certificateDetailsDeleteGiftLinkButton;
    this.certificateDetailsExperienceButton = certificateDetailsExperienceButton;
    this.certificateDetailsGiftCertificateContainer = certificateDetailsGiftCertificateContainer;
    this.certificateDetailsGiftCertificateDescription = certificateDetailsGiftCertificateDescription;
    this.certificateDetailsPdfButton = certificateDetailsPdfButton;
    this.certificateDetailsPrice = certificateDetailsPrice;
    this.certificateDetailsPurchaseDate = certificateDetailsPurchaseDate;
    this.certificateDetailsReceiptButton = certificateDetailsReceiptButton;
    this.certificateDetailsSendGiftButton = certificateDetailsSendGiftButton;
    this.certificateDetailsShareButton = certificateDetailsShareButton;
    this.certificateDetailsStatusDate = certificateDetailsStatusDate;
    this.certificateDetailsTitle = certificateDetailsTitle;
    this.certificateDigitalCertTitle = certificateDigitalCertTitle;
    this.certificateEvenDatetimeContainer = certificateEvenDatetimeContainer;
    this.certificateEventDatetimeText = certificateEventDatetimeText;
    this.certificatePickupAddress = certificatePickupAddress;
    this.certificatePickupContainer = certificatePickupContainer;
    this.certificatePickupHours = certificatePickupHours;
    this.certificatePickupWrappingText = certificatePickupWrappingText;
    this.certificatePickupWrappingTitle = certificatePickupWrappingTitle;
    this.certificateVerboseDescription = certificateVerboseDescription;
    this.certificateWrappingContainer = certificateWrappingContainer;
    this.expiredCertificateExtendButton = expiredCertificateExtendButton;
    this.expiredCertificateExtendButtonText = expiredCertificateExtendButtonText;
    this.expiredCertificateRules = expiredCertificateRules;
    this.renewCertificateContainer = renewCertificateContainer;
  }

  /**
   * Satisfies the ViewBinding contract with the narrower LinearLayout return type, so callers can
   * use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes from XML are not turned into
   * LayoutParams. The caller must supply suitable params when adding the root to a container
   * later.
   */
  @NonNull
  public static LayoutCertificateDetailsExperienceListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. With true and a null parent, the
   * addView call below throws a NullPointerException.
   */
  @NonNull
  public static LayoutCertificateDetailsExperienceListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and inflate then
    // returns the inflated layout itself rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.layout_certificate_details_experience_list_item, parent, false);
    // Adds root as the parent's last child, since addView without an index appends.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is absent from the inflated layout, bind throws, so this method never
    // returns a partly filled binding.
    return bind(root);
  }

  /**
   * The id variable is set before every lookup and is the only state shared across the steps. When
   * a lookup returns null, the break leaves the labeled block with id still holding the failed ID,
   * and the code after the block turns it into the exception message. Example: if
   * certificate_booking_date is missing, the icon and booking container lookups succeed, id is
   * left at R.id.certificate_booking_date, and the message names that resource. Only the first
   * missing ID in this order is reported, even if several are absent.
   */
  @NonNull
  public static LayoutCertificateDetailsExperienceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the single failure path. Execution cannot fall off its end,
    // because the last statement inside always returns.
    missingId: {
      // Assigning id before the lookup, not after, keeps the reported ID correct. Moving the
      // assignment below the null check would report the previous view's ID.
      id = R.id.cert_delivery_details_icon;
      ImageView certDeliveryDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (certDeliveryDetailsIcon == null) {
        break missingId;
      }

      // Every following step repeats this pattern: set id, look up, and break on null. A missing
      // view anywhere ends the block at that step.
      id = R.id.certificate_booking_container;
      LinearLayout certificateBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateBookingContainer == null) {
        break missingId;
      }

      id = R.id.certificate_booking_date;
      TextView certificateBookingDate = ViewBindings.findChildViewById(rootView, id);
      if (certificateBookingDate == null) {
        break missingId;
      }

      id = R.id.certificate_booking_description;
      TextView certificateBookingDescription = ViewBindings.findChildViewById(rootView, id);
      if (certificateBookingDescription == null) {
        break missingId;
      }

      id = R.id.certificate_booking_helper_label;
      TextView certificateBookingHelperLabel = ViewBindings.findChildViewById(rootView, id);
      if (certificateBookingHelperLabel == null) {
        break missingId;
      }

      id = R.id.certificate_booking_title;
      TextView certificateBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateBookingTitle == null) {
        break missingId;
      }

      id = R.id.certificate_delivery_address_note_text;
      TextView certificateDeliveryAddressNoteText = ViewBindings.findChildViewById(rootView, id);
      if (certificateDeliveryAddressNoteText == null) {
        break missingId;
      }

      id = R.id.certificate_delivery_chat_button;
      RelativeLayout certificateDeliveryChatButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDeliveryChatButton == null) {
        break missingId;
      }

      id = R.id.certificate_delivery_container;
      LinearLayout certificateDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.certificate_delivery_phone_number_text;
      TextView certificateDeliveryPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (certificateDeliveryPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.certificate_details_city;
      // Typed as View because the included layout's root type is checked by the nested bind, not
      // by this lookup.
      View certificateDetailsCity = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCity == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own exception. A missing item_title or
      // item_value inside this include is therefore reported under that inner ID, not
      // certificate_details_city. Because it runs before the remaining lookups, such a failure
      // stops binding early.
      LayoutCertificatePurchaseDetailsItemBinding binding_certificateDetailsCity = LayoutCertificatePurchaseDetailsItemBinding.bind(certificateDetailsCity);

      id = R.id.certificate_details_container;
      LinearLayout certificateDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsContainer == null) {
        break missingId;
      }

      id = R.id.certificate_details_copy_gift_link_button;
      RelativeLayout certificateDetailsCopyGiftLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCopyGiftLinkButton == null) {
        break missingId;
      }

      id = R.id.certificate_details_copy_gift_link_button_text;
      TextView certificateDetailsCopyGiftLinkButtonText = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCopyGiftLinkButtonText == null) {
        break missingId;
      }

      id = R.id.certificate_details_copy_gift_link_container;
      LinearLayout certificateDetailsCopyGiftLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCopyGiftLinkContainer == null) {
        break missingId;
      }

      id = R.id.certificate_details_delete_gift_link_button;
      RelativeLayout certificateDetailsDeleteGiftLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsDeleteGiftLinkButton == null) {
        break missingId;
      }

      id = R.id.certificate_details_experience_button;
      View certificateDetailsExperienceButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsExperienceButton == null) {
        break missingId;
      }
      // Any exception thrown by LayoutProfileAboutUsButtonBinding.bind propagates out of this
      // method directly and bypasses the id-based message below.
      LayoutProfileAboutUsButtonBinding binding_certificateDetailsExperienceButton = LayoutProfileAboutUsButtonBinding.bind(certificateDetailsExperienceButton);

      id = R.id.certificate_details_gift_certificate_container;
      LinearLayout certificateDetailsGiftCertificateContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsGiftCertificateContainer == null) {
        break missingId;
      }

      id = R.id.certificate_details_gift_certificate_description;
      TextView certificateDetailsGiftCertificateDescription = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsGiftCertificateDescription == null) {
        break missingId;
      }

      id = R.id.certificate_details_pdf_button;
      View certificateDetailsPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsPdfButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_certificateDetailsPdfButton = LayoutProfileAboutUsButtonBinding.bind(certificateDetailsPdfButton);

      id = R.id.certificate_details_price;
      View certificateDetailsPrice = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsPrice == null) {
        break missingId;
      }
      LayoutCertificatePurchaseDetailsItemBinding binding_certificateDetailsPrice = LayoutCertificatePurchaseDetailsItemBinding.bind(certificateDetailsPrice);

      id = R.id.certificate_details_purchase_date;
      View certificateDetailsPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsPurchaseDate == null) {
        break missingId;
      }
      LayoutCertificatePurchaseDetailsItemBinding binding_certificateDetailsPurchaseDate = LayoutCertificatePurchaseDetailsItemBinding.bind(certificateDetailsPurchaseDate);

      id = R.id.certificate_details_receipt_button;
      View certificateDetailsReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsReceiptButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_certificateDetailsReceiptButton = LayoutProfileAboutUsButtonBinding.bind(certificateDetailsReceiptButton);

      // Found directly as a RelativeLayout. The share button that follows is an include and is
      // bound through a nested binding instead.
      id = R.id.certificate_details_send_gift_button;
      RelativeLayout certificateDetailsSendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsSendGiftButton == null) {
        break missingId;
      }

      id = R.id.certificate_details_share_button;
      View certificateDetailsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsShareButton == null) {
        break missingId;
      }
      LayoutProfileAboutUsButtonBinding binding_certificateDetailsShareButton = LayoutProfileAboutUsButtonBinding.bind(certificateDetailsShareButton);

      // The fourth and last purchase-detail entry. Like the others, it requires both inner text
      // views to exist, or binding stops here.
      id = R.id.certificate_details_status_date;
      View certificateDetailsStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsStatusDate == null) {
        break missingId;
      }
      LayoutCertificatePurchaseDetailsItemBinding binding_certificateDetailsStatusDate = LayoutCertificatePurchaseDetailsItemBinding.bind(certificateDetailsStatusDate);

      id = R.id.certificate_details_title;
      TextView certificateDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsTitle == null) {
        break missingId;
      }

      id = R.id.certificate_digital_cert_title;
      TextView certificateDigitalCertTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateDigitalCertTitle == null) {
        break missingId;
      }

      // Matched by the certificate_even_datetime_container ID, which differs from the
      // certificate_event_datetime_text ID two steps later. When editing either, keep each R.id
      // reference in step with the layout.
      id = R.id.certificate_even_datetime_container;
      LinearLayout certificateEvenDatetimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateEvenDatetimeContainer == null) {
        break missingId;
      }

      id = R.id.certificate_event_datetime_text;
      TextView certificateEventDatetimeText = ViewBindings.findChildViewById(rootView, id);
      if (certificateEventDatetimeText == null) {
        break missingId;
      }

      id = R.id.certificate_pickup_address;
      TextView certificatePickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (certificatePickupAddress == null) {
        break missingId;
      }

      id = R.id.certificate_pickup_container;
      LinearLayout certificatePickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificatePickupContainer == null) {
        break missingId;
      }

      id = R.id.certificate_pickup_hours;
      TextView certificatePickupHours = ViewBindings.findChildViewById(rootView, id);
      if (certificatePickupHours == null) {
        break missingId;
      }

      id = R.id.certificate_pickup_wrapping_text;
      TextView certificatePickupWrappingText = ViewBindings.findChildViewById(rootView, id);
      if (certificatePickupWrappingText == null) {
        break missingId;
      }

      id = R.id.certificate_pickup_wrapping_title;
      TextView certificatePickupWrappingTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificatePickupWrappingTitle == null) {
        break missingId;
      }

      id = R.id.certificate_verbose_description;
      TextView certificateVerboseDescription = ViewBindings.findChildViewById(rootView, id);
      if (certificateVerboseDescription == null) {
        break missingId;
      }

      id = R.id.certificate_wrapping_container;
      LinearLayout certificateWrappingContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateWrappingContainer == null) {
        break missingId;
      }

      id = R.id.expired_certificate_extend_button;
      RelativeLayout expiredCertificateExtendButton = ViewBindings.findChildViewById(rootView, id);
      if (expiredCertificateExtendButton == null) {
        break missingId;
      }

      id = R.id.expired_certificate_extend_button_text;
      TextView expiredCertificateExtendButtonText = ViewBindings.findChildViewById(rootView, id);
      if (expiredCertificateExtendButtonText == null) {
        break missingId;
      }

      id = R.id.expired_certificate_rules;
      TextView expiredCertificateRules = ViewBindings.findChildViewById(rootView, id);
      if (expiredCertificateRules == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below proves that all views and nested bindings
      // were found.
      id = R.id.renew_certificate_container;
      LinearLayout renewCertificateContainer = ViewBindings.findChildViewById(rootView, id);
      if (renewCertificateContainer == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout; a different root type throws
      // ClassCastException here, after every lookup has already succeeded. Arguments must follow
      // the constructor's parameter order exactly, since several neighbours share a type.
      return new LayoutCertificateDetailsExperienceListItemBinding((LinearLayout) rootView,
          certDeliveryDetailsIcon, certificateBookingContainer, certificateBookingDate,
          certificateBookingDescription, certificateBookingHelperLabel, certificateBookingTitle,
          certificateDeliveryAddressNoteText, certificateDeliveryChatButton,
          certificateDeliveryContainer, certificateDeliveryPhoneNumberText,
          binding_certificateDetailsCity, certificateDetailsContainer,
          certificateDetailsCopyGiftLinkButton, certificateDetailsCopyGiftLinkButtonText,
          certificateDetailsCopyGiftLinkContainer, certificateDetailsDeleteGiftLinkButton,
          binding_certificateDetailsExperienceButton, certificateDetailsGiftCertificateContainer,
          certificateDetailsGiftCertificateDescription, binding_certificateDetailsPdfButton,
          binding_certificateDetailsPrice, binding_certificateDetailsPurchaseDate,
          binding_certificateDetailsReceiptButton, certificateDetailsSendGiftButton,
          binding_certificateDetailsShareButton, binding_certificateDetailsStatusDate,
          certificateDetailsTitle, certificateDigitalCertTitle, certificateEvenDatetimeContainer,
          certificateEventDatetimeText, certificatePickupAddress, certificatePickupContainer,
          certificatePickupHours, certificatePickupWrappingText, certificatePickupWrappingTitle,
          certificateVerboseDescription, certificateWrappingContainer,
          expiredCertificateExtendButton, expiredCertificateExtendButtonText,
          expiredCertificateRules, renewCertificateContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failed step
    // into the package:type/entry form, so the message names the view rather than printing a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers such as the inflate overloads need no catch.
    // It signals that the layout and this class disagree about which views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

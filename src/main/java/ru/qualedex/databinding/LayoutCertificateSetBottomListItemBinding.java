/*
 * Wraps an inflated certificate-set bottom list item, whose root is a LinearLayout, and holds
 * direct references to its child views so callers skip repeated id lookups. Callers either inflate
 * the layout through one of the inflate overloads, which always end in bind, or call bind on a
 * view they already have. bind looks up every required id in turn and builds nested bindings for
 * four included purchase-details items and four included button layouts. It then passes everything
 * to the private constructor. The set of referenced views is fixed at bind time, so replacing a
 * child view later does not update these fields.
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
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from bind, because the constructor is private.
 */
public final class LayoutCertificateSetBottomListItemBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to LinearLayout; it is reachable only through getRoot and
   * is not a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView certDeliveryDetailsIcon;

  @NonNull
  public final TextView certificateDeliveryAddressNoteText;

  @NonNull
  public final RelativeLayout certificateDeliveryChatButton;

  @NonNull
  public final LinearLayout certificateDeliveryContainer;

  @NonNull
  public final TextView certificateDeliveryPhoneNumberText;

  /**
   * Fields typed as LayoutCertificatePurchaseDetailsItemBinding or
   * LayoutProfileAboutUsButtonBinding wrap an included layout rather than a single view; its inner
   * views are reached through that binding's own fields.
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

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsExperienceButton;

  @NonNull
  public final LinearLayout certificateDetailsGiftCertificateContainer;

  @NonNull
  public final TextView certificateDetailsGiftCertificateDescription;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsPdfButton;

  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPrice;

  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsPurchaseDate;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsReceiptButton;

  @NonNull
  public final RelativeLayout certificateDetailsSendGiftButton;

  @NonNull
  public final LayoutProfileAboutUsButtonBinding certificateDetailsShareButton;

  @NonNull
  public final LayoutCertificatePurchaseDetailsItemBinding certificateDetailsStatusDate;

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
  public final LinearLayout certificateWrappingContainer;

  @NonNull
  public final RelativeLayout expiredCertificateExtendButton;

  @NonNull
  public final TextView expiredCertificateExtendButtonText;

  @NonNull
  public final TextView expiredCertificateRules;

  @NonNull
  public final LinearLayout renewCertificateContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null. The
   * argument order must match the order bind passes values in; many neighbours share a type such
   * as TextView or LinearLayout, so a swapped pair would still compile.
   */
  private LayoutCertificateSetBottomListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView certDeliveryDetailsIcon,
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
      @NonNull LinearLayout certificateEvenDatetimeContainer,
      @NonNull TextView certificateEventDatetimeText, @NonNull TextView certificatePickupAddress,
      @NonNull LinearLayout certificatePickupContainer, @NonNull TextView certificatePickupHours,
      @NonNull TextView certificatePickupWrappingText, @NonNull TextView certificatePickupWrappingTitle,
      @NonNull LinearLayout certificateWrappingContainer,
      @NonNull RelativeLayout expiredCertificateExtendButton,
      @NonNull TextView expiredCertificateExtendButtonText,
      @NonNull TextView expiredCertificateRules, @NonNull LinearLayout renewCertificateContainer) {
    this.rootView = rootView;
    this.certDeliveryDetailsIcon = certDeliveryDetailsIcon;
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
    this.certificateEvenDatetimeContainer = certificateEvenDatetimeContainer;
    this.certificateEventDatetimeText = certificateEventDatetimeText;
    this.certificatePickupAddress = certificatePickupAddress;
    this.certificatePickupContainer = certificatePickupContainer;
    this.certificatePickupHours = certificatePickupHours;
    this.certificatePickupWrappingText = certificatePickupWrappingText;
    this.certificatePickupWrappingTitle = certificatePickupWrappingTitle;
    this.certificateWrappingContainer = certificateWrappingContainer;
    this.expiredCertificateExtendButton = expiredCertificateExtendButton;
    this.expiredCertificateExtendButtonText = expiredCertificateExtendButtonText;
    this.expiredCertificateRules = expiredCertificateRules;
    this.renewCertificateContainer = renewCertificateContainer;
  }

  /**
   * Returns the same LinearLayout given to bind; for an inflated item this is the top view of the
   * layout, the one a caller adds to a list or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * derived from a parent; the caller adds the view itself.
   */
  @NonNull
  public static LayoutCertificateSetBottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; a parent must be supplied whenever attachToParent
   * is true, because addView is called on it directly.
   */
  @NonNull
  public static LayoutCertificateSetBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while false keeps
    // the inflater from attaching; LayoutInflater returns the parent when it attaches, so
    // attaching here would hand bind the wrong view.
    View root = inflater.inflate(R.layout.layout_certificate_set_bottom_list_item, parent, false);
    // When this is false the caller is responsible for adding getRoot to a parent later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id beneath rootView in a fixed order and stops at the first
   * one that is absent. For example, if the layout lacks certificate_delivery_container, the first
   * three lookups succeed and the fourth returns null. id still holds
   * R.id.certificate_delivery_container, so the thrown message names that resource. Views later in
   * the order are not checked, so fixing one missing id can expose the next.
   */
  @NonNull
  public static LayoutCertificateSetBottomListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block; falling out of it is the only way to
    // reach the throw below, while the success path returns from inside it.
    missingId: {
      // id is assigned before each lookup, never after, so at a break it always names the view
      // that was not found.
      id = R.id.cert_delivery_details_icon;
      // findChildViewById is generic in its return type, so each result is assigned to ImageView,
      // TextView and so on without an explicit cast. A view with the right id but a different
      // class fails at that assignment with ClassCastException, not with the missing-view error.
      ImageView certDeliveryDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (certDeliveryDetailsIcon == null) {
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
      // Included layouts are fetched as plain View, since only their root is looked up here, then
      // wrapped right away.
      View certificateDetailsCity = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCity == null) {
        break missingId;
      }
      // The nested binding is built before the next id is looked up, so any checks it performs on
      // the included layout run in the middle of this sequence.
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

      // Same pattern as the city item, but with LayoutProfileAboutUsButtonBinding; the experience,
      // pdf, receipt and share buttons all use this type, each with its own binding over its own
      // included root.
      id = R.id.certificate_details_experience_button;
      View certificateDetailsExperienceButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsExperienceButton == null) {
        break missingId;
      }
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

      // Unlike the neighbouring share and receipt buttons, this one is a plain RelativeLayout, so
      // it gets no nested binding and its children are not bound here.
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

      id = R.id.certificate_details_status_date;
      View certificateDetailsStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsStatusDate == null) {
        break missingId;
      }
      LayoutCertificatePurchaseDetailsItemBinding binding_certificateDetailsStatusDate = LayoutCertificatePurchaseDetailsItemBinding.bind(certificateDetailsStatusDate);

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

      // Last lookup in the order; a missing renew_certificate_container is reported only if every
      // earlier view was found.
      id = R.id.renew_certificate_container;
      LinearLayout renewCertificateContainer = ViewBindings.findChildViewById(rootView, id);
      if (renewCertificateContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the layout's
      // root element to be a LinearLayout, matching the type getRoot declares; any other root
      // throws ClassCastException.
      return new LayoutCertificateSetBottomListItemBinding((LinearLayout) rootView,
          certDeliveryDetailsIcon, certificateDeliveryAddressNoteText,
          certificateDeliveryChatButton, certificateDeliveryContainer,
          certificateDeliveryPhoneNumberText, binding_certificateDetailsCity,
          certificateDetailsContainer, certificateDetailsCopyGiftLinkButton,
          certificateDetailsCopyGiftLinkButtonText, certificateDetailsCopyGiftLinkContainer,
          certificateDetailsDeleteGiftLinkButton, binding_certificateDetailsExperienceButton,
          certificateDetailsGiftCertificateContainer, certificateDetailsGiftCertificateDescription,
          binding_certificateDetailsPdfButton, binding_certificateDetailsPrice,
          binding_certificateDetailsPurchaseDate, binding_certificateDetailsReceiptButton,
          certificateDetailsSendGiftButton, binding_certificateDetailsShareButton,
          binding_certificateDetailsStatusDate, certificateEvenDatetimeContainer,
          certificateEventDatetimeText, certificatePickupAddress, certificatePickupContainer,
          certificatePickupHours, certificatePickupWrappingText, certificatePickupWrappingTitle,
          certificateWrappingContainer, expiredCertificateExtendButton,
          expiredCertificateExtendButtonText, expiredCertificateRules, renewCertificateContainer);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, so the message is readable. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends here with this exception type. bind has no optional fields,
    // so a caller that must accept a layout variant without some of these ids has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

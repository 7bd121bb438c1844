/*
 * Wraps the view tree of the claim-gift layout so callers reach its 24 named views through typed
 * final fields instead of repeated lookups. Callers start at either inflate overload, which
 * inflates the layout resource and hands its root to bind. bind looks up every view by id in a
 * fixed order and passes them all to the private constructor. A layout missing any one id aborts
 * with a NullPointerException naming that id, so a returned binding always has every field filled.
 * The binding holds no state beyond these view references and its root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import ru.qualedex.R;

/**
 * Can only be obtained through bind, directly or via inflate, because the constructor is private;
 * every field points into the tree under rootView, so the binding stays meaningful for as long as
 * that tree is in use.
 */
public final class ActivityClaimGiftBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field name is its view id in camel case: certificates_confetti_view becomes
   * certificatesConfettiView, and the same rule maps every claim_gift_certificate_* id below.
   */
  @NonNull
  public final KonfettiView certificatesConfettiView;

  @NonNull
  public final CardView claimGiftCertificateClaimContainer;

  @NonNull
  public final TextView claimGiftCertificateClaimText;

  @NonNull
  public final ImageView claimGiftCertificateClosedGiftImage;

  @NonNull
  public final CardView claimGiftCertificateExperienceContainer;

  @NonNull
  public final TextView claimGiftCertificateExperienceDescription;

  @NonNull
  public final LinearLayout claimGiftCertificateExperienceDescriptionContainer;

  @NonNull
  public final ImageView claimGiftCertificateExperienceMainPhoto;

  @NonNull
  public final ImageView claimGiftCertificateExperiencePhotoOne;

  @NonNull
  public final LinearLayout claimGiftCertificateExperiencePhotosContainer;

  /**
   * The experience and set sections each have a status label made of a RelativeLayout container
   * plus an icon ImageView and a text TextView, bound as three separate fields rather than reached
   * through the container.
   */
  @NonNull
  public final RelativeLayout claimGiftCertificateExperienceStatusLabelContainer;

  @NonNull
  public final ImageView claimGiftCertificateExperienceStatusLabelContainerIcon;

  @NonNull
  public final TextView claimGiftCertificateExperienceStatusLabelContainerText;

  @NonNull
  public final TextView claimGiftCertificateExperienceTitle;

  /**
   * The send control is a RelativeLayout, not a Button; its label is the separate
   * claimGiftCertificateSendButtonText field.
   */
  @NonNull
  public final RelativeLayout claimGiftCertificateSendButton;

  @NonNull
  public final TextView claimGiftCertificateSendButtonText;

  @NonNull
  public final RelativeLayout claimGiftCertificateSetContainer;

  @NonNull
  public final TextView claimGiftCertificateSetDescription;

  @NonNull
  public final ImageView claimGiftCertificateSetPackageImage;

  @NonNull
  public final ImageView claimGiftCertificateSetPhoto;

  @NonNull
  public final RelativeLayout claimGiftCertificateSetStatusLabelContainer;

  @NonNull
  public final ImageView claimGiftCertificateSetStatusLabelContainerIcon;

  @NonNull
  public final TextView claimGiftCertificateSetStatusLabelContainerText;

  @NonNull
  public final TextView claimGiftCertificateSetTitle;

  /**
   * Parameter order must match the argument order in bind exactly; with seven ImageView and eight
   * TextView parameters, swapping two of the same type still compiles but ties each field to the
   * wrong view.
   */
  private ActivityClaimGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull KonfettiView certificatesConfettiView,
      @NonNull CardView claimGiftCertificateClaimContainer,
      @NonNull TextView claimGiftCertificateClaimText,
      @NonNull ImageView claimGiftCertificateClosedGiftImage,
      @NonNull CardView claimGiftCertificateExperienceContainer,
      @NonNull TextView claimGiftCertificateExperienceDescription,
      @NonNull LinearLayout claimGiftCertificateExperienceDescriptionContainer,
      @NonNull ImageView claimGiftCertificateExperienceMainPhoto,
      @NonNull ImageView claimGiftCertificateExperiencePhotoOne,
      @NonNull LinearLayout claimGiftCertificateExperiencePhotosContainer,
      @NonNull RelativeLayout claimGiftCertificateExperienceStatusLabelContainer,
      @NonNull ImageView claimGiftCertificateExperienceStatusLabelContainerIcon,
      @NonNull TextView claimGiftCertificateExperienceStatusLabelContainerText,
      @NonNull TextView claimGiftCertificateExperienceTitle,
      @NonNull RelativeLayout claimGiftCertificateSendButton,
      @NonNull TextView claimGiftCertificateSendButtonText,
      @NonNull RelativeLayout claimGiftCertificateSetContainer,
      @NonNull TextView claimGiftCertificateSetDescription,
      @NonNull ImageView claimGiftCertificateSetPackageImage,
      @NonNull ImageView claimGiftCertificateSetPhoto,
      @NonNull RelativeLayout claimGiftCertificateSetStatusLabelContainer,
      @NonNull ImageView claimGiftCertificateSetStatusLabelContainerIcon,
      @NonNull TextView claimGiftCertificateSetStatusLabelContainerText,
      @NonNull TextView claimGiftCertificateSetTitle) {
    // No null checks happen here; the @NonNull promise on every field rests on bind having
    // rejected missing views before calling.
    this.rootView = rootView;
    this.certificatesConfettiView = certificatesConfettiView;
    this.claimGiftCertificateClaimContainer = claimGiftCertificateClaimContainer;
    this.claimGiftCertificateClaimText = claimGiftCertificateClaimText;
    this.claimGiftCertificateClosedGiftImage = claimGiftCertificateClosedGiftImage;
    this.claimGiftCertificateExperienceContainer = claimGiftCertificateExperienceContainer;
    this.claimGiftCertificateExperienceDescription = claimGiftCertificateExperienceDescription;
    this.claimGiftCertificateExperienceDescriptionContainer = claimGiftCertificateExperienceDescriptionContainer;
    this.claimGiftCertificateExperienceMainPhoto = claimGiftCertificateExperienceMainPhoto;
    this.claimGiftCertificateExperiencePhotoOne = claimGiftCertificateExperiencePhotoOne;
    this.claimGiftCertificateExperiencePhotosContainer = claimGiftCertificateExperiencePhotosContainer;
    this.claimGiftCertificateExperienceStatusLabelContainer = claimGiftCertificateExperienceStatusLabelContainer;
    this.claimGiftCertificateExperienceStatusLabelContainerIcon = claimGiftCertificateExperienceStatusLabelContainerIcon;
    this.claimGiftCertificateExperienceStatusLabelContainerText = claimGiftCertificateExperienceStatusLabelContainerText;
    this.claimGiftCertificateExperienceTitle = claimGiftCertificateExperienceTitle;
    this.claimGiftCertificateSendButton = claimGiftCertificateSendButton;
    this.claimGiftCertificateSendButtonText = claimGiftCertificateSendButtonText;
    this.claimGiftCertificateSetContainer = claimGiftCertificateSetContainer;
    this.claimGiftCertificateSetDescription = claimGiftCertificateSetDescription;
    this.claimGiftCertificateSetPackageImage = claimGiftCertificateSetPackageImage;
    this.claimGiftCertificateSetPhoto = claimGiftCertificateSetPhoto;
    this.claimGiftCertificateSetStatusLabelContainer = claimGiftCertificateSetStatusLabelContainer;
    this.claimGiftCertificateSetStatusLabelContainerIcon = claimGiftCertificateSetStatusLabelContainerIcon;
    this.claimGiftCertificateSetStatusLabelContainerText = claimGiftCertificateSetStatusLabelContainerText;
    this.claimGiftCertificateSetTitle = claimGiftCertificateSetTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and attachToParent false, so the
   * returned root is detached and gets no parent-derived layout params.
   */
  @NonNull
  public static ActivityClaimGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, and binds it; when attachToParent is
   * true, parent must not be null, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityClaimGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever attachToParent says: with true, LayoutInflater.inflate returns
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_claim_gift, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding, so bind sees the same root either
      // way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView by id and builds the binding, or throws if any is
   * absent. rootView must be the root of the claim-gift layout, because it is cast to
   * RelativeLayout at the end; a root of another type fails with a ClassCastException even if
   * every id is found.
   */
  @NonNull
  public static ActivityClaimGiftBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failing lookup is still readable after a
    // break leaves it.
    int id;
    // A break from this labeled block skips the return and drops to the throw below; the block
    // cannot complete normally because it ends in a return.
    missingId: {
      // Each id is stored before its lookup, so when a lookup returns null, id already holds the
      // one to report; reordering these two lines would report the previous view's id instead.
      id = R.id.certificates_confetti_view;
      KonfettiView certificatesConfettiView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesConfettiView == null) {
        // Stops at the first missing view: if both the confetti view and the set title were
        // absent, only certificates_confetti_view would appear in the message.
        break missingId;
      }

      id = R.id.claim_gift_certificate_claim_container;
      CardView claimGiftCertificateClaimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateClaimContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_claim_text;
      TextView claimGiftCertificateClaimText = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateClaimText == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_closed_gift_image;
      ImageView claimGiftCertificateClosedGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateClosedGiftImage == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, the same order as the constructor parameters, so
      // when several views are missing the one reported is the alphabetically first.
      id = R.id.claim_gift_certificate_experience_container;
      CardView claimGiftCertificateExperienceContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_description;
      TextView claimGiftCertificateExperienceDescription = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceDescription == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_description_container;
      LinearLayout claimGiftCertificateExperienceDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_main_photo;
      ImageView claimGiftCertificateExperienceMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceMainPhoto == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_photo_one;
      ImageView claimGiftCertificateExperiencePhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperiencePhotoOne == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_photos_container;
      LinearLayout claimGiftCertificateExperiencePhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperiencePhotosContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_status_label_container;
      RelativeLayout claimGiftCertificateExperienceStatusLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceStatusLabelContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_status_label_container_icon;
      ImageView claimGiftCertificateExperienceStatusLabelContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceStatusLabelContainerIcon == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_status_label_container_text;
      TextView claimGiftCertificateExperienceStatusLabelContainerText = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceStatusLabelContainerText == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_experience_title;
      TextView claimGiftCertificateExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateExperienceTitle == null) {
        break missingId;
      }

      // The generic findChildViewById takes its target type from this variable, so a view with
      // this id but another class would fail with a ClassCastException at this assignment rather
      // than at the null check.
      id = R.id.claim_gift_certificate_send_button;
      RelativeLayout claimGiftCertificateSendButton = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSendButton == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_send_button_text;
      TextView claimGiftCertificateSendButtonText = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSendButtonText == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_container;
      RelativeLayout claimGiftCertificateSetContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_description;
      TextView claimGiftCertificateSetDescription = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetDescription == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_package_image;
      ImageView claimGiftCertificateSetPackageImage = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetPackageImage == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_photo;
      ImageView claimGiftCertificateSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetPhoto == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_status_label_container;
      RelativeLayout claimGiftCertificateSetStatusLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetStatusLabelContainer == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_status_label_container_icon;
      ImageView claimGiftCertificateSetStatusLabelContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetStatusLabelContainerIcon == null) {
        break missingId;
      }

      id = R.id.claim_gift_certificate_set_status_label_container_text;
      TextView claimGiftCertificateSetStatusLabelContainerText = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetStatusLabelContainerText == null) {
        break missingId;
      }

      // Last of the 24 lookups; reaching the next line means every required view exists.
      id = R.id.claim_gift_certificate_set_title;
      TextView claimGiftCertificateSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimGiftCertificateSetTitle == null) {
        break missingId;
      }

      // All 24 views are non-null here; the root cast is the only step left that can fail.
      return new ActivityClaimGiftBinding((RelativeLayout) rootView, certificatesConfettiView,
          claimGiftCertificateClaimContainer, claimGiftCertificateClaimText,
          claimGiftCertificateClosedGiftImage, claimGiftCertificateExperienceContainer,
          claimGiftCertificateExperienceDescription, claimGiftCertificateExperienceDescriptionContainer,
          claimGiftCertificateExperienceMainPhoto, claimGiftCertificateExperiencePhotoOne,
          claimGiftCertificateExperiencePhotosContainer, claimGiftCertificateExperienceStatusLabelContainer,
          claimGiftCertificateExperienceStatusLabelContainerIcon, claimGiftCertificateExperienceStatusLabelContainerText,
          claimGiftCertificateExperienceTitle, claimGiftCertificateSendButton,
          claimGiftCertificateSendButtonText, claimGiftCertificateSetContainer,
          claimGiftCertificateSetDescription, claimGiftCertificateSetPackageImage,
          claimGiftCertificateSetPhoto, claimGiftCertificateSetStatusLabelContainer,
          claimGiftCertificateSetStatusLabelContainerIcon, claimGiftCertificateSetStatusLabelContainerText,
          claimGiftCertificateSetTitle);
    }
    // Converts the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String may share the label's name because Java keeps labels in a separate
    // namespace. A NullPointerException, not a null return, is thrown, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

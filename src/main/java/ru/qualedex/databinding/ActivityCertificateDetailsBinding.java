/*
 * Gives typed, non-null references to the certificate details screen's views, including a confetti
 * view. Both inflate overloads end in bind. bind looks up five required children by id in a fixed
 * order and fails with the resource name of the first one it cannot find. When all five are
 * present, it casts the root and passes everything to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import ru.qualedex.R;

/**
 * Binds R.layout.activity_certificate_details: the toolbar with its back button and title, the
 * details list and the confetti view, under a RelativeLayout root.
 */
public final class ActivityCertificateDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView certificateDetailsBackButton;

  @NonNull
  public final TextView certificateDetailsPageTitle;

  @NonNull
  public final RelativeLayout certificateDetailsPageToolbar;

  @NonNull
  public final RecyclerView certificateDetailsRecyclerView;

  /**
   * The confetti view comes from the konfetti library and is bound like any other required child.
   */
  @NonNull
  public final KonfettiView certificatesConfettiView;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private ActivityCertificateDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView certificateDetailsBackButton,
      @NonNull TextView certificateDetailsPageTitle,
      @NonNull RelativeLayout certificateDetailsPageToolbar,
      @NonNull RecyclerView certificateDetailsRecyclerView,
      @NonNull KonfettiView certificatesConfettiView) {
    this.rootView = rootView;
    this.certificateDetailsBackButton = certificateDetailsBackButton;
    this.certificateDetailsPageTitle = certificateDetailsPageTitle;
    this.certificateDetailsPageToolbar = certificateDetailsPageToolbar;
    this.certificateDetailsRecyclerView = certificateDetailsRecyclerView;
    this.certificatesConfettiView = certificatesConfettiView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added by hand below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_certificate_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateDetailsBinding bind(@NonNull View rootView) {
    // The first view not found stops the lookups and its id is reported.
    int id;
    missingId: {
      id = R.id.certificate_details_back_button;
      // Returns null rather than throwing when the id is not among the root's descendants.
      ImageView certificateDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.certificate_details_page_title;
      TextView certificateDetailsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsPageTitle == null) {
        break missingId;
      }

      id = R.id.certificate_details_page_toolbar;
      RelativeLayout certificateDetailsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsPageToolbar == null) {
        break missingId;
      }

      id = R.id.certificate_details_recycler_view;
      RecyclerView certificateDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.certificates_confetti_view;
      KonfettiView certificatesConfettiView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesConfettiView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so bind expects the layout's own RelativeLayout
      // root, not a child or wrapper of it.
      return new ActivityCertificateDetailsBinding((RelativeLayout) rootView,
          certificateDetailsBackButton, certificateDetailsPageTitle, certificateDetailsPageToolbar,
          certificateDetailsRecyclerView, certificatesConfettiView);
    }
    // getResourceName turns the saved id into a readable name of the form package:id/entry, such
    // as one ending in id/certificates_confetti_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

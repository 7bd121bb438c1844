/*
 * Binds the certificate-set top list item, a LinearLayout root with one LinearLayout and two
 * TextView children, using the same flow as the bottom item. inflate delegates to bind, which
 * looks up each id, throws naming the first missing one, and otherwise builds an instance holding
 * final references.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCertificateSetTopListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout certificateSetSelectActivityContainer;

  @NonNull
  public final TextView certificateSetSelectedActivityContainer;

  @NonNull
  public final TextView certificateSetTitle;

  private LayoutCertificateSetTopListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout certificateSetSelectActivityContainer,
      @NonNull TextView certificateSetSelectedActivityContainer,
      @NonNull TextView certificateSetTitle) {
    this.rootView = rootView;
    this.certificateSetSelectActivityContainer = certificateSetSelectActivityContainer;
    this.certificateSetSelectedActivityContainer = certificateSetSelectedActivityContainer;
    this.certificateSetTitle = certificateSetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCertificateSetTopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCertificateSetTopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done by addView below so the returned
    // root stays this item's LinearLayout, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_certificate_set_top_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCertificateSetTopListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run in the order below, and on a break id names the absent view. For example, a
    // layout lacking certificate_set_title passes the first two checks, and the message names that
    // third id.
    missingId: {
      id = R.id.certificate_set_select_activity_container;
      LinearLayout certificateSetSelectActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateSetSelectActivityContainer == null) {
        break missingId;
      }

      id = R.id.certificate_set_selected_activity_container;
      TextView certificateSetSelectedActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateSetSelectedActivityContainer == null) {
        break missingId;
      }

      id = R.id.certificate_set_title;
      TextView certificateSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateSetTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutCertificateSetTopListItemBinding((LinearLayout) rootView,
          certificateSetSelectActivityContainer, certificateSetSelectedActivityContainer,
          certificateSetTitle);
    }
    // Converts the id to its resource name for the message; this NullPointerException signals a
    // missing view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

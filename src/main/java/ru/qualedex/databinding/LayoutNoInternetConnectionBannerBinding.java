/*
 * Binds the no-internet banner layout, a ConstraintLayout root, to two typed fields: a text view
 * and a RelativeLayout used as the retry button. The inflate overloads produce the root and
 * delegate to bind. bind looks up both children by id and throws, naming the first missing id,
 * before any instance exists.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutNoInternetConnectionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id activity_details_buy_button_text, found under this banner's root.
   */
  @NonNull
  public final TextView activityDetailsBuyButtonText;

  /**
   * Typed as a RelativeLayout, not a Button, so any click handling is set on this layout view.
   */
  @NonNull
  public final RelativeLayout noInternetConnectionBannerRetryButton;

  private LayoutNoInternetConnectionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityDetailsBuyButtonText,
      @NonNull RelativeLayout noInternetConnectionBannerRetryButton) {
    this.rootView = rootView;
    this.activityDetailsBuyButtonText = activityDetailsBuyButtonText;
    this.noInternetConnectionBannerRetryButton = noInternetConnectionBannerRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInternetConnectionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInternetConnectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so bind always
    // receives the banner's own root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_no_internet_connection_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetConnectionBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.activity_details_buy_button_text;
      TextView activityDetailsBuyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBuyButtonText == null) {
        break missingId;
      }

      // Looked up only after the text view was found; if both are missing, the exception names
      // activity_details_buy_button_text.
      id = R.id.no_internet_connection_banner_retry_button;
      RelativeLayout noInternetConnectionBannerRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionBannerRetryButton == null) {
        break missingId;
      }

      return new LayoutNoInternetConnectionBannerBinding((ConstraintLayout) rootView,
          activityDetailsBuyButtonText, noInternetConnectionBannerRetryButton);
    }
    // id holds whichever of the two ids failed; getResourceName turns it into a readable
    // package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

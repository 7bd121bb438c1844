/*
 * Binds the activity_web_view layout, rooted in a ConstraintLayout, exposing its WebView and a
 * Button as final fields. inflate produces the root and passes it to bind. bind checks webview
 * first and webviewBackButton second, and builds the binding only when both exist.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final Button webviewBackButton;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webview,
      @NonNull Button webviewBackButton) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewBackButton = webviewBackButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order matters only for the error message: if both views are absent, the exception
      // names webview, because its lookup runs first.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_back_button;
      Button webviewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (webviewBackButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. getRoot then
      // returns this same object.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, webview, webviewBackButton);
    }
    // Reached only through break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two text views of the layout_certificate_purchase_details_item layout, a title and a
 * value under a ConstraintLayout root. It is used both on its own and as the nested binding for
 * each included purchase-detail entry of the certificate details item. inflate leads to bind,
 * which looks up both IDs in order and throws, naming the first one missing.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCertificatePurchaseDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  private LayoutCertificatePurchaseDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCertificatePurchaseDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCertificatePurchaseDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.layout_certificate_purchase_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCertificatePurchaseDetailsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the included view has another
      // root type, so any include using this layout must keep that root.
      return new LayoutCertificatePurchaseDetailsItemBinding((ConstraintLayout) rootView,
          itemTitle, itemValue);
    }
    // id still holds the lookup that returned null: item_title if neither view exists, item_value
    // if only the title was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

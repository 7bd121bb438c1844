/*
 * Binds the additional_good_item_list_item layout, a LinearLayout root, exposing ten child views
 * as final fields: four RelativeLayout containers, two ImageViews and four TextViews. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up all ten ids in a fixed
 * order and calls the private constructor only when each one is found. The first missing id stops
 * the lookups and is named in a NullPointerException, so a returned binding never has a null
 * field.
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
 * Every field is final, so an instance stays bound to the views of one inflated root. Showing
 * other data means updating these same views, not rebinding the instance.
 */
public final class AdditionalGoodItemListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout additionalGoodItemDecreaseButton;

  @NonNull
  public final ImageView additionalGoodItemDecreaseButtonIcon;

  @NonNull
  public final ImageView additionalGoodItemImage;

  @NonNull
  public final RelativeLayout additionalGoodItemIncreaseButton;

  @NonNull
  public final TextView additionalGoodItemName;

  @NonNull
  public final RelativeLayout additionalGoodItemPriceAddButton;

  @NonNull
  public final TextView additionalGoodItemPriceAddButtonText;

  @NonNull
  public final RelativeLayout additionalGoodItemPriceEditButton;

  @NonNull
  public final TextView additionalGoodItemPriceText;

  @NonNull
  public final TextView additionalGoodItemQuantityText;

  /**
   * Takes the found views in the same order that bind looks them up, and stores them unchanged
   * without further checks.
   */
  private AdditionalGoodItemListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout additionalGoodItemDecreaseButton,
      @NonNull ImageView additionalGoodItemDecreaseButtonIcon,
      @NonNull ImageView additionalGoodItemImage,
      @NonNull RelativeLayout additionalGoodItemIncreaseButton,
      @NonNull TextView additionalGoodItemName,
      @NonNull RelativeLayout additionalGoodItemPriceAddButton,
      @NonNull TextView additionalGoodItemPriceAddButtonText,
      @NonNull RelativeLayout additionalGoodItemPriceEditButton,
      @NonNull TextView additionalGoodItemPriceText,
      @NonNull TextView additionalGoodItemQuantityText) {
    this.rootView = rootView;
    this.additionalGoodItemDecreaseButton = additionalGoodItemDecreaseButton;
    this.additionalGoodItemDecreaseButtonIcon = additionalGoodItemDecreaseButtonIcon;
    this.additionalGoodItemImage = additionalGoodItemImage;
    this.additionalGoodItemIncreaseButton = additionalGoodItemIncreaseButton;
    this.additionalGoodItemName = additionalGoodItemName;
    this.additionalGoodItemPriceAddButton = additionalGoodItemPriceAddButton;
    this.additionalGoodItemPriceAddButtonText = additionalGoodItemPriceAddButtonText;
    this.additionalGoodItemPriceEditButton = additionalGoodItemPriceEditButton;
    this.additionalGoodItemPriceText = additionalGoodItemPriceText;
    this.additionalGoodItemQuantityText = additionalGoodItemQuantityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalGoodItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalGoodItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root that bind needs
    // instead of parent.
    View root = inflater.inflate(R.layout.additional_good_item_list_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalGoodItemListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block means code after it runs only when a lookup fails, with id holding that
    // lookup's id.
    missingId: {
      // The decrease button is checked first, so for a root that has none of these ids, the
      // exception names this one.
      id = R.id.additional_good_item_decrease_button;
      RelativeLayout additionalGoodItemDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemDecreaseButton == null) {
        break missingId;
      }

      id = R.id.additional_good_item_decrease_button_icon;
      // The icon is looked up from rootView like every other view, not from inside the decrease
      // button. It is therefore found wherever it sits under the root.
      ImageView additionalGoodItemDecreaseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemDecreaseButtonIcon == null) {
        break missingId;
      }

      id = R.id.additional_good_item_image;
      ImageView additionalGoodItemImage = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemImage == null) {
        break missingId;
      }

      id = R.id.additional_good_item_increase_button;
      RelativeLayout additionalGoodItemIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemIncreaseButton == null) {
        break missingId;
      }

      id = R.id.additional_good_item_name;
      TextView additionalGoodItemName = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemName == null) {
        break missingId;
      }

      id = R.id.additional_good_item_price_add_button;
      // Both price buttons are required. A layout that keeps only one of them fails either here or
      // at the edit-button lookup below.
      RelativeLayout additionalGoodItemPriceAddButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemPriceAddButton == null) {
        break missingId;
      }

      id = R.id.additional_good_item_price_add_button_text;
      TextView additionalGoodItemPriceAddButtonText = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemPriceAddButtonText == null) {
        break missingId;
      }

      id = R.id.additional_good_item_price_edit_button;
      RelativeLayout additionalGoodItemPriceEditButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemPriceEditButton == null) {
        break missingId;
      }

      id = R.id.additional_good_item_price_text;
      // The generic lookup casts on assignment, so a view with this id that is not a TextView
      // throws ClassCastException rather than the missing-view exception.
      TextView additionalGoodItemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemPriceText == null) {
        break missingId;
      }

      id = R.id.additional_good_item_quantity_text;
      // This is the last lookup. If only the quantity text is missing, nine ids pass and the
      // exception names additional_good_item_quantity_text.
      TextView additionalGoodItemQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodItemQuantityText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new AdditionalGoodItemListItemBinding((LinearLayout) rootView,
          additionalGoodItemDecreaseButton, additionalGoodItemDecreaseButtonIcon,
          additionalGoodItemImage, additionalGoodItemIncreaseButton, additionalGoodItemName,
          additionalGoodItemPriceAddButton, additionalGoodItemPriceAddButtonText,
          additionalGoodItemPriceEditButton, additionalGoodItemPriceText,
          additionalGoodItemQuantityText);
    }
    // getResourceName converts the failed id into a readable resource name for the message. An id
    // unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

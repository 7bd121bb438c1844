/*
 * Gives typed, non-null references to the additional goods screen's views. A binding is made in
 * one of two ways. inflate inflates the layout and passes its root to bind, or bind is called on a
 * root that is already inflated. bind looks up each required child by id in a fixed order and
 * stops at the first one that is missing, turning its id into a resource name for the error. Only
 * when all are found does it cast the root and call the private constructor.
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

import ru.qualedex.R;

/**
 * Binds the views of R.layout.activity_additional_goods with a RelativeLayout root: the toolbar
 * with its back and delete buttons, title and price, the category description and the goods list;
 * all are required.
 */
public final class ActivityAdditionalGoodsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same root that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so a binding's
   * references never change.
   */
  @NonNull
  public final ImageView additionalGoodsDeleteButton;

  @NonNull
  public final TextView additionalGoodsDescription;

  @NonNull
  public final ImageView additionalGoodsLeftButton;

  @NonNull
  public final RelativeLayout additionalGoodsPageToolbar;

  @NonNull
  public final RecyclerView additionalGoodsRecyclerView;

  @NonNull
  public final TextView additionalGoodsToolbarPrice;

  @NonNull
  public final TextView additionalGoodsToolbarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ActivityAdditionalGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView additionalGoodsDeleteButton, @NonNull TextView additionalGoodsDescription,
      @NonNull ImageView additionalGoodsLeftButton,
      @NonNull RelativeLayout additionalGoodsPageToolbar,
      @NonNull RecyclerView additionalGoodsRecyclerView,
      @NonNull TextView additionalGoodsToolbarPrice,
      @NonNull TextView additionalGoodsToolbarTitle) {
    this.rootView = rootView;
    this.additionalGoodsDeleteButton = additionalGoodsDeleteButton;
    this.additionalGoodsDescription = additionalGoodsDescription;
    this.additionalGoodsLeftButton = additionalGoodsLeftButton;
    this.additionalGoodsPageToolbar = additionalGoodsPageToolbar;
    this.additionalGoodsRecyclerView = additionalGoodsRecyclerView;
    this.additionalGoodsToolbarPrice = additionalGoodsToolbarPrice;
    this.additionalGoodsToolbarTitle = additionalGoodsToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always done separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_additional_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalGoodsBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the missing
    // view.
    int id;
    missingId: {
      id = R.id.additional_goods_delete_button;
      // Lookups search only the views below rootView, so the root itself never matches these ids.
      ImageView additionalGoodsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsDeleteButton == null) {
        break missingId;
      }

      id = R.id.additional_goods_description;
      TextView additionalGoodsDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsDescription == null) {
        break missingId;
      }

      id = R.id.additional_goods_left_button;
      ImageView additionalGoodsLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsLeftButton == null) {
        break missingId;
      }

      id = R.id.additional_goods_page_toolbar;
      RelativeLayout additionalGoodsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsPageToolbar == null) {
        break missingId;
      }

      id = R.id.additional_goods_recycler_view;
      RecyclerView additionalGoodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.additional_goods_toolbar_price;
      TextView additionalGoodsToolbarPrice = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsToolbarPrice == null) {
        break missingId;
      }

      id = R.id.additional_goods_toolbar_title;
      TextView additionalGoodsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalGoodsToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new ActivityAdditionalGoodsBinding((RelativeLayout) rootView,
          additionalGoodsDeleteButton, additionalGoodsDescription, additionalGoodsLeftButton,
          additionalGoodsPageToolbar, additionalGoodsRecyclerView, additionalGoodsToolbarPrice,
          additionalGoodsToolbarTitle);
    }
    // getResourceName gives a name of the form package:type/entry. For example, a missing
    // description is reported as package:id/additional_goods_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

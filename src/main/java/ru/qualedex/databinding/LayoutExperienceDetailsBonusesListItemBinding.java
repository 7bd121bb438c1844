/*
 * Collects the views of the bonuses list item under a ConstraintLayout root. It holds six bonus
 * entries, named cashback, discount, gift, gift free cert, hit and new, each with a circle and a
 * container, plus text views for cashback and discount and a FlowLayout. inflate builds the tree
 * and delegates to bind. bind checks fifteen ids in declaration order and throws at the first
 * missing one, so a returned binding has every field set. Callers read the public final fields
 * directly; the binding itself never shows, hides or fills any view.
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

import org.apmem.tools.layouts.FlowLayout;

import ru.qualedex.R;

public final class LayoutExperienceDetailsBonusesListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout. Unlike the other fields it is not looked up; it
   * is the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each bonus entry has a circle field and a container field. Only cashback and discount also
   * carry a TextView, so those are the only two whose text can be set through this binding.
   */
  @NonNull
  public final RelativeLayout bonusCashbackCircle;

  @NonNull
  public final RelativeLayout bonusCashbackContainer;

  @NonNull
  public final TextView bonusCashbackText;

  @NonNull
  public final RelativeLayout bonusDiscountCircle;

  @NonNull
  public final RelativeLayout bonusDiscountContainer;

  @NonNull
  public final TextView bonusDiscountText;

  @NonNull
  public final RelativeLayout bonusGiftCircle;

  @NonNull
  public final RelativeLayout bonusGiftContainer;

  @NonNull
  public final RelativeLayout bonusGiftFreeCertCircle;

  @NonNull
  public final RelativeLayout bonusGiftFreeCertContainer;

  @NonNull
  public final RelativeLayout bonusHitCircle;

  @NonNull
  public final RelativeLayout bonusHitContainer;

  @NonNull
  public final RelativeLayout bonusNewCircle;

  @NonNull
  public final RelativeLayout bonusNewContainer;

  /**
   * The FlowLayout is the last lookup, so it is checked only after all fourteen bonus views have
   * been found.
   */
  @NonNull
  public final FlowLayout experienceDetailsBonusesContainer;

  /**
   * Parameter order matches both the field order and the lookup order in bind. Many parameters
   * share the RelativeLayout type, so swapping two arguments would still compile but would bind
   * the wrong views.
   */
  private LayoutExperienceDetailsBonusesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bonusCashbackCircle, @NonNull RelativeLayout bonusCashbackContainer,
      @NonNull TextView bonusCashbackText, @NonNull RelativeLayout bonusDiscountCircle,
      @NonNull RelativeLayout bonusDiscountContainer, @NonNull TextView bonusDiscountText,
      @NonNull RelativeLayout bonusGiftCircle, @NonNull RelativeLayout bonusGiftContainer,
      @NonNull RelativeLayout bonusGiftFreeCertCircle,
      @NonNull RelativeLayout bonusGiftFreeCertContainer, @NonNull RelativeLayout bonusHitCircle,
      @NonNull RelativeLayout bonusHitContainer, @NonNull RelativeLayout bonusNewCircle,
      @NonNull RelativeLayout bonusNewContainer,
      @NonNull FlowLayout experienceDetailsBonusesContainer) {
    this.rootView = rootView;
    this.bonusCashbackCircle = bonusCashbackCircle;
    this.bonusCashbackContainer = bonusCashbackContainer;
    this.bonusCashbackText = bonusCashbackText;
    this.bonusDiscountCircle = bonusDiscountCircle;
    this.bonusDiscountContainer = bonusDiscountContainer;
    this.bonusDiscountText = bonusDiscountText;
    this.bonusGiftCircle = bonusGiftCircle;
    this.bonusGiftContainer = bonusGiftContainer;
    this.bonusGiftFreeCertCircle = bonusGiftFreeCertCircle;
    this.bonusGiftFreeCertContainer = bonusGiftFreeCertContainer;
    this.bonusHitCircle = bonusHitCircle;
    this.bonusHitContainer = bonusHitContainer;
    this.bonusNewCircle = bonusNewCircle;
    this.bonusNewContainer = bonusNewContainer;
    this.experienceDetailsBonusesContainer = experienceDetailsBonusesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceDetailsBonusesListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceDetailsBonusesListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToParent false lets the parent produce layout
    // parameters while this method decides about attaching. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_experience_details_bonuses_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceDetailsBonusesListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order: cashback, discount, gift, free-cert gift, hit, new, then the
      // FlowLayout. For example, if bonus_hit_circle and bonus_new_container were both absent, the
      // first ten lookups succeed, the eleventh breaks out, and the exception names only
      // bonus_hit_circle.
      id = R.id.bonus_cashback_circle;
      RelativeLayout bonusCashbackCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusCashbackCircle == null) {
        break missingId;
      }

      id = R.id.bonus_cashback_container;
      RelativeLayout bonusCashbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusCashbackContainer == null) {
        break missingId;
      }

      id = R.id.bonus_cashback_text;
      TextView bonusCashbackText = ViewBindings.findChildViewById(rootView, id);
      if (bonusCashbackText == null) {
        break missingId;
      }

      id = R.id.bonus_discount_circle;
      RelativeLayout bonusDiscountCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusDiscountCircle == null) {
        break missingId;
      }

      id = R.id.bonus_discount_container;
      RelativeLayout bonusDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusDiscountContainer == null) {
        break missingId;
      }

      id = R.id.bonus_discount_text;
      TextView bonusDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (bonusDiscountText == null) {
        break missingId;
      }

      id = R.id.bonus_gift_circle;
      RelativeLayout bonusGiftCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusGiftCircle == null) {
        break missingId;
      }

      id = R.id.bonus_gift_container;
      RelativeLayout bonusGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusGiftContainer == null) {
        break missingId;
      }

      id = R.id.bonus_gift_free_cert_circle;
      RelativeLayout bonusGiftFreeCertCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusGiftFreeCertCircle == null) {
        break missingId;
      }

      id = R.id.bonus_gift_free_cert_container;
      RelativeLayout bonusGiftFreeCertContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusGiftFreeCertContainer == null) {
        break missingId;
      }

      id = R.id.bonus_hit_circle;
      RelativeLayout bonusHitCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusHitCircle == null) {
        break missingId;
      }

      id = R.id.bonus_hit_container;
      RelativeLayout bonusHitContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusHitContainer == null) {
        break missingId;
      }

      id = R.id.bonus_new_circle;
      RelativeLayout bonusNewCircle = ViewBindings.findChildViewById(rootView, id);
      if (bonusNewCircle == null) {
        break missingId;
      }

      id = R.id.bonus_new_container;
      RelativeLayout bonusNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusNewContainer == null) {
        break missingId;
      }

      id = R.id.experience_details_bonuses_container;
      FlowLayout experienceDetailsBonusesContainer = ViewBindings.findChildViewById(rootView, id);
      if (experienceDetailsBonusesContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // therefore passes every check and then fails with ClassCastException.
      return new LayoutExperienceDetailsBonusesListItemBinding((ConstraintLayout) rootView,
          bonusCashbackCircle, bonusCashbackContainer, bonusCashbackText, bonusDiscountCircle,
          bonusDiscountContainer, bonusDiscountText, bonusGiftCircle, bonusGiftContainer,
          bonusGiftFreeCertCircle, bonusGiftFreeCertContainer, bonusHitCircle, bonusHitContainer,
          bonusNewCircle, bonusNewContainer, experienceDetailsBonusesContainer);
    }
    // Reached only by a break, with id holding the failed lookup's id. getResourceName turns that
    // id into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

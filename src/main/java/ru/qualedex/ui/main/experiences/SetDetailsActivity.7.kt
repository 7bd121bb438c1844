package ru.qualedex.ui.main.experiences

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.Set

/**
 * Activity that shows set details and also backs the payment dialog, acting as the callback target
 * for each list adapter in that dialog.
 */
@MainScope
class SetDetailsActivity : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private lateinit var setItem: Set
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    /**
     * All prices are whole currency units. paymentDeliveryPrice uses -1 to mean not yet loaded.
     */
    private var paymentTotalPrice: Int = 0
    private var paymentCertificatePrice: Int = 0
    private var paymentDeliveryPrice: Int = 0
    private var paymentWrappingPrice: Int = 0
    private var additionalGoodsPrice: Int = 0

    /**
     * Reading any of these three before they are assigned throws
     * UninitializedPropertyAccessException, so they must be set before updateDialogTotalPrice
     * runs.
     */
    private lateinit var REGULAR_DELIVERY: String
    private lateinit var DIGITAL_DELIVERY: String
    private lateinit var PICKUP_DELIVERY: String
    private var deliveryType: String? = null

    private var paymentBonuses = 0
    private var promocodeCheck: PromocodeCheck? = null
    private var deliveryZone: DeliveryZone? = null

    /**
     * Recomputes the payment dialog's totals and labels from the current delivery type, promocode,
     * bonuses and delivery zone. If deliveryType is null or matches none of the three types,
     * paymentTotalPrice keeps its previous value, but the bonus cap, total, cashback and button
     * text below are still refreshed.
     */
    private fun updateDialogTotalPrice() {
        when {
            deliveryType == DIGITAL_DELIVERY -> {
                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false
                // Once a promocode is present, each flag is read with !!, so a null certDiscount,
                // freeWrapping or freeDelivery throws NullPointerException.
                if(promocodeCheck != null) {
                    promocodeCert = promocodeCheck!!.certDiscount!!
                    promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                    promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                }

                if (promocodeCert > 0)
                {
                    // Formats the discount as a negative amount grouped in thousands, then swaps
                    // the commas for spaces. For example, 1500.0 becomes "-1,500" and then "-1
                    // 500". Locale.ENGLISH keeps the comma as the separator that gets replaced.
                    val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val pr = df.format(-promocodeCert).replace(",", " ")
                    dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                }
                else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                }
                else {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                }
                // The digital total leaves out delivery and additional goods, and it does not
                // check digitalCertOnly. Free wrapping only changes the label text here and never
                // removes the wrapping price.
                paymentTotalPrice = paymentCertificatePrice + paymentWrappingPrice - promocodeCert.toInt()
            }
            deliveryType == PICKUP_DELIVERY -> {

                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false
                var promocodeWrappingPrice = paymentWrappingPrice
                if(promocodeCheck != null) {
                    // With digitalCertOnly set, a physical order gets no discount and no free
                    // wrapping. The free flags are still copied below, so the "applied" label can
                    // appear even though nothing was deducted.
                    if(!promocodeCheck!!.digitalCertOnly!!) {
                        promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                        promocodeCert = promocodeCheck!!.certDiscount!!
                    }
                    promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                    promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                }

                paymentTotalPrice =
                    paymentCertificatePrice + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()

                // A wrapping price of 0, whether free by promocode or already zero, hides the
                // price and multiplier and shows the "free" text instead.
                if (promocodeWrappingPrice == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                    dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                    dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                    dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                    dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                }

                if (promocodeCert > 0)
                {
                    val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val pr = df.format(-promocodeCert).replace(",", " ")
                    dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                }
                else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                }
                else {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                }
            }
            deliveryType == REGULAR_DELIVERY -> {

                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false

                // A delivery price of -1 means it is not loaded yet. The total then counts
                // delivery as 0 and leaves the delivery price label untouched.
                if (paymentDeliveryPrice == -1) // payment price not loaded
                {
                    var promocodeWrappingPrice = paymentWrappingPrice
                    if(promocodeCheck != null) {
                        if(!promocodeCheck!!.digitalCertOnly!!) {
                            promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                            promocodeCert = promocodeCheck!!.certDiscount!!
                        }
                        promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                        promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                    }

                    if (promocodeCert > 0)
                    {
                        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        val pr = df.format(-promocodeCert).replace(",", " ")
                        dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                    } else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                    } else {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                    }

                    if (promocodeWrappingPrice == 0) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                    } else {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                    }

                    paymentTotalPrice = paymentCertificatePrice + 0 + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()
                } else {
                    var promocodeWrappingPrice = paymentWrappingPrice
                    var promocodeDeliveryPrice = paymentDeliveryPrice
                    if(promocodeCheck != null) {
                        if(!promocodeCheck!!.digitalCertOnly!!) {
                            promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                            // Free delivery is honoured only on this path, where the price is
                            // loaded. With the promocode it becomes 0, otherwise it stays the
                            // loaded price.
                            promocodeDeliveryPrice = if(promocodeCheck!!.freeDelivery!!) 0 else paymentDeliveryPrice
                            promocodeCert = promocodeCheck!!.certDiscount!!
                        }
                        promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                        promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                    }

                    if (promocodeCert > 0)
                    {
                        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        val pr = df.format(-promocodeCert).replace(",", " ")
                        dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                    } else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                    } else {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                    }

                    if (promocodeWrappingPrice == 0) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                    } else {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                    }

                    if (promocodeDeliveryPrice != -1) {
                        when (promocodeDeliveryPrice) {
                            0 -> {
                                dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.payment_dialog_date_picker_price_free))
                            }
                            else -> {
                                dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.experience_price_text, paymentDeliveryPrice.toString()))
                            }
                        }
                    } else {
                        dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.text_placeholder))
                    }

                    paymentTotalPrice = paymentCertificatePrice + promocodeDeliveryPrice + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()
                }

                // far away tip
                if (deliveryZone != null)
                {
                    // The address hint and its colour are updated only for regular delivery with a
                    // known zone. A null isRemoteArea throws NullPointerException.
                    if (deliveryZone!!.isRemoteArea!!)
                    {
                        dialogBinding?.paymentEditTextAddressMessage?.setText(getString(R.string.payment_dialog_far_away_area_message))
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(R.color.bonus_background_round_color))
                    }
                    else
                    {
                        dialogBinding?.paymentEditTextAddressMessage?.setText(getString(R.string.payment_dialog_delivery_address_info))
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(R.color.experience_sub_text_color))
                    }
                }
            }
        }

        // Check bonuses against the current certificate total price
        var promocodeCert = 0.0
        // This reads certDiscount even when digitalCertOnly is set, so the bonus cap and cashback
        // always subtract the promocode discount, whatever the delivery type.
        if(promocodeCheck != null) {
            promocodeCert = promocodeCheck!!.certDiscount!!
        }
        // Bonuses may not exceed the certificate price after the discount. For example, price
        // 5000, discount 1000 and bonuses 4500 are cut to 4000. The bonuses label is rewritten
        // only when this cap applies.
        if (paymentBonuses > paymentCertificatePrice - promocodeCert)
        {
            paymentBonuses = (paymentCertificatePrice - promocodeCert).toInt()
            val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            val pr = df.format(paymentBonuses).replace(",", " ")
            dialogBinding?.paymentBonusesText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, pr)))
        }

        // Total amount
        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        // The amount to pay is the total minus bonuses. For example, 6300 total with 4000 bonuses
        // shows "2 300".
        val pr = df.format(paymentTotalPrice - paymentBonuses).replace(",", " ")
        dialogBinding?.paymentTotalAmountText?.setText(getString(R.string.experience_price_text, pr))

        // Cashback amount
        val cert = paymentCertificatePrice.toDouble() - paymentBonuses - promocodeCert
        // Cashback is earned only on the certificate part paid with money. For example, price
        // 5000, bonuses 1000, discount 500 and 5 percent give 3500 × 0.05 = 175. The result is
        // truncated to an integer.
        val cashback = (cert * (setItem.cashbackPercent / 100f)).toInt()
        dialogBinding?.paymentTotalAmountBonusesText?.setText(getString(R.string.payment_dialog_cashback_amount, cashback.toString()))

        // Purchase button amount
        if (paymentTotalPrice == paymentBonuses)
        {
            dialogBinding?.paymentDialogBuyButtonText?.setText(getString(R.string.payment_dialog_pay_with_bonuses_button_text))
        }
        else
        {
            dialogBinding?.paymentDialogBuyButtonText?.setText(getString(R.string.payment_dialog_pay_amount_button_text, pr))
        }
    }
}

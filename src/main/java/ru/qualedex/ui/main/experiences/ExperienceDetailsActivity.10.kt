package ru.qualedex.ui.main.experiences

import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.PromocodeCheck

@MainScope
class ExperienceDetailsActivity : AppCompatActivity(),
    ExperienceDetailsListAdapter.AddButtonInteraction, ExperienceDetailsListAdapter.PlusButtonInteraction,
    ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction,
    ExperienceDetailsListAdapter.BookingInteraction,
    ExperienceDetailsListAdapter.RatingInteraction,
    ExperienceReviewsListAdapter.ExperienceReviewsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {
    //payment constants, variables
    private var paymentCertificatePrice: Int = 0
    private var paymentWrappingPrice: Int = 0
    private var paymentDeliveryPrice: Int = 0
    private var totalServicesPrice: Int = 0
    private var paymentTotalPrice: Int = 0
    private var paymentBonuses: Int = 0
    private val DIGITAL_DELIVERY: String
    private val REGULAR_DELIVERY: String
    private val PICKUP_DELIVERY: String
    private var deliveryType: String? = null

    private var promocodeCheck: PromocodeCheck? = null
    private var isBookingActivated: Boolean = false
    private var bookingPrice: Int = 0
    private var bookingServicesPrice: Int = 0
    private var additionalGoodsPrice: Int = 0

    private var deliveryZone: DeliveryZone? = null

    //additional payment constants, variables
    private lateinit var activityItem: Activity
    /**
     * The binding is null while no payment dialog is shown. Every UI update goes through ?. so
     * nothing is drawn then, though prices are still recomputed.
     */
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    /**
     * Refreshes the payment dialog's prices, promocode messages, delivery texts and buy button.
     */
    private fun updateDialogTotalPrice() {
        // Digital delivery adds no delivery or additional goods. It also ignores digitalCertOnly
        // and never hides the wrapping price rows.
        if(deliveryType == DIGITAL_DELIVERY) {
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false

            // The promocode's fields are read with !!, so each must be non-null once a
            // promocodeCheck is set.
            if(promocodeCheck != null) {
                certDiscount = promocodeCheck?.certDiscount!!
                isFreeWrapping = promocodeCheck?.freeWrapping!!
                isFreeDelivery = promocodeCheck?.freeDelivery!!
            }

            if(isBookingActivated) {
                // Booking replaces the certificate, wrapping and services prices with the booking
                // prices.
                paymentTotalPrice = bookingPrice + bookingServicesPrice - certDiscount.toInt()
            } else {
                // A free-wrapping promocode does not zero paymentWrappingPrice here, unlike the
                // pickup and regular branches.
                paymentTotalPrice =
                    paymentCertificatePrice + paymentWrappingPrice + totalServicesPrice - certDiscount.toInt()
            }

            // A positive discount wins over the free-wrapping or free-delivery message. Only the
            // amount is shown, as a negative number.
            if (certDiscount > 0) {
                // ENGLISH symbols fix the grouping character to a comma, which is then swapped for
                // a space. Example: 12345 becomes "12 345", and a 1500 discount becomes "-1 500".
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                dialogBinding?.paymentPromocodeText?.text =
                    getString(R.string.experience_price_text, formattedNumber)

            } else if(!isFreeWrapping && !isFreeDelivery) {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
            } else {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
            }

        } else if(deliveryType == PICKUP_DELIVERY) {
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false
            var actualPaymentWrappingMultiplierValue:Int

            if(promocodeCheck != null) {
                isFreeWrapping = promocodeCheck?.freeWrapping!!
                isFreeDelivery = promocodeCheck?.freeDelivery!!

                // A digitalCertOnly promocode grants nothing for pickup: no discount and no free
                // wrapping. Its free flags still steer the message chosen below.
                if (!promocodeCheck?.digitalCertOnly!!) {
                    actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                        0

                    } else {
                        paymentWrappingPrice
                    }

                    certDiscount = promocodeCheck?.certDiscount!!
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }
            } else {
                actualPaymentWrappingMultiplierValue = paymentWrappingPrice
            }

            // Pickup has no delivery charge, but additional goods are added.
            paymentTotalPrice = paymentCertificatePrice + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()

            // A wrapping cost of 0 replaces the multiplier and price labels with the free label.
            // This happens both for free-wrapping promocodes and for a zero wrapping price.
            if(actualPaymentWrappingMultiplierValue==0) {
                dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
            } else {
                dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
            }

            if (certDiscount > 0) {
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                dialogBinding?.paymentPromocodeText?.text =
                    getString(R.string.experience_price_text, formattedNumber)

            } else if(!isFreeWrapping && !isFreeDelivery) {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
            } else {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
            }
        } else if(deliveryType == REGULAR_DELIVERY) {
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false
            var actualPaymentWrappingMultiplierValue: Int
            var actualPaymentDeliveryValue: Int

            // A delivery price of -1 means it is not yet known. In that case the total leaves
            // delivery out, and the delivery label is not touched.
            if(paymentDeliveryPrice==-1) {
                if(promocodeCheck != null) {
                    isFreeWrapping = promocodeCheck?.freeWrapping!!
                    isFreeDelivery = promocodeCheck?.freeDelivery!!

                    if (!promocodeCheck?.digitalCertOnly!!) {
                        actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                            0

                        } else {
                            paymentWrappingPrice
                        }

                        certDiscount = promocodeCheck?.certDiscount!!
                    } else {
                        actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                    }
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }

                if (certDiscount > 0) {
                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                    dialogBinding?.paymentPromocodeText?.text =
                        getString(R.string.experience_price_text, formattedNumber)

                } else if (!isFreeWrapping && !isFreeDelivery) {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                } else {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
                }

                if (actualPaymentWrappingMultiplierValue == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
                }

                paymentTotalPrice =
                    paymentCertificatePrice + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()
            } else {
                // When no promocode applies, this stays the raw delivery price. A digitalCertOnly
                // promocode keeps it too, along with full wrapping, and grants no discount.
                actualPaymentDeliveryValue = paymentDeliveryPrice

                if (promocodeCheck != null) {
                    isFreeWrapping = promocodeCheck?.freeWrapping!!
                    isFreeDelivery = promocodeCheck?.freeDelivery!!

                    if (!promocodeCheck?.digitalCertOnly!!) {
                        actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                            0

                        } else {
                            paymentWrappingPrice
                        }

                        actualPaymentDeliveryValue = if (promocodeCheck?.freeDelivery!!) {
                            0
                        } else {
                            paymentDeliveryPrice
                        }

                        certDiscount = promocodeCheck?.certDiscount!!
                    } else {
                        actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                        actualPaymentDeliveryValue = paymentDeliveryPrice
                    }
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }

                if (certDiscount > 0) {
                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                    dialogBinding?.paymentPromocodeText?.text =
                        getString(R.string.experience_price_text, formattedNumber)

                } else if (!isFreeWrapping && !isFreeDelivery) {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                } else {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
                }

                if (actualPaymentWrappingMultiplierValue == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
                }

                // -1 can reach this branch only as a raw price, since free delivery maps to 0. If
                // -1 did arrive here, it would be added to the total.
                when (actualPaymentDeliveryValue) {
                    -1 -> {
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.text_placeholder)

                    }
                    0 -> {
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.payment_dialog_date_picker_price_free)
                    }
                    else -> {
                        // This shows the raw paymentDeliveryPrice, not actualPaymentDeliveryValue.
                        // The two are equal here because the free case is handled by the 0 branch.
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.experience_price_text, paymentDeliveryPrice.toString())
                    }
                }

                paymentTotalPrice =
                    paymentCertificatePrice + actualPaymentDeliveryValue + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()
            }

            // The address hint is refreshed only for regular delivery and only once a zone is
            // known. Remote areas get a warning text and colour.
            if(deliveryZone != null) {
                if(deliveryZone?.isRemoteArea!!){
                    dialogBinding?.paymentEditTextAddressMessage?.text = getString(R.string.payment_dialog_far_away_area_message)
                    dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                        resources.getColor(R.color.bonus_background_round_color))
                } else {
                    dialogBinding?.paymentEditTextAddressMessage?.text = getString(R.string.payment_dialog_delivery_address_info)
                    dialogBinding?.paymentEditTextAddressMessage?.setTextColor(resources.getColor(R.color.experience_sub_text_color))
                }
            }
        }

        // This re-reads the discount from promocodeCheck whatever the delivery type. For pickup
        // and regular delivery with a digitalCertOnly promocode, it can differ from the discount
        // used in the branches above.
        val certDiscount: Double = if(promocodeCheck != null) {
            promocodeCheck?.certDiscount!!
        } else {
            0.0
        }

        // Bonuses are capped at the certificate price minus the promocode discount, and the cap is
        // written back into paymentBonuses. Example: price 5000, discount 1000 and 4500 bonuses
        // become 4000. Wrapping, delivery, services and goods are never covered by bonuses.
        if(paymentBonuses.toDouble() > paymentCertificatePrice - certDiscount ) {
            paymentBonuses = (paymentCertificatePrice - certDiscount).toInt()

            // The bonuses text is rewritten only when capping occurs. Otherwise the shown value is
            // left as set elsewhere.
            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            val formattedNumber = formatter.format(paymentBonuses).replace(",", " ")

            dialogBinding?.paymentBonusesText?.let {
                @Suppress("DEPRECATION")
                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, formattedNumber))
            }
        }

        val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        // The payable amount is the total minus capped bonuses. This same formatted string is
        // reused for the buy button.
        val formattedNumber = formatter.format(paymentTotalPrice - paymentBonuses).replace(",", " ")
        dialogBinding?.paymentTotalAmountText?.text =
            getString(R.string.experience_price_text, formattedNumber)

        // Cashback counts only the certificate part after bonuses and discount. Example: 5000 -
        // 1000 - 1000 at 5 percent gives 150. The result is truncated toward zero by toInt.
        val cashback: Int =
            (((paymentCertificatePrice - paymentBonuses - certDiscount) * (activityItem.cashbackPercent /100.0f)).toInt())

        dialogBinding?.paymentTotalAmountBonusesText?.text =
            getString(R.string.payment_dialog_cashback_amount, cashback.toString())

        // This compares the total before bonuses with the capped bonuses. Equality means bonuses
        // cover the whole sum, so the button shows no amount.
        if(paymentTotalPrice == paymentBonuses) {
            dialogBinding?.paymentDialogBuyButtonText?.text = getString(R.string.payment_dialog_pay_with_bonuses_button_text)
        } else {
            dialogBinding?.paymentDialogBuyButtonText?.text = getString(R.string.payment_dialog_pay_amount_button_text, formattedNumber)
        }
    }
}

package ru.qualedex.ui.main.experiences

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceEditableBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPaymentItemBottomBinding
import ru.qualedex.databinding.LayoutPaymentItemRegularBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.PriceService

@MainScope
class ExperienceDetailsActivity : AppCompatActivity(),
    ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction,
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

    /**
     * Sum of the prices of booking services whose isActive is true; toggleBookingService adds or
     * subtracts a price each time the flag flips.
     */
    private var bookingServicesPrice: Int = 0
    /**
     * Null while no payment dialog is bound; every write goes through safe calls, so price updates
     * are skipped silently when it is null.
     */
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var isBookingActivated: Boolean = false
    /**
     * Sum of price times quantity over the editable service rows.
     */
    private var totalServicesPrice: Int = 0

    // Click handlers for the service rows of the payment dialog: they change quantities
    // and booking toggles and refresh the shown prices.
    companion object {
        private fun incrementEditableService(
            priceService: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            // Leaving quantity 1 means minus no longer deletes the row, so the trash icon goes
            // back to the minus icon.
            if (priceService.quantity == 1) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_minus
                )
            }
            // The total moves by one unit price per tap, so after any sequence of taps it equals
            // the sum of price times quantity over the rows, as long as each price stays the same
            // between taps.
            priceService.quantity = priceService.quantity + 1
            activity.totalServicesPrice =
                activity.totalServicesPrice + priceService.price.toInt()
            priceServiceBinding.priceServicesQuantityText.text =
                priceService.quantity.toString()
            // The dialog total is refreshed before the subtotal line is updated; both read
            // totalServicesPrice after the change above.
            activity.updateDialogTotalPrice()
            // The services subtotal is shown only while booking is off; with booking on, the
            // container is hidden even when quantities are above zero.
            if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.VISIBLE
                // Grouping uses English symbols so the separator is always a comma, which is then
                // swapped for a space: 12500 formats as "12,500" and is shown as "12 500".
                val newTotalString = activity.totalServicesPrice
                    .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                    .replace(",", " ")
                activity.dialogBinding?.paymentServicesPriceText?.text =
                    activity.getString(R.string.experience_price_text, newTotalString)
            } else {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.GONE
            }
        }

        private fun decrementRegularService(
            priceService: PriceService,
            priceItemView: LayoutPaymentItemRegularBinding,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            // The row is removed when the quantity is still 1, before the decrement below, so
            // tapping minus on a single item both drops the row and brings the quantity to 0.
            if (priceService.quantity == 1) {
                priceItemView.priceServicesContainer.removeView(priceServiceBinding.root)
            }
            // At quantity 2 the next tap leaves one item, so the icon turns to the trash can to
            // signal that the tap after that removes the row.
            if (priceService.quantity == 2) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_trash
                )
            }
            // The guard keeps quantity and totalServicesPrice from going below zero; at quantity 0
            // a tap changes nothing.
            if (priceService.quantity > 0) {
                priceService.quantity = priceService.quantity - 1
                activity.totalServicesPrice =
                    activity.totalServicesPrice - priceService.price.toInt()
                priceServiceBinding.priceServicesQuantityText.text =
                    priceService.quantity.toString()
                activity.updateDialogTotalPrice()
                if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = activity.totalServicesPrice
                        .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
        }

        /**
         * Same as incrementEditableService; the two must be kept in step.
         */
        private fun incrementEditableServiceSecond(
            priceService: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_minus
                )
            }
            priceService.quantity = priceService.quantity + 1
            activity.totalServicesPrice =
                activity.totalServicesPrice + priceService.price.toInt()
            priceServiceBinding.priceServicesQuantityText.text =
                priceService.quantity.toString()
            activity.updateDialogTotalPrice()
            if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.VISIBLE
                val newTotalString = activity.totalServicesPrice
                    .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                    .replace(",", " ")
                activity.dialogBinding?.paymentServicesPriceText?.text =
                    activity.getString(R.string.experience_price_text, newTotalString)
            } else {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.GONE
            }
        }

        /**
         * Same rules as decrementRegularService, but for a row held in the bottom payment item
         * layout.
         */
        private fun decrementBottomService(
            priceService: PriceService,
            priceItemView: LayoutPaymentItemBottomBinding,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                // The row is detached from the bottom item's container, which is a different
                // parent from the one used by decrementRegularService.
                priceItemView.priceServicesContainer.removeView(priceServiceBinding.root)
            }
            if (priceService.quantity == 2) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_trash
                )
            }
            if (priceService.quantity > 0) {
                priceService.quantity = priceService.quantity - 1
                activity.totalServicesPrice =
                    activity.totalServicesPrice - priceService.price.toInt()
                priceServiceBinding.priceServicesQuantityText.text =
                    priceService.quantity.toString()
                activity.updateDialogTotalPrice()
                if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = activity.totalServicesPrice
                        .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
        }

        /**
         * Takes the activity as a parameter because companion functions have no instance of their
         * own; the view argument is not used.
         */
        private fun openServiceInfo(
            activity: ExperienceDetailsActivity,
            service: PriceService,
            view: View
        ) {
            activity.showServicesInfoDialog(service)
        }

        /**
         * Flips isActive and moves bookingServicesPrice by the service price. The icon, flag and
         * sum must change together, or the sum drifts away from the set of active services.
         */
        private fun toggleBookingService(
            service: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceBinding,
            activity: ExperienceDetailsActivity,
            dec: DecimalFormat,
            view: View
        ) {
            // The price uses toInt(), so any fraction is dropped on both add and subtract; the two
            // truncations cancel and the sum returns to its old value after an off-and-on pair.
            if (service.isActive) {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services
                )
                service.isActive = false
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice - service.price.toInt()
                // The subtotal line is hidden when the booking sum reaches zero or below, for
                // example after the only active service is turned off.
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    // dec is supplied by the caller; the comma replacement assumes it groups with
                    // commas, like the formatter built in the editable handlers.
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            } else {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services_active
                )
                service.isActive = true
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice + service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
            // Runs in both branches, so the dialog total is refreshed after every toggle.
            activity.updateDialogTotalPrice()
        }

        private fun openServiceInfoSecond(
            activity: ExperienceDetailsActivity,
            service: PriceService,
            view: View
        ) {
            activity.showServicesInfoDialog(service)
        }

        /**
         * Same behaviour as toggleBookingService; a change made to one of them must be copied to
         * the other.
         */
        private fun toggleBookingServiceSecond(
            service: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceBinding,
            activity: ExperienceDetailsActivity,
            dec: DecimalFormat,
            view: View
        ) {
            if (service.isActive) {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services
                )
                service.isActive = false
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice - service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            } else {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services_active
                )
                service.isActive = true
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice + service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
            activity.updateDialogTotalPrice()
        }
    }
}

package ru.qualedex.ui.main.experiences

import android.text.Html
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.WrappingCategories

@MainScope
class ExperienceDetailsActivity :
    AppCompatActivity(),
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

    private lateinit var requestManager: RequestManager

    private var promocodeCheck: PromocodeCheck? = null

    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private val REGULAR_DELIVERY: String

    private var isPaymentDeliveryOptionSet = false
    private var paymentWrappingPrice = 0
    private var paymentSingleWrappingPrice = 0

    private var paymentWrappingName: String? = null

    private var paymentDeliveryPrice = -1
    private var deliveryType: String? = null

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private var deliveryDate: String? = null

    companion object {

        private fun onDeliveryDateClick(activity: ExperienceDetailsActivity, v: View?) {
            activity.showDeliveryDatePicker()
        }

        private fun onInfoClick(activity: ExperienceDetailsActivity, v: View?) {
            activity.showInfoDialog()
        }

        private fun onWrappingTouch(
                activity: ExperienceDetailsActivity,
                wrapping: WrappingCategories,
                amount: Int,
                v: View,
                event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start()
                    return true // to allow more events
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }
                // Only UP applies the choice: DOWN just shrinks the view and CANCEL just restores
                // it, so a press that is cancelled selects nothing.
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(200).start()

                    // The regular delivery option is marked active and the digital, pickup and
                    // express options inactive, so exactly one option shows as chosen after a
                    // wrapping tap.
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_active)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_active_background)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)

                    // Only the first category is read, and the !! throws if categories is null; an
                    // empty list throws on [0].
                    if (wrapping.categories!![0].isActive) {
                        activity.dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE

                        // The default image and name are applied once; later taps keep whatever
                        // wrapping the user picked, because the flag stays true.
                        if (!activity.isPaymentDeliveryOptionSet) {
                            activity.requestManager
                                .load(wrapping.categories!![0].wrappings[0].imageBig)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .error(R.drawable.default_image)
                                .centerCrop()
                                .into(activity.dialogBinding?.purchaseWrappingMainImage!!)
                            activity.dialogBinding?.paymentWrappingGalleryTitle?.text = wrapping.categories!![0].wrappings[0].name
                            activity.paymentWrappingName = wrapping.categories!![0].wrappings[0].name!!
                            activity.isPaymentDeliveryOptionSet = true
                        }

                        // This value is overwritten by the total a few lines below, so the field
                        // ends up holding price times amount.
                        activity.paymentWrappingPrice = wrapping.categories!![0].price!!.toInt()

                        // The multiplier line is only filled in for more than one item; it is
                        // hidden for one item and is not made visible again here.
                        if (amount > 1) {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text = activity.getString(R.string.payment_dialog_price_wrapping_amount, amount.toString(), wrapping.categories!![0].price!!.toInt().toString())
                        } else {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                        }

                        // The total is computed in Double and formatted with English symbols so
                        // the grouping separator is a comma, then swapped for a space: amount 3 at
                        // price 1500.0 gives 4500, shown as "4 500".
                        val total = amount.toDouble() * wrapping.categories!![0].price!!
                        val totalPriceString = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(total).replace(",", " ")
                        activity.dialogBinding?.paymentWrappingPriceText?.text = activity.getString(R.string.experience_price_text, totalPriceString)
                        // The single price keeps the per-item value separately from
                        // paymentWrappingPrice, which holds the multiplied total.
                        activity.paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                        activity.paymentWrappingPrice = total.toInt()
                    }

                    //Delivery default values:
                    activity.deliveryType = activity.REGULAR_DELIVERY
                    // The !! throws if digitalCertOnly is null while a promocode check exists.
                    if (activity.promocodeCheck != null && activity.promocodeCheck?.digitalCertOnly!!)
                        activity.dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
                    // -1 marks the delivery price as not yet known, and the total is recomputed
                    // after the reset.
                    activity.paymentDeliveryPrice = -1
                    activity.updateDialogTotalPrice()
                    activity.dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text = activity.getString(R.string.payment_dialog_select_delivery_datetime_button_text)
                    // The date is cleared together with the button label, so a date chosen for
                    // another delivery type is not carried over.
                    activity.deliveryDate = null

                    activity.dialogBinding?.purchaseOnlineCertNotification?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentWrappingRecyclerView?.visibility = View.VISIBLE
                    // The item count row is shown only for more than one certificate; with one it
                    // keeps its current visibility.
                    if (amount > 1)
                        activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentWrappingPriceContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.VISIBLE
                    // The date picker row appears only once a valid delivery address exists.
                    if (activity.validDeliveryAddress != null)
                        activity.dialogBinding?.paymentDeliveryDateContainer?.visibility = View.VISIBLE
                }
            }
            // Returning true consumes every event, including MOVE, so the view's own click
            // handling never runs.
            return true
        }
    }
}

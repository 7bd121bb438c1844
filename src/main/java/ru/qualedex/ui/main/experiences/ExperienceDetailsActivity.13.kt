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
import ru.qualedex.models.WrappingCategories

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


    private lateinit var requestManager: RequestManager

    // Purchase dialog
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var promocodeCheck: PromocodeCheck? = null
    private var paymentSingleWrappingPrice = 0
    private var paymentWrappingPrice = 0
    private var isPaymentDeliveryOptionSet = false
    private val PICKUP_DELIVERY: String
    private var paymentWrappingName: String? = null
    private var deliveryType: String? = null

    companion object {
        private fun onWrappingTouch(
            activity: ExperienceDetailsActivity,
            wrapping: WrappingCategories,
            i: Int,
            view: View,
            event: MotionEvent
        ): Boolean {
            // 0 = down, 1 = up, 3 = cancel
            val action = event.action
            if (action != 0) {
                if (action != 1) {
                    // A cancelled gesture only restores the scale, so dragging off the view never
                    // selects pickup.
                    if (action == 3) {
                        view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    }
                } else {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    // Release selects pickup: its check icon and background become active and the
                    // digital, normal and express options become inactive, so only one option
                    // looks selected.
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_active)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_active_background
                    )
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    // Only the first category is read; a null category list, an empty list, or a
                    // first category with no wrappings or no price throws here.
                    if (wrapping.categories!![0].isActive) {
                        activity.dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility =
                            View.VISIBLE

                        // 1st time to avoid setting several times
                        if (!activity.isPaymentDeliveryOptionSet) {
                            activity
                                .requestManager
                                .load(wrapping.categories!![0].wrappings[0].imageBig)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .error(R.drawable.default_image)
                                .centerCrop()
                                .into(activity.dialogBinding?.purchaseWrappingMainImage!!)

                            // Gallery
                            activity.dialogBinding?.paymentWrappingGalleryTitle?.text =
                                wrapping.categories!![0].wrappings[0].name
                            activity.paymentWrappingName =
                                wrapping.categories!![0].wrappings[0].name!!
                            activity.isPaymentDeliveryOptionSet = true
                        }
                        // This value is overwritten below with the price multiplied by the count,
                        // so the later assignment is the one that counts.
                        activity.paymentWrappingPrice =
                            wrapping.categories!![0].price!!.toInt()
                        // The "count × unit price" line is shown only for more than one item; with
                        // one item or fewer it is hidden.
                        if (i > 1) {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                                activity.getString(
                                    R.string.payment_dialog_price_wrapping_amount,
                                    i.toString(),
                                    wrapping.categories!![0].price!!.toInt().toString()
                                )
                        } else {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility =
                                View.GONE
                        }
                        // The total is the item count times the unit price, e.g. 3 × 1500 = 4500.
                        val wrappingPrice = i * wrapping.categories!![0].price!!
                        // English symbols give a comma grouping separator, which is then replaced
                        // by a space, e.g. 12500 becomes "12 500".
                        val formattedWrappingPrice = DecimalFormat(
                            "###,###",
                            DecimalFormatSymbols(Locale.ENGLISH)
                        ).format(wrappingPrice).replace(",", " ")
                        activity.dialogBinding?.paymentWrappingPriceText?.text =
                            activity.getString(
                                R.string.experience_price_text,
                                formattedWrappingPrice
                            )
                        // The unit price and the total are both stored so the dialog total can be
                        // recomputed without reading the category again.
                        activity.paymentSingleWrappingPrice =
                            wrapping.categories!![0].price!!.toInt()
                        activity.paymentWrappingPrice = wrappingPrice.toInt()
                    }
                    activity.deliveryType = activity.PICKUP_DELIVERY
                    // digitalCertOnly must be non-null whenever a promocode check exists. If the
                    // code applies only to digital certificates, choosing pickup replaces the
                    // promocode text with the message from payment_dialog_price_promocode_apply.
                    if (activity.promocodeCheck != null && activity.promocodeCheck!!.digitalCertOnly!!) {
                        activity.dialogBinding?.paymentPromocodeText?.text =
                            Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
                    }
                    // The total is recomputed after the wrapping price and delivery type are set,
                    // so it uses the new values.
                    activity.updateDialogTotalPrice()
                    activity.dialogBinding?.purchaseOnlineCertNotification?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.paymentWrappingRecyclerView?.visibility =
                        View.VISIBLE
                    // The item count block is only made visible here and never hidden, so it stays
                    // as before when the count is one.
                    if (i > 1) {
                        activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility =
                            View.VISIBLE
                    }
                    // Pickup has no delivery address, delivery price or delivery date, so those
                    // sections are hidden while wrapping and additional goods are shown.
                    activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
                    activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility =
                        View.GONE
                    activity.dialogBinding?.paymentWrappingPriceContainer?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryDateContainer?.visibility =
                        View.GONE
                    activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility =
                        View.VISIBLE
                }
            } else {
                // Press feedback: the view shrinks to 95% on down and goes back to full size on up
                // or cancel, both over 200 ms.
                view.animate().scaleY(0.95f).scaleX(0.95f).setDuration(200).start()
            }
            // Returning true consumes every event, so the view receives the up and cancel events
            // that follow a down.
            return true
        }
    }
}

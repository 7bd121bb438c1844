package ru.qualedex.ui.main.experiences

import android.annotation.SuppressLint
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

/**
 * Implements the interaction callbacks of the set-details list and of every list inside the
 * payment dialog, so each adapter reports back to this one activity.
 */
@MainScope
class SetDetailsActivity : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private lateinit var requestManager: RequestManager

    /**
     * Null until the payment dialog is inflated; the touch handler reaches it through safe calls,
     * so touches before that only run the press animation.
     */
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    /**
     * Stays true after the first pickup selection, so a later pickup tap keeps the wrapping image
     * and name the user already chose instead of resetting them to the first wrapping.
     */
    private var isPaymentDeliveryOptionSet = false

    /**
     * Price of one wrapping, kept apart from the total so the total can be recomputed when the
     * count changes.
     */
    private var paymentSingleWrappingPrice = 0

    /**
     * Wrapping price multiplied by the item count, e.g. 3 items at 250 gives 750.
     */
    private var paymentWrappingPrice = 0

    private var promocodeCheck: PromocodeCheck? = null

    private var paymentWrappingName = ""

    private val PICKUP_DELIVERY = "PICKUP"

    private var deliveryType: String? = null

    // Selects pickup delivery in the payment dialog and shows the wrapping and additional goods sections
    @SuppressLint("ClickableViewAccessibility")
    private fun onTouchPaymentWrapping(
        activity: SetDetailsActivity,
        wrapping: WrappingCategories,
        count: Int,
        view: View,
        event: MotionEvent
    ): Boolean = when(event.action) {
        // Returning true on DOWN is required to receive the UP or CANCEL that ends this gesture.
        MotionEvent.ACTION_DOWN -> {
            // Clicked
            view.animate().apply {
                scaleY(0.95f)
                scaleX(0.95f)
                duration = 200L
                start()
            }
            true
        }
        MotionEvent.ACTION_UP -> {
            // Set to initial state
            view.animate().apply {
                scaleY(1.0f)
                scaleX(1.0f)
                duration = 200L
                start()
            }

            // Marks pickup as the only active delivery option; digital, normal and express are all
            // reset to inactive.
            activity.dialogBinding?.apply {
                purchaseDigitalDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_inactive)
                purchaseDigitalDeliveryButton.purchaseDeliveryOptionButton.background =
                    ContextCompat.getDrawable(activity,
                        R.drawable.city_selector_inactive_background)

                purchasePickupDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_active)
                purchasePickupDeliveryButton.purchaseDeliveryOptionButton.background =
                    ContextCompat.getDrawable(activity,
                        R.drawable.city_selector_active_background)
                purchaseNormalDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_inactive)
                purchaseNormalDeliveryButton.purchaseDeliveryOptionButton.background =
                    ContextCompat.getDrawable(activity,
                        R.drawable.city_selector_inactive_background)
                purchaseExpressDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_inactive)
                purchaseExpressDeliveryButton.purchaseDeliveryOptionButton.background =
                    ContextCompat.getDrawable(activity,
                        R.drawable.city_selector_inactive_background)
            }

            // Only the first wrapping category is read; the non-null assertions throw if
            // categories, its first item, its price or its first wrapping name is missing.
            if (wrapping.categories!![0].isActive) {
                activity.dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE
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
                // Overwritten below with the count-multiplied value, so only the later assignment
                // takes effect.
                activity.paymentWrappingPrice = wrapping.categories?.get(0)?.price!!.toInt()

                // The multiplier line is hidden rather than updated for a single item.
                if (count > 1) {
                    activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text = activity.getString(R.string.payment_dialog_price_wrapping_amount,
                        count.toString(), wrapping.categories!![0].price!!.toInt().toString())
                } else activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE

                val paymentWrappingPrice = count * wrapping.categories!![0].price!!

                // Groups thousands with spaces regardless of device locale, e.g. 12500 becomes "12
                // 500".
                val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    .format(paymentWrappingPrice).replace(",", " ")
                activity.dialogBinding?.paymentWrappingPriceText?.text = activity.getString(R.string.experience_price_text,
                    price)

                activity.paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                activity.paymentWrappingPrice = paymentWrappingPrice.toInt()
            }

            // When the promocode is valid only for digital certificates, the promocode line shows
            // the text from payment_dialog_price_promocode_apply once pickup is chosen.
            if (activity.promocodeCheck != null && activity.promocodeCheck?.digitalCertOnly!!) {
                activity.dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
            }

            // deliveryType must be set before updateDialogTotalPrice so the total uses pickup
            // pricing.
            activity.deliveryType = activity.PICKUP_DELIVERY
            activity.updateDialogTotalPrice()
            activity.dialogBinding?.purchaseOnlineCertNotification?.visibility = View.VISIBLE
            activity.dialogBinding?.paymentWrappingRecyclerView?.visibility = View.VISIBLE
            if (count > 1) {
                activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.VISIBLE
            }
            // Pickup needs no delivery address, delivery price or delivery date, so those sections
            // are hidden.
            activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentWrappingPriceContainer?.visibility = View.VISIBLE
            activity.dialogBinding?.paymentDeliveryDateContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.VISIBLE
            activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.VISIBLE
            true
        }
        // CANCEL restores the scale without selecting pickup, so dragging off the button does not
        // change the choice.
        MotionEvent.ACTION_CANCEL -> {
            view.animate().apply {
                scaleY(1.0f)
                scaleX(1.0f)
                duration = 200L
                start()
            }
            true
        }
        else -> true
    }
}

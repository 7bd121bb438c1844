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
class SetDetailsActivity : AppCompatActivity(), SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction, DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private val REGULAR_DELIVERY = ""
    private var paymentSingleWrappingPrice = 0
    private var paymentWrappingPrice = 0
    private var paymentWrappingName: String? = null
    private var paymentDeliveryPrice = -1

    private var deliveryType: String? = null

    private var deliveryDate: String? = null

    // whether the default wrapping image and name are already shown
    private var isPaymentDeliveryOptionSet = false
    private lateinit var requestManager: RequestManager

    private var promocodeCheck: PromocodeCheck? = null

    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    private fun onWrappingTouch(wrapping: WrappingCategories, promocodeDelta: Int, view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleY(0.95f).scaleX(0.95f).setDuration(200).start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()

                // digital
                dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon
                    ?.setImageResource(R.drawable.ic_check_inactive)
                // Only the regular option is marked active and the other three are reset, so
                // exactly one delivery option appears selected after the touch ends.
                dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton
                    ?.background = ContextCompat.getDrawable(this, R.drawable.city_selector_inactive_background)

                //pickup
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon
                    ?.setImageResource(R.drawable.ic_check_inactive)
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton
                    ?.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.city_selector_inactive_background
                )

                // normal
                dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon
                    ?.setImageResource(R.drawable.ic_check_active)
                dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton
                    ?.background = ContextCompat.getDrawable(this, R.drawable.city_selector_active_background)

                // express
                dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon
                    ?.setImageResource(R.drawable.ic_check_inactive)
                dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton
                    ?.background = ContextCompat.getDrawable(this, R.drawable.city_selector_inactive_background)

                // Only the first category is checked; a null categories list, or an empty list,
                // throws here instead of skipping the wrapping setup.
                if (wrapping.categories!![0].isActive) {
                    dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE
                    // load default image and name of wrapping only once
                    if (!isPaymentDeliveryOptionSet) {
                        // The default wrapping is taken from the first item of the first category,
                        // so that category must hold at least one wrapping.
                        requestManager
                            .load(wrapping.categories!![0].wrappings[0].imageBig)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.default_image)
                            .centerCrop()
                            .into(dialogBinding?.purchaseWrappingMainImage!!)
                        // set name text
                        dialogBinding?.paymentWrappingGalleryTitle?.text =
                            wrapping.categories!![0].wrappings[0].name
                        // The non-null assertion throws if the first wrapping has no name, even
                        // though the title above accepted a null.
                        paymentWrappingName = wrapping.categories!![0].wrappings[0].name!!
                        isPaymentDeliveryOptionSet = true
                    }
                    // Overwritten by the multiplied price a few lines below, so only the final
                    // value matters once this branch completes.
                    paymentWrappingPrice = wrapping.categories!![0].price!!.toInt()
                    if (promocodeDelta > 1) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                            getString(
                                R.string.payment_dialog_price_wrapping_amount,
                                promocodeDelta.toString(),
                                wrapping.categories!![0].price!!.toInt().toString()
                            )
                    } else {
                        // The multiplier text is only hidden here and never made visible again in
                        // this method, so a later touch with promocodeDelta above 1 updates the
                        // text but does not show it.
                        dialogBinding?.paymentWrappingPriceMultiplierText?.visibility =
                            View.GONE
                    }
                    // The wrapping price scales with promocodeDelta, the number of certificates;
                    // for example a price of 1500 with promocodeDelta 3 gives 4500.
                    val price = promocodeDelta * wrapping.categories!![0].price!!
                    // after price formatting need to replace comma by space
                    val cleanedPrice = DecimalFormat(
                        "###,###",
                        DecimalFormatSymbols(
                            Locale.ENGLISH
                        )
                    ).format(price).replace(",", " ")
                    dialogBinding?.paymentWrappingPriceText?.text =
                        getString(R.string.experience_price_text, cleanedPrice)
                    // Keeps the per-item price separately from paymentWrappingPrice, which holds
                    // the total across all certificates.
                    paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                    paymentWrappingPrice = price.toInt()
                }

                // The explicit null test means the assertion only throws when digitalCertOnly
                // itself is null.
                if (promocodeCheck != null && promocodeCheck?.digitalCertOnly!!) {
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                }
                // -1 marks the delivery price as not yet known, because regular delivery has no
                // date chosen yet.
                paymentDeliveryPrice = -1
                // REGULAR_DELIVERY is an empty string, so the regular option is told apart from
                // the others only by this exact value.
                deliveryType = REGULAR_DELIVERY
                // The total is recalculated after both the wrapping price and the delivery price
                // have been reset, so it reflects this selection.
                updateDialogTotalPrice()
                dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text =
                    getString(R.string.payment_dialog_select_delivery_datetime_button_text)

                // The earlier date is cleared together with the button text, so no stale date is
                // kept after switching to regular delivery.
                deliveryDate = null
                // set the text visible
                dialogBinding?.purchaseOnlineCertNotification?.visibility = View.VISIBLE
                // set the viewgroup visible
                dialogBinding?.paymentWrappingRecyclerView?.visibility = View.VISIBLE
                // if multiplier > 1, show amount of certificates
                if (promocodeDelta > 1) dialogBinding?.paymentAmountOfCertificateItems?.visibility =
                    View.VISIBLE
                dialogBinding?.paymentDeliveryContainer?.visibility = View.VISIBLE
                // show price related containers
                dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.VISIBLE
                dialogBinding?.paymentWrappingPriceContainer?.visibility = View.VISIBLE
                dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.VISIBLE
                dialogBinding?.additionalGoodsPriceRecyclerView?.visibility =
                    View.VISIBLE

                // if delivery address is valid and user can select date and time
                if (validDeliveryAddress != null) {
                    dialogBinding?.paymentDeliveryDateContainer?.visibility = View.VISIBLE
                }
            }

            // A cancelled gesture restores the scale but applies no selection.
            MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
            }
        }
        // Always reports the event as consumed, so the view receives the UP and CANCEL that follow
        // DOWN, and any click listener on it is not triggered by this gesture.
        return true
    }

    // display date picker
    private fun onDeliveryDateClick(button: View) {
        showDeliveryDatePicker()
    }

    // show dialog with text
    private fun onInfoClick(button: View) {
        showInfoDialog()
    }

}

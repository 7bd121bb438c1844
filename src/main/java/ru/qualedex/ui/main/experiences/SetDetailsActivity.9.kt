package ru.qualedex.ui.main.experiences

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
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories

@MainScope
class SetDetailsActivity : AppCompatActivity(), SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction, DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private lateinit var requestManager: RequestManager

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private var wrappingGlobal: WrappingCategories? = null

    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null

    private var promocodeCheck: PromocodeCheck? = null

    // Text constants
    private lateinit var DIGITAL_DELIVERY : String

    private var paymentSingleWrappingPrice = 0
    private var paymentWrappingPrice = 0
    private var isPaymentDeliveryOptionSet = false // Checks if payment delivery option is selected
    private var paymentWrappingName: String? = null
    private var deliveryType: String? = null

    companion object {

        // Touch handler for the digital delivery option: on release it selects digital delivery,
        // resets the wrapping to the default certificate template and hides the physical delivery parts
        private fun onDialogTouch(
            mainActivity: SetDetailsActivity,
            view: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The press shrinks the view to 95%. Both UP and CANCEL restore it, but only
                    // UP applies the selection.
                    view.animate().scaleY(0.95f).scaleX(0.95f).setDuration(200).start()
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start()
                }

                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start()

                    mainActivity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(
                        R.drawable.ic_check_active)
                    mainActivity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.city_selector_active_background
                    )

                    mainActivity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(
                        R.drawable.ic_check_inactive)
                    mainActivity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.city_selector_inactive_background
                    )

                    mainActivity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(
                        R.drawable.ic_check_inactive)
                    mainActivity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.city_selector_inactive_background
                    )

                    mainActivity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(
                        R.drawable.ic_check_inactive)
                    mainActivity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.city_selector_inactive_background
                    )

                    // Every category is cleared before the first one is marked, so exactly one
                    // category ends up active. This throws if wrappingGlobal or its categories are
                    // still null when the touch arrives.
                    mainActivity.wrappingGlobal?.categories!!.forEachIndexed { index, wrapping ->
                        mainActivity.wrappingGlobal?.categories!![index].setActive(
                            false
                        )
                    }
                    // Only the first category's wrappings are cleared. Its first wrapping becomes
                    // the active default, so it must have at least one wrapping or index 0 throws.
                    mainActivity.wrappingGlobal?.categories!![0].wrappings!!.forEachIndexed { index, wrapping ->
                        mainActivity.wrappingGlobal?.categories!![0].wrappings[index].setActive(
                            false
                        )
                    }
                    mainActivity.wrappingGlobal?.categories!![0].setActive(true)
                    mainActivity.wrappingGlobal?.categories!![0].wrappings[0].setActive(true)

                    // The options list keeps only categories that contain wrappings. Index 0 here
                    // can differ from categories[0] if that category is empty, and an all-empty
                    // list throws on the access below.
                    val wrappingListWithItems: MutableList<Wrapping> = ArrayList()
                    for (category in mainActivity.wrappingGlobal!!.categories!!) {
                        if (category.wrappings.isNotEmpty()) {
                            wrappingListWithItems.add(category)
                        }
                    }

                    mainActivity.paymentWrappingOptionsAdapter?.submitList(
                        wrappingListWithItems
                    )
                    mainActivity.paymentWrappingListAdapter?.submitList(
                        wrappingListWithItems[0].wrappings
                    )
                    // The full refresh runs after submitList because setActive changes the items
                    // in place. Submitting lists of the same objects may not be seen as a change
                    // by the diff.
                    mainActivity.paymentWrappingOptionsAdapter?.notifyDataSetChanged()
                    mainActivity.paymentWrappingListAdapter?.notifyDataSetChanged()

                    // The default certificate template replaces whatever wrapping image was shown.
                    // The non-null assertion throws if the dialog binding is gone.
                    mainActivity.requestManager
                        .load(R.drawable.cert_template)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_image)
                        .centerCrop()
                        .into(mainActivity.dialogBinding?.purchaseWrappingMainImage!!)

                    mainActivity.dialogBinding?.paymentWrappingGalleryTitle?.text =
                        mainActivity.getString(R.string.payment_dialog_wrapping_default_gallery_title)

                    // The stored wrapping name matches the visible default gallery title, so the
                    // order uses that same label.
                    mainActivity.paymentWrappingName = mainActivity.getString(R.string.payment_dialog_wrapping_default_gallery_title)
                    // Every physical-delivery, wrapping-choice and add-on section is hidden,
                    // because digital delivery uses none of them.
                    mainActivity.dialogBinding?.purchaseOnlineCertNotification?.visibility = View.GONE
                    mainActivity.dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentWrappingRecyclerView?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentAmountOfCertificateItems?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentDeliveryContainer?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentDeliveryPriceContainer?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentWrappingPriceContainer?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentDeliveryDateContainer?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility =
                        View.GONE
                    mainActivity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility =
                        View.GONE

                    // Reached only when promocodeCheck is non-null, but digitalCertOnly and
                    // certDiscount are still force-unwrapped, so a null in either throws. The
                    // discount text is rewritten only when the code is digital-only with a
                    // positive discount; otherwise the current promocode text stays as it is.
                    if (mainActivity.promocodeCheck != null && mainActivity.promocodeCheck?.digitalCertOnly!! && mainActivity.promocodeCheck?.certDiscount!! > 0) {
                        val formatter = DecimalFormat(
                            "###,###",
                            DecimalFormatSymbols(
                                Locale.ENGLISH
                            )
                        )
                        // Negating the discount and grouping with spaces gives, for a discount of
                        // 1500, "-1,500" and then "-1 500". The ENGLISH symbols pin the comma as
                        // separator, so the replace matches in every device locale.
                        val priceWithDiscount: String =
                            formatter.format(-mainActivity.promocodeCheck?.certDiscount!!).replace(
                                ",",
                                " "
                            )

                        mainActivity.dialogBinding?.paymentPromocodeText?.text =
                            mainActivity.getString(
                                R.string.experience_price_text,
                                priceWithDiscount
                            )
                    }

                    mainActivity.deliveryType = mainActivity.DIGITAL_DELIVERY

                    // Both wrapping prices are zeroed before the total is recomputed, so no
                    // earlier wrapping cost stays in the digital total.
                    mainActivity.paymentSingleWrappingPrice = 0
                    mainActivity.paymentWrappingPrice = 0
                    mainActivity.updateDialogTotalPrice()

                    // Digital selection clears this flag, even though a delivery option was just
                    // chosen. It is kept for the physical delivery options only.
                    mainActivity.isPaymentDeliveryOptionSet = false
                }
            }
            // Every event is reported as consumed, including ones not handled above. The view
            // therefore gets no default click or press handling.
            return true
        }
    }
}

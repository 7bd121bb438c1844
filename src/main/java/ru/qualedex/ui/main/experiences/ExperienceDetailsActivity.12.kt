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

    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var isPaymentDeliveryOptionSet = false
    private var paymentSingleWrappingPrice = 0
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var paymentWrappingPrice = 0
    private var promocodeCheck: PromocodeCheck? = null
    private lateinit var requestManager: RequestManager
    private var wrappingGlobal: WrappingCategories? = null
    private val DIGITAL_DELIVERY: String
    private lateinit var paymentWrappingName: String
    private lateinit var deliveryType: String

    private fun setDialogOnClickListeners() {

        // Dialog delivery panels animation
        dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.setOnTouchListener { v2, event1 ->
            when (event1.action) {
                // Pressing shrinks the button to 95% as touch feedback; it is restored on
                // ACTION_UP or ACTION_CANCEL.
                MotionEvent.ACTION_DOWN -> {
                    v2.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    v2.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                    // Marks the digital button active and the pickup, normal and express buttons
                    // inactive, so exactly one delivery option appears selected.
                    dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_active)
                    dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.city_selector_active_background
                        )
                    dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.city_selector_inactive_background
                        )
                    dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.city_selector_inactive_background
                        )
                    dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.city_selector_inactive_background
                        )

                    // Important Reset
                    wrappingGlobal?.categories!!.forEachIndexed { i, _ ->
                        wrappingGlobal?.categories!![i].active = false
                    }
                    // Assumes at least one category exists and that the first category has at
                    // least one wrapping; an empty list here throws before the dialog is updated.
                    wrappingGlobal?.categories!![0].wrappings!!.forEachIndexed { i, _ ->
                        wrappingGlobal?.categories!![0].wrappings[i].active = false
                    }
                    // After clearing every flag, only the first category and its first wrapping
                    // stay marked active, so the digital option always starts from the default
                    // wrapping.
                    wrappingGlobal?.categories!![0].active = true
                    wrappingGlobal?.categories!![0].wrappings[0].active = true

                    // Categories with no wrappings are left out, so index 0 of this list can
                    // differ from category 0 above when that category is empty.
                    val wrappingOptionsFilteredList = arrayListOf<Wrapping>()
                    wrappingGlobal!!.categories!!.forEach {
                        if (it.wrappings.isNotEmpty()) {
                            wrappingOptionsFilteredList.add(it)
                        }
                    }
                    paymentWrappingOptionsAdapter?.submitList(wrappingOptionsFilteredList)
                    // Throws if every category has an empty wrapping list, because the filtered
                    // list is then empty.
                    paymentWrappingListAdapter?.submitList(wrappingOptionsFilteredList[0].wrappings)

                    // submitList may keep the same list instances whose active flags were mutated
                    // in place, so a full refresh is forced to redraw the check states.
                    paymentWrappingOptionsAdapter?.notifyDataSetChanged()
                    paymentWrappingListAdapter?.notifyDataSetChanged()

                    // Set initial Main Image
                    requestManager
                            .load(R.drawable.cert_template)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.default_image)
                            .centerCrop()
                            .into(dialogBinding?.purchaseWrappingMainImage!!)

                    // The gallery title and the stored wrapping name use the same default string,
                    // keeping the label and the order data in step.
                    dialogBinding?.paymentWrappingGalleryTitle?.text = getString(R.string.payment_dialog_wrapping_default_gallery_title)
                    paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)
                    // Hidden for the digital option; the physical delivery handlers are expected
                    // to set its visibility themselves.
                    dialogBinding?.purchaseOnlineCertNotification?.visibility = View.GONE

                    // Reset selection
                    dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.GONE
                    dialogBinding?.paymentWrappingRecyclerView?.visibility = View.GONE

                    // Reset price
                    dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
                    // Delivery, wrapping and extra-goods rows do not apply to a digital
                    // certificate, so they are hidden before the total is recalculated.
                    dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
                    dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceContainer?.visibility = View.GONE
                    dialogBinding?.paymentDeliveryDateContainer?.visibility = View.GONE
                    dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.GONE
                    dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.GONE
                    // Show the promo code discount for digital-only certificates
                    if (promocodeCheck != null) {
                        // Only a digital-only promo code changes the promo text here; other codes
                        // leave the existing text untouched.
                        if (promocodeCheck?.digitalCertOnly!!) {
                            if (promocodeCheck?.certDiscount!! > 0.0) {
                                // Formats the negated discount with comma grouping, then swaps
                                // commas for spaces, e.g. 1500.0 becomes "-1 500". The pattern has
                                // no fraction digits, so any fractional part is rounded away.
                                val stringWithoutSpace = DecimalFormat(
                                    "###,###",
                                    DecimalFormatSymbols(Locale.ENGLISH)
                                ).format(-promocodeCheck?.certDiscount!!)
                                    .replace(",", " ")
                                dialogBinding?.paymentPromocodeText?.text =
                                    this.getString(R.string.experience_price_text, stringWithoutSpace)
                            }
                        }
                    }
                    // Reset
                    deliveryType = DIGITAL_DELIVERY
                    // Wrapping prices are zeroed before the total is recomputed, so the digital
                    // option never carries a previous wrapping charge into the total.
                    paymentSingleWrappingPrice = 0
                    paymentWrappingPrice = 0
                    updateDialogTotalPrice()
                    // Cleared after the total is updated so later option handlers see that no
                    // physical delivery option is chosen.
                    isPaymentDeliveryOptionSet = false
                }
                // A cancelled gesture only restores the scale, so a drag off the button selects
                // nothing.
                MotionEvent.ACTION_CANCEL -> {
                    v2.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }
            }
            // Returning true consumes every event, so the view's own click handling never runs;
            // all selection work happens here on ACTION_UP.
            true
        }
    }



}

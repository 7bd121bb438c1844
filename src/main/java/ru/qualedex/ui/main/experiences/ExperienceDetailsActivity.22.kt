package ru.qualedex.ui.main.experiences

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.Booking
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PriceData
import ru.qualedex.ui.main.experiences.viewmodels.setSubAdditionalGoodPaymentData
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity : AppCompatActivity(), ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction, ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction, ExperienceDetailsListAdapter.BookingInteraction,
    ExperienceDetailsListAdapter.RatingInteraction, ExperienceReviewsListAdapter.ExperienceReviewsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction, DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction, PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter
    lateinit var binding: ActivityExperienceDetailsBackupBinding
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var isBookingModeActive = false
    private var isBuyButtonActive = false
    private var bookingPriceDataList: MutableList<InternalPaymentItem>? = null
    private var bookingServicesPrice = 0
    private var bookingPrice = 0
    private lateinit var globalItemList: ArrayList<Any>
    private lateinit var paymentBookingListAdapter: PaymentBookingListAdapter
    private var bookingPaymentListMap: MutableMap<String, Int> = mutableMapOf()
    private lateinit var tinyDB: TinyDB
    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null

    /**
     * Choosing self-booking turns on booking mode, activates the buy button and flags every
     * PriceData in the list as booking-enabled before the whole list is redrawn.
     */
    override fun onBookingSelfRadioClicked(itemBooking: Booking) {
        itemBooking.setBookingActive(true)
        isBookingModeActive = true
        isBuyButtonActive = true
        binding.activityDetailsBuyButtonText.text = getString(R.string.experience_booking_button_text)
        binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)
        for (item in globalItemList) {
            if (item is PriceData) {
                item.setBookingEnabled(true)
            }
        }
        experienceDetailsListAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onPaymentBookingItemClicked(position: Int, item: InternalPaymentItem) {
        // The position is matched by counting through the list, so exactly one item is marked
        // active and all others are cleared in the same pass.
        var count = 0
        for (bookingItem in bookingPriceDataList!!) {
            if (count == position) {
                bookingItem.isActive = true
                bookingPrice = bookingItem.totalPrice.toInt()
                // The map holds only the chosen price with quantity 1; any earlier selection is
                // removed rather than added to.
                bookingPaymentListMap.clear()
                bookingPaymentListMap[item.priceId] = 1
                // This first update reflects the new booking price; the later update runs again
                // once the services sum has been reset to zero.
                updateDialogTotalPrice()
                // Formatting with English symbols gives a fixed comma grouping, which is then
                // swapped for a space, e.g. 12500 becomes "12,500" and then "12 500", whatever the
                // device locale.
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                var paymentPrice = formatter.format(bookingPrice)
                paymentPrice = paymentPrice.replace(",", " ")
                dialogBinding?.paymentCertificatePriceText?.text = getString(R.string.experience_price_text, paymentPrice)
                dialogBinding?.paymentServicesContainer?.removeAllViews()
                // Picking another booking option discards any services chosen for the previous
                // one, so the services sum restarts at zero and its row is hidden before the new
                // list is built.
                bookingServicesPrice = 0
                dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
                updateDialogTotalPrice()
                // The selected item is read by position, so position must be within the list and
                // priceServices must be non-null or this throws.
                if (bookingPriceDataList!![position].priceServices!!.isNotEmpty()) {
                    dialogBinding?.paymentServicesTitle?.visibility = View.VISIBLE
                    dialogBinding?.paymentServicesContainer?.visibility = View.VISIBLE
                    for (priceService in bookingPriceDataList!![position].priceServices!!) {
                        // Every service starts unselected each time the dialog list is rebuilt, so
                        // the icon below always starts as the plain plus and the running sum
                        // matches the visible state.
                        priceService.isActive =false
                        val servicesBinder = LayoutExperienceDetailsPriceServiceBinding.inflate(layoutInflater)
                        servicesBinder.priceServicesDescription.text = priceService.title

                        if (priceService.info != null) {
                            servicesBinder.priceServicesInfo.visibility = View.VISIBLE
                            // The info button appears only for services that carry info text.
                            servicesBinder.priceServicesInfo.setOnClickListener {
                                showServicesInfoDialog(priceService)
                            }

                        } else {
                            servicesBinder.priceServicesInfo.visibility = View.GONE
                        }

                        if (priceService.isActive) {
                            servicesBinder.priceServicesIcon.setImageResource(R.drawable.plus_services_active)
                        } else {
                            servicesBinder.priceServicesIcon.setImageResource(R.drawable.plus_services)
                        }

                        var servicePaymentPrice = formatter.format(priceService.price)
                        servicePaymentPrice = servicePaymentPrice.replace(",", " ")
                        servicesBinder.priceServicesPrice.text = getString(R.string.experience_price_text, servicePaymentPrice)

                        // Toggles the service and updates the extra services price shown in the dialog
                        servicesBinder.root.setOnClickListener {
                            if (priceService.isActive) {
                                servicesBinder.priceServicesIcon.setImageResource(R.drawable.plus_services)
                                priceService.isActive = false
                                // The sum is kept as an Int while prices are truncated with toInt,
                                // so fractional parts of service prices are dropped from the
                                // displayed extras total.
                                bookingServicesPrice -= priceService.price.toInt()
                                // The extras row is shown only while the sum is positive;
                                // deselecting the last service brings it back to zero and hides
                                // it.
                                if (bookingServicesPrice > 0) {
                                    dialogBinding?.paymentServicesPriceContainer?.visibility = View.VISIBLE
                                    var servicesPrice = formatter.format(bookingServicesPrice)
                                    servicesPrice = servicesPrice.replace(",", " ")
                                    dialogBinding?.paymentServicesPriceText?.text = getString(R.string.experience_price_text, servicesPrice)
                                } else {
                                    dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
                                }
                            } else {
                                servicesBinder.priceServicesIcon.setImageResource(R.drawable.plus_services_active)
                                priceService.isActive = true
                                bookingServicesPrice += priceService.price.toInt()
                                if (bookingServicesPrice > 0) {
                                    dialogBinding?.paymentServicesPriceContainer?.visibility = View.VISIBLE
                                    var servicesPrice = formatter.format(bookingServicesPrice)
                                    servicesPrice = servicesPrice.replace(",", " ")
                                    dialogBinding?.paymentServicesPriceText?.text = getString(R.string.experience_price_text, servicesPrice)
                                } else {
                                    dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
                                }
                            }
                            // The total is recomputed after every toggle so the dialog total
                            // always includes the current services sum.
                            updateDialogTotalPrice()
                        }
                        // Rows are added in the order of priceServices, after the container was
                        // emptied above, so earlier rows never stay behind.
                        dialogBinding?.paymentServicesContainer?.addView(servicesBinder.root)
                    }
                } else {
                    dialogBinding?.paymentServicesTitle?.visibility = View.GONE
                    dialogBinding?.paymentServicesContainer?.visibility = View.GONE
                }
            } else {
                bookingItem.isActive = false
            }
            count += 1
        }
        // The same mutable list is resubmitted, so notifyDataSetChanged forces the rebind needed
        // to show the changed active flags.
        paymentBookingListAdapter.submitList(bookingPriceDataList!!)
        paymentBookingListAdapter.notifyDataSetChanged()
    }

    /**
     * Both the rating link and a review item open the same reviews screen.
     */
    override fun onSeeMoreRatingClicked() {
        navReviews()
    }

    override fun onReviewItemClicked() {
        navReviews()
    }

    override fun onAdditionalGoodsCategorySelected(position: Int, item: AdditionalGoodCategory) {
        val intent = Intent(this, AdditionalGoodsActivity::class.java)
        // The category is handed to the next screen through TinyDB under this key instead of as an
        // intent extra, so it must be stored before the activity starts.
        tinyDB.putObject("additionalGoodCategory", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // additionalGoodPayment must already be set here, otherwise the non-null assertion throws
        // after the next screen has been started.
        experiencesViewModel.setSubAdditionalGoodPaymentData(additionalGoodPayment!!)
    }
}

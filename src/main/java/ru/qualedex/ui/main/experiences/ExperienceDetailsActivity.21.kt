package ru.qualedex.ui.main.experiences

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.api.main.request.DeliveryZone
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Booking
import ru.qualedex.models.CityItem
import ru.qualedex.models.PriceData
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.util.TinyDB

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

    lateinit var binding: ActivityExperienceDetailsBackupBinding
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private lateinit var tinyDB: TinyDB

    private val retrieveCertificateTimer = RetrieveCertificateTimer()

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var vpHeight: Int = 0
    private val AUTOCOMPLETE_REQUEST_CODE: Int
    private var totalCertificates = 0
    private var isPaymentDeliveryOptionSet = false
    private lateinit var globalItemList: ArrayList<Any>

    private var wrappingGlobal: WrappingCategories? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var paymentWrappingName: String
    private var paymentWrappingPrice = 0
    private var paymentSingleWrappingPrice = 0
    private var paymentCertificatePrice = 0

    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private var selectedCity: String
    private var cityList: ArrayList<CityItem>? = null

    private var isBookingModeActive = false
    private var isBookingActivated = false

    private var purchaseLoadingDialog: BottomSheetDialog? = null
    private var isPaymentSuccessful = false

    override fun onWrappingOptionsItemSelected(position: Int, item: Wrapping) {
        // Clears every category before marking the chosen one, so exactly one category is active
        // afterwards.
        wrappingGlobal?.categories!!.forEachIndexed { _, wrappingDetails ->
            wrappingDetails.active = false
        }
        wrappingGlobal?.categories!![position].active = true

        val categoryList = ArrayList<Wrapping>()
        wrappingGlobal!!.categories!!.forEach { wrappingDetails ->
            if (wrappingDetails.wrappings.isNotEmpty()) categoryList.add(wrappingDetails)
        }

        // The options list is resubmitted and fully redrawn so the changed active flags show even
        // when the list contents are unchanged.
        paymentWrappingOptionsAdapter?.submitList(categoryList)
        paymentWrappingOptionsAdapter?.notifyDataSetChanged()
        dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE

        requestManager
            .load(item.wrappings[0].imageBig)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .centerCrop()
            .into(dialogBinding?.purchaseWrappingMainImage!!)

        dialogBinding?.paymentWrappingGalleryTitle?.text = item.wrappings[0].name
        // The chosen category's first wrapping drives the preview image, title and name, so a
        // category with an empty wrappings list throws here; only non-empty categories are listed
        // for selection.
        paymentWrappingName = item.wrappings[0].name!!
        isPaymentDeliveryOptionSet = true
        paymentWrappingPrice = item.price!!.toInt()

        if (totalCertificates > 1) {
            dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                getString(
                    R.string.payment_dialog_price_wrapping_amount,
                    totalCertificates.toString(),
                    item.price!!.toInt().toString()
                )
        } else {
            // With one certificate or none, the "count x price" line is hidden rather than showing
            // a multiplier of one.
            dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
        }

        // The wrapping is charged once per certificate: 3 certificates at 500 gives 1500,
        // formatted as "1 500" because the English grouping commas are replaced with spaces.
        val totalPrice = totalCertificates * item.price!!.toDouble()
        val df1 = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        val priceStr1 = df1.format(totalPrice).replace(",", " ")

        dialogBinding?.paymentWrappingPriceText?.text =
            getString(R.string.experience_price_text, priceStr1)
        paymentSingleWrappingPrice = item.price!!.toInt()
        // Overwrites the single price stored above with the total, so paymentWrappingPrice ends as
        // the multiplied amount and paymentSingleWrappingPrice keeps the per-item price.
        paymentWrappingPrice = totalPrice.toInt()

        // Runs after both wrapping prices are set so the dialog total includes the new wrapping.
        updateDialogTotalPrice()

        // Only the first wrapping of the chosen category starts out selected
        wrappingGlobal?.categories!![position].wrappings.forEachIndexed { index, wrapping ->
            wrapping.active = index == 0
        }

        paymentWrappingListAdapter?.submitList(wrappingGlobal?.categories!![position].wrappings)
        paymentWrappingListAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            validDeliveryAddress = data.getParcelableExtra<Parcelable>("validAddress")!! as SelectedDeliveryAddress
            // Re-read on every result, since the selected city may have changed while the address
            // picker was open.
            selectedCity = tinyDB.getString("selectedCity")

            // The address counts as valid when it lies in a known city; a city other than
            // the selected one asks the user to switch cities
            var isAddressValidInConfiguredCity = false
            // Every city is checked without stopping early, so if several entries match, each one
            // triggers its own request or dialog.
            cityList!!.forEach { cityItem ->
                if (cityItem.cityId == selectedCity && validDeliveryAddress?.selectedCity == cityItem.cityName) {
                    isAddressValidInConfiguredCity = true

                    // The zone request carries the certificate price together with the coordinates
                    // of the picked address.
                    val deliveryZone = DeliveryZone(
                        validDeliveryAddress!!.selectedAddressLat,
                        validDeliveryAddress!!.selectedAddressLng,
                        paymentCertificatePrice
                    )

                    dialogBinding?.paymentEditTextAddress?.setText(validDeliveryAddress!!.selectedDeliveryAddress)
                    // The delivery date section only appears once an address in the selected city
                    // is accepted.
                    dialogBinding?.paymentDeliveryDateContainer?.visibility = View.VISIBLE

                    getExperiencesViewModel().setStateEvent(
                        ExperiencesStateEvent.DeliveryZoneEvent(
                            deliveryZoneRequest = deliveryZone,
                            selectedCity = selectedCity
                        )
                    )
                } else if (validDeliveryAddress?.selectedCity == cityItem.cityName) {
                    isAddressValidInConfiguredCity = true
                    showChangeCityDialog(cityItem.cityId)
                }
            }
            // Reached only when no known city matches the address's city name.
            if (!isAddressValidInConfiguredCity) {
                showErrorDialog(R.string.payment_dialog_delivery_address_error)
            }
        }
    }

    /**
     * Grows the view pager by the given height over the stored base height; does nothing until
     * vpHeight has been measured above zero.
     */
    private fun test1(height: Int) {
        if (vpHeight > 0) {
            val layoutParams = binding.experienceDetailsViewPager.layoutParams
            layoutParams.height = vpHeight + height
            binding.experienceDetailsViewPager.layoutParams = layoutParams
        }
    }

    override fun onStop() {
        super.onStop()
        getCertificatesViewModel().cancelActiveJobs()
        // The timer is cancelled 2.7 seconds after stopping instead of at once, so it keeps
        // running briefly while the activity is in the background.
        Handler(Looper.getMainLooper()).postDelayed({
            retrieveCertificateTimer.cancel()
        }, 2700)
    }

    override fun onStart() {
        super.onStart()
        // A loading dialog still showing on return means the payment flow came back to us
        if (purchaseLoadingDialog?.isShowing == true) {
            purchaseLoadingDialog?.dismiss()
            retrieveCertificateTimer.cancel()
            getCertificatesViewModel().cancelActiveJobs()
            isPaymentSuccessful = true
        }

        // The short delay lets the activity settle before the purchase dialog is shown again; the
        // flag is cleared so the dialog is not reopened on later starts.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isPaymentSuccessful) {
                if (purchaseLoadingDialog?.isShowing == true) {
                    purchaseLoadingDialog?.dismiss()
                    retrieveCertificateTimer.cancel()
                    getCertificatesViewModel().cancelActiveJobs()
                    // An open dialog is dismissed and its work cancelled first, so only one
                    // purchase loading dialog is ever shown.
                    showPurchaseLoadingDialog()
                } else {
                    showPurchaseLoadingDialog()
                }
                isPaymentSuccessful = false
            }
        }, 150)
    }

    override fun onBookingClicked(itemBooking: Booking) {
        getExperiencesViewModel().setStateEvent(
            ExperiencesStateEvent.WrappingEvent(
                selectedCity = selectedCity
            )
        )
        showLoadingDialog()
        // Set after the wrapping request is sent, so the response can be told apart as coming from
        // a booking.
        isBookingActivated = true
    }

    override fun onBookingGiftRadioClicked(itemBooking: Booking) {
        itemBooking.bookingActive = false
        isBookingModeActive = false
        // Recalculated after booking mode is turned off so the price no longer reflects booking.
        updatePriceView()
        // Every price row loses its booking flag, then the whole list is redrawn since several
        // rows may change.
        globalItemList.forEach { items ->
            if (items is PriceData) {
                items.bookingEnabled = false
            }
        }
        experienceDetailsListAdapter.notifyDataSetChanged()
    }
}

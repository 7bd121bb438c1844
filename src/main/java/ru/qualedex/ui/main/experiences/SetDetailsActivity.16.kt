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
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.api.main.request.DeliveryZone
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.CityItem
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.setSubAdditionalGoodPaymentData
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity
constructor(
) : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private var paymentCertificatePrice: Int = 0
    private var paymentSingleWrappingPrice = 0;
    private var paymentWrappingPrice = 0;
    private var paymentWrappingName: String? = null
    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    private val AUTOCOMPLETE_REQUEST_CODE = 1
    private var isPaymentSuccessful = false

    private var isPaymentDeliveryOptionSet = false

    private var selectedCity: String = ""

    private var cityList: ArrayList<CityItem>? = null

    private var wrappingGlobal: WrappingCategories? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null

    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var requestManager: RequestManager
    private var totalCertificates: Int = 0
    private var purchaseLoadingDialog: BottomSheetDialog? = null
    private val retrieveCertificateTimer = RetrieveCertificateTimer()

    private lateinit var tinyDB: TinyDB

    override fun onWrappingOptionsItemSelected(
        position: Int,
        item: Wrapping
    ) {
        // Only one wrapping category may be active at a time, so every flag is cleared before the
        // chosen position is set.
        for (i in wrappingGlobal!!.categories!!.indices) {
            wrappingGlobal?.categories!![i].active = false
        }

        wrappingGlobal!!.categories!![position].active = true

        val filteredPaymentWrappingBackList: ArrayList<Wrapping> = ArrayList()

        // Categories with no wrappings are left out of the options list, but the active flag is
        // still set on the unfiltered list, so the index of an empty category can differ between
        // the two lists.
        wrappingGlobal!!.categories!!.forEach { paymentWrapping ->
            if (paymentWrapping.wrappings!!.isNotEmpty()) {
                filteredPaymentWrappingBackList.add(paymentWrapping)
            }
        }
        paymentWrappingOptionsAdapter?.submitList(filteredPaymentWrappingBackList)
        paymentWrappingOptionsAdapter?.notifyDataSetChanged()

        dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE

        // Main wrapping image shows the first wrapping of the option
        requestManager.load(item.wrappings!![0].imageBig)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .centerCrop()
            .into(dialogBinding?.purchaseWrappingMainImage!!)

        dialogBinding?.paymentWrappingGalleryTitle?.text = item.wrappings!![0].name
        // Assign to variable that returns the wrapping info selected
        paymentWrappingName = item.wrappings!![0].name!!
        // Enable delivery options
        isPaymentDeliveryOptionSet = true

        // Total price of Wrapping
        paymentWrappingPrice = item.price!!.toInt()

        // With one certificate the multiplier line is hidden, since it would only repeat the
        // single price.
        if (totalCertificates > 1) {
            dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                getString(
                    R.string.payment_dialog_price_wrapping_amount,
                    totalCertificates.toString(),
                    item.price!!.toInt().toString()
                )
        } else {
            dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
        }

        // Example: 3 certificates at a wrapping price of 450 give 1350, formatted with an English
        // comma grouping separator as "1,350".
        val dval = (totalCertificates * item.price!!)
        val cost = DecimalFormat(
            "###,###",
            DecimalFormatSymbols(Locale.ENGLISH)
        ).format((dval))
        // The grouping comma is swapped for a space, so 1350 shows as "1 350" and 1350000 as "1
        // 350 000".
        val costString = cost.replace(",", " ")
        dialogBinding?.paymentWrappingPriceText?.text =
            getString(R.string.experience_price_text, costString)

        paymentSingleWrappingPrice = item.price!!.toInt()
        // This overwrites the single-item price stored a few lines above with the total for all
        // certificates, so the dialog total counts wrapping once per certificate.
        paymentWrappingPrice = dval.toInt()
        updateDialogTotalPrice()

        // Within the chosen category only the first wrapping is marked active, which matches the
        // image and name shown from index 0 above.
        for (i in wrappingGlobal!!.categories!![position].wrappings!!.indices) {
            // First wrappingItem active
            wrappingGlobal!!.categories!![position].wrappings!![i].active =
                i == 0
        }

        paymentWrappingListAdapter?.submitList(wrappingGlobal!!.categories!![position].wrappings!!)
        paymentWrappingListAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let { intent ->
                        /* Keep the delivery address. If city different, ask for
                change. If same city, request the delivery price **/
                        validDeliveryAddress =
                            intent.getParcelableExtra<Parcelable>("validAddress")!! as SelectedDeliveryAddress
                        // Compare the city of the address with the selected city
                        selectedCity = tinyDB.getString("selectedCity")

                        // This stays false unless the address city matches some city in the list;
                        // then the error dialog is shown instead.
                        var matching = false

                        // If valid address is from city that has shipping
                        cityList!!.forEach { citiesListItem ->

                            if (citiesListItem.cityId == selectedCity) {

                                // Match with detailed delivery address

                                if (validDeliveryAddress?.selectedCity == citiesListItem.cityName) {

                                    matching = true

                                    // The certificate price is sent with the coordinates so the
                                    // delivery price can be worked out for this zone and order.
                                    val deliveryZone =
                                        DeliveryZone(
                                            validDeliveryAddress!!.selectedAddressLat,
                                            validDeliveryAddress!!.selectedAddressLng,
                                            paymentCertificatePrice
                                        )

                                    dialogBinding?.paymentEditTextAddress?.setText(
                                        validDeliveryAddress?.selectedDeliveryAddress
                                    )

                                    dialogBinding?.paymentDeliveryDateContainer?.visibility =
                                        View.VISIBLE

                                    // Send delivery address and retrieve delivery price for the zone
                                    getExperiencesViewModel().setStateEvent(
                                        ExperiencesStateEvent.DeliveryZoneEvent(
                                            deliveryZone,
                                            selectedCity
                                        )
                                    )

                                }
                            } // CHANGE CITY DIALOG
                            else if (validDeliveryAddress?.selectedCity == citiesListItem.cityName) {
                                matching = true
                                showChangeCityDialog(citiesListItem.cityId)
                            }
                        }

                        // If selected delivery address isn't in cities with delivery
                        if (!matching) {
                            showErrorDialog(R.string.payment_dialog_delivery_address_error)
                        }
                    }
                }
                else -> { }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancel active jobs
        getCertificatesViewModel().cancelActiveJobs()
        // Cancel the timer a couple of seconds later
        Handler(Looper.getMainLooper())
            .postDelayed({
                retrieveCertificateTimer.cancel()
            }, 2700)

    }

    override fun onStart() {
        super.onStart()

        // A loading dialog still showing when the screen comes back means the purchase flow ended
        // while the activity was away, so the old dialog and its jobs are torn down and success is
        // flagged.
        if (purchaseLoadingDialog != null) {
            if (purchaseLoadingDialog!!.isShowing) {
                purchaseLoadingDialog?.dismiss()
                retrieveCertificateTimer.cancel()
                getCertificatesViewModel().cancelActiveJobs()
                isPaymentSuccessful = true
            }
        }

        // Delay on start to show up the purchase loading dialog.
        Handler().postDelayed(
            {
                if (this.isPaymentSuccessful) {
                    if (purchaseLoadingDialog != null) {
                        if (purchaseLoadingDialog!!.isShowing) {
                            purchaseLoadingDialog?.dismiss()
                            retrieveCertificateTimer.cancel()
                            getCertificatesViewModel().cancelActiveJobs()
                            showPurchaseLoadingDialog()
                        } else {
                            showPurchaseLoadingDialog()
                        }
                    } else {
                        showPurchaseLoadingDialog()
                    }
                    isPaymentSuccessful = false
                }
            }, 150
        )
    }

    override fun onAdditionalGoodsCategorySelected(
        position: Int,
        item: AdditionalGoodCategory
    ) {
        val intent: Intent = Intent(this, AdditionalGoodsActivity::class.java)

        // Store the additional good category to Shared Preferences
        tinyDB.putObject("additionalGoodCategory", item)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // This runs after startActivity and needs additionalGoodPayment to be set already; a null
        // value throws here.
        getExperiencesViewModel().setSubAdditionalGoodPaymentData(additionalGoodPayment!!)
    }
}

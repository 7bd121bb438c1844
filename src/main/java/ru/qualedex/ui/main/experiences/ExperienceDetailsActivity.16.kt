package ru.qualedex.ui.main.experiences

import android.app.DatePickerDialog
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPayment
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.api.main.request.PaymentLinkExperience
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Experience details screen: builds the payment link request for the chosen delivery type
// and wires the booking date pickers.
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

    // Activity item model class
    private lateinit var activityItem: Activity

    /**
     * The binding is null until the payment dialog exists, so all field reads and listeners go
     * through safe calls.
     */
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    // User data
    private var userAuthToken: String? = null
    private var selectedCity: String? = null

    // Promocode variables
    private var promocodeCheck: PromocodeCheck? = null
    private var lastEnteredPromocode: String? = null

    // Bonus variables
    private var paymentBonuses = 0

    // Payment bottom sheet variables
    private var paymentWrappingName: String? = null
    private var internalPaymentListForDialog: List<InternalPaymentItem>? = null
    private var bookingPriceDataList: List<InternalPaymentItem>? = null
    private var paymentSingleWrappingPrice = 0
    private var paymentDeliveryPrice = 0
    private var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null

    // Booking mode variables
    private var isBookingDateOneSelected = false
    private var isBookingDateTwoSelected = false
    private var isBookingDateThreeSelected = false
    private var isBookingActivated = false
    private val bookingDateOneCalendar: Calendar = Calendar.getInstance()
    private val bookingDateTwoCalendar: Calendar = Calendar.getInstance()
    private val bookingDateThreeCalendar: Calendar = Calendar.getInstance()

    /**
     * These maps are passed to the request as they are. The booking map is used only in digital
     * booking mode.
     */
    private var paymentListMap: MutableMap<String, Int>? = null
    private var bookingPaymentListMap: MutableMap<String, Int>? = null

    private var deliveryDate: String? = null
    private var deliveryType: String? = null
    /**
     * These strings are both the values compared against deliveryType and the values sent in the
     * request.
     */
    private val DIGITAL_DELIVERY: String = "digital"
    private val PICKUP_DELIVERY: String = "pickup"
    private val REGULAR_DELIVERY: String = "regular"

    // Open the url in a custom tab
    private fun navBrowser(url: String) {
        // The URL is shown in a Custom Tab with default builder settings.
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    // Request payment
    private fun requestPaymentLink() {

        // Only the three known delivery types are handled. A null or other value does nothing, and
        // no dialog is shown.
        when (deliveryType) {
            DIGITAL_DELIVERY -> {
                // Variables
                var selectedServices = mutableMapOf<String, ArrayList<Map<String, Any>>>()
                var selectedServicesPriceList = ArrayList<Map<String, Any>>()
                var selectedServicesId = mutableMapOf<String, Any>()
                var calendarDatesList = ArrayList<String>()
                var bookingSelectedServices = mutableMapOf<String, ArrayList<Map<String, Any>>>()
                var bookingSelectedServicesPriceList = ArrayList<Map<String, Any>>()
                var bookingSelectedServicesId = mutableMapOf<String, Any>()

                // Fill data map
                internalPaymentListForDialog!!.forEach { priceInternalPaymentItem ->
                    selectedServicesPriceList = arrayListOf()
                    when (priceInternalPaymentItem.priceServices!!.isNotEmpty()) {
                        true -> {
                            priceInternalPaymentItem.priceServices!!.forEach { serviceInternalPaymentItem ->
                                selectedServicesId = mutableMapOf()
                                when (serviceInternalPaymentItem.isActive) {
                                    true -> {
                                        selectedServicesId[serviceInternalPaymentItem.id.toString()] = serviceInternalPaymentItem.quantity;
                                        selectedServicesPriceList.add(selectedServicesId)
                                    } // If service is Active
                                    false -> {}
                                }
                            }
                            // A key is written only for price items that have services. If none of
                            // them is active, the key still maps to an empty list.
                            selectedServices[priceInternalPaymentItem.priceId] = selectedServicesPriceList
                        } // If additional services are not empty
                        false -> {}
                    }
                }

                // Fill booking data map
                bookingPriceDataList!!.forEach { priceInternalPaymentItem ->
                    bookingSelectedServicesPriceList = arrayListOf()
                    when (priceInternalPaymentItem.priceServices!!.isNotEmpty()) {
                        true -> {
                            priceInternalPaymentItem.priceServices!!.forEach { serviceInternalPaymentItem ->
                                bookingSelectedServicesId = mutableMapOf()
                                when (serviceInternalPaymentItem.isActive) {
                                    true -> {
                                        // In booking mode every active service is sent with
                                        // quantity 1, whatever quantity the item holds.
                                        bookingSelectedServicesId[serviceInternalPaymentItem.id.toString()] = 1;
                                        bookingSelectedServicesPriceList.add(bookingSelectedServicesId)
                                    } // If service is Active
                                    false -> {}
                                }
                            }
                            bookingSelectedServices[priceInternalPaymentItem.priceId] = bookingSelectedServicesPriceList
                        } // If additional services are not empty
                        false -> {}
                    }
                }

                if (isBookingActivated) {
                    // Booking mode sends a request only when all three dates are picked. If any
                    // one is missing, the user gets an error dialog and no request or loading
                    // dialog is issued.
                    if (isBookingDateOneSelected && isBookingDateTwoSelected && isBookingDateThreeSelected) {
                        // Locale.US keeps the digits ASCII and the format fixed at yyyy-MM-dd,
                        // with a zero-padded month and day, whatever the device locale is.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        calendarDatesList.add(simpleDateFormat.format(bookingDateOneCalendar.time))
                        calendarDatesList.add(simpleDateFormat.format(bookingDateTwoCalendar.time))
                        calendarDatesList.add(simpleDateFormat.format(bookingDateThreeCalendar.time))

                        // The booking request differs from the plain digital one: it uses
                        // bookingPaymentListMap, the three formatted dates and the booking
                        // services map.
                        val request =
                            PaymentLinkExperience(
                                bookingPaymentListMap,
                                paymentBonuses,
                                null,
                                DIGITAL_DELIVERY,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0.0,
                                paymentWrappingName,
                                0.0,
                                calendarDatesList,
                                bookingSelectedServices,
                                null,
                                lastEnteredPromocode
                            )

                        getExperiencesViewModel().setStateEvent(
                            ExperiencesStateEvent.PaymentLinkEvent(
                                request,
                                userAuthToken!!,
                                selectedCity
                            )
                        )

                        // The loading dialog is shown only after the event has been posted.
                        showLoadingDialog()
                    } else {
                        showErrorDialog(R.string.payment_dialog_booking_date_not_selected)
                    }
                } else {
                    val request = PaymentLinkExperience(
                        paymentListMap,
                        paymentBonuses,
                        null,
                        DIGITAL_DELIVERY,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0.0,
                        paymentWrappingName,
                        0.0,
                        null,
                        selectedServices,
                        null,
                        lastEnteredPromocode
                    )

                    getExperiencesViewModel().setStateEvent(
                        ExperiencesStateEvent.PaymentLinkEvent(
                            request,
                            userAuthToken!!,
                            selectedCity
                        )
                    )

                    showLoadingDialog()

                }
            }
            PICKUP_DELIVERY -> {
                // This local name shadows the property of the same name, so the property below is
                // reached through this.
                var internalPaymentListForDialog = mutableMapOf<String, ArrayList<Map<String, Any>>>()
                var internalPaymentListForDialogPriceList = ArrayList<Map<String, Any>>()
                var internalPaymentListForDialogId = mutableMapOf<String, Any>()
                var addGoodPaymentRequest: AdditionalGoodPayment
                var additionalGoodPaymentList = ArrayList<AdditionalGoodPayment>()
                var promocodeCalculation = 0.0
                var promocode: String? = null

                // Fill data map
                this.internalPaymentListForDialog!!.forEach { priceInternalPaymentItem ->
                    internalPaymentListForDialogPriceList = arrayListOf()
                    when (priceInternalPaymentItem.priceServices!!.isNotEmpty()) {
                        true -> {
                            priceInternalPaymentItem.priceServices!!.forEach { serviceInternalPaymentItem ->
                                internalPaymentListForDialogId = mutableMapOf()
                                when (serviceInternalPaymentItem.isActive) {
                                    true -> {
                                        internalPaymentListForDialogId[serviceInternalPaymentItem.id.toString()] =
                                            serviceInternalPaymentItem.quantity;
                                        internalPaymentListForDialogPriceList.add(
                                            internalPaymentListForDialogId
                                        )
                                    } // If service is Active
                                    false -> {}
                                }
                            }
                            internalPaymentListForDialog[priceInternalPaymentItem.priceId] =
                                internalPaymentListForDialogPriceList
                        } // If additional services are not empty
                        false -> {}
                    }
                }

                additionalGoodPayment?.forEach { additionalGoodPaymentItem ->
                    when {
                        // Goods with a zero or negative amount are left out of the request, so an
                        // unchanged counter adds nothing.
                        additionalGoodPaymentItem.amount > 0 -> {
                            addGoodPaymentRequest =
                                AdditionalGoodPayment(
                                    additionalGoodPaymentItem.categoryId,
                                    additionalGoodPaymentItem.itemId,
                                    additionalGoodPaymentItem.amount,
                                    additionalGoodPaymentItem.groupId
                                )
                            additionalGoodPaymentList.add(addGoodPaymentRequest)
                        }
                        else -> {}
                    }
                }

                // Check if the promocode is for digital certificates only and whether it makes wrapping free
                when (promocodeCheck) {
                    // Without a checked promocode the full single wrapping price is charged, and
                    // no promocode is sent.
                    null -> {
                        // No promocode: full wrapping price
                        promocodeCalculation = paymentSingleWrappingPrice.toDouble()
                    }
                    else -> {
                        // Can Promocode be used to buy more
                        promocode = when (promocodeCheck!!.digitalCertOnly!!) {
                            false -> {
                                lastEnteredPromocode
                            }
                            true -> {
                                null
                            }
                        }
                        // Calculate payment for wrapping
                        when (promocodeCheck!!.freeWrapping!!) {
                            true -> {
                                // With free wrapping the wrapping amount is 0.0. Otherwise it is
                                // the single wrapping price, for example 150 becomes 150.0.
                                promocodeCalculation = 0.0
                            }
                            else -> {
                                promocodeCalculation = paymentSingleWrappingPrice.toDouble()
                            }
                        }
                    }
                }

                // For pickup the address, note, date and phone fields are null and the delivery
                // cost is 0.0. Only wrapping, services and goods are priced.
                val request = PaymentLinkExperience(
                    paymentListMap,
                    paymentBonuses,
                    null,
                    PICKUP_DELIVERY,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0,
                    paymentWrappingName,
                    promocodeCalculation,
                    null,
                    internalPaymentListForDialog,
                    additionalGoodPaymentList,
                    promocode
                )

                getExperiencesViewModel().setStateEvent(
                    ExperiencesStateEvent.PaymentLinkEvent(
                        request,
                        userAuthToken!!,
                        selectedCity
                    )
                )

                showLoadingDialog()
            }
            REGULAR_DELIVERY -> {
                // Delivery fields data
                var fieldAddress = dialogBinding?.paymentEditTextAddress?.text.toString()
                val fieldNote = dialogBinding?.paymentEditTextNote?.text.toString()
                val fieldPhone = dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
                val fieldRecipientPhone =
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()

                // Variables
                var internalPaymentListForDialog = mutableMapOf<String, ArrayList<Map<String, Any>>>()
                var internalPaymentListForDialogPriceList = ArrayList<Map<String, Any>>()
                var internalPaymentListForDialogId = mutableMapOf<String, Any>()
                var addGoodPaymentRequest: AdditionalGoodPayment
                var additionalGoodPaymentList = ArrayList<AdditionalGoodPayment>()
                var promocodeCalculation = 0.0
                var deliveryDateTimeCalculation = 0.0
                var promocode: String? = null


                // Check how much data is provided
                when {
                    // All three must hold: a non-empty address, a phone of at least 16 characters
                    // and a chosen delivery date. The recipient phone and the note are not
                    // checked.
                    fieldAddress.isNotEmpty() && fieldPhone.length >= 16 && deliveryDate != null -> {

                        // Fill data map
                        this.internalPaymentListForDialog!!.forEach { priceInternalPaymentItem ->
                            internalPaymentListForDialogPriceList = arrayListOf()
                            when (priceInternalPaymentItem.priceServices!!.isNotEmpty()) {
                                true -> {
                                    priceInternalPaymentItem.priceServices!!.forEach { serviceInternalPaymentItem ->
                                        internalPaymentListForDialogId = mutableMapOf()
                                        when (serviceInternalPaymentItem.isActive) {
                                            true -> {
                                                internalPaymentListForDialogId[serviceInternalPaymentItem.id.toString()] =
                                                    serviceInternalPaymentItem.quantity;
                                                internalPaymentListForDialogPriceList.add(
                                                    internalPaymentListForDialogId
                                                )
                                            } // If service is Active
                                            false -> {}
                                        }
                                    }
                                    internalPaymentListForDialog[priceInternalPaymentItem.priceId] =
                                        internalPaymentListForDialogPriceList
                                } // If additional services are not empty
                                false -> {}
                            }
                        }

                        additionalGoodPayment?.forEach { additionalGoodPaymentItem ->
                            when {
                                additionalGoodPaymentItem.amount > 0 -> {
                                    addGoodPaymentRequest =
                                        AdditionalGoodPayment(
                                            additionalGoodPaymentItem.categoryId,
                                            additionalGoodPaymentItem.itemId,
                                            additionalGoodPaymentItem.amount,
                                            additionalGoodPaymentItem.groupId
                                        )
                                    additionalGoodPaymentList.add(addGoodPaymentRequest)
                                }
                                else -> {}
                            }
                        }

                        // Check if the promocode is for digital certificates only and whether it makes wrapping or delivery free
                        when (promocodeCheck) {
                            null -> {
                                // No promocode: full wrapping and delivery prices
                                promocodeCalculation = paymentSingleWrappingPrice.toDouble()
                                // Without a promocode both the wrapping and the delivery are
                                // charged in full.
                                deliveryDateTimeCalculation = paymentDeliveryPrice.toDouble()
                            }
                            else -> {
                                // Can Promocode be used to buy more
                                promocode = when (promocodeCheck!!.digitalCertOnly!!) {
                                    false -> {
                                        lastEnteredPromocode
                                    }
                                    true -> {
                                        null
                                    }
                                }

                                // Calculate payment for wrapping
                                when (promocodeCheck!!.freeWrapping!!) {
                                    true -> {
                                        promocodeCalculation = 0.0
                                    }
                                    else -> {
                                        promocodeCalculation =
                                            paymentSingleWrappingPrice.toDouble()
                                    }
                                }

                                // Calculate payment for delivery
                                when (promocodeCheck!!.freeDelivery!!) {
                                    // Free delivery zeroes only the delivery amount. Wrapping is
                                    // decided by its own flag, so a code may make either one, both
                                    // or neither free.
                                    true -> {
                                        deliveryDateTimeCalculation = 0.0
                                    }
                                    else -> {
                                        deliveryDateTimeCalculation =
                                            paymentDeliveryPrice.toDouble()
                                    }
                                }
                            }
                        }

                        // The argument order must match the PaymentLinkExperience constructor.
                        // Regular delivery is the only branch that fills the address, note, date
                        // and phone slots.
                        val request = PaymentLinkExperience(
                            paymentListMap,
                            paymentBonuses,
                            null,
                            REGULAR_DELIVERY,
                            fieldAddress,
                            fieldNote,
                            deliveryDate,
                            fieldPhone,
                            fieldRecipientPhone,
                            deliveryDateTimeCalculation,
                            paymentWrappingName,
                            promocodeCalculation,
                            null,
                            internalPaymentListForDialog,
                            additionalGoodPaymentList,
                            promocode
                        )

                        getExperiencesViewModel().setStateEvent(
                            ExperiencesStateEvent.PaymentLinkEvent(
                                request,
                                userAuthToken!!,
                                selectedCity
                            )
                        )

                        showLoadingDialog()
                    }
                    else -> {
                        // Empty fields
                        showErrorDialog(R.string.payment_dialog_empty_delivery_fields_error_message)
                    }
                }
            }
        }
    }

    private fun initDateOnePicker() {
        val dateOne =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                bookingDateOneCalendar[Calendar.YEAR] = year
                // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is
                // stored without adding 1.
                bookingDateOneCalendar[Calendar.MONTH] = monthOfYear
                bookingDateOneCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // The label is refreshed from the calendar that was just updated.
                updateLabelOne()
            }

        // The picker opens on the last chosen date, or on today if none was chosen, because the
        // calendar starts as Calendar.getInstance().
        dialogBinding?.paymentBookingDateButton?.root?.setOnClickListener {
            val pickerDialog = DatePickerDialog(this, R.style.DatePickerDialogTheme,
                dateOne, bookingDateOneCalendar[Calendar.YEAR], bookingDateOneCalendar[Calendar.MONTH],
                bookingDateOneCalendar[Calendar.DAY_OF_MONTH])

            val maxDay = Calendar.getInstance()
            // The bounds are offsets in days from today. For example, bookingStart 2 and
            // bookingEnd 30 allow dates from today+2 through today+30.
            maxDay.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)

            val minDay = Calendar.getInstance()
            minDay.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)

            // The maxDate is set before the minDate. Both are taken when the button is clicked, so
            // they move with the current day.
            pickerDialog.datePicker.maxDate = maxDay.timeInMillis
            pickerDialog.datePicker.minDate = minDay.timeInMillis
            pickerDialog.show()
        }
    }

    private fun initDateTwoPicker() {
        // Listener that stores the second booking date
        val dateTwo =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                bookingDateTwoCalendar[Calendar.YEAR] = year
                bookingDateTwoCalendar[Calendar.MONTH] = monthOfYear
                bookingDateTwoCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                updateLabelTwo()
            }

        // This picker opens on the second calendar's current value.
        dialogBinding?.paymentBookingDateAltOneButton?.root?.setOnClickListener {
            DatePickerDialog(
                this,
                R.style.DatePickerDialogTheme,
                dateTwo, bookingDateTwoCalendar[Calendar.YEAR],
                bookingDateTwoCalendar[Calendar.MONTH],
                bookingDateTwoCalendar[Calendar.DAY_OF_MONTH])
                .show()
        }
    }
}

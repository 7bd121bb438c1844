package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.databinding.ActivitySetDetailsBinding
import ru.qualedex.databinding.LayoutDeliveryDatePickerDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.CityItem
import ru.qualedex.models.CitySettings
import ru.qualedex.models.DeliveryDateTime
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Set
import ru.qualedex.models.WrappingCategories
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity :
    AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    @Inject
    lateinit var sessionManager: SessionManager


    /**
     * This is created lazily on first access, using the injected viewModelFactory. All three
     * ViewModels share that factory.
     */
    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }
    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }
    private val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    lateinit var binding: ActivitySetDetailsBinding
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var setDetailsListAdapter: SetDetailsListAdapter
    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var deliveryDateListAdapter: DeliveryDateListAdapter? = null
    private var deliveryTimeListAdapter: DeliveryTimeListAdapter? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    private lateinit var setItem: Set
    private lateinit var tinyDB: TinyDB
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    private var deliveryZone: DeliveryZone? = null
    private var cityList: ArrayList<CityItem>? = null
    var loadingDialog: Dialog? = null
    private var promocodeCheck: PromocodeCheck? = null
    private var paymentLink: PaymentLink? = null
    var bottomDialog: BottomSheetDialog? = null
    var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    var purchaseLoadingDialog: BottomSheetDialog? = null
    private var requestManager: RequestManager? = null
    private var citySettings: CitySettings? = null
    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    private val AUTOCOMPLETE_REQUEST_CODE = 1

    private var userProfile: Profile? = null
    private var userAuthToken: String? = null

    private var paymentTotalPrice = 0
    private var paymentWrappingPrice = 0
    private var paymentSingleWrappingPrice = 0
    private var paymentBonuses = 0
    private var paymentCertificatePrice = 0
    private var selectedDayPosition = 0
    private var tempSelectedDayPosition = 0
    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? = null
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    private var additionalGoodsPrice = 0
    private var totalPrice = 0.0

    private var isPaymentSuccessful = false
    private var totalCertificates = 0

    private var scrollRange = -1
    var viewList = ArrayList<Any>()
    private var internalPaymentList = ArrayList<InternalPaymentItem>()
    private var paymentListMap = mutableMapOf<String, Int>()
    private var wrappingGlobal: WrappingCategories? = null
    private var tempAdapterPosition = 0
    private var savedAdapterPosition = 0

    // Payment link retrieve
    private val retrieveCertificateTimer = object : CountDownTimer(60_000, 5_000) {

        override fun onTick(millisUntilFinished: Long) {
            if (paymentLink == null) {
                return
            }
            // The token is re-read from TinyDB on every tick, so a token cleared on an
            // authentication error takes effect on the next poll.
            userAuthToken = tinyDB.getString("userAuthToken")
            certificatesViewModel.setStateEvent(
                CertificatesStateEvent.CertificateDetailsEvent(
                    authToken = userAuthToken!!,
                    certificateId = paymentLink?.id!!,
                    selectedCity = selectedCity
                )
            )
        }

        // This is reached only when the full minute passes with no cancel() from the
        // prepaymentLink or certificate-error observers.
        override fun onFinish() {
            showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
            if (purchaseLoadingDialog != null) {
                purchaseLoadingDialog?.dismiss()
            }

        }
    }


    /* Payment Dialog */
    private var paymentWrappingName = ""
    private var isBonusSpendingAllowed: Boolean = false
    private var isPromocodeAllowed: Boolean = false
    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private val DIGITAL_DELIVERY = "digital"
    private val PICKUP_DELIVERY = "pickup"
    private val REGULAR_DELIVERY = "delivery"
    private val EXPRESS_DELIVERY = "deliveryUrgent"
    private var paymentDeliveryPrice = -1
    private var isBuyButtonActive = false
    private var deliveryType = DIGITAL_DELIVERY
    private var datePickerDateList = ArrayList<DeliveryDateTime>()
    private var datePickerTimeList = ArrayList<DeliveryDateTime>()
    private var currentDate = Calendar.getInstance()
    private var selectedAddress = ""
    private var isPaymentDeliveryOptionSet = false
    private var selectedTimePosition = -1
    private var tempSelectedTimePosition = -1
    private var selectedCity = "krasnoyarsk"
    private var lastEnteredPromocode: String? = null
    private var deliveryDate: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Injection has to happen before any ViewModel is first read, because the viewModels delegates
     * fetch viewModelFactory lazily on first access and fail while the lateinit field is unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        (application as BaseApplication).mainComponent().injectIntoSetDetailsActivity(this)

        super.onCreate(savedInstanceState)
        binding = ActivitySetDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)
        /* Getting shared preferences */
        userAuthToken = tinyDB.getString("userAuthToken")
        userProfile = tinyDB.getObject("userProfile", Profile::class.java)
        // A missing saved city settings or delivery address object only leaves these fields null.
        // The screen still opens without them.
        try {
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
            savedDeliveryAddress =
                tinyDB.getObject("savedDeliveryAddress", SelectedDeliveryAddress::class.java)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // The profile is requested only when a non-empty token exists and the cached profile has
        // no id. Otherwise the cached profile is used as is.
        if (userAuthToken?.length ?: 0 > 0 && userProfile?.id == null) {
            profileViewModel.setStateEvent(
                ProfileStateEvent.ProfileEvent(
                    userAuthToken!!,
                    selectedCity
                )
            )
        }

        // The saved city replaces the default only when it is non-empty. Later the experiences
        // view state can overwrite it with its own cityName.
        val city = tinyDB.getString("selectedCity")
        if (city != null && city.isNotEmpty()) selectedCity = city

        // The screen requires a Set under "setItem" in the intent and throws immediately if it is
        // absent.
        setItem = intent.getParcelableExtra("setItem")!!
        initCollapsingToolbar()
        setupGlide()
        setOnClickListeners()
        initRecyclerView()
        subscribeObservers()
        initViews()

        /* Aggregating available set experiences */
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.SetActivitiesEvent(setItem.id, selectedCity)
        )
        // Both requests are sent after the observers are attached, so their results reach
        // subscribeObservers.
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.BonusPermissionsEvent(selectedCity)
        )
    }

    private fun subscribeObservers() {
        // Experiences
        experiencesViewModel.viewState.observe(this) { viewState ->

            viewState.experienceFields.setDetails?.let { activity ->

                /* Blocking to pass order that is set inside setDetails data for the
                * respective experiences */
                for (i in activity.setExperiences!!.indices) {
                    activity.setExperiences[i].experience?.let { viewList.add(it) }
                    /* Add text after the last item */
                    if (i >= activity.setExperiences.size - 1) {
                        viewList.add(activity)
                    }
                }
                setDetailsListAdapter.submitItems(viewList, setItem)
                Log.d("Data", activity.date)
            }

            // This uses the bonus permission value held at this moment. The bonusSpendingAllowed
            // branch below runs later in the same pass and sets the checkbox from the permission
            // alone.
            viewState.experienceFields.bonusPriceLimit?.let {
                binding.setActivityFooter.paymentUseBonusesCheckBox.isEnabled =
                    it > 0 && isBonusSpendingAllowed
            }

            viewState.experienceFields.deliveryInfo?.let {
                // This takes the first delivery option whose id is not "pickup", ignoring case. At
                // least one such option must be present, or indexing [0] throws.
                validDeliveryAddress = it.filter { item ->
                    item.id!!.lowercase() != PICKUP_DELIVERY
                }.toTypedArray()[0]
            }

            // The delivery button and pickup icon are shown only when both coordinates are
            // present. That same state supplies the city name used from then on.
            if (viewState.experienceFields.latitude != null &&
                viewState.experienceFields.longitude != null
            ) {
                selectedCity = viewState.experienceFields.cityName.toString()
                binding.setActivityDeliveryPopupBtn.visibility = View.VISIBLE
                binding.pickupDeliveryIconIv.visibility = View.VISIBLE
            } else {
                binding.setActivityDeliveryPopupBtn.visibility = View.GONE
                binding.pickupDeliveryIconIv.visibility = View.GONE
            }

            viewState.experienceFields.bonusSpendingAllowed?.let {
                isBonusSpendingAllowed = it
                binding.setActivityFooter.paymentUseBonusesCheckBox.isEnabled = it
            }

            viewState.experienceFields.promocodeAllowed?.let {
                isPromocodeAllowed = it
                if (it) {
                    binding.promocodesMcv.visibility = View.VISIBLE
                    binding.promocodeCodeEt.setOnEditorActionListener { _, _, _ ->
                        if (sessionManager.isConnectedToTheInternet()) {
                            if (userAuthToken?.length ?: 0 > 0) {
                                // Resetting validation from the last purchase
                                if (promocodeCheck != null && promocodeCheck!!.isValid) {
                                    paymentDialogOptionsReset(true)
                                }
                                experiencesViewModel.setStateEvent(
                                    ExperiencesStateEvent.PromocodeCheckEvent(
                                        userAuthToken!!,
                                        binding.promocodeCodeEt.text.toString(),
                                        setItem.id, selectedCity
                                    )
                                )

                                // The entered code is mirrored into the payment dialog only when
                                // that dialog exists and the field is not empty.
                                if (dialogBinding != null && binding.promocodeCodeEt.text?.isNotEmpty() == true) dialogBinding!!.promocodeCodeEt.setText(
                                    binding.promocodeCodeEt.text.toString()
                                )
                            } else {
                                binding.promocodeCodeTil.isErrorEnabled = true
                                binding.promocodeCodeTil.error =
                                    getString(R.string.payment_dialog_promocode_not_authorized_error)
                                // When no token is present, tapping the promocode card opens
                                // authorization with the promocode action code and the current
                                // set. This listener is attached only after the first unauthorized
                                // attempt.
                                binding.promocodesMcv.setOnClickListener {
                                    val profileIntent =
                                        Intent(this, AuthorizationActivity::class.java)
                                    profileIntent.putExtra(
                                        AuthConstants.ACTION_CODE,
                                        AuthConstants.ACTION_CODE_PROMOCODE
                                    )
                                    profileIntent.putExtra(
                                        BundleConstants.SET_KEY,
                                        setItem
                                    )
                                    startActivity(profileIntent)
                                }
                            }
                        } else {
                            binding.promocodeCodeTil.isErrorEnabled = true
                            binding.promocodeCodeTil.error =
                                getString(R.string.promocodes_no_internet_connection_error)
                        }

                        // Returning true marks the editor action as handled in every branch.
                        true
                    }
                }
            }

            viewState.experienceFields.promocodeCheck?.let {
                promocodeCheckResponseHandler(it)
                Log.d("PromocodeCheck", it.toString())
            }

            viewState.experienceFields.certificateNumber?.let {
                /* Sending request again after error */
                if (it < 1) {
                    retrieveCertificateTimer.start()
                }

            }

            viewState.experienceFields.additionalGoods?.let {
                if (it.isEmpty()) {
                    binding.additionalGoodsMtv.visibility = View.GONE
                } else {
                    additionalGoods = it
                }
            }

            // Receiving a link stops the polling timer and closes the purchase loader.
            // purchaseLoadingDialog must already exist here.
            viewState.experienceFields.prepaymentLink?.let { paymentLink ->
                retrieveCertificateTimer.cancel()
                purchaseLoadingDialog!!.dismiss()

                val redirectUrl = "https://shop.example/main/certificates/success"

                /* Listening to success and fail redirect URLs */
                val screenSplit = paymentLink.url.split(redirectUrl).toTypedArray()

                /* Exclude opening WebView if additional prepayment is not needed */
                if (screenSplit.isNotEmpty() && paymentLink.amount == 0) {
                    val progress = AlertDialog.Builder(this).apply {
                        setTitle("Обработка запроса")
                    }
                    loadingDialog = progress.create()
                    loadingDialog!!.show()
                    /* Still the payment request is asynced.
                    * Need to wait to check if paid and refresh all data */
                    certificatesViewModel.setStateEvent(
                        CertificatesStateEvent.CertificatesListEvent(
                            /** Need to pass certificate ID
                             * to be able do open certificate
                             * item in CertificateDetailsActivity
                             * screen */
                            authToken = userAuthToken!!,
                            selectedCity = selectedCity,
                            certificateId = paymentLink.id!!
                        )
                    )
                } else {
                    // When an amount is due, the payment page opens with the link URL, certificate
                    // id and order id. Any open payment dialogs are then closed.
                    val redirectIntent = Intent(
                        this, PaymentWebViewActivity::class.java
                    )
                    redirectIntent.putExtra(
                        EXTRA_REDIRECT_URL,
                        paymentLink.url
                    )
                    redirectIntent.putExtra(
                        EXTRA_CERTIFICATE_ID, paymentLink.id
                    )
                    redirectIntent.putExtra(
                        EXTRA_REDIRECT_ORDER_ID, paymentLink.orderId
                    )
                    startActivity(redirectIntent)

                    /* Close all payment info dialogs */
                    if (dialogBinding != null) bottomDialog!!.dismiss()
                    if (loadingDialog != null) loadingDialog!!.dismiss()
                }

            }

            // Dates are rebuilt only when both the fresh list and the edit date exist and the date
            // adapter has been created. The list is cleared first so that repeated emissions do
            // not duplicate entries.
            viewState.deliveryDateList.data?.certificates?.data?.setByPeriod?.dates?.let { dates ->
                certificatesViewModel.ediDeliveryDateList.data?.certificates?.data?.setByPeriod?.dates?.let { editDates ->
                    if (deliveryDateListAdapter != null) {
                        /* Parsing Calendar date for each item */
                        datePickerDateList.clear()
                        dates.forEach { item ->
                            val calendar = Calendar.getInstance().apply {
                                time = SimpleDateFormat(BACKEND_DATE_TIME_FORMAT).parse(item)
                            }

                            val editCalendar = Calendar.getInstance().apply {
                                time = SimpleDateFormat(BACKEND_DATE_TIME_FORMAT).parse(editDates)
                            }

                            // dateTime is stored in seconds, for example 1,700,000,000,000 ms
                            // becomes 1,700,000,000. A date is marked picked only when some date
                            // is already selected and it matches the edit date.
                            val deliveryDateTime = DeliveryDateTime(
                                dateCalendar = calendar,
                                dateTime = (calendar.timeInMillis / 1000L),
                                isPicked = selectedDate != null && compareDates(
                                    editCalendar,
                                    calendar
                                )
                            )

                            datePickerDateList.add(deliveryDateTime)
                        }

                        deliveryDateListAdapter!!.differ.submitList(datePickerDateList)

                    }

                }

            }

            viewState.deliveryDateList.data?.certificates?.data?.setByPeriod?.times?.let { times ->
                times.forEach { item ->
                    Log.d("Set Times", item)
                    deliveryTimeListAdapter?.apply {
                        // The window bounds are taken from the hour part of the first and last
                        // time strings. For example, "10:00" through "18:00" gives 10 and 18.
                        val fromDeliveryWindow =
                            times[0].split(":").toTypedArray()[0].toInt()
                        val toDeliveryWindow =
                            times[times.size - 1].split(":").toTypedArray()[0].toInt()

                        val startDate = Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_YEAR, selectedDate!!.get(Calendar.DAY_OF_YEAR))
                            set(Calendar.HOUR_OF_DAY, fromDeliveryWindow)
                        }
                        val endDate = Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_YEAR, selectedDate!!.get(Calendar.DAY_OF_YEAR))
                            set(Calendar.HOUR_OF_DAY, toDeliveryWindow)
                        }
                        /* Comparing Calendar object without time for date hidden values */
                        startDate[Calendar.MINUTE] = 0
                        startDate[Calendar.SECOND] = 0
                        endDate[Calendar.MINUTE] = 0
                        endDate[Calendar.SECOND] = 0

                        // The slot count includes both ends. For 10 to 18 that is (18 - 10) + 1 =
                        // 9 one-hour slots, so it ends with 18:00-19:00. This code requires
                        // selectedDate to be set.
                        val horizontalDelta =
                            ((endDate.timeInMillis - startDate.timeInMillis) / (DateUtils.HOUR_IN_MILLIS)) + 1

                        // The list is rebuilt from scratch on each pass of the outer loop. Each
                        // pass produces the same slots, so only the final rebuild is submitted.
                        datePickerTimeList.clear()

                        val timeFormatter = SimpleDateFormat("HH")
                        repeat(horizontalDelta.toInt()) {
                            /* Updating deliveryPickerTimeList to add a new time window item */
                            val incrementedDate =
                                GregorianCalendar.from(ZonedDateTime.now()).apply {
                                    set(Calendar.DAY_OF_YEAR, selectedDate!!.get(Calendar.DAY_OF_YEAR))
                                    set(Calendar.HOUR_OF_DAY, times[0].split(":").toTypedArray()[0].toInt())
                                    // Slot n starts n hours after the first window hour, so slot 0
                                    // keeps the window start.
                                    when (it) {
                                        0 -> this
                                        else -> add(Calendar.HOUR_OF_DAY, it)
                                    }
                                    // For digital delivery only, the selected day-of-year is added
                                    // on top of the day that was already set.
                                    when (deliveryType) {
                                        DIGITAL_DELIVERY -> add(
                                            Calendar.DAY_OF_YEAR,
                                                selectedDate!!.get(Calendar.DAY_OF_YEAR)
                                            )
                                        else -> Log.d("", "")
                                    }
                                }

                            // The from/to bounds are recomputed only while the date adapter
                            // exists. Otherwise the values from the previous slot are reused.
                            deliveryDateListAdapter?.apply {
                                selectedTimeFrom = incrementedDate.apply { }.apply {
                                    set(Calendar.MINUTE, 0)
                                    set(Calendar.SECOND, 0)
                                    set(Calendar.MILLISECOND, 0)
                                }
                                selectedTimeTo = incrementedDate.apply {
                                    add(Calendar.HOUR_OF_DAY, 1)
                                }.apply {
                                    set(Calendar.MINUTE, 0)
                                    set(Calendar.SECOND, 0)
                                    set(Calendar.MILLISECOND, 0)
                                }
                            }

                            // The label is built as "HH:00-HH:00" from two-digit hours, for
                            // example "10:00-11:00".
                            datePickerTimeList.add(
                                DeliveryDateTime(
                                    dateCalendar = incrementedDate,
                                    dateEpochFrom = selectedTimeFrom!!.timeInMillis,
                                    dateEpochTo =
                                        selectedTimeTo!!.timeInMillis,
                                    stringDate = "${timeFormatter.format(incrementedDate.time)}:00-${timeFormatter.format(selectedTimeTo!!.time)}:00",
                                    isPicked = false
                                )
                            )
                        }

                    }

                }
                deliveryTimeListAdapter?.differ?.submitList(datePickerTimeList)

            }

            // After a successful checkout, the certificate list is fetched with the new
            // certificate id so that the prepayment step can use it. isPaymentSuccessful also
            // enables the follow-up list refresh below.
            viewState.checkOut?.let {
                if (it.isSuccessful) {
                    isPaymentSuccessful = true
                    /* Getting the new certificate to send to the prepayment screen */
                    certificatesViewModel
                        .setStateEvent(
                            CertificatesStateEvent.CertificatesListEvent(
                                userAuthToken!!, selectedCity, it.certificateId!!
                            )
                        )

                }

            }

        }

        // Only the first line of the message selects the dialog text. Unknown errors fall back to
        // the generic payment error.
        experiencesViewModel.stateMessage.observe(this) {
            if (it.response.message != null) {
                val messageResult =
                    it.response.message.message.split(LINE_SEPARATOR).toTypedArray()

                showErrorDialog(
                    when {
                        /* Catching errors without a parent listener function */
                        messageResult[0] == getExperiencesError(
                            ExperiencesError.INTERNAL_ERROR
                        )
                        -> R.string.dialog_error_check_out
                        messageResult[0] == getExperiencesError(
                            ExperiencesError.BONUS_SPENDING_ERROR
                        )
                        -> R.string.payment_dialog_bonus_error
                        else -> R.string.payment_dialog_error_message
                    }
                )

                /* Resetting checkout result on viewState */

                experiencesViewModel.viewState.value?.checkOut = null

                Log.d("MessageError", it.toString())
            }
        }

        // Certificate Details
        certificatesViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.certificatesFields.certificatesList?.let {
                    // Once a payment has succeeded, each list emission triggers another full list
                    // request as long as a token is present.
                    if (isPaymentSuccessful && userAuthToken?.isNotEmpty() == true) {
                        certificatesViewModel.setStateEvent(
                            CertificatesStateEvent.CertificatesListEvent(
                                authToken = userAuthToken!!,
                                selectedCity = selectedCity
                            )
                        )
                    }
                }

                state.certificatesFields.certificateDelivery?.let { _ ->

                }
            }
        }

        certificatesViewModel.stateMessage.observe(this) {
            if (it.response.message != null) {
                val messageResult =
                    it.response.message.message.split(LINE_SEPARATOR).toTypedArray()

                Log.d("IncomingMessageError", it.toString())
                showErrorDialog(
                    when {
                        /* Catching errors without a parent listener function */
                        messageResult[0] == getCertificateError(
                            CertificateError.INTERNAL_ERROR
                        )
                        -> R.string.dialog_error_check_out
                        messageResult[0] == getCertificateError(
                            CertificateError.CREATE_PAYMENT_LINK_ERROR
                        )
                        -> R.string.payment_dialog_payment_link_request_error_message
                        messageResult[0] == getCertificateError(
                            CertificateError.GENERATION_FAILED_ERROR
                        )
                        -> R.string.payment_dialog_payment_link_request_error_message
                        else -> R.string.payment_dialog_error_message
                    }
                )

                // Any certificate error also stops polling and closes the purchase loader.
                // purchaseLoadingDialog must exist at this point.
                retrieveCertificateTimer.cancel()
                purchaseLoadingDialog!!.dismiss()

                /* Resetting checkout result on viewState */
                certificatesViewModel.viewState.value?.certificatesFields?.certificateDelivery = null
            }
        }

        // Profile Info

        profileViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.profileFields.userProfile?.let { profile ->
                    userProfile = profile
                    // A missing bonus balance is shown as "0".
                    if (userProfile?.bonusAccount?.balance != null) {
                        binding.setActivityFooter.mtvSetPaymentBonuses.text =
                            userProfile?.bonusAccount?.balance.orZero().toString()
                    } else {
                        binding.setActivityFooter.mtvSetPaymentBonuses.text = "0"
                    }
                    // A profile with a name shows the authorized purchase button, and one without
                    // shows the unauthorized button. Neither branch hides the other button.
                    userProfile?.name?.let {
                        binding.setActivityFooter.authorizedSetPurchaseBtn.visibility =
                            View.VISIBLE
                    } ?: run {
                        binding.setActivityFooter.unauthorizedSetPurchaseBtn.visibility =
                            View.VISIBLE
                    }
                }

            }
        }

        // Unlike the other message observers, this one expects a message to be present and throws
        // on null.
        profileViewModel.stateMessage.observe(this) {
            val messageResult =
                it.response.message!!.message.split(LINE_SEPARATOR).toTypedArray()

            Log.d("IncomingMessageError", it.toString())
            when {
                messageResult[0] == getProfileErrors(
                    ProfileError.INTERNAL_ERROR
                )
                -> {
                    showErrorDialog(R.string.dialog_error_message)
                }
                // The stored token is cleared to an empty string. The length checks elsewhere then
                // treat the user as unauthorized.
                messageResult[0] == getProfileErrors(ProfileError.AUTHENTICATION_ERROR) -> {// Resetting shared preference user authorization data
                    tinyDB.putString("userAuthToken", "")
                }
            }
        }
    }

}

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
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.util.Base64
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs
import ru.qualedex.api.main.request.AdditionalGoodPayment
import ru.qualedex.api.main.request.PaymentLinkSet
import ru.qualedex.api.main.request.PromocodeCheckSets
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutChangeCityOptionsDialogBinding
import ru.qualedex.databinding.LayoutFarAwayDeliveryDialogBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutPaymentBonusesDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesErrorDialogBinding
import ru.qualedex.databinding.LayoutPaymentItemBottomBinding
import ru.qualedex.databinding.LayoutPaymentItemRegularBinding
import ru.qualedex.databinding.LayoutPaymentPromocodeDialogBinding
import ru.qualedex.databinding.LayoutPromocodeBannerBinding
import ru.qualedex.databinding.LayoutPurchaseLoadingDialogBinding
import ru.qualedex.models.Activity
import ru.qualedex.models.Certificate
import ru.qualedex.models.DeliveryPriceDay
import ru.qualedex.models.DeliveryPriceTimeSlot
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingItem
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.ui.main.experiences.viewmodels.setIsFeedUpdateNeededData
import ru.qualedex.ui.main.experiences.viewmodels.setIsSwitchToCertificatesNeededData
import ru.qualedex.ui.main.experiences.viewmodels.setSubAdditionalGoodPaymentData
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.LogInActivity

/**
 * Activity that shows set details and also backs the payment dialog, acting as the callback target
 * for each list adapter in that dialog.
 *
 * Implements the interaction callbacks of the set-details list and of every list inside the
 * payment dialog, so each adapter reports back to this one activity.
 */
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
     * The three view models are created lazily, on first access, with the injected factory. The
     * injection call at the top of onCreate must stay before any code that touches them; otherwise
     * viewModelFactory is still uninitialised and the lateinit access throws.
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

    /**
     * Public so that the companion's handleViewState can reach the recycler view. It is assigned
     * in onCreate before any other view setup runs.
     */
    lateinit var binding: ActivitySetDetailsBinding
    /**
     * Binding of the payment sheet. It is null until the first wrapping response opens the sheet
     * and is replaced on every later opening. Handlers reach it through ?. calls, so a handler
     * that runs while it is null changes no views.
     */
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var setDetailsListAdapter: SetDetailsListAdapter
    /**
     * Binding of the delivery slot sheet, inflated anew each time showDeliveryDatePicker runs,
     * together with the two slot adapters.
     */
    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    /**
     * Created only inside showDeliveryDatePicker, so the date and time selection callbacks that
     * use these two adapters can run only after the picker has been opened once; reading them
     * earlier throws because they are lateinit.
     */
    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter
    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    /**
     * The set being shown, read from the setItem intent extra in onCreate. Its title, price,
     * photo, id, share URL and cashbackPercent feed the header, the default payment item, the
     * payment requests and the cashback figure.
     */
    private lateinit var setItem: Set
    private lateinit var tinyDB: TinyDB
    /**
     * Address remembered in TinyDB. showPaymentDialog puts it into the address field and also
     * accepts it as validDeliveryAddress, so regular delivery can proceed without a new search.
     */
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    /**
     * Zone returned for the last accepted address. It is cleared each time the payment dialog
     * opens and read by the regular delivery branch of updateDialogTotalPrice to choose between
     * the far-area warning and the normal address hint.
     */
    private var deliveryZone: DeliveryZone? = null
    /**
     * Filled by the city-list part of the view state. showPaymentDialog and onActivityResult
     * dereference it with !!, so it must have arrived before either of them runs.
     */
    private var cityList: ArrayList<CityItem>? = null
    /**
     * Each showLoadingDialog call stores a new dialog here, so a later dismiss through this field
     * reaches only the most recently created one.
     */
    var loadingDialog: Dialog? = null
    /**
     * Server result for the entered promocode, or null when no code is applied. Readers
     * dereference certDiscount, freeWrapping, freeDelivery and digitalCertOnly with !!, so all
     * four must be filled whenever this field is set.
     */
    private var promocodeCheck: PromocodeCheck? = null
    /**
     * Link taken from a successful payment result. The polling timer sends nothing while this is
     * null and uses its id as the certificate id it asks for.
     */
    private var paymentLink: PaymentLink? = null
    /**
     * The payment sheet. showChangeCityDialog dismisses it before the activity finishes.
     */
    var bottomDialog: BottomSheetDialog? = null
    var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    /**
     * Sheet shown while the bought certificate is polled for. onStart checks whether it is still
     * showing to tell that the user has come back from paying.
     */
    var purchaseLoadingDialog: BottomSheetDialog? = null
    private lateinit var requestManager: RequestManager
    /**
     * City configuration from TinyDB. It supplies the delivery and pickup hints, the payment
     * details URL, the far-area text and the chat contacts; each reader falls back to bundled
     * strings, or hides the row, when it is null.
     */
    private var citySettings: CitySettings? = null
    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null
    /**
     * Days with their delivery slots and prices. It is stored only when a response has at least
     * one day, and showDeliveryDatePicker dereferences it with !!, so the picker needs a response
     * first.
     */
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    /**
     * Request code passed to the address search screen and matched again in onActivityResult.
     */
    private val AUTOCOMPLETE_REQUEST_CODE = 1

    private var userProfile: Profile? = null
    private var userAuthToken: String? = null

    /**
     * Sum before bonuses written by updateDialogTotalPrice. The amount shown and the buy button
     * text use paymentTotalPrice minus paymentBonuses.
     */
    private var paymentTotalPrice = 0
    /**
     * Wrapping cost for all certificates, count times unit price, while the next field keeps the
     * unit price that the payment request carries. For 3 certificates at 250 they hold 750 and
     * 250.
     */
    private var paymentWrappingPrice = 0
    private var paymentSingleWrappingPrice = 0
    /**
     * Bonuses the user chose to spend. updateDialogTotalPrice lowers it to the certificate price
     * minus any promocode discount whenever it is larger.
     */
    private var paymentBonuses = 0
    /**
     * Sum of the payment items' prices, each truncated to Int. It is reset to 0 and rebuilt every
     * time showPaymentDialog runs.
     */
    private var paymentCertificatePrice = 0
    /**
     * Committed day index, changed only when a time slot is chosen. The temp value tracks the day
     * being browsed in the picker and is thrown away when the picker is reopened without a slot
     * having been chosen.
     */
    private var selectedDayPosition = 0
    private var tempSelectedDayPosition = 0
    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? = null
    /**
     * Categories of additional goods shown in the payment sheet. The payment list below holds one
     * request per good with its chosen amount, and additionalGoodsPrice is the sum of the category
     * totals, recomputed when edited amounts come back.
     */
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null
    private var additionalGoodsPrice = 0
    /**
     * Set price as Double. Zero makes the header buy button inactive and hides the price from it.
     */
    private var totalPrice = 0.0

    /**
     * Set when a payment is seen as finished: by a payment result that is not a normal request, or
     * by onStart finding the purchase sheet still open. The task onStart posts consumes it by
     * showing a new purchase sheet and then clears it.
     */
    private var isPaymentSuccessful = false
    /**
     * Sum of item quantities, 1 for the single default item. It multiplies the wrapping unit price
     * and decides whether the count line and wrapping multiplier are shown.
     */
    private var totalCertificates = 0

    /**
     * Holds -1 until the first offset callback stores the app bar's total scroll range.
     */
    private var scrollRange = -1
    /**
     * Items of the set details list: the set item first and last with the activities in between,
     * which is why the element type is Any.
     */
    var viewList = ArrayList<Any>()
    /**
     * Payment items. initViews adds the one default item, which showPaymentDialog lists in the
     * sheet and sums into the certificate price.
     */
    private var internalPaymentList = ArrayList<InternalPaymentItem>()
    /**
     * Maps priceId to quantity, refreshed from internalPaymentList each time the payment dialog
     * opens.
     */
    private var paymentListMap = mutableMapOf<String, Int>()
    /**
     * Wrapping categories of the current dialog. It is the same object that was passed to
     * showPaymentDialog, so isActive flags changed through either reference are seen by both.
     */
    private var wrappingGlobal: WrappingCategories? = null
    private var tempAdapterPosition = 0
    private var savedAdapterPosition = 0

    // Payment link retrieve
    private val retrieveCertificateTimer = object : RetrieveCertificateTimer() {

        // Each tick rereads the token from TinyDB and requests the certificate details for the
        // selected city. The !! on the token and on the link id throw if either is missing.
        override fun onTick(millisUntilFinished: Long) {
            if (paymentLink == null) {
                return
            }
            userAuthToken = tinyDB.getString("userAuthToken")
            certificatesViewModel.setStateEvent(
                CertificatesStateEvent.CertificateDetailsEvent(
                    authentication = userAuthToken!!,
                    id = paymentLink?.id!!,
                    cityId = selectedCity
                )
            )
        }

        // Reached when polling runs out without a result: the user sees the payment link error and
        // the purchase sheet is closed.
        override fun onFinish() {
            showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
            if (purchaseLoadingDialog != null) {
                purchaseLoadingDialog?.dismiss()
            }

        }

        // Refreshes the profile when a token and city are known, then closes the purchase sheet
        // through switchPurchaseConfirmationView.
        override fun certificateIsNotActive() {
            if(userAuthToken != null && selectedCity != null) {
                profileViewModel.setStateEvent(
                        ProfileStateEvent.ProfileEvent(
                                userAuthToken!!,
                                selectedCity
                        )
                )
            }
            switchPurchaseConfirmationView()
        }

        // Refreshes the profile when a token and city are known, then shows the full-screen
        // loading dialog, which cannot be cancelled by the user and stays until code dismisses it.
        override fun certificateIsActive() {
            if(userAuthToken != null && selectedCity != null) {
                profileViewModel.setStateEvent(
                        ProfileStateEvent.ProfileEvent(
                                userAuthToken!!,
                                selectedCity
                        )
                )
            }
            showLoadingDialog()
            loadingDialog?.show()
        }
    }


    /* Payment Dialog */
    private var paymentWrappingName = ""
    /**
     * Both flags come from the bonus permissions response and start false, so the bonuses and
     * promocode containers stay hidden until that response has arrived.
     */
    private var isBonusSpendingAllowed: Boolean = false
    private var isPromocodeAllowed: Boolean = false
    /**
     * Address accepted from the search screen or taken from the saved one. While it is non-null,
     * regular delivery shows the date container, and it is copied into the payment link for
     * regular and express delivery.
     */
    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    /**
     * Delivery type values. deliveryType holds one of them, updateDialogTotalPrice and
     * requestPaymentLink branch on it, and the payment request carries it as the delivery type.
     */
    private val DIGITAL_DELIVERY = "digital"
    private val PICKUP_DELIVERY = "pickup"
    private val REGULAR_DELIVERY = "delivery"
    private val EXPRESS_DELIVERY = "deliveryUrgent"
    /**
     * -1 means no slot price is known. updateDialogTotalPrice then leaves delivery out of the
     * total, and the time-slot handler in handleViewState reprices only when this is not -1.
     */
    private var paymentDeliveryPrice = -1
    /**
     * Mirrors a non-zero set price; the header buy button ignores touches while it is false.
     */
    private var isBuyButtonActive = false
    /**
     * Starts as digital because the dialog opens with the digital option drawn as checked.
     */
    private var deliveryType = DIGITAL_DELIVERY
    private var datePickerDateList = ArrayList<DeliveryDateTime>()
    private var datePickerTimeList = ArrayList<DeliveryDateTime>()
    private var currentDate = Calendar.getInstance()
    private var selectedAddress = ""
    private var isPaymentDeliveryOptionSet = false
    /**
     * -1 means no time slot has been committed, and showDeliveryDatePicker then flags no slot.
     */
    private var selectedTimePosition = -1
    private var tempSelectedTimePosition = -1
    /**
     * Default city id. onCreate replaces it with the stored selectedCity when that is non-empty;
     * onActivityResult and the city-list handler overwrite it from TinyDB.
     */
    private var selectedCity = "krasnoyarsk"
    /**
     * Code the user last submitted. The payment request carries it for digital delivery, and for
     * pickup or regular delivery only when the check is not digital-only. It is cleared when the
     * server rejects the code.
     */
    private var lastEnteredPromocode: String? = null
    /**
     * Date and time string of the chosen slot. Regular delivery refuses to request a payment link
     * while it is null, and choosing regular delivery again clears it.
     */
    private var deliveryDate: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Builds the screen and starts loading the set's activities and bonus permissions. Injection
     * comes first because the view model delegates need viewModelFactory. setupGlide must precede
     * initRecyclerView and initViews, which use requestManager; initRecyclerView must precede
     * initViews, which submits to its adapter; subscribeObservers runs before the state events so
     * the handlers exist when results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        (application as BaseApplication).mainComponent().injectIntoSetDetailsActivity(this)

        super.onCreate(savedInstanceState)
        binding = ActivitySetDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // TinyDB reads stored values by key; the token, profile, city settings and saved address
        // are read once here.
        tinyDB = TinyDB(this)
        /* Getting shared preferences */
        userAuthToken = tinyDB.getString("userAuthToken")
        userProfile = tinyDB.getObject("userProfile", Profile::class.java)
        // Either read may throw a NullPointerException; the trace is printed and whatever was not
        // read stays null, so citySettings can be set while the saved address is not.
        try {
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
            savedDeliveryAddress =
                tinyDB.getObject("savedDeliveryAddress", SelectedDeliveryAddress::class.java)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // A null token counts as length 0. When a token exists but the cached profile has no id,
        // the profile is fetched; the result reaches the profile observer, which caches it in
        // TinyDB.
        if (userAuthToken?.length ?: 0 > 0 && userProfile?.id == null) {
            profileViewModel.setStateEvent(
                ProfileStateEvent.ProfileEvent(
                    userAuthToken!!,
                    selectedCity
                )
            )
        }

        // Only a non-empty stored city replaces the default id.
        val city = tinyDB.getString("selectedCity")
        if (city != null && city.isNotEmpty()) selectedCity = city

        // Throws when the extra is missing; every setup step after this relies on setItem.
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
        // The permissions decide whether the bonuses and promocode containers can be shown in the
        // payment dialog.
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.BonusPermissionsEvent(selectedCity)
        )
    }

    /**
     * Registers observers on all three view models. Each consumed one-shot result is cleared or
     * nulled so a later emission of the same state does not act on it again.
     */
    private fun subscribeObservers() {
        // Experiences
        experiencesViewModel.viewState.observe(this) { viewState ->
            handleViewState(this, viewState)
        }

        // Errors from the experiences requests pick one of three reactions by message text. One
        // exact address-refusal body also empties the address field; a message containing a fixed
        // word also forgets the last code and shows the promocode error; anything else shows the
        // payment link error. In every case the loading dialog closes and the message is cleared.
        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                if(stateMessage.response.message == "{\"message\":\"Извините, мы не осуществляем доставку по этому адресу\"}") {
                    showErrorDialog(R.string.payment_dialog_delivery_address_error)
                    dialogBinding?.paymentEditTextAddress?.setText("")
                } else if (stateMessage.response.message?.contains("Промокод") == true) {
                    lastEnteredPromocode = null
                    showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_message,
                            false
                    )
                } else {
                    showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                }
                loadingDialog?.dismiss()
                experiencesViewModel.clearStateMessage()
            }
        }

        // Certificate errors are cleared without being shown; the polling timer is not cancelled
        // here.
        certificatesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                certificatesViewModel.clearStateMessage()
            }
        }

        // Certificate details end the purchase: polling stops, the sheet closes, the details
        // screen opens, the certificate list and the switch-to-certificates flag are set and this
        // activity finishes. The field is nulled so a repeated emission does not navigate twice.
        certificatesViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.certificateDetailsFields.certificateDetails?.let { item ->
                    retrieveCertificateTimer.cancel()
                    purchaseLoadingDialog?.dismiss()
                    navCertificateDetails(item)
                    certificatesViewModel.setRefreshCertificatesData(true)
                    finish()
                    experiencesViewModel.setIsSwitchToCertificatesNeededData(true)
                    state.certificateDetailsFields.certificateDetails = null
                }
            }
        }

        // Profile errors are cleared without being shown.
        profileViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                profileViewModel.clearStateMessage()
            }
        }

        // A refresh request rereads the token and, when it is non-empty, fetches the profile and
        // flags the certificate list for refresh. isRefreshing is reset so each request is handled
        // once.
        profileViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.refreshProfileFields?.let { refreshProfileFields ->
                    if (refreshProfileFields.isRefreshing) {
                        tinyDB.getString("userAuthToken").also { token ->
                            userAuthToken = token
                            if (token!!.isNotEmpty()) {
                                profileViewModel.setStateEvent(
                                        ProfileStateEvent.ProfileEvent(
                                                userAuthToken!!,
                                                selectedCity
                                        )
                                )
                                certificatesViewModel.setRefreshCertificatesData(true)
                            }
                        }
                        state.refreshProfileFields.isRefreshing = false
                    }
                }
                // A received profile is cached in TinyDB. When its city differs from the selected
                // one it is resent through CreateUpdateUserEvent with the selected city, an empty
                // avatarUrl and an empty name in place of null. The open payment dialog then
                // updates its bonuses and promocode containers.
                state.profileFields?.let { profileFields ->
                    profileFields.profile?.let { profile ->
                        userProfile = profile
                        tinyDB.putObject("userProfile", profile)

                        if (userAuthToken!!.isNotEmpty()) {
                            if (profile.cityId != selectedCity) {
                                profileViewModel.setStateEvent(
                                        ProfileStateEvent.CreateUpdateUserEvent(
                                                userAuthToken!!,
                                                UserProfile(
                                                        birth = profile.birth,
                                                        avatarUrl = "",
                                                        gender = profile.gender,
                                                        name = profile.name ?: ""
                                                ),
                                                selectedCity
                                        )
                                )
                            }
                        }

                        // Only the permission flags are applied here; when no dialog has been
                        // opened yet, nothing changes.
                        dialogBinding?.apply {
                            if (isBonusSpendingAllowed) paymentBonusesContainer.visibility =
                                    View.VISIBLE
                            else paymentBonusesContainer.visibility = View.GONE

                            if (isPromocodeAllowed) paymentPromocodeContainer.visibility =
                                    View.VISIBLE
                            else paymentPromocodeContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the header from setItem, decodes the base64 preview as a placeholder for the full
     * photo, seeds the list and creates the default payment item with quantity 1 priced at the set
     * price.
     */
    private fun initViews() {
        binding.setDetailsPageTitle.text = setItem.title
        totalPrice = setItem.price
        updatePriceView()
        // Invalid base64 throws IllegalArgumentException and leaves the placeholder null; the full
        // photo is then loaded without this preview.
        val drawable: Drawable? = try {
            val imageBytes = Base64.decode(setItem.photo.base64, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            BitmapDrawable(resources, decodedImage)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
        // Loads the full photo at the size given by the photo data, cross-fading over the preview
        // and falling back to default_image on error.
        requestManager
                .load(setItem.photo.url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(setItem.photo.width, setItem.photo.height)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(binding.setDetailsMainPhoto)

        // Filling the view list for recyclerView
        viewList.add(setItem)
        // The set item goes in twice, as first and last entry; handleViewState later rebuilds the
        // list with the activities between the two.
        viewList.add(setItem)

        // Passing the list to the adapter
        setDetailsListAdapter.submitList(viewList)

        // Creating a list of default items for payment
        internalPaymentList.add(
                InternalPaymentItem(
                0,
                b24Id = "",
                priceId = setItem.id,
                title = getString(R.string.payment_dialog_default_purchase_option),
                totalPrice = setItem.price,
                1,
                null
        ))
    }

    /**
     * Needs requestManager from setupGlide, which onCreate runs first.
     */
    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setDetailsListAdapter = SetDetailsListAdapter(
                    this@SetDetailsActivity,
                    requestManager,
                    this.context
            )
            adapter = setDetailsListAdapter
        }
    }

    private fun setOnClickListeners() {
        binding.apply {
            setDetailsBackButton.setOnClickListener {
                onBackPressed()
            }

            setDetailsBackButtonFloating.setOnClickListener {
                onBackPressed()
            }

            setDetailsShareButton.setOnClickListener {
                shareActivity()
            }

            setDetailsShareButtonFloating.setOnClickListener {
                shareActivity()
            }

            // Returns true for every event, so the button never produces a click. While active,
            // lifting the finger requests wrapping categories and shows the loading dialog; the
            // wrapping response in handleViewState dismisses it and opens the payment dialog.
            setDetailsBuyButton.setOnTouchListener { v, event ->
                if(isBuyButtonActive) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start()
                        }
                        MotionEvent.ACTION_UP -> {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                            experiencesViewModel.setStateEvent(
                                    ExperiencesStateEvent.WrappingEvent(selectedCity)
                            )
                            showLoadingDialog()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                        }
                    }
                }
                true
            }

            // Opens the chat choices with a message prefilled with the set title.
            setDetailsChatButton.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                        showChatOptionsDialog(
                                "Вопрос по набору «" + setItem.title + "»"
                        )
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                    }
                }
                true
            }
        }
    }

    /**
     * Switches the header buy button between inactive, for price 0.0, and active with the price.
     * For totalPrice 12500.0 the pattern gives "12,500" and the replace turns it into "12 500".
     */
    @SuppressLint("SetTextI18n")
    private fun updatePriceView(){

        if(totalPrice == 0.0){
            isBuyButtonActive = false
            binding.setDetailsBuyButtonText.text = getString(R.string.buy_button_default_text)
            binding.setDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.experience_sub_text_color))
            binding.setDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_inactive)

        }else{
            isBuyButtonActive = true

            val format = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)) // grouped thousands, separators replaced by spaces below
            var priceString =  format.format(totalPrice.toDouble())
            priceString = priceString.replace(",", " ")

            binding.setDetailsBuyButtonText.text = getString(R.string.buy_button_text, priceString) // buy button text with the price
            binding.setDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.setDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)

        }
    }

    /**
     * Sizes the toolbar to 50 dp plus the status bar and fades the page toolbar in only near the
     * end of the app bar's collapse.
     */
    private fun initCollapsingToolbar(){

        val par = binding.setDetailsToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        // With density 3 and a 72 px status bar this is 150 + 72 = 222 px.
        par.height = dpToPix(50) + getStatusBarHeight(this) // set custom toolbar height
        binding.setDetailsToolbar.layoutParams = par

        binding.setDetailsPageToolbar.setPadding(0, getStatusBarHeight(this), 0, 0)
        binding.setDetailsToolbarTransparent.setPadding(0, getStatusBarHeight(this), 0, 0)

        // percentage is the share of scroll left and normDist ten times it, so alpha follows only
        // the last tenth of the range. With scrollRange 500, offset -470 gives 0.06, normDist 0.6
        // and alpha 0.4; offset -500 gives alpha 1; offset -300 gives normDist 4 and alpha 0. On
        // the first call scrollRange is still -1, so percentage is at least 1 and alpha is 0 until
        // the range is stored.
        binding.setDetailsAppBar.addOnOffsetChangedListener { p0, verticalOffset ->

            val userOffset = abs(verticalOffset).toFloat()

            var percentage = 1f - userOffset/scrollRange

            var c = 10
            var normDist = c * percentage

            if (scrollRange == -1){
                scrollRange = binding.setDetailsAppBar.totalScrollRange
            }
            if (normDist in 0f..1f) {
                binding.setDetailsPageToolbar.alpha = 1f - normDist
            }
            else{
                binding.setDetailsPageToolbar.alpha = 0F
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, which becomes 138.
     */
    private fun dpToPix(dp: Int): Int {
        return Math.round(dp * resources.displayMetrics.density)
    }

    /**
     * Default options for every load through requestManager, so an image without its own
     * placeholder or error drawable gets default_image.
     */
    private fun setupGlide(){
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide.with(this).applyDefaultRequestOptions(requestOptions)
    }

    /**
     * Reads the platform's status bar dimension; returns 0 when that resource is not found.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        }
        else 0
    }

    /**
     * Shares the set's URL as plain text through the system chooser titled with the app name.
     */
    private fun shareActivity(){
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, setItem.shareURL)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.app_name))
        startActivity(shareIntent)

    }

    override fun onSetExperienceClicked(position: Int, item: Activity) {
        navExperienceDetails(item)
    }

    /**
     * Passes the activity and an isSetExperience flag of true as extras and slides the new screen
     * in from the right.
     */
    private fun navExperienceDetails(item: Activity){
        val intent = Intent(this, ExperienceDetailsActivity::class.java)
        intent.putExtra("activityItem", item)
        intent.putExtra("isSetExperience", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The URL and the prefilled message are written to TinyDB under webViewUrl and chatMessage
     * rather than attached to the intent.
     */
    private fun navWebView(url: String, chatMessage: String){
        val intent = Intent(this, ChatWebViewActivity::class.java)

        tinyDB.putString("webViewUrl" , url)
        tinyDB.putString("chatMessage",chatMessage)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)

    }
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_bottom)

    }

    /**
     * Opens the payment sheet for the given wrapping categories. Every per-purchase field is reset
     * first, so each opening starts as digital delivery with no bonuses, promocode, zone, slot or
     * date. It needs cityList and wrapping.categories non-null, and it asks for delivery slots at
     * once so the picker has data before any address is chosen.
     */
    private fun showPaymentDialog(wrapping: WrappingCategories) {
        userAuthToken = tinyDB.getString("userAuthToken")

        // paymentDeliveryPrice goes back to -1, meaning no slot price, and the other price parts
        // to 0.
        paymentTotalPrice = 0
        paymentWrappingPrice = 0
        paymentSingleWrappingPrice = 0
        paymentDeliveryPrice = -1
        paymentCertificatePrice = 0

        paymentBonuses = 0
        currentDate = Calendar.getInstance()
        selectedDate = null
        selectedTimeFrom = null
        selectedTimeTo = null
        deliveryType = DIGITAL_DELIVERY
        isPaymentDeliveryOptionSet = false
        validDeliveryAddress = null
        selectedDayPosition = 0
        selectedTimePosition = -1
        tempSelectedDayPosition = 0
        tempSelectedTimePosition = -1
        // The slot date, zone and promocode of any earlier dialog are dropped, so a reopened
        // dialog cannot carry them into a new request.
        deliveryDate = null
        deliveryZone = null
        lastEnteredPromocode = null
        promocodeCheck = null

        for(i in internalPaymentList){
            paymentListMap[i.priceId] = i.quantity
        }

        // A fresh sheet and binding replace the previous ones on every opening.
        dialogBinding = null
        bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialogBinding = LayoutPaymentDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog?.setContentView(dialogBinding!!.root)

        // For the selected city, pickup and regular delivery are offered only when paper
        // certificates are available; the express button is hidden either way.
        for (item in cityList!!) {
            if (item.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = item.cityName
                if (item.paperCertificatesAvailable) {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                } else {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                }
            }
        }

        // Attaches the phone watchers to the new binding, so it must follow the inflate.
        initEditTexts()

        for (item in cityList!!) {
            if (item.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = item.cityName
            }
        }

        // Each list adapter is kept in a field because the selection callbacks resubmit to it
        // later.
        dialogBinding!!.paymentWrappingOptionsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            adapter = PaymentWrappingListAdapter(
                this@SetDetailsActivity,
                requestManager,
                context
            ).also { paymentWrappingListAdapter = it }
        }

        dialogBinding!!.paymentWrappingRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentWrappingOptionsListAdapter(
                this@SetDetailsActivity,
                context
            ).also { paymentWrappingOptionsAdapter = it }
        }

        dialogBinding!!.paymentAdditionalGoodsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = PaymentAdditionalGoodsListAdapter(
                this@SetDetailsActivity,
                requestManager,
                context
            ).also { paymentAdditionalGoodsListAdapter = it }
        }

        dialogBinding!!.additionalGoodsPriceRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AdditionalGoodsPriceContainerListAdapter(context)
                .also { additionalGoodPriceContainerListAdapter = it }
        }

        // The goods are requested just before this dialog opens, so they may still be null here;
        // their response submits them to this adapter once it arrives.
        additionalGoods?.let { paymentAdditionalGoodsListAdapter?.submitList(it) }

        // Marks the first category and its first wrapping active; onTouchPaymentWrapping and
        // onWrappingTouch read that flag to decide whether to apply the first category's price.
        if (wrapping.categories!!.isNotEmpty()) {
            wrapping.categories!![0].isActive = true
            if (wrapping.categories!![0].wrappings.isNotEmpty()) {
                wrapping.categories!![0].wrappings[0].isActive = true
                paymentWrappingListAdapter?.submitList(wrapping.categories!![0].wrappings)
            }
        }

        // Only categories that contain wrappings are offered
        val filteredList: ArrayList<Wrapping> = ArrayList()
        for (i in wrapping.categories!!) {
            if (i.wrappings.isNotEmpty()) {
                filteredList.add(i)
            }
        }
        paymentWrappingOptionsAdapter?.submitList(filteredList)

        // Digital delivery is drawn as the checked option, matching the reset deliveryType.
        dialogBinding?.apply {
            purchaseTitle.text = setItem.title

            // Initialize paymentDeliveryOptions
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_digital_delivery_button_title)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionDescription.text = getString(
                R.string.payment_dialog_digital_delivery_button_description)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(
                R.drawable.ic_check_active)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionButton.background =
                ContextCompat.getDrawable(
                    this@SetDetailsActivity,
                    R.drawable.city_selector_active_background
                )

            purchasePickupDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_pickup_delivery_button_title)
            purchaseNormalDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_regular_delivery_button_title)
            purchaseExpressDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_express_delivery_button_title)
            // fromHtml renders the markup inside the far-delivery notification string.
            purchaseOutsideDeliveryNotification.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_outside_delivery_notification_text
                )
            )

            paymentEditTextAddressMessage?.setTextColor(resources.getColor(R.color.experience_sub_text_color))

            // With city settings, the regular delivery hint gets its <price> token replaced by
            // paymentDeliveryPrice, and the pickup and address hints come from the same settings;
            // otherwise bundled strings are used.
            if (citySettings != null) {
                dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    citySettings?.paymentScreen?.deliveryHint?.replace("<price>",
                        paymentDeliveryPrice.toString())
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    citySettings?.paymentScreen?.pickupHint
                dialogBinding?.paymentEditTextAddressMessage?.text =
                    citySettings?.paymentScreen?.deliveryFieldHint
            } else {
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_description)
                dialogBinding?.paymentEditTextAddressMessage?.text =
                    getString(R.string.payment_dialog_delivery_address_info)
            }


            // A remembered address counts as already accepted, so regular delivery can show the
            // date container without a new search.
            if (savedDeliveryAddress != null) {
                dialogBinding?.paymentEditTextAddress?.setText(savedDeliveryAddress?.selectedDeliveryAddress)

                validDeliveryAddress = savedDeliveryAddress
            }

            // Containers are left untouched when no token is stored
            userAuthToken?.let { token ->
                if (token.isEmpty()) {
                    dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
                    dialogBinding?.paymentPromocodeContainer?.visibility = View.GONE
                } else {
                    if (isBonusSpendingAllowed) {
                        dialogBinding?.paymentBonusesContainer?.visibility = View.VISIBLE
                    } else {
                        dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
                    }
                    if (isPromocodeAllowed) {
                        dialogBinding?.paymentPromocodeContainer?.visibility = View.VISIBLE
                    } else {
                        dialogBinding?.paymentPromocodeContainer?.visibility = View.GONE
                    }
                }
            }


            // Format phone number into "+7 XXX-XXX-XX-XX" format and set in EditText
            val phone = userProfile?.phone
            // Separators are inserted counted from the end: "+7AAABBBCCDD" becomes
            // "+7AAABBBCC-DD", then "+7AAABBB-CC-DD", "+7AAA BBB-CC-DD" and finally "+7 AAA
            // BBB-CC-DD", 16 characters. A string shorter than ten characters makes substring
            // throw.
            if (phone != null && phone.isNotEmpty()) {
                var formattedPhone = phone
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 2
                ) + "-" + formattedPhone.substring(formattedPhone.length - 2, formattedPhone.length)
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 5
                ) + "-" + formattedPhone.substring(formattedPhone.length - 5, formattedPhone.length)
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 9
                ) + " " + formattedPhone.substring(formattedPhone.length - 9, formattedPhone.length)
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 13
                ) + " " + formattedPhone.substring(formattedPhone.length - 13, formattedPhone.length)
                dialogBinding?.paymentEditTextPhoneNumber?.setText(formattedPhone)
            } else {
                // Without a profile phone, a number stored under userPhoneNumber is formatted the
                // same way; with neither, the field starts with the +7 prefix the watchers expect.
                var phoneNumber: String? = null
                try {
                    phoneNumber = tinyDB.getString("userPhoneNumber")
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    phoneNumber = null
                }
                if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                    var formattedPhone = phoneNumber
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 2
                    ) + "-" + formattedPhone.substring(
                        formattedPhone.length - 2,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 5
                    ) + "-" + formattedPhone.substring(
                        formattedPhone.length - 5,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 9
                    ) + " " + formattedPhone.substring(
                        formattedPhone.length - 9,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 13
                    ) + " " + formattedPhone.substring(
                        formattedPhone.length - 13,
                        formattedPhone.length
                    )
                    dialogBinding?.paymentEditTextPhoneNumber?.setText(formattedPhone)
                } else {
                    dialogBinding?.paymentEditTextPhoneNumber?.setText("+7")
                }
            }

            // Calculate total amount of certificates
            totalCertificates = 0
            for (i in internalPaymentList) {
                totalCertificates += i.quantity
            }

            // 1 hides the count line; 2 to 4 and every other count use two different strings, so 0
            // and 5 or more share the second.
            when (totalCertificates) {
                1 -> {
                    dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
                }
                in 2..4 -> {
                    dialogBinding?.paymentAmountOfCertificateItems?.text =
                        getString(
                            R.string.payment_dialog_wrapping_notification_text_env_s,
                            totalCertificates.toString()
                        )
                }
                else -> dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_m,
                    totalCertificates.toString()
                )
            }

            // paymentCertificatePrice was reset to 0, so this is the plain sum of item prices: a
            // single 4990.0 item gives 4990.
            for(i in internalPaymentList){
                paymentCertificatePrice += i.totalPrice.toInt()
            }

            // Listeners are set after the count is known because they capture totalCertificates
            // and the wrapping object.
            setDialogOnClickListeners(totalCertificates, wrapping)

            // The certificate template stands in for a wrapping image while delivery is digital.
            requestManager
                .load(R.drawable.cert_template)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(purchaseWrappingMainImage)

            paymentWrappingGalleryTitle.text = getString(R.string.payment_dialog_wrapping_default_gallery_title)
            paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)

            // Every item but the last uses the regular row layout and the last uses the bottom
            // row, so a single item gets only the bottom row.
            for ((index, item) in internalPaymentList.withIndex()) {
                if (index != internalPaymentList.size - 1) {
                    val newItem = LayoutPaymentItemRegularBinding
                        .inflate(layoutInflater, purchaseItemsContainer, false)
                        .apply {
                            itemTitle.text = item.title
                            itemValue.text =
                                getString(
                                    R.string.payment_dialog_purchase_item_quantity,
                                    item.quantity.toString()
                                )
                        }
                    purchaseItemsContainer?.addView(newItem.root)
                } else {
                    val newItem =
                        LayoutPaymentItemBottomBinding
                            .inflate(layoutInflater, purchaseItemsContainer, false)
                            .apply {
                                itemTitle.text = item.title
                                itemValue.text =
                                    getString(
                                        R.string.payment_dialog_purchase_item_quantity,
                                        item.quantity.toString()
                                    )
                            }
                    purchaseItemsContainer?.addView(newItem.root)
                }
            }

            var formattedPaymentCertificatePrice: String? = null
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            val df = DecimalFormat("###,###", symbols)
            // Formatted like the buy button, so 12500 shows as "12 500".
            formattedPaymentCertificatePrice = df.format(paymentCertificatePrice)
            formattedPaymentCertificatePrice = formattedPaymentCertificatePrice.replace(
                ",", " "
            )

            // Computes the first totals, then asks for slots priced for a non-remote area and the
            // current certificate price; the answer fills deliveryPriceTimeSlots through
            // handleViewState.
            updateDialogTotalPrice()

            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                    ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                        false,
                        paymentCertificatePrice.toDouble()),
                    selectedCity))

            paymentCertificatePriceText.text =
                getString(
                    R.string.experience_price_text,
                    formattedPaymentCertificatePrice
                )
            paymentBonusesText.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_price_bonuses_spend
                )
            )
            paymentSystemInfoText.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_payment_system_info
                )
            )


            // The bonuses dialog reads the profile's balance, so without a profile its container
            // is hidden.
            if (userProfile == null) {
                paymentBonusesContainer.visibility = View.GONE
            }
        }

        // A peek height equal to the display height makes the sheet open fully expanded.
        bottomDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomDialog?.behavior?.peekHeight = windowManager.defaultDisplay.height
        bottomDialog?.show()
    }

    /**
     * Shows the slot picker for the committed day and slot. The day flag left by earlier browsing
     * is cleared, the committed slot and day are flagged again and tempSelectedDayPosition is
     * reset, so a day viewed before without picking a slot is forgotten. deliveryPriceTimeSlots
     * must already be loaded.
     */
    private fun showDeliveryDatePicker() {
        deliveryDatePickerBottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        deliveryDatePickerBinding = LayoutDeliveryDatePickerDialogBinding.inflate(layoutInflater, null, false)
        deliveryDatePickerBottomDialog?.setContentView(deliveryDatePickerBinding!!.root)

        //hide notification
        val addressValid = dialogBinding?.paymentEditTextAddress?.text?.isNotEmpty() ?: false
        if (addressValid) {
            deliveryDatePickerBinding?.deliveryDatePickerDescription?.visibility = View.GONE
        }
        // Both lists and both adapters are recreated on each opening because the picker's binding
        // is new.
        currentDate = Calendar.getInstance()
        datePickerDateList.clear()
        datePickerTimeList.clear()
        initDateRecyclerView()
        initTimeRecyclerView()

        // Clears the first flagged day, the one left from earlier browsing.
        deliveryPriceTimeSlots?.days!!.let {
            for (item in it) {
                if (item.isSelected) {
                    item.isSelected = false
                    break
                }
            }
        }

        // Re-flags the committed slot inside the committed day so its list shows it checked.
        if (selectedTimePosition != -1) {
            deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).timeSlots!!.get(selectedTimePosition).isSelected = true
        }
        tempSelectedDayPosition = selectedDayPosition

        deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).isSelected = true
        // The slots of the committed day are listed, and the date list gets all days.
        deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).timeSlots!!)
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDatePickerBottomDialog?.show()
        // Scrolls the horizontal day list so the committed day is visible.
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.scrollToPosition(selectedDayPosition)
    }

    private fun initDateRecyclerView() {
        deliveryDatePickerBinding?.apply {
            deliveryDatePickerDayRecyclerView.layoutManager = LinearLayoutManager(this@SetDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            deliveryDateListAdapter = DeliveryDateListAdapter(interaction = this@SetDetailsActivity, context = deliveryDatePickerDayRecyclerView.context)
            deliveryDatePickerDayRecyclerView.adapter = deliveryDateListAdapter
        }
    }

    private fun initTimeRecyclerView() {
        deliveryDatePickerBinding?.apply {
            deliveryDatePickerTimeRecyclerView.layoutManager = LinearLayoutManager(this@SetDetailsActivity)
            deliveryTimeListAdapter = DeliveryTimeListAdapter(interaction = this@SetDetailsActivity, context = deliveryDatePickerTimeRecyclerView.context)
            deliveryDatePickerTimeRecyclerView.adapter = deliveryTimeListAdapter
        }
    }

    /**
     * Combines the price fields into the shown total, the bonus cap, the cashback and the buy
     * button text, choosing the formula by deliveryType. Digital uses certificate plus wrapping
     * minus any discount. Pickup adds additional goods and, unless the code is digital-only,
     * applies the discount and free wrapping. Regular also adds the slot price once known, which
     * free delivery zeroes. Callers change one price field first and then call this.
     */
    private fun updateDialogTotalPrice() {
        when {
            deliveryType == DIGITAL_DELIVERY -> {
                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false
                // certDiscount, freeWrapping and freeDelivery are read with !!, so a check missing
                // any of them throws here.
                if(promocodeCheck != null) {
                    promocodeCert = promocodeCheck!!.certDiscount!!
                    promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                    promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                }

                // A discount is shown as a negative amount, 500.0 formatting to "-500"; otherwise
                // the text says a free-wrapping or free-delivery code is applied, or invites
                // entering one.
                if (promocodeCert > 0)
                {
                    val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val pr = df.format(-promocodeCert).replace(",", " ")
                    dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                }
                else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                }
                else {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                }
                // Additional goods are not part of the digital total.
                paymentTotalPrice = paymentCertificatePrice + paymentWrappingPrice - promocodeCert.toInt()
            }
            deliveryType == PICKUP_DELIVERY -> {

                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false
                var promocodeWrappingPrice = paymentWrappingPrice
                if(promocodeCheck != null) {
                    // A digital-only code leaves the wrapping price and the discount untouched for
                    // physical delivery.
                    if(!promocodeCheck!!.digitalCertOnly!!) {
                        promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                        promocodeCert = promocodeCheck!!.certDiscount!!
                    }
                    promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                    promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                }

                // Example: certificate 5000, wrapping 600, goods 700 and a 500 discount give 5800.
                paymentTotalPrice =
                    paymentCertificatePrice + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()

                // Free wrapping shows the free label in place of the multiplier and the amount.
                if (promocodeWrappingPrice == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                    dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                    dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                    dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                    dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                }

                if (promocodeCert > 0)
                {
                    val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val pr = df.format(-promocodeCert).replace(",", " ")
                    dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                }
                else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                }
                else {
                    dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                }
            }
            deliveryType == REGULAR_DELIVERY -> {

                var promocodeCert = 0.0
                var promocodeFreeWrapping = false
                var promocodeFreeDelivery = false

                // No slot has been chosen yet, so delivery adds nothing and the delivery price
                // text is left as it is.
                if (paymentDeliveryPrice == -1) // payment price not loaded
                {
                    var promocodeWrappingPrice = paymentWrappingPrice
                    if(promocodeCheck != null) {
                        if(!promocodeCheck!!.digitalCertOnly!!) {
                            promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                            promocodeCert = promocodeCheck!!.certDiscount!!
                        }
                        promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                        promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                    }

                    if (promocodeCert > 0)
                    {
                        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        val pr = df.format(-promocodeCert).replace(",", " ")
                        dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                    } else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                    } else {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                    }

                    if (promocodeWrappingPrice == 0) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                    } else {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                    }

                    // The literal 0 stands for the delivery price that is not yet known.
                    paymentTotalPrice = paymentCertificatePrice + 0 + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()
                } else {
                    var promocodeWrappingPrice = paymentWrappingPrice
                    // Slot price after free delivery is applied; the sent request zeroes it under
                    // the same condition.
                    var promocodeDeliveryPrice = paymentDeliveryPrice
                    if(promocodeCheck != null) {
                        if(!promocodeCheck!!.digitalCertOnly!!) {
                            promocodeWrappingPrice = if(promocodeCheck!!.freeWrapping!!) 0 else paymentWrappingPrice
                            promocodeDeliveryPrice = if(promocodeCheck!!.freeDelivery!!) 0 else paymentDeliveryPrice
                            promocodeCert = promocodeCheck!!.certDiscount!!
                        }
                        promocodeFreeWrapping = promocodeCheck!!.freeWrapping!!
                        promocodeFreeDelivery = promocodeCheck!!.freeDelivery!!
                    }

                    if (promocodeCert > 0)
                    {
                        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        val pr = df.format(-promocodeCert).replace(",", " ")
                        dialogBinding?.paymentPromocodeText?.setText(getString(R.string.experience_price_text, pr))
                    } else if (promocodeFreeWrapping || promocodeFreeDelivery) {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied)))
                    } else {
                        dialogBinding?.paymentPromocodeText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply)))
                    }

                    if (promocodeWrappingPrice == 0) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.GONE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.VISIBLE)
                    } else {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceText?.setVisibility(View.VISIBLE)
                        dialogBinding?.paymentWrappingPriceFreeText?.setVisibility(View.GONE)
                    }

                    // A zero price shows the free label; any other shows paymentDeliveryPrice.
                    if (promocodeDeliveryPrice != -1) {
                        when (promocodeDeliveryPrice) {
                            0 -> {
                                dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.payment_dialog_date_picker_price_free))
                            }
                            else -> {
                                dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.experience_price_text, paymentDeliveryPrice.toString()))
                            }
                        }
                    } else {
                        dialogBinding?.paymentDeliveryPriceText?.setText(getString(R.string.text_placeholder))
                    }

                    // Example: certificate 5000, a 400 slot with free delivery, wrapping 600,
                    // goods 700 and a 500 discount give 5000 + 0 + 600 + 700 - 500 = 5800.
                    paymentTotalPrice = paymentCertificatePrice + promocodeDeliveryPrice + promocodeWrappingPrice + additionalGoodsPrice - promocodeCert.toInt()
                }

                // far away tip
                if (deliveryZone != null)
                {
                    // A remote zone turns the address hint into the far-area warning in the accent
                    // colour; other zones restore the normal hint. isRemoteArea is read with !!.
                    if (deliveryZone!!.isRemoteArea!!)
                    {
                        dialogBinding?.paymentEditTextAddressMessage?.setText(getString(R.string.payment_dialog_far_away_area_message))
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(R.color.bonus_background_round_color))
                    }
                    else
                    {
                        dialogBinding?.paymentEditTextAddressMessage?.setText(getString(R.string.payment_dialog_delivery_address_info))
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(R.color.experience_sub_text_color))
                    }
                }
            }
        }

        // Check bonuses against the current certificate total price
        var promocodeCert = 0.0
        // The cap uses certDiscount from any check, for every delivery type.
        if(promocodeCheck != null) {
            promocodeCert = promocodeCheck!!.certDiscount!!
        }
        // Bonuses may not exceed the certificate price minus the discount. With 5000, a 500
        // discount and 4800 bonuses they drop to 4500, and the bonuses text is updated to the new
        // amount.
        if (paymentBonuses > paymentCertificatePrice - promocodeCert)
        {
            paymentBonuses = (paymentCertificatePrice - promocodeCert).toInt()
            val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            val pr = df.format(paymentBonuses).replace(",", " ")
            dialogBinding?.paymentBonusesText?.setText(Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, pr)))
        }

        // Total amount
        val df = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        // The shown total is after bonuses: 5800 - 4500 = 1300 is displayed as "1 300".
        val pr = df.format(paymentTotalPrice - paymentBonuses).replace(",", " ")
        dialogBinding?.paymentTotalAmountText?.setText(getString(R.string.experience_price_text, pr))

        // Cashback amount
        val cert = paymentCertificatePrice.toDouble() - paymentBonuses - promocodeCert
        // Cashback is earned on the certificate part only, after bonuses and discount, and
        // truncated: (5000 - 200 - 500) at 5 percent is 215.
        val cashback = (cert * (setItem.cashbackPercent / 100f)).toInt()
        dialogBinding?.paymentTotalAmountBonusesText?.setText(getString(R.string.payment_dialog_cashback_amount, cashback.toString()))

        // Purchase button amount
        if (paymentTotalPrice == paymentBonuses)
        {
            // When bonuses cover the whole total the button offers paying with bonuses; otherwise
            // it shows the amount due.
            dialogBinding?.paymentDialogBuyButtonText?.setText(getString(R.string.payment_dialog_pay_with_bonuses_button_text))
        }
        else
        {
            dialogBinding?.paymentDialogBuyButtonText?.setText(getString(R.string.payment_dialog_pay_amount_button_text, pr))
        }
    }

    // Wires up the touch and click listeners of the payment dialog's views.
    // The listeners read the binding from the field each time they run.
    @SuppressLint("ClickableViewAccessibility", "UseRequireInsteadOfGet")
    private fun setDialogOnClickListeners( totalCertificates: Int,wrapping: WrappingCategories ) {

        if (dialogBinding != null) {
            // Digital delivery is handled by the companion's onDialogTouch, pickup by
            // onTouchPaymentWrapping and regular delivery by onWrappingTouch; the express button
            // gets no listener here.
            dialogBinding?.purchaseDigitalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onDialogTouch(this, view, event)
            }

            dialogBinding?.purchasePickupDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onTouchPaymentWrapping(this, wrapping, totalCertificates, view, event)
            }

            dialogBinding?.purchaseNormalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onWrappingTouch(wrapping, totalCertificates, view, event)
            }


            // The date button opens the slot picker, which needs deliveryPriceTimeSlots.
            dialogBinding?.paymentDeliveryDateButton?.root?.setOnClickListener {
                onDeliveryDateClick(it)
            }

            dialogBinding?.icInfo?.setOnClickListener{
                onInfoClick(it)
            }
            dialogBinding?.paymentSystemInfoText?.setOnClickListener{
                onPaymentDetailsClick(it)
            }
            dialogBinding?.purchaseOutsideDeliveryNotification?.setOnClickListener{
                onFarAwayDeliveryClick(it)
            }
            dialogBinding?.paymentBonusesText?.setOnClickListener{
                onBonusesClick(it)
            }
            dialogBinding?.paymentPromocodeText?.setOnClickListener{
                onPromocodeClick(it)
            }
            // Tapping the address field opens the search screen instead of typing.
            dialogBinding?.paymentEditTextAddress?.setOnClickListener{
                onAddressSearchClick(it)
            }
            dialogBinding?.paymentDialogChatButton?.setOnTouchListener { view, event ->
                onChatTouch(view, event)
            }
            // The sheet's buy button goes through onLogInTouch, which either requests the payment
            // link or opens log in.
            dialogBinding?.paymentDialogBuyButton?.setOnTouchListener { view, event ->
                onLogInTouch(view, event)
            }
        }
    }

    // Selects pickup delivery in the payment dialog and shows the wrapping and additional goods sections
    @SuppressLint("ClickableViewAccessibility")
    private fun onTouchPaymentWrapping(
        activity: SetDetailsActivity,
        wrapping: WrappingCategories,
        count: Int,
        view: View,
        event: MotionEvent
    ): Boolean = when(event.action) {
        // Pressing shrinks the option; releasing restores it and applies pickup. The method takes
        // the activity explicitly, and setDialogOnClickListeners passes this.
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

            // The first category's price is applied only while that category is active; if another
            // category was chosen, the price set by onWrappingOptionsItemSelected stays. The
            // default wrapping image and name are set once per dialog, guarded by
            // isPaymentDeliveryOptionSet.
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
                activity.paymentWrappingPrice = wrapping.categories?.get(0)?.price!!.toInt()

                // With 3 certificates at 250, the multiplier text gets 3 and 250, the shown amount
                // is 750, the unit price 250 and paymentWrappingPrice 750; with one certificate
                // the multiplier is hidden.
                if (count > 1) {
                    activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text = activity.getString(R.string.payment_dialog_price_wrapping_amount,
                        count.toString(), wrapping.categories!![0].price!!.toInt().toString())
                } else activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE

                val paymentWrappingPrice = count * wrapping.categories!![0].price!!

                val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    .format(paymentWrappingPrice).replace(",", " ")
                activity.dialogBinding?.paymentWrappingPriceText?.text = activity.getString(R.string.experience_price_text,
                    price)

                activity.paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                activity.paymentWrappingPrice = paymentWrappingPrice.toInt()
            }

            // A digital-only code gives pickup no discount, so the promocode text invites entering
            // one; the recompute that follows may replace this text.
            if (activity.promocodeCheck != null && activity.promocodeCheck?.digitalCertOnly!!) {
                activity.dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
            }

            // deliveryType must change before the total is recomputed so the pickup formula runs.
            activity.deliveryType = activity.PICKUP_DELIVERY
            activity.updateDialogTotalPrice()
            activity.dialogBinding?.purchaseOnlineCertNotification?.visibility = View.VISIBLE
            activity.dialogBinding?.paymentWrappingRecyclerView?.visibility = View.VISIBLE
            if (count > 1) {
                activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.VISIBLE
            }
            // Pickup needs no address, slot or delivery price, so those containers are hidden
            // while wrapping and goods are shown.
            activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentWrappingPriceContainer?.visibility = View.VISIBLE
            activity.dialogBinding?.paymentDeliveryDateContainer?.visibility = View.GONE
            activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.VISIBLE
            activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.VISIBLE
            true
        }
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

    /**
     * Applies regular delivery. promocodeDelta receives totalCertificates from
     * setDialogOnClickListeners and multiplies the wrapping unit price as count does in
     * onTouchPaymentWrapping.
     */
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

                // As with pickup, the first category's price is applied only while it is active,
                // and its default image and name are loaded once per dialog.
                if (wrapping.categories!![0].isActive) {
                    dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.VISIBLE
                    // load default image and name of wrapping only once
                    if (!isPaymentDeliveryOptionSet) {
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
                        paymentWrappingName = wrapping.categories!![0].wrappings[0].name!!
                        isPaymentDeliveryOptionSet = true
                    }
                    paymentWrappingPrice = wrapping.categories!![0].price!!.toInt()
                    if (promocodeDelta > 1) {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                            getString(
                                R.string.payment_dialog_price_wrapping_amount,
                                promocodeDelta.toString(),
                                wrapping.categories!![0].price!!.toInt().toString()
                            )
                    } else {
                        dialogBinding?.paymentWrappingPriceMultiplierText?.visibility =
                            View.GONE
                    }
                    // Example: 2 certificates at 300 give 600, shown as "600", with a unit price
                    // of 300.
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
                    paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                    paymentWrappingPrice = price.toInt()
                }

                if (promocodeCheck != null && promocodeCheck?.digitalCertOnly!!) {
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                }
                // Choosing regular delivery drops any previously chosen slot price and date, so a
                // slot has to be picked again, and requestPaymentLink refuses until it is.
                paymentDeliveryPrice = -1
                deliveryType = REGULAR_DELIVERY
                updateDialogTotalPrice()
                // The date button text returns to its prompt.
                dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text =
                    getString(R.string.payment_dialog_select_delivery_datetime_button_text)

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

            MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
            }
        }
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

    /**
     * Opens the payment system details page from city settings, or a fixed page when the settings
     * are missing; settings without that URL make the !! throw.
     */
    private fun onPaymentDetailsClick(v: View) {
        if (citySettings != null) {
            navBrowser(citySettings?.paymentScreen?.paymentSystemDetailsUrl!!)

        } else
            navBrowser("https://shop.example/page/payment")
    }

    private fun onFarAwayDeliveryClick(v: View) {
        showFarAwayDeliveryDialog()
    }

    private fun onBonusesClick(v: View) {
        showBonusesDialog()
    }

    /**
     * Shows the dialog for the user to enter the promocode
     */
    private fun onPromocodeClick(v: View) {
        showPromocodeDialog()
    }

    private fun onAddressSearchClick(view: View) {
        navAddressSearch()
    }

    /**
     * Same press animation as the header chat button, but the chat choices open with no prefilled
     * message.
     */
    private fun onChatTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200)
                .start()
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                showChatOptionsDialog("")
            }
            MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .start()
        }
        return true
    }

    /**
     * Releasing rereads the token so a log in done in the meantime is noticed.
     */
    private fun onLogInTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200)
                .start()
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                userAuthToken = tinyDB.getString("userAuthToken")
                // A missing token does nothing; an empty one leads to the login screen
                userAuthToken?.let {
                    if (it.isNotEmpty()) requestPaymentLink()
                    else navLogIn()
                }
            }
            MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .start()
        }
        return true
    }

    /**
     * Formats both phone fields of the payment dialog as "+7 XXX XXX-XX-XX" while typing
     */
    private fun initEditTexts() {
        // Length seen by the last change of the first phone field; the second field has its own
        // counter.
        var textLength = 0

        dialogBinding?.paymentEditTextPhoneNumber?.addTextChangedListener(object :
            PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(s, start, count, after)

            }

            // Shapes input as "+7 ddd ddd-dd-dd" by inserting before the last typed character at
            // fixed lengths: 1 gets "+7", 2 gets "7" when the prefix is incomplete, 3 and 7 get a
            // space, 11 and 14 a hyphen. Each setText fires this method again, so one digit typed
            // into an empty field becomes "+7d" and then "+7 d". Ten digits end at 16 characters,
            // the length requestPaymentLink requires.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val editTextString: String =
                    dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
                textLength = dialogBinding?.paymentEditTextPhoneNumber?.text!!.length

                // A trailing space, left by deleting or by typing one, stops any insertion for
                // this change.
                if (editTextString.endsWith(" ")) return
                if (textLength == 1) {
                    if (!editTextString.contains("+")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "+7")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                } else if (textLength == 2) {
                    if (!editTextString.contains("+7")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "7")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                } else if (textLength == 3 || textLength == 7) {
                    val stringBuilder = StringBuilder(editTextString)
                    stringBuilder.insert(editTextString.length - 1, " ")
                    dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                    dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                        dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                    )
                } else if (textLength == 11 || textLength == 14) {
                    // At 11 or 14 characters a hyphen is inserted unless the text already ends
                    // with one.
                    if (!editTextString.endsWith("-")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "-")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

            }
        })

        // Same rules for the second phone field, with its own length counter.
        var recipientTextLength = 0

        dialogBinding?.paymentEditTextRecipientPhoneNumber?.addTextChangedListener(object :
            PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(s, start, count, after)

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val editTextString: String =
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
                recipientTextLength =
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length

                if (editTextString.endsWith(" ")) return
                if (recipientTextLength == 1) {
                    if (!editTextString.contains("+")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "+7")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                } else if (recipientTextLength == 2) {
                    if (!editTextString.contains("+7")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "7")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(
                            stringBuilder.toString()
                        )
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                } else if (recipientTextLength == 3 || recipientTextLength == 7) {
                    val stringBuilder = StringBuilder(editTextString)
                    stringBuilder.insert(editTextString.length - 1, " ")
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(stringBuilder.toString())
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                    )
                } else if (recipientTextLength == 11 || recipientTextLength == 14) {
                    if (!editTextString.endsWith("-")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "-")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(
                            stringBuilder.toString()
                        )
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

            }
        })
    }

    /**
     * Builds the payment request for the current delivery type and shows the loading dialog; the
     * link arrives through handleViewState, which opens it in the web view. Digital sends no
     * wrapping price, goods or address. Pickup sends goods with a positive amount and the unit
     * wrapping price. Regular also sends address, note, both phone fields, slot and delivery
     * price.
     */
    private fun requestPaymentLink() {
        if (deliveryType == DIGITAL_DELIVERY) {
            val paymentLinkSet = PaymentLinkSet(
                setItem.id,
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
                lastEnteredPromocode
            )
            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SetPaymentLinkEvent(
                    paymentLinkSet,
                    userAuthToken!!,
                    selectedCity
                )
            )
            showLoadingDialog()
        } else if (deliveryType == PICKUP_DELIVERY) {
            // Only goods with a positive amount are sent; the price kept for totals stays out of
            // the request.
            val additionalGoods = mutableListOf<AdditionalGoodPayment>()
            additionalGoodPayment?.forEach { additionalGood ->
                if (additionalGood.amount > 0) {
                    additionalGoods.add(
                        AdditionalGoodPayment(additionalGood.categoryId,
                            additionalGood.itemId, additionalGood.amount,
                            additionalGood.groupId)
                    )
                }
            }

            var wrappingPrice = paymentSingleWrappingPrice.toDouble()
            // For pickup, the code is sent only when it is not digital-only, while free wrapping
            // zeroes the unit price in either case.
            var appliedPromocode: String? = null
            if (promocodeCheck != null) {
                if (!promocodeCheck?.digitalCertOnly!!) {
                    appliedPromocode = lastEnteredPromocode
                }
                if (promocodeCheck?.freeWrapping!!) {
                    wrappingPrice = 0.0
                }
            }

            val paymentLinkSet = PaymentLinkSet(
                setItem.id,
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
                wrappingPrice,
                additionalGoods,
                appliedPromocode
            )
            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SetPaymentLinkEvent(
                    paymentLinkSet,
                    userAuthToken!!,
                    selectedCity
                )
            )
            showLoadingDialog()
        } else if (deliveryType == REGULAR_DELIVERY) {
            val deliveryAddress = dialogBinding?.paymentEditTextAddress?.text.toString()
            val deliveryCourierNote = dialogBinding?.paymentEditTextNote?.text.toString()
            val recipientNumberField = dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
            val senderNumberField =
                dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
            // Regular delivery needs an address, a phone field of at least 16 characters, the full
            // formatted number, and a chosen slot; otherwise an error dialog replaces the request.
            if (deliveryAddress.isNotEmpty() && (recipientNumberField.length >= 16) && deliveryDate != null) {
                val additionalGoods = mutableListOf<AdditionalGoodPayment>()
                additionalGoodPayment?.forEach { additionalGood ->
                    if (additionalGood.amount > 0) {
                        additionalGoods.add(
                            AdditionalGoodPayment(additionalGood.categoryId,
                                additionalGood.itemId, additionalGood.amount,
                                additionalGood.groupId)
                        )
                    }
                }

                var wrappingPrice = paymentSingleWrappingPrice.toDouble()
                var deliveryPrice = paymentDeliveryPrice.toDouble()
                var appliedPromocode: String? = null
                // Free wrapping and free delivery zero the sent prices only for codes that are not
                // digital-only.
                if (promocodeCheck != null) {
                    if (!promocodeCheck?.digitalCertOnly!!) {
                        appliedPromocode = lastEnteredPromocode
                        if (promocodeCheck?.freeWrapping!!) {
                            wrappingPrice = 0.0
                        }
                        if (promocodeCheck?.freeDelivery!!) {
                            deliveryPrice = 0.0
                        }
                    }
                }

                val paymentLinkSet = PaymentLinkSet(
                    setItem.id,
                    paymentBonuses,
                    null,
                    REGULAR_DELIVERY,
                    deliveryAddress,
                    deliveryCourierNote,
                    deliveryDate,
                    recipientNumberField,
                    senderNumberField,
                    deliveryPrice,
                    paymentWrappingName,
                    wrappingPrice,
                    additionalGoods,
                    appliedPromocode
                )
                experiencesViewModel.setStateEvent(
                    ExperiencesStateEvent.SetPaymentLinkEvent(
                        paymentLinkSet,
                        userAuthToken!!,
                        selectedCity
                    )
                )
                showLoadingDialog()
            } else {
                showErrorDialog(R.string.payment_dialog_empty_delivery_fields_error_message)
            }
        }
    }

    /**
     * Opens address search prefilled with the last accepted address; the chosen one returns to
     * onActivityResult under the same request code.
     */
    private fun navAddressSearch() {
        val intent = Intent(this, AddressSearchActivity::class.java)
        validDeliveryAddress?.let {
            intent.putExtra("fillDeliveryAddress", it)
        }
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navLogIn() {
        val intent = Intent(this, LogInActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    /**
     * The small dialogs here share one setup: no title, transparent window, wrap-content size,
     * keyboard hidden and no closing by touching outside.
     */
    private fun showInfoDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogOkButton.setOnClickListener { dialog.dismiss() }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showFarAwayDeliveryDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = LayoutFarAwayDeliveryDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // The far-area text comes from city settings when present; otherwise the layout's own text
        // stays.
        if (citySettings != null) {
            dialogBinding.infoDialogText.text = citySettings?.paymentScreen?.remoteAreas
        }

        dialogBinding.infoDialogOkButton.setOnClickListener { dialog.dismiss() }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    /**
     * Offers Telegram, WhatsApp and the in-app chat. A messenger row and its divider are hidden
     * when city settings lack its contact. The WhatsApp link carries chatMessage URL-encoded as
     * UTF-8, so spaces become "+".
     */
    private fun showChatOptionsDialog(chatMessage: String = "") {
        val bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val binding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog.setContentView(binding.root)

        if(citySettings?.chats?.telegram == null) {
            binding.chatOptionsTelegram.visibility = View.GONE
            binding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            binding.chatOptionsTelegram.setOnClickListener {
                val uri =
                    Uri.parse("tg://resolve?domain=${citySettings?.chats?.telegram?.phone}")
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
                bottomDialog.dismiss()
            }
        }

        if(citySettings?.chats?.whatsapp == null) {
            binding.chatOptionsWhatsapp.visibility = View.GONE
            binding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            binding.chatOptionsWhatsapp.setOnClickListener {
                val uri =
                    Uri.parse("https://api.whatsapp.com/send?phone=${citySettings?.chats?.whatsapp?.phone}&text=${URLEncoder.encode(chatMessage, "UTF-8")}")
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
                bottomDialog.dismiss()
            }
        }

        // The in-app chat receives chatMessage through navWebView, which stores it in TinyDB.
        binding.chatOptionsInternalChat.setOnClickListener {
            navWebView("https://giftshop-chat.example/online/chat", chatMessage)
            bottomDialog.dismiss()
        }

        binding.chatOptionsCloseButton.setOnClickListener {
            bottomDialog.dismiss()
        }

        bottomDialog.show()
    }

    /**
     * Informational dialog with a title and a message. When showPromocodeBanner is true, OK also
     * opens the promocode result sheet, which dereferences promocodeCheck, so it must be set when
     * this is shown.
     */
    private fun showPromocodeDialog(title: Int, message: Int, showPromocodeBanner: Boolean) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogTitle.text = getString(title)
        dialogBinding.infoDialogMessage.text = getString(message)

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
            if (showPromocodeBanner) {
                showPromocodeResultDialog(promocodeCheck!!)
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Lets the user submit a promocode. A non-empty code is sent for checking with the set id,
     * remembered in lastEnteredPromocode and covered by the loading dialog until the check result
     * is handled in handleViewState; an empty field just closes the dialog. The three delivery
     * type branches send the same request.
     */
    private fun showPromocodeDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentPromocodeDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // Promocodes are entered in upper case
        dialogBinding.promocodeDialogEditText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // Returning the upper-cased source replaces every inserted piece of text.
                return source?.toString()?.uppercase()
            }
        })

        dialogBinding.promocodeDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.promocodeDialogOkButton.setOnClickListener {
            if (dialogBinding.promocodeDialogEditText.text.toString().isNotEmpty()) {
                val setsAmount = mutableMapOf<String, Int>()
                setsAmount[setItem.id] = 1
                if (deliveryType == DIGITAL_DELIVERY) {
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
                else if (deliveryType == PICKUP_DELIVERY) {
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
                else if (deliveryType == REGULAR_DELIVERY) {
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
            }
            else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Lets the user choose bonuses to spend. The description shows the balance and the spendable
     * maximum, the smaller of the balance and the certificate price minus the discount: a balance
     * of 3000 against 5000 - 500 gives 3000, a balance of 6000 gives 4500.
     */
    private fun showBonusesDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // A missing check counts as a discount of 0.
        val promocodeCertNominal = promocodeCheck?.certDiscount ?: 0.0
        if (userProfile != null) {
            if (paymentCertificatePrice - promocodeCertNominal <= userProfile?.bonus!!) {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description, userProfile?.bonus?.toString(), "${(paymentCertificatePrice - promocodeCertNominal).toInt()}")
            }
            else {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description, userProfile?.bonus?.toString(), userProfile?.bonus.toString())
            }
        }
        // A previous choice is prefilled so it can be edited.
        if (paymentBonuses > 0) {
            dialogBinding.bonusesDialogEditText.setText(paymentBonuses.toString())
        }

        dialogBinding.bonusesDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.bonusesDialogOkButton.setOnClickListener {
            if (dialogBinding.bonusesDialogEditText.text.toString().isNotEmpty()) {
                // Accepts an amount within both the balance and the certificate price minus the
                // discount; anything else closes this dialog and shows the error. The bonuses
                // container is hidden without a profile, so userProfile is set whenever this
                // dialog is reachable.
                if (userProfile?.bonus!! >= dialogBinding.bonusesDialogEditText.text.toString().toInt() && paymentCertificatePrice - promocodeCertNominal >= dialogBinding.bonusesDialogEditText.text.toString().toInt()) {
                    paymentBonuses = dialogBinding.bonusesDialogEditText.text.toString().toInt()
                    val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                    val formatter = DecimalFormat("###,###", symbols)
                    val bonusesSpendValue = formatter.format(paymentBonuses).replace(",", " ")
                    // Zero resets the text to the spend prompt; any other amount is shown
                    // formatted, 4500 as "4 500".
                    if (paymentBonuses == 0) {
                        this@SetDetailsActivity.dialogBinding?.let { _dialogBinding ->
                            _dialogBinding.paymentBonusesText?.let {
                                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_spend))
                            }
                        }
                    }
                    else {
                        this@SetDetailsActivity.dialogBinding?.let { _dialogBinding ->
                            _dialogBinding.paymentBonusesText?.let {
                                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, bonusesSpendValue))
                            }
                        }
                    }
                    // Recomputed after the field changes; the recompute may also cap the amount.
                    updateDialogTotalPrice()
                    dialog.dismiss()
                }
                else {
                    dialog.dismiss()
                    showBonusesErrorDialog()
                }
            }
            else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * The title shows the same cap as the bonuses dialog: the balance when it is smaller than the
     * certificate price minus the discount, otherwise that difference. It is opened only from the
     * bonuses dialog, which needs a profile.
     */
    private fun showBonusesErrorDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        val promocodeCertNominal = promocodeCheck?.certDiscount ?: 0.0
        if (paymentCertificatePrice - promocodeCertNominal > userProfile?.bonus!!) {
            dialogBinding.errorDialogTitle.text = getString(R.string.payment_dialog_bonuses_error_dialog_title, userProfile?.bonus.toString())
        }
        else {
            dialogBinding.errorDialogTitle.text = getString(R.string.payment_dialog_bonuses_error_dialog_title, "${(paymentCertificatePrice - promocodeCertNominal).toInt()}")
        }

        dialogBinding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Shows one string resource in the error layout with a single OK button.
     */
    private fun showErrorDialog(errorMessage: Int) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.errorDialogTitle.setText(errorMessage)

        dialogBinding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Opens the link in a Custom Tab.
     */
    private fun navBrowser(link: String) {
        val intentBuilder = CustomTabsIntent.Builder()
        val customTabsIntent: CustomTabsIntent = intentBuilder.build()
        customTabsIntent.launchUrl(this, Uri.parse(link))
    }

    /**
     * Full-screen spinner that the user cannot cancel; only response handlers and error paths
     * dismiss it.
     */
    private fun showLoadingDialog() {
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog?.setContentView(binding.root)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingDialog?.show()
    }

    /**
     * Shows the waiting sheet and starts polling 2.5 s later. Its close button stops polling and
     * the certificate jobs before closing.
     */
    private fun showPurchaseLoadingDialog() {
        purchaseLoadingDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val binding = LayoutPurchaseLoadingDialogBinding.inflate(layoutInflater, null, false)
        purchaseLoadingDialog!!.setContentView(binding.root)

        binding.purchaseLoadingCloseButton.setOnClickListener {
            retrieveCertificateTimer.cancel()
            certificatesViewModel.cancelActiveJobs()
            purchaseLoadingDialog?.dismiss()
        }

        purchaseLoadingDialog!!.show()

        // The no-argument Handler binds to the current thread's looper, here the main thread.
        Handler().postDelayed({
            retrieveCertificateTimer.start()
        }, 2500)
    }

    // A certificate that is not active after the wait closes the purchase confirmation sheet.
    private fun switchPurchaseConfirmationView() {
        purchaseLoadingDialog?.dismiss()
    }

    /**
     * Offered when the chosen address lies in another listed city. Accepting closes the payment
     * sheet, stores the new city, flags the feed for update and finishes, so the purchase starts
     * again under the new city.
     */
    private fun showChangeCityDialog(cityId: String) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = LayoutChangeCityOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.changeCityDialogAcceptButton.setOnClickListener {
            dialog.dismiss()

            bottomDialog?.dismiss()
            tinyDB.putString("selectedCity", cityId)
            experiencesViewModel.setIsFeedUpdateNeededData(true)
            finish()
        }

        binding.changeCityDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Confirms an accepted code, choosing one text in priority order: discount, then free
     * delivery, then free wrapping; with none of them the layout's own text stays. It can only be
     * closed with OK.
     */
    private fun showPromocodeResultDialog(promocodeCheck: PromocodeCheck) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)

        val binding = LayoutPromocodeBannerBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        when {
            promocodeCheck.certDiscount > 0 -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_discount_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_discount_description)
            }
            promocodeCheck.freeDelivery -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_free_delivery_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_free_delivery_description)
            }
            promocodeCheck.freeWrapping -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_free_wrapping_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_free_wrapping_description)
            }
        }

        binding.promocodeOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Passes the certificate and a confetti flag through TinyDB rather than the intent.
     */
    private fun navCertificateDetails(item: Certificate?) {
        val intent = Intent(this, CertificateDetailsActivity::class.java)
        tinyDB.putObject("certificateInfo", item)
        tinyDB.putBoolean("showConfetti", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    /**
     * Marks only the tapped wrapping of the active category, shows its image and name and records
     * the name for the payment request. Does nothing without a dialog or an active category.
     */
    override fun onWrappingItemSelected(position: Int, item: WrappingItem) {
        if (dialogBinding != null) {
            val wrapping = wrappingGlobal?.categories!!.firstOrNull { it.isActive } ?: return

            wrapping.wrappings.forEachIndexed { index, wrapping ->
                wrapping.isActive = index == position
            }

            requestManager.load(item.imageBig)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(dialogBinding!!.purchaseWrappingMainImage)

            dialogBinding?.paymentWrappingGalleryTitle?.text = item.name
            paymentWrappingName = item.name!!

            paymentWrappingListAdapter?.submitList(wrapping.wrappings)
            paymentWrappingListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Browses a day: the previously flagged day is cleared, the tapped day flagged and its slots
     * listed. Only tempSelectedDayPosition changes; the committed day changes when a slot is
     * chosen.
     */
    override fun onDeliveryDateItemSelected(position: Int, item: DeliveryPriceDay) {
        val days = deliveryPriceTimeSlots!!.days!!

        for (day in days) {
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }

        if (!item.isSelected) {
            deliveryTimeListAdapter.submitList(days[position].timeSlots!!)
            deliveryTimeListAdapter.notifyDataSetChanged()
        }

        days[position].isSelected = true
        deliveryDateListAdapter.submitList(days)
        deliveryDateListAdapter.notifyDataSetChanged()
        tempSelectedDayPosition = position
    }

    /**
     * Commits a slot: one flagged slot per day is cleared, the slot is flagged in the day flagged
     * by browsing, both positions are committed and the button shows "dayName, time". The slot
     * price becomes paymentDeliveryPrice, 350.0 giving 350, the total is recomputed, deliveryDate
     * is stored and the picker closes.
     */
    override fun onDeliveryTimeItemSelected(position: Int, item: DeliveryPriceTimeSlot) {
        val days = deliveryPriceTimeSlots!!.days!!

        for (day in days) {
            for (timeSlot in day.timeSlots!!) {
                if (timeSlot.isSelected) {
                    timeSlot.isSelected = false
                    break
                }
            }
        }

        // The day comes from the isSelected flag set while browsing, not from
        // tempSelectedDayPosition; the !! throws when no day is flagged.
        val day = days.firstOrNull { it.isSelected }

        selectedDayPosition = tempSelectedDayPosition
        selectedTimePosition = position
        day?.timeSlots!![position].isSelected = true

        deliveryTimeListAdapter.submitList(day!!.timeSlots!!)
        deliveryTimeListAdapter.notifyDataSetChanged()

        val deliveryDateButtonText = dialogBinding?.paymentDeliveryDateButton?.profileButtonText
        deliveryDateButtonText?.text = "${day.dayName}, ${item.time}"
        paymentDeliveryPrice = item.price!!.toInt()
        updateDialogTotalPrice()
        deliveryDate = item.deliveryDateTime
        deliveryDatePickerBottomDialog?.dismiss()
    }

    /**
     * Activates the tapped category, lists its wrappings with the first one active, shows that
     * wrapping and prices wrapping as count times the category price: 2 certificates at 300 give
     * 600, unit 300. isPaymentDeliveryOptionSet becomes true so the delivery handlers keep this
     * image.
     */
    override fun onWrappingOptionsItemSelected(
        position: Int,
        item: Wrapping
    ) {
        for (i in wrappingGlobal!!.categories!!.indices) {
            wrappingGlobal?.categories!![i].isActive = false
        }

        wrappingGlobal!!.categories!![position].isActive = true

        val filteredPaymentWrappingBackList: ArrayList<Wrapping> = ArrayList()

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

        val dval = (totalCertificates * item.price!!)
        val cost = DecimalFormat(
            "###,###",
            DecimalFormatSymbols(Locale.ENGLISH)
        ).format((dval))
        val costString = cost.replace(",", " ")
        dialogBinding?.paymentWrappingPriceText?.text =
            getString(R.string.experience_price_text, costString)

        paymentSingleWrappingPrice = item.price!!.toInt()
        paymentWrappingPrice = dval.toInt()
        updateDialogTotalPrice()

        for (i in wrappingGlobal!!.categories!![position].wrappings!!.indices) {
            // First wrappingItem active
            wrappingGlobal!!.categories!![position].wrappings!![i].isActive =
                i == 0
        }

        paymentWrappingListAdapter?.submitList(wrappingGlobal!!.categories!![position].wrappings!!)
        paymentWrappingListAdapter?.notifyDataSetChanged()
    }

    /**
     * Handles the address search result. The address is kept as validDeliveryAddress and its city
     * name matched against the list: the selected city requests the delivery zone and shows the
     * date container, another listed city offers to switch cities, and no match shows the address
     * error. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                android.app.Activity.RESULT_OK -> {
                    data?.let { intent ->
                        /* Keep the delivery address. If city different, ask for
                change. If same city, request the delivery price **/
                        validDeliveryAddress =
                            intent.getParcelableExtra<Parcelable>("validAddress")!! as SelectedDeliveryAddress
                        // Compare the city of the address with the selected city
                        selectedCity = tinyDB.getString("selectedCity")

                        // Becomes true for an address in the selected city or in any other listed
                        // city.
                        var matching = false

                        // If valid address is from city that has shipping
                        cityList!!.forEach { citiesListItem ->

                            if (citiesListItem.cityId == selectedCity) {

                                // Match with detailed delivery address

                                if (validDeliveryAddress?.selectedCity == citiesListItem.cityName) {

                                    matching = true

                                    // The request carries the address coordinates and the
                                    // certificate price; the zone response in handleViewState then
                                    // asks for repriced slots.
                                    val deliveryZone =
                                        ru.qualedex.api.main.request.DeliveryZone(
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
                                    experiencesViewModel.setStateEvent(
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

    /**
     * Stops the certificate jobs at once and the polling timer 2.7 s later.
     */
    override fun onStop() {
        super.onStop()
        // Cancel active jobs
        certificatesViewModel.cancelActiveJobs()
        // Cancel the timer a couple of seconds later
        Handler(Looper.getMainLooper())
            .postDelayed({
                retrieveCertificateTimer.cancel()
            }, 2700)

    }

    /**
     * Detects a return from payment. If the purchase sheet is still showing, it closes, polling
     * stops and isPaymentSuccessful is set. 150 ms later a set flag, from here or from a payment
     * result that was not a normal request, opens a fresh purchase sheet that restarts polling,
     * and the flag is cleared.
     */
    override fun onStart() {
        super.onStart()

        if (purchaseLoadingDialog != null) {
            if (purchaseLoadingDialog!!.isShowing) {
                purchaseLoadingDialog?.dismiss()
                retrieveCertificateTimer.cancel()
                certificatesViewModel.cancelActiveJobs()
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
                            certificatesViewModel.cancelActiveJobs()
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

    /**
     * Opens the goods screen for one category, passed through TinyDB, and publishes the current
     * per-good amounts; the edited list comes back as the setMainAdditionalGoodPayment part of the
     * view state. additionalGoodPayment must already be loaded.
     */
    override fun onAdditionalGoodsCategorySelected(
        position: Int,
        item: AdditionalGoodCategory
    ) {
        val intent: Intent = Intent(this, AdditionalGoodsActivity::class.java)

        // Store the additional good category to Shared Preferences
        tinyDB.putObject("additionalGoodCategory", item)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        experiencesViewModel.setSubAdditionalGoodPaymentData(additionalGoodPayment!!)
    }

    companion object {
        // Applies each non-null part of the view state to the activity and clears the handled parts
        fun handleViewState(activity: SetDetailsActivity, viewState: ExperiencesViewState?) {
            // The city list part is never nulled, so each emission re-reads the stored city and
            // re-flags the list.
            viewState?.let { response ->
                // Set List Adapter
                val listAdapter = activity.setDetailsListAdapter

                // An empty activity list leaves the current list as it is.
                response.setActivitiesFields.activities?.let { list ->
                    if (list.isNotEmpty()) {
                        // The set item is placed both before and after the activities
                        activity.viewList = ArrayList()
                        // A new list is built instead of changing the one already submitted to the
                        // adapter.
                        activity.viewList.add(activity.setItem)
                        activity.viewList.addAll(list)
                        activity.viewList.add(activity.setItem)
                        listAdapter.submitList(activity.viewList)
                        listAdapter.notifyItemRangeChanged(0, activity.viewList.size)
                        activity.binding.recyclerView.scrollToPosition(0)
                        activity.binding.recyclerView.smoothScrollToPosition(0)
                        response.setActivitiesFields.activities = null
                    }
                }

                // Handle wrapping data
                response.wrappingFields.wrapping?.let { r ->
                    activity.loadingDialog?.dismiss()

                    // Send the request for additional goods
                    activity.experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.GetAdditionalGoodsEvent(
                            cityId = activity.selectedCity
                        )
                    )

                    // Goods are requested before the dialog opens and arrive later. wrappingGlobal
                    // is set after showPaymentDialog returns, which is before any tap in the
                    // dialog can read it.
                    activity.showPaymentDialog(r)

                    // Save the wrapping to the global object
                    activity.wrappingGlobal = r

                    response.wrappingFields.wrapping = null
                }

                // Handle delivery zone
                response.deliveryZoneFields.deliveryZone?.let { r ->
                    activity.deliveryZone = r

                    // If isRemoteArea is true show the message about the far area
                    if (r.isRemoteArea!!) {
                        // The far-area wording replaces the hint only for regular delivery, while
                        // the warning colour is applied for any type.
                        if (activity.deliveryType == activity.REGULAR_DELIVERY) {
                            activity.dialogBinding?.paymentEditTextAddressMessage?.text =
                                activity.getString(R.string.payment_dialog_far_away_area_message)
                        }
                        activity.dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            activity.resources.getColor(
                                R.color.bonus_background_round_color
                            )
                        )
                    } else {
                        activity.dialogBinding?.paymentEditTextAddressMessage?.text =
                            activity.getString(R.string.payment_dialog_delivery_address_info)
                        activity.dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            activity.resources.getColor(
                                R.color.experience_sub_text_color
                            )
                        )
                    }

                    // Request the timeslots for the chosen delivery zone
                    val deliveryPriceTimeSlots = ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                        isRemoteArea = r.isRemoteArea!!,
                        price = activity.paymentCertificatePrice.toDouble()
                    )

                    // Send the request and collect the timeslots
                    activity.experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                            deliveryPriceTimeSlotsRequest = deliveryPriceTimeSlots, cityId = activity.selectedCity
                        )
                    )

                    response.deliveryZoneFields.deliveryZone = null
                }

                // Handle payment link response
                response.paymentLinkFields.paymentLink?.let { r ->
                    activity.loadingDialog?.dismiss()

                    // Handle saved delivery address if applicable
                    when (activity.deliveryType) {
                        // Only regular and express delivery keep the address with the link;
                        // digital and pickup clear it. The link is then stored under paymentLink
                        // and opened in the web view.
                        activity.REGULAR_DELIVERY, activity.EXPRESS_DELIVERY -> {
                            r.savedDeliveryAddress = activity.validDeliveryAddress
                        }
                        activity.DIGITAL_DELIVERY, activity.PICKUP_DELIVERY -> {
                            r.savedDeliveryAddress = null
                        }
                    }

                    // Save the payment link to shared prefs
                    activity.tinyDB.putObject("paymentLink", r)

                    // Navigate to webview
                    activity.navWebView(r.paymentUrl, "")

                    response.paymentLinkFields.paymentLink = null
                }

                // Handle payment response
                response.paymentResultFields.paymentResult?.let { r ->
                    if (r.isPaymentSuccessful!!) {
                        // A successful result keeps the link for polling; a normal request opens
                        // the purchase sheet now, otherwise the flag waits for onStart.
                        r.paymentLink?.let {
                            activity.paymentLink = it
                        }

                        if (r.isNormalRequest!!) {
                            activity.showPurchaseLoadingDialog()
                        } else {
                            activity.isPaymentSuccessful = r.isPaymentSuccessful!!
                        }

                        response.paymentResultFields.paymentResult = null
                    } else {
                        // A failed payment shows the payment error and closes the loading dialog.
                        activity.showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                        activity.loadingDialog?.dismiss()
                        response.paymentResultFields.paymentResult = null
                    }
                }

                // Handle city list
                response.cityListFields.cityList?.let { list ->
                    if (list.isNotEmpty()) {
                        // Flags the entry whose id matches the stored city.
                        activity.cityList = ArrayList(list)

                        activity.selectedCity = activity.tinyDB.getString("selectedCity")

                        activity.cityList!!.map {
                            it.isSelected = activity.selectedCity == it.cityId
                        }
                    }
                }

                // Handle deliveryPriceTimeSlots
                response.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots?.let { r ->
                    if (r.days!!.isNotEmpty()) {
                        // Replaces the slot data. When a slot was already committed, its price is
                        // re-read from the new data at the committed day and slot positions, which
                        // must exist there, and the total is recomputed.
                        activity.deliveryPriceTimeSlots = r

                        // If a delivery price is already set, update it
                        if (activity.paymentDeliveryPrice != -1) {
                            val timeSlots = r.days!![activity.selectedDayPosition].timeSlots
                            activity.paymentDeliveryPrice =
                                timeSlots!![activity.selectedTimePosition].price?.toInt()!!
                            activity.updateDialogTotalPrice()
                        }

                        response.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots = null
                    }
                }

                // Handle AdditionalGoods data
                response.additionalGoodsFields.categories?.let { values ->
                    if (values.isNotEmpty()) {
                        // Creates one zero-amount payment request per good, carrying its price so
                        // totals can be computed later; two categories with one group of three
                        // goods each give six requests.
                        activity.additionalGoods = ArrayList(values)

                        activity.additionalGoodPayment = ArrayList()

                        // Create an empty payment request for each good
                        for (category in activity.additionalGoods!!) {
                            for (group in category.groups) {
                                for (good in group.goods) {
                                    activity.additionalGoodPayment?.add(
                                        AdditionalGoodPaymentRequest(
                                            categoryId = category.id,
                                            itemId = good.id,
                                            amount = 0,
                                            groupId = group.id,
                                            price = good.price
                                        )
                                    )
                                }
                            }
                        }

                        // Fills the goods list of a dialog that opened before the goods arrived.
                        activity.paymentAdditionalGoodsListAdapter?.submitList(activity.additionalGoods!!)

                        response.additionalGoodsFields.categories = null
                    }
                }

                // Handle incoming MainAdditionalGoodsPayment
                response.setMainAdditionalGoodPayment.additionalGoodPayment?.let { values ->
                    if (values.isNotEmpty()) {
                        // Rebuilds goods totals from the returned amounts: each category sums
                        // amount times price over goods with a positive amount and is flagged
                        // selected, so 2 goods at 150 and 1 at 400 total 700.0. Categories above
                        // zero fill the price list, and their truncated totals make
                        // additionalGoodsPrice. additionalGoods must be loaded.
                        activity.additionalGoodPayment = ArrayList(values)
                        activity.additionalGoodsPrice = 0

                        // Refresh prices
                        activity.additionalGoods!!.map {
                            it.totalPrice = 0.0
                            it.isSelected = false // Change category selected
                        }

                        // Calculate totalPrice for each category
                        for (category in activity.additionalGoods!!) {
                            // Filter out the non relevant selected goods
                            for (good in activity.additionalGoodPayment!!.filter { categoryId ->
                                categoryId.categoryId == category.id && categoryId.amount > 0
                            }) {
                                category.totalPrice += good.amount * good.price
                                category.isSelected = true // Change category selected
                            }
                        }

                        activity.paymentAdditionalGoodsListAdapter?.also { listAdapter ->
                            listAdapter.submitList(activity.additionalGoods!!)
                        }
                        activity.paymentAdditionalGoodsListAdapter?.notifyDataSetChanged()

                        // Update the price container
                        val goodsPriceContainer = arrayListOf<AdditionalGoodCategory>()

                        activity.additionalGoods!!.filter { it.totalPrice > 0 }.forEach {
                            goodsPriceContainer.add(
                                it
                            )
                            // Truncation happens per category: totals of 700.5 and 99.9 add 700
                            // and 99.
                            activity.additionalGoodsPrice += it.totalPrice.toInt()
                        }

                        activity.additionalGoodPriceContainerListAdapter?.submitList(
                            goodsPriceContainer
                        )
                        activity.additionalGoodPriceContainerListAdapter?.notifyDataSetChanged()

                        // Update dialog total price
                        activity.updateDialogTotalPrice()

                        response.setMainAdditionalGoodPayment.additionalGoodPayment = null
                    }
                }

                // Handle promocode response
                response.checkPromocodeSetsFields.promocodeCheck?.let { r ->
                    activity.promocodeCheck = r

                    // The totals show the code's effect before it is validated; a refused code is
                    // removed and the totals recomputed again.
                    activity.updateDialogTotalPrice()

                    // Dismiss the dialog
                    activity.loadingDialog?.dismiss()

                    // Check the promocode for coverage
                    val coverage = activity.promocodeCheck?.certDiscount!!

                    // If promocode is not correct
                    if (coverage >= activity.paymentCertificatePrice) {
                        // A discount equal to or above the certificate price is refused: for a
                        // 5000 certificate, 5000 is refused and 4999 accepted.
                        activity.showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_incorrect_message,
                            false
                        )
                        // The refused code is dropped, so neither the totals nor the payment
                        // request carry it.
                        activity.promocodeCheck = null
                        activity.lastEnteredPromocode = null
                        activity.updateDialogTotalPrice()
                    } else {
                        // If the promocode is digital only -> check the delivery type
                        if (activity.promocodeCheck?.digitalCertOnly!! && activity.deliveryType != activity.DIGITAL_DELIVERY) {
                            // A digital-only code accepted while physical delivery is chosen shows
                            // an info dialog first, and its OK opens the result sheet.
                            activity.showPromocodeDialog(
                                R.string.payment_dialog_promocode_info_title,
                                R.string.payment_dialog_promocode_info_message,
                                true
                            )
                        } else {
                            activity.showPromocodeResultDialog(activity.promocodeCheck!!)
                        }

                        activity.updateDialogTotalPrice()
                    }

                    response.checkPromocodeSetsFields.promocodeCheck = null
                }

                // Only the flags are updated; the containers follow when the dialog next opens or
                // the profile arrives.
                response.bonusPermissionsFields.bonusPermissions?.let { r ->
                    activity.isBonusSpendingAllowed = r.bonusSpendingAllowed
                    activity.isPromocodeAllowed = r.promocodeAllowed

                    response.bonusPermissionsFields.bonusPermissions = null
                }
            }
        }

        // Touch handler for the digital delivery option: on release it selects digital delivery,
        // resets the wrapping to the default certificate template and hides the physical delivery parts
        private fun onDialogTouch(
            mainActivity: SetDetailsActivity,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Releasing resets wrapping to the default: all category flags and the first
            // category's wrapping flags are cleared, the first of each flagged, both lists
            // resubmitted and the certificate template shown. Physical delivery parts are hidden,
            // both wrapping prices zeroed and the total recomputed. isPaymentDeliveryOptionSet is
            // cleared so the next physical choice loads the default wrapping image again.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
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

                    mainActivity.wrappingGlobal?.categories!!.forEachIndexed { index, wrapping ->
                        mainActivity.wrappingGlobal?.categories!![index].isActive = (
                            false
                        )
                    }
                    mainActivity.wrappingGlobal?.categories!![0].wrappings!!.forEachIndexed { index, wrapping ->
                        mainActivity.wrappingGlobal?.categories!![0].wrappings[index].isActive = (
                            false
                        )
                    }
                    mainActivity.wrappingGlobal?.categories!![0].isActive = true
                    mainActivity.wrappingGlobal?.categories!![0].wrappings[0].isActive = true

                    val wrappingListWithItems: MutableList<Wrapping> = ArrayList()
                    for (category in mainActivity.wrappingGlobal!!.categories!!) {
                        if (category.wrappings.isNotEmpty()) {
                            wrappingListWithItems.add(category)
                        }
                    }

                    mainActivity.paymentWrappingOptionsAdapter?.submitList(
                        wrappingListWithItems
                    )
                    // The wrapping list shows the wrappings of the first category that has any.
                    mainActivity.paymentWrappingListAdapter?.submitList(
                        wrappingListWithItems[0].wrappings
                    )
                    mainActivity.paymentWrappingOptionsAdapter?.notifyDataSetChanged()
                    mainActivity.paymentWrappingListAdapter?.notifyDataSetChanged()

                    mainActivity.requestManager
                        .load(R.drawable.cert_template)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_image)
                        .centerCrop()
                        .into(mainActivity.dialogBinding?.purchaseWrappingMainImage!!)

                    mainActivity.dialogBinding?.paymentWrappingGalleryTitle?.text =
                        mainActivity.getString(R.string.payment_dialog_wrapping_default_gallery_title)

                    // The default gallery title is what the digital payment request sends as the
                    // wrapping name.
                    mainActivity.paymentWrappingName = mainActivity.getString(R.string.payment_dialog_wrapping_default_gallery_title)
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

                    // A digital-only code with a discount shows that discount in the promocode
                    // text.
                    if (mainActivity.promocodeCheck != null && mainActivity.promocodeCheck?.digitalCertOnly!! && mainActivity.promocodeCheck?.certDiscount!! > 0) {
                        val formatter = DecimalFormat(
                            "###,###",
                            DecimalFormatSymbols(
                                Locale.ENGLISH
                            )
                        )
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

                    // deliveryType and both wrapping prices change before the recompute so the
                    // digital formula runs with no wrapping cost.
                    mainActivity.deliveryType = mainActivity.DIGITAL_DELIVERY

                    mainActivity.paymentSingleWrappingPrice = 0
                    mainActivity.paymentWrappingPrice = 0
                    mainActivity.updateDialogTotalPrice()

                    mainActivity.isPaymentDeliveryOptionSet = false
                }
            }
            return true
        }
    }
}

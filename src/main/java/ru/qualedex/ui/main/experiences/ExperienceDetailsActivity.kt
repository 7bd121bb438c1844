/*
 * Shows one experience item and runs the checkout that follows from it. onCreate reads the
 * parcelled item and the cached profile, city and settings from TinyDB. It then builds the photo
 * pager and a flat row list for ExperienceDetailsListAdapter, and subscribes to the experiences,
 * certificates and profile view models, whose state fields are each applied once and then nulled.
 * Quantity, service and booking callbacks from the list adapters change totalPrice and
 * internalPaymentList. The buy button asks for wrapping data, and its arrival opens a payment
 * bottom sheet built from a copy of that list. Delivery type, wrapping, promocode, bonuses and
 * additional goods all feed updateDialogTotalPrice, and requestPaymentLink turns the chosen setup
 * into a PaymentLinkExperience request; after payment a timer polls for the issued certificate.
 */
package ru.qualedex.ui.main.experiences

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPayment
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.api.main.request.PaymentLinkExperience
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutAddedToFavoritesToastMessageBinding
import ru.qualedex.databinding.LayoutChangeCityOptionsDialogBinding
import ru.qualedex.databinding.LayoutDeliveryDatePickerDialogBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceEditableBinding
import ru.qualedex.databinding.LayoutExperienceDetailsViewPagerBinding
import ru.qualedex.databinding.LayoutFarAwayDeliveryDialogBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutPaymentBonusesDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesErrorDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPaymentItemBottomBinding
import ru.qualedex.databinding.LayoutPaymentItemRegularBinding
import ru.qualedex.databinding.LayoutPaymentPromocodeDialogBinding
import ru.qualedex.databinding.LayoutPromocodeBannerBinding
import ru.qualedex.databinding.LayoutPurchaseLoadingDialogBinding
import ru.qualedex.databinding.LayoutServiceInfoDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySectionsBonuses
import ru.qualedex.models.ActivitySectionsDescription
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.ActivitySectionsRestrictions
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.Booking
import ru.qualedex.models.Certificate
import ru.qualedex.models.CityItem
import ru.qualedex.models.CitySettings
import ru.qualedex.models.DeliveryDateTime
import ru.qualedex.models.DeliveryPriceDay
import ru.qualedex.models.DeliveryPriceTimeSlot
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.ExperienceDetailsDescription
import ru.qualedex.models.ExperienceDetailsTitle
import ru.qualedex.models.Image
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.PriceData
import ru.qualedex.models.PriceService
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories
import ru.qualedex.models.WrappingItem
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.state.CertificatesViewState
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent.CheckPromocodeEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.setIsFeedUpdateNeededData
import ru.qualedex.ui.main.experiences.viewmodels.setIsSwitchToCertificatesNeededData
import ru.qualedex.ui.main.experiences.viewmodels.setSubAdditionalGoodPaymentData
import ru.qualedex.ui.main.experiences.viewmodels.updateFavoritesData
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.isUpdateNeededData
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.LogInActivity
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.state.ProfileViewState
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.util.StateMessage
import ru.qualedex.util.TinyDB

/**
 * The activity implements the interaction interfaces of several list adapters, so each adapter
 * reports taps straight back here. Those callbacks read and change the shared price fields below,
 * so they run on the main thread in whatever order the user taps.
 */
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
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction
{

    // The root binding for the details screen. It is inflated in onCreate before any other view
    // work, and most helpers write to it directly.
    lateinit var binding: ActivityExperienceDetailsBackupBinding
    private lateinit var tinyDB: TinyDB
    private var scrollRange = -1

    // Holds the mixed rows submitted to ExperienceDetailsListAdapter: titles, descriptions, bonus
    // data, the booking item, PriceData rows and the rating. The booking radio callbacks walk this
    // list to flip isBookingEnabled on every PriceData row.
    private lateinit var globalItemList: ArrayList<Any>

    // The experience this screen shows, read from the "activityItem" extra. Nearly every method
    // reads its photos, sections, booking settings, rating or share URL, so onCreate must set it
    // before any view setup runs.
    private lateinit var activityItem: Activity
    // Cached city settings from TinyDB. When they are null, the payment sheet and the info dialogs
    // fall back to string resources and a fixed payment details page.
    private var citySettings: CitySettings? = null
    // The auth token, reread from TinyDB at several points because login can finish in another
    // activity while this one waits. An empty or null token is treated as logged out.
    private var userAuthToken: String? = null
    // The cached profile. Its bonus balance limits bonus spending and its phone number prefills
    // the payment sheet; a null profile hides the bonuses container.
    private var userProfile: Profile? = null
    // Cities from the view model state. showPaymentDialog and onActivityResult read it with !!, so
    // it must have arrived before the payment sheet opens or an address comes back.
    private var cityList: ArrayList<CityItem>? = null

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter

    // The payment sheet total before bonuses are subtracted. Only updateDialogTotalPrice writes
    // it, and it is zeroed each time the sheet opens.
    private var paymentTotalPrice: Int = 0

    // The wrapping price for the whole order, which is the unit price times the certificate count.
    // paymentSingleWrappingPrice holds the unit price that goes into the request.
    private var paymentWrappingPrice: Int = 0

    // Adapters of the open payment sheet. A new one is created each time showPaymentDialog runs,
    // and the wrapping callbacks resubmit lists to them.
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null

    // The server's answer for lastEnteredPromocode. Null means no discount and no free wrapping or
    // delivery. It is set in handleViewState, dropped when the code is refused, and reset when the
    // sheet opens.
    private var promocodeCheck: PromocodeCheck? = null

    // Additional goods categories loaded after wrapping data arrives. Their totalPrice and
    // isSelected flags are rewritten from additionalGoodPayment amounts.
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    // The bonuses the user chose to spend. updateDialogTotalPrice lowers it when it exceeds the
    // certificate price minus the promocode discount, and the shown total subtracts it.
    private var paymentBonuses = 0
    // Delivery time selection fields. They are reset to null each time the payment sheet opens.
    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null

    // The last wrapping categories received. The wrapping callbacks change the isActive flags of
    // these objects in place and resubmit them, so the adapters and this field share the same
    // instances.
    private var wrappingGlobal: WrappingCategories? = null
    // The number of certificates in the open sheet, summed from item quantities. It multiplies the
    // wrapping unit price and picks the item count text.
    private var totalCertificates: Int = 0
    // The sum of price times quantity over the services in the sheet outside booking mode. The
    // companion increment and decrement helpers change it in steps of one service price.
    private var totalServicesPrice: Int = 0
    // Set from the "isSetExperience" extra. It hides the buy and chat buttons, marks a single
    // price row as part of a set, and picks the back transition.
    private var isSetExperience: Boolean = false
    // The binding of the most recently built payment sheet. It is replaced each time
    // showPaymentDialog runs, so every handler and view state update writes to the latest sheet
    // through it.
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    // One bullet TextView per photo, rebuilt by addBottomDots on every page change.
    private lateinit var dots: Array<TextView>
    var bottomDialog: BottomSheetDialog? = null

    // Marks a payment that should show the purchase loading sheet when the activity returns to the
    // foreground. onStart sets or reads it, and its delayed block clears it after use.
    private var isPaymentSuccessful: Boolean = false


    // Becomes true once a paper delivery option or a wrapping category has loaded the first
    // wrapping image and name. Later taps on pickup or regular delivery then keep the user's
    // wrapping choice. Digital delivery sets it back to false.
    private var isPaymentDeliveryOptionSet = false

    // These flags come from the bonus permissions response. Together with a non-empty token, they
    // decide whether the promocode and bonuses containers show.
    private var isPromocodeAllowed = false

    // The address stored in TinyDB. It prefills the address field and becomes the valid address
    // when the sheet opens.
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    // The last address that AddressSearchActivity returned and that matched a known city. For
    // regular and express delivery it is attached to the payment link; digital and pickup strip
    // it.
    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    // The latest delivery zone response. Its isRemoteArea flag chooses the address hint text and
    // colour, and it is cleared when the sheet opens.
    private var deliveryZone: DeliveryZone? = null

    // Delivery days with their time slots. selectedDayPosition and selectedTimePosition index into
    // it, and the date picker reads it with !!, so the slots response must arrive before the
    // picker opens.
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    // Whether the open payment sheet is in booking mode. It is copied from isBookingModeActive on
    // a buy tap or set by onBookingClicked, and it switches the totals, the visible rows and the
    // request body.
    private var isBookingActivated = false

    // The code typed into the promocode dialog, stored before the server answers. The payment
    // request sends it, and a refusal sets it back to null.
    private var lastEnteredPromocode: String? = null

    // The sum of category totals for additional goods with a non-zero total. It is added to pickup
    // and regular delivery totals only.
    private var additionalGoodsPrice = 0

    // The city id sent with every request. It stays at this default only when TinyDB holds no
    // non-empty "selectedCity".
    private var selectedCity = "krasnoyarsk"

    // The request code that ties the address search result to onActivityResult.
    private val AUTOCOMPLETE_REQUEST_CODE = 1
    // The measured height of the view pager after first layout. test1 resizes the pager from it as
    // the app bar scrolls, and 0 means not measured yet.
    var vpHeight = 0

    // Filled by the Dagger component in onCreate. The lazy viewModels delegates below need it, so
    // no view model may be touched before injection.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }
    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }
    private val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }
    private val favoritesViewModel: FavoritesViewModel by viewModels {
        viewModelFactory
    }
    // Dialog references kept so later handlers can dismiss them. Each show method replaces the
    // reference with a fresh dialog.
    var serviceInfoDialog: BottomSheetDialog? = null
    var loadingDialog: Dialog? = null
    var purchaseLoadingDialog: BottomSheetDialog? = null
    var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null

    // These values go into PaymentLinkExperience as the delivery type, and they pick the branches
    // in updateDialogTotalPrice, requestPaymentLink and the promocode dialog.
    private val DIGITAL_DELIVERY = "digital"
    private val PICKUP_DELIVERY = "pickup"
    private val REGULAR_DELIVERY = "delivery"
    private val EXPRESS_DELIVERY = "deliveryUrgent"

    // The deliveryDateTime of the confirmed slot. A regular delivery request is refused while it
    // is null.
    private var deliveryDate: String? = null
    // The name of the chosen wrapping, sent with every payment request. It starts as the default
    // gallery title.
    private var paymentWrappingName: String = ""
    // The price of the confirmed delivery slot. -1 means no slot is chosen yet, and 0 means a free
    // slot.
    private var paymentDeliveryPrice = -1

    // The delivery type chosen in the sheet. Every sheet opens with digital delivery.
    private var deliveryType: String = DIGITAL_DELIVERY

    private var datePickerDateList = ArrayList<DeliveryDateTime>()
    private var datePickerTimeList = ArrayList<DeliveryDateTime>()

    private var currentDate: Calendar = Calendar.getInstance()

    private var selectedAddress: String = ""

    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter
    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter

    // The confirmed slot indices into deliveryPriceTimeSlots, where -1 means no time yet. The temp
    // day index holds the day being browsed in the picker until a time on it is tapped.
    private var selectedTimePosition: Int = -1
    private var tempSelectedTimePosition: Int = -1
    private var selectedDayPosition: Int = 0
    private var tempSelectedDayPosition: Int = 0

    // The three booking dates, a main one and two alternatives. Each flag is set by its
    // updateLabel method, and requestPaymentLink needs all three flags before sending a booking.
    private val bookingDateOneCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateOneSelected = false
    private val bookingDateTwoCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateTwoSelected = false
    private val bookingDateThreeCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateThreeSelected = false

    // The buy button text fades out, the price is updated while it is hidden, and then it fades
    // back in. The listeners are attached in setAnimations.
    private var fadeInBuyButtonText: Animation? = null
    private var fadeOutBuyButtonText: Animation? = null

    // True from the start of the fade-out until the fade-in ends. The add, plus, minus and service
    // callbacks ignore taps during that time, so one change is shown before the next is applied.
    private var isAnimating = false
    // onBuyButtonTouch acts only when this is true. It is set from totalPrice in updatePriceView
    // and forced on by the self-booking radio.
    private var isBuyButtonActive = false


    // The price of the one active booking variant, and the price of its active booking services.
    // Both are used only when isBookingActivated is true.
    private var bookingPrice = 0
    // One entry per price variant over all price sections, rebuilt each time the sheet opens with
    // fresh service copies. The booking list adapter shows it, and onPaymentBookingItemClicked
    // marks one entry active.
    private var bookingPriceDataList: MutableList<InternalPaymentItem>? = null
    private var bookingServicesPrice = 0

    // The Glide request manager with default placeholder and error images. setupGlide must set it
    // before initViewPager and before any sheet loads an image.
    private lateinit var requestManager: RequestManager

    // Tracks the booking radio on the page. The next buy tap copies it into isBookingActivated.
    private var isBookingModeActive = false

    // Set from the bonus permissions response. The bonuses container shows only when this is true
    // and the user is logged in.
    private var isBonusSpendingAllowed: Boolean = false

    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? =
        null
    private
    var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null

    // One entry per additional good, holding category, good, amount, group and price. The goods
    // response creates it with every amount at 0, and the sub-screen result replaces it. Only
    // entries with a positive amount are sent.
    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null

    // The running price of the page selection shown on the buy button. The add, plus, minus and
    // service callbacks change it in steps of item and service prices.
    private var totalPrice: Double = 0.0
    // The sum of item totals in the open sheet. It is the base for the bonus cap, the promocode
    // refusal check, the cashback and the delivery zone and slot requests.
    private var paymentCertificatePrice: Int = 0
    // The link whose id the certificate timer polls. It is set from a successful payment result.
    private var paymentLink: PaymentLink? = null
    // The page selection as one entry per price row with a non-zero quantity. Each entry's id is
    // the adapter position of its row, and the minus and plus callbacks find the entry by that
    // position.
    private var internalPaymentList = arrayListOf<InternalPaymentItem>()
    // Maps price id to quantity for the open sheet. It goes to the server as the price list in
    // promocode checks and payment requests; when two entries share a price id, the later one
    // wins.
    private var paymentListMap = mutableMapOf<String, Int>()
    // The copy of internalPaymentList made when the sheet opens. Service quantities edited in the
    // sheet change only these copies, not the page's PriceData objects.
    private var internalPaymentListForDialog: MutableList<InternalPaymentItem>? = null

    // Holds exactly one entry, the active booking variant's price id mapped to 1. It is sent
    // instead of paymentListMap in booking mode.
    private var bookingPaymentListMap = mutableMapOf<String, Int>()
    private var paymentBookingListAdapter: PaymentBookingListAdapter? = null
    private var paymentSingleWrappingPrice: Int = 0
    private val priceServicesList = mutableListOf<PriceService>()

    // Polls the certificate for the current payment link every 5 seconds for up to a minute
    private val retrieveCertificateTimer = object : CountDownTimer(60000, 5000) {
        // CountDownTimer calls onTick right after start and then every 5000 ms, so this sends
        // roughly twelve certificate detail requests. Ticks do nothing until a payment result has
        // stored paymentLink. The token is reread on each tick.
        override fun onTick(p0: Long) {
            if (paymentLink != null) {
                userAuthToken = tinyDB.getString("userAuthToken")
                certificatesViewModel.setStateEvent(
                    CertificatesStateEvent.CertificateDetailsEvent(
                        userAuthToken!!,
                        paymentLink?.id!!,
                        selectedCity
                    )
                )
            }
        }

        // onFinish runs only when the minute passes without cancel(). onCertificatesViewState
        // cancels the timer when a certificate arrives, so reaching this means none came in time.
        override fun onFinish() {
            showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
            if (purchaseLoadingDialog != null) {
                purchaseLoadingDialog?.dismiss()
            }
        }
    }

    /*
        ---------------------------------------------------  Page listener ----------------------------------------------------------
         */
    private val viewPagerPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // The dot row is rebuilt for every selected page so that only the current page's dot
            // is coloured active.
            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageScrollStateChanged(arg0: Int) {}
        }


    // The Dagger injection runs before super.onCreate so viewModelFactory is set before any
    // viewModels delegate resolves. After that the method reads the intent and TinyDB, sizes the
    // pager, and runs the init steps in a fixed order.
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoExperienceDetailsActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityExperienceDetailsBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this)
        try {
            // The screen depends on this parcelable. The later setup reads activityItem
            // throughout, so the intent must carry "activityItem".
            activityItem = intent.getParcelableExtra("activityItem")!!
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        // The flag defaults to false when the extra is missing.
        isSetExperience = intent.getBooleanExtra("isSetExperience", false)

        // The profile is read twice, once for the null check and once for the assignment, so
        // userProfile stays null when nothing is cached.
        if (tinyDB.getObject("userProfile", Profile::class.java) != null) {
            userProfile = tinyDB.getObject("userProfile", Profile::class.java)
        }
        userAuthToken = tinyDB.getString("userAuthToken")
        // The stored city replaces the default only when it is non-null and non-empty.
        val city = tinyDB.getString("selectedCity")
        if (city != null && city.isNotEmpty()) {
            selectedCity = city
        }
        try {
            // Both objects are optional. A missing entry leaves the field null, and the sheet then
            // uses its resource-string fallbacks.
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
            savedDeliveryAddress = tinyDB.getObject("savedDeliveryAddress", SelectedDeliveryAddress::class.java)
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        // A logged-in user with no cached profile id starts a profile fetch. onProfileViewState
        // later caches the result and can sync the city.
        if (userAuthToken != null && userAuthToken!!.isNotEmpty()) {
            if (userProfile?.id == null) {
                profileViewModel.setStateEvent(ProfileStateEvent.ProfileEvent(userAuthToken!!, selectedCity))
            }
        }
        // The animations are loaded here because setAnimations attaches their listeners and
        // initViews starts the first fade-out, which paints the initial price on the buy button.
        fadeInBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_in_text)
        fadeOutBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_out_text)
        // When the first media item is a video, the pager ratio scales with screen height. For
        // example, 2400 px at density 3 is 800 dp, times 0.6 gives 480, so the ratio is "375:480".
        // Image-first items use the fixed 375:317.
        if (activityItem.photos[0].type == "video") {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val scaleValue = 0.6
            val scaledScreenHeight =
                ((displayMetrics.heightPixels / displayMetrics.density) * scaleValue).toInt()
            (binding.experienceDetailsViewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "375:$scaledScreenHeight"
            }
        } else {
            (binding.experienceDetailsViewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "375:317"
            }
        }

        // Once the view pager is laid out, give the app bar the same height
        val vto: ViewTreeObserver = binding.experienceDetailsViewPager.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the app bar is matched to the pager
                    // only on the first layout pass; later layouts keep that height.
                    binding.experienceDetailsViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    vpHeight = binding.experienceDetailsViewPager.height
                    val layoutParamsShop = binding.experienceDetailsAppBar.layoutParams
                    // The params are assigned back so the view applies the new height.
                    layoutParamsShop.height = vpHeight
                    binding.experienceDetailsAppBar.layoutParams = layoutParamsShop
                }
            })
        }

        // Bonus permissions are requested early so both flags are set before the user can open the
        // payment sheet.
        experiencesViewModel.setStateEvent(ExperiencesStateEvent.BonusPermissionsEvent(selectedCity))
        // The order is required. setupGlide sets requestManager before initViewPager uses it,
        // initRecyclerView creates the adapter before initViews submits rows, setAnimations
        // attaches the fade listeners before initViews starts the first fade-out, and observers
        // are attached last.
        initCollapsingToolbar()
        setupGlide()
        addBottomDots(0)
        initViewPager()
        initRecyclerView()
        setOnClickListeners()
        setAnimations()
        initViews()
        subscribeObservers()
    }

    // The observers are bound to this activity's lifecycle, so LiveData delivers the latest value
    // again when the activity restarts. Each handler therefore clears what it has consumed.
    private fun subscribeObservers() {
        // Experience view state updates go to handleViewState, which applies each pending field
        // and nulls it.
        experiencesViewModel.viewState.observe(this) { experiencesViewState ->
            handleViewState(this, experiencesViewState)
        }
        // Any experience state message is handled as an error: a delivery address error, a
        // promocode error, or a generic payment link error.
        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            onExperiencesStateMessage(stateMessage)
        }
        certificatesViewModel.viewState.observe(this) { certificatesViewState ->
            onCertificatesViewState(certificatesViewState)
        }
        certificatesViewModel.stateMessage.observe(this) { stateMessage ->
            onCertificatesStateMessage(stateMessage)
        }
        profileViewModel.viewState.observe(this) { profileViewState ->
            onProfileViewState(profileViewState)
        }
        profileViewModel.stateMessage.observe(this) { stateMessage ->
            onProfileStateMessage(stateMessage)
        }
    }

    // Every message dismisses the loading overlay and is then cleared from the view model, so it
    // is not handled again on the next observation.
    private fun onExperiencesStateMessage(stateMessage: StateMessage?) {

            stateMessage?.let {
                // The raw response body is compared with one fixed JSON message. A match shows the
                // address error and empties the address field, so the same address is not reused
                // without a new search.
                if (it.response.message == "{\"message\":\"Извините, мы не осуществляем доставку по этому адресу\"}") {
                    showErrorDialog(R.string.payment_dialog_delivery_address_error)
                    dialogBinding?.paymentEditTextAddress?.setText("")
                } else if (it.response.message?.contains("Промокод") == true) {
                    lastEnteredPromocode = null

                    showPromocodeDialog(
                        title = R.string.payment_dialog_promocode_error_title,
                        message = R.string.payment_dialog_promocode_error_message,
                        showPromocodeBanner = false
                    )
                } else {
                    showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                }

                loadingDialog?.dismiss()

                experiencesViewModel.clearStateMessage()
            }
    }

    // A non-null certificate means the polling found the issued certificate. The method stops
    // polling, opens the details screen, marks lists for refresh and closes this activity.
    private fun onCertificatesViewState(state: CertificatesViewState?) {

            state?.let {
                it.certificateDetailsFields.certificateDetails?.let { certificate
                    ->

                    retrieveCertificateTimer.cancel()

                    // The purchase loading sheet closes before navigation, so it does not outlive
                    // the activity once finish is called.
                    purchaseLoadingDialog?.dismiss()

                    navCertificateDetails(item = certificate)

                    certificatesViewModel.setRefreshCertificatesData(true)

                    // finish only schedules the close, so the lines after it still run and set the
                    // flag that switches the main screen to certificates.
                    finish()

                    experiencesViewModel
                        .setIsSwitchToCertificatesNeededData(true)

                    // The certificate is nulled in the state object so a later observation does
                    // not open the details screen a second time.
                    it.certificateDetailsFields.certificateDetails = null
                }
            }
    }

    // Certificate messages are only cleared. Polling failures surface through the timer's onFinish
    // instead.
    private fun onCertificatesStateMessage(stateMessage: StateMessage?) {

            stateMessage?.let {
                certificatesViewModel.clearStateMessage()
            }
    }

    // Profile state does two things. A refresh flag reloads the token and profile after a login
    // elsewhere, and a loaded profile is cached, synced to the selected city and used to reset the
    // sheet's bonus and promocode rows.
    private fun onProfileViewState(state: ProfileViewState?) {

            state?.let { profileViewState
                ->

                profileViewState.refreshProfileFields?.let { profileRefreshFields
                    ->

                    if (profileRefreshFields.isRefreshing) {
                        // The refresh branch assumes TinyDB holds a token string, which it reads
                        // with !!. An empty token skips the reload, and the flag is still reset
                        // below.
                        userAuthToken = tinyDB.getString("userAuthToken")

                        if (userAuthToken!!.isNotEmpty()) {

                            profileViewModel
                                .setStateEvent(ProfileStateEvent.ProfileEvent(userAuthToken!!, selectedCity))

                            // Certificates are flagged for refresh together with the profile
                            // reload, so the certificates list picks up the newly logged-in
                            // account.
                            certificatesViewModel.setRefreshCertificatesData(true)
                        }

                        profileViewState.refreshProfileFields?.isRefreshing = false
                    }
                }

                profileViewState.profileFields?.let {
                    it.profile?.let {profile
                        ->

                        userProfile = profile
                        // Every loaded profile overwrites the TinyDB copy, so the next screen
                        // start sees the latest bonus balance and phone.
                        tinyDB.putObject("userProfile", profile)

                        // The token is read with !! here as well, so a profile state must only
                        // arrive after the refresh branch above has loaded userAuthToken. A city
                        // mismatch writes the selected city back to the user record; the address
                        // is sent empty, and so is a null first name.
                        if (userAuthToken!!.isNotEmpty() && profile.cityId != selectedCity) {
                            profileViewModel.setStateEvent(
                                ProfileStateEvent.CreateUpdateUserEvent(
                                    authentication = userAuthToken!!, userProfileRequest = UserProfile(
                                        birth = profile.birth,
                                        avatarUrl = "",
                                        gender = profile.gender,
                                        name = profile.name ?: ""
                                    ),
                                cityId = selectedCity
                            )
                            )
                        }

                        // The profile can arrive after the sheet is open, for example after
                        // logging in from it. The two containers are recomputed here, while the
                        // empty-token check in showPaymentDialog handles the logged-out case.
                        dialogBinding?.apply {

                            if (isBonusSpendingAllowed)
                                paymentBonusesContainer.visibility = View.VISIBLE
                            else
                                paymentBonusesContainer.visibility = View.GONE

                            if (isPromocodeAllowed)
                                paymentPromocodeContainer.visibility = View.VISIBLE
                            else
                                paymentPromocodeContainer.visibility = View.GONE
                        }
                    }
                }
            }
    }

    private fun onProfileStateMessage(stateMessage: StateMessage?) {

            stateMessage?.let {
                profileViewModel.clearStateMessage()
            }
    }

    // Applies every pending field of the view state once, then clears it.
    private fun handleViewState(activity: ExperienceDetailsActivity,viewState: ExperiencesViewState?) {
        // Each block below runs only when its field is non-null and nulls the field when done.
        // Blocks run in the listed order, and blocks for different responses can apply from the
        // same emission.
        if (viewState != null) {
            // Wrapping data is the answer to a buy tap or a booking tap. It closes the loading
            // overlay, asks for additional goods and builds the payment sheet.
            viewState.wrappingFields.let { wrappingFields ->
                wrappingFields.wrapping?.let { wrapping ->
                    loadingDialog?.dismiss()
                    // The goods request is sent before the sheet is built. Its response is
                    // submitted to the goods adapter whenever it arrives, and showPaymentDialog
                    // also submits goods that are already cached.
                    experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.GetAdditionalGoodsEvent(
                            selectedCity
                        )
                    )
                    activity.showPaymentDialog(wrapping)
                    // wrappingGlobal is set after the sheet is built. The handlers that read it
                    // only run on later taps, when it is already set.
                    wrappingGlobal = wrapping
                    wrappingFields.wrapping = null
                }
            }

            viewState.deliveryZoneFields.let { deliveryFields ->
                deliveryFields.deliveryZone?.let { deliveryZone ->
                    this.deliveryZone = deliveryZone
                    // A remote zone changes the hint colour in all cases, but it rewrites the hint
                    // text only while regular delivery is chosen. A normal zone restores the
                    // default hint and colour.
                    if (deliveryZone.isRemoteArea!!) {
                        if (deliveryType == REGULAR_DELIVERY) {
                            dialogBinding?.paymentEditTextAddressMessage?.text =
                                getString(R.string.payment_dialog_far_away_area_message)
                        }
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(
                                R.color.bonus_background_round_color
                            )
                        )
                    } else {
                        dialogBinding?.paymentEditTextAddressMessage?.text =
                            getString(R.string.payment_dialog_delivery_address_info)
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(
                                R.color.experience_sub_text_color
                            )
                        )
                    }
                    // Slot prices are requested again with the zone's remote flag and the current
                    // certificate price, so prices reflect the chosen address.
                    experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                            ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                                deliveryZone.isRemoteArea!!,
                                paymentCertificatePrice.toDouble()
                            ), selectedCity
                        )
                    )
                    deliveryFields.deliveryZone = null
                }
            }

            viewState.paymentLinkFields.let { paymentLinkFields ->
                paymentLinkFields.paymentLink?.let { paymentLink ->
                    loadingDialog?.dismiss()
                    // Regular and express links carry the confirmed address, while digital and
                    // pickup links carry none. The link is then stored under "paymentLink" and
                    // opened in the web view with an empty chat message.
                    if (deliveryType == REGULAR_DELIVERY || deliveryType == EXPRESS_DELIVERY) {
                        paymentLink.savedDeliveryAddress = validDeliveryAddress
                    } else if (deliveryType == DIGITAL_DELIVERY || deliveryType == PICKUP_DELIVERY
                    ) {
                        paymentLink.savedDeliveryAddress = null
                    }
                    tinyDB.putObject("paymentLink", paymentLink)
                    navWebView(paymentLink.paymentUrl, "")
                    paymentLinkFields.paymentLink = null
                }
            }

            // A successful normal result shows the purchase loading sheet, which starts
            // certificate polling. A successful result of another kind only sets
            // isPaymentSuccessful for onStart. A failed result shows the payment link error.
            viewState.paymentResultFields.let { paymentResultFields ->
                paymentResultFields.paymentResult?.let { paymentResult ->
                    if (paymentResult.isPaymentSuccessful!!) {
                        paymentResult.paymentLink?.let { paymentLink ->
                            this.paymentLink = paymentLink
                        }
                        if (paymentResult.isNormalRequest!!) {
                            showPurchaseLoadingDialog()
                        } else {
                            isPaymentSuccessful = paymentResult.isPaymentSuccessful!!
                        }
                        paymentResultFields.paymentResult = null
                    } else {
                        showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                        loadingDialog?.dismiss()
                        paymentResultFields.paymentResult = null
                    }
                }
            }
            // The city list field is not nulled, so every emission copies it again and re-marks
            // the city that matches the stored id.
            viewState.cityListFields.let { cityListFields ->
                cityListFields.cityList?.let { cityList ->
                    if (cityList.isNotEmpty()) {
                        this.cityList = ArrayList(cityList)
                        selectedCity = tinyDB.getString("selectedCity")

                        for (cityItem in this.cityList!!) {
                            cityItem.isSelected = selectedCity == cityItem.cityId
                        }
                    }
                }
            }

            viewState.deliveryPriceTimeSlotsFields.let { deliveryTimeSlotsFields ->
                deliveryTimeSlotsFields.deliveryPriceTimeSlots?.let { deliveryPriceTimeSlots ->
                    if (deliveryPriceTimeSlots.days!!.isNotEmpty()) {
                        this.deliveryPriceTimeSlots = deliveryPriceTimeSlots
                        if (paymentDeliveryPrice != -1) {
                            paymentDeliveryPrice =
                                deliveryPriceTimeSlots.days!![selectedDayPosition].timeSlots!![selectedTimePosition].price!!.toInt()
                            updateDialogTotalPrice()
                        }
                        deliveryTimeSlotsFields.deliveryPriceTimeSlots = null
                    }
                }
            }

            // Each good in each group of each category gets a zero-amount payment entry. Two
            // categories with three goods each give six entries, and a later sub-screen result
            // overwrites their amounts.
            viewState.additionalGoodsFields.let { additionalGoodsFields ->
                additionalGoodsFields.categories?.let { categories ->
                    if (categories.isNotEmpty()) {
                        additionalGoods = ArrayList(categories)
                        additionalGoodPayment =
                            ArrayList<AdditionalGoodPaymentRequest>()
                        additionalGoods!!.forEach { category ->
                            category.groups.forEach { group ->
                                group.goods.forEach { good ->
                                    additionalGoodPayment?.add(
                                        AdditionalGoodPaymentRequest(
                                            category.id,
                                            good.id,
                                            0,
                                            group.id,
                                            good.price
                                        )
                                    )
                                }
                            }
                        }
                        paymentAdditionalGoodsListAdapter?.submitList(additionalGoods!!)
                        additionalGoodsFields.categories = null
                    }
                }
            }

            // Category totals are rebuilt from the returned amounts. In a category with goods at 2
            // × 150 and 1 × 200, the total becomes 500 and the category is marked selected.
            viewState.setMainAdditionalGoodPayment.let { setMainAdditionalGoodPaymentFields ->
                setMainAdditionalGoodPaymentFields.additionalGoodPayment?.let { additionalGoodPayment ->
                    if (additionalGoodPayment.isNotEmpty()) {
                        this.additionalGoodPayment = ArrayList(additionalGoodPayment)
                        // The sums are zeroed before rebuilding, so repeated results replace the
                        // old totals instead of adding to them.
                        additionalGoodsPrice = 0
                        additionalGoods!!.forEach { category ->
                            category.totalPrice = 0.0
                            category.isSelected = false
                        }
                        additionalGoods!!.forEach { category ->
                            this.additionalGoodPayment!!.forEach { good ->
                                if (category.id == good.categoryId && good.amount > 0) {
                                    category.totalPrice += (good.amount * good.price).toDouble()
                                    category.isSelected = true
                                }
                            }
                        }
                        paymentAdditionalGoodsListAdapter?.let { adapter ->
                            adapter.submitList(additionalGoods!!)
                            adapter.notifyDataSetChanged()
                        }

                        // Only categories with a positive total appear in the price breakdown and
                        // count toward additionalGoodsPrice, which updateDialogTotalPrice adds for
                        // paper delivery.
                        val additionalGoodCategoryList: ArrayList<AdditionalGoodCategory> =
                            ArrayList()
                        additionalGoods!!.forEach { category ->
                            if (category.totalPrice > 0) {
                                additionalGoodCategoryList.add(category)
                                additionalGoodsPrice += (category.totalPrice).toInt()
                            }
                        }

                        additionalGoodPriceContainerListAdapter?.submitList(
                            additionalGoodCategoryList
                        )
                        additionalGoodPriceContainerListAdapter?.notifyDataSetChanged()
                        updateDialogTotalPrice()
                        setMainAdditionalGoodPaymentFields.additionalGoodPayment = null
                    }
                }
            }

            // The promocode answer is checked against the current certificate price. A discount
            // that reaches or exceeds it is refused; with a price of 3000, a 3000 discount is
            // refused and a 500 discount is accepted.
            viewState.checkPromocodeFields.let { checkPromocodeFields ->
                checkPromocodeFields.promocodeCheck?.let { promocodeCheck ->
                    this.promocodeCheck = promocodeCheck
                    loadingDialog?.dismiss()
                    if (this.promocodeCheck?.certDiscount!! >= paymentCertificatePrice) {
                        showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_incorrect_message,
                            false
                        )
                        // The refused code is dropped, so neither later totals nor the payment
                        // request carry it.
                        this.promocodeCheck = null
                        lastEnteredPromocode = null
                    } else {
                        // A digital-only code used with paper delivery shows an info dialog whose
                        // OK button then opens the result sheet. The code is kept, but the paper
                        // branches of updateDialogTotalPrice give it no discount.
                        if (this.promocodeCheck?.digitalCertOnly!! && deliveryType != DIGITAL_DELIVERY
                        ) {
                            showPromocodeDialog(
                                R.string.payment_dialog_promocode_info_title,
                                R.string.payment_dialog_promocode_info_message,
                                true
                            )
                        } else {
                            // The result sheet shows the first benefit the code carries: the
                            // discount, then free delivery, then free wrapping.
                            showPromocodeResultDialog(this.promocodeCheck!!)
                        }
                        updateDialogTotalPrice()
                    }
                    checkPromocodeFields.promocodeCheck = null
                }
            }



            // The permissions response from onCreate's request sets both flags. The sheet reads
            // them only when it is built or when a profile arrives.
            viewState.bonusPermissionsFields.let { bonusPermissionsFields ->
                bonusPermissionsFields.bonusPermissions?.let { bonusPermissions ->
                    isBonusSpendingAllowed = bonusPermissions.bonusSpendingAllowed
                    isPromocodeAllowed = bonusPermissions.promocodeAllowed
                    bonusPermissionsFields.bonusPermissions = null
                }
            }

        }
    }

    // The activity is passed once for each interaction interface the adapter takes, then the
    // context and inflater. Quantity and service taps therefore come back to the callbacks below.
    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            experienceDetailsListAdapter =
                ExperienceDetailsListAdapter(
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    this@ExperienceDetailsActivity,
                    context,
                    layoutInflater
                )
            // With no item animator, notifyItemChanged redraws a row without the default change
            // animation.
            itemAnimator = null
            adapter = experienceDetailsListAdapter
        }
    }

    // Rows are added in a fixed order: the title, bonus data, the booking item when enabled, each
    // price section with its rows, rating and description, then the description section, non-empty
    // restrictions and the expiration section.
    private fun initViews() {
        globalItemList = arrayListOf()
        globalItemList.add(ExperienceDetailsTitle(activityItem.title))
        if (isSetExperience) binding.buttonsContainer.visibility = View.GONE

        activityItem.sections.forEach {
            if (it is ActivitySectionsBonuses) globalItemList.add(it.data)
        }
        if (activityItem.booking.isEnabled) globalItemList.add(activityItem.booking)
        activityItem.sections.forEach {
            if (it is ActivitySectionsPrice) {
                // The first price option starts with one item selected
                it.data[0].quantity += 1
                totalPrice += it.data[0].price
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                // The entry's id is globalItemList.size, which is the adapter position the first
                // price row is about to take. With a title and a bonus row before it, the size is
                // 2, so the entry and the row both use position 2.
                internalPaymentList.add(
                    InternalPaymentItem(
                        globalItemList.size,
                        it.data[0].b24Id,
                        it.data[0].id,
                        it.data[0].description,
                        it.data[0].quantity * it.data[0].price,
                        it.data[0].quantity,
                        it.data[0].services
                    )
                )
                // A section with one option marks it either as part of a set or as single, so the
                // adapter can lay it out differently. Sections with several options add every
                // option as its own row.
                if (it.data.size == 1) {
                    if (isSetExperience) {
                        it.data[0].isSetExperience = true
                        globalItemList.add(it.data[0])
                    } else {
                        it.data[0].isSingle = true
                        globalItemList.add(it.data[0])
                    }
                } else {
                    it.data.forEach { priceData -> globalItemList.add(priceData) }
                }
                // The rating row is added only when reviews exist, and it is placed inside the
                // price section, after the options.
                if (activityItem.rating.reviewsCount > 0) {
                    globalItemList.add(activityItem.rating)
                }
                globalItemList.add(ExperienceDetailsDescription(it.description))
            }
        }
        activityItem.sections.forEach {
            if (it is ActivitySectionsDescription) {
                // Description sections are matched by comparing their title to a localized string.
                // Sections with any other title are skipped here and in the expiration pass below.
                if (it.title == getString(R.string.description_section_description)) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(ExperienceDetailsDescription(it.description))
                }
            }
        }

        activityItem.sections.forEach {
            if (it is ActivitySectionsRestrictions) {
                // Restrictions appear only when at least one entry has non-empty text, so an
                // all-empty block leaves no orphan title.
                if (it.data.restrictions.any { restrictionData ->
                        restrictionData.text.isNotEmpty()
                    }) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(it.data)
                }
            }
        }
        activityItem.sections.forEach {
            if (it is ActivitySectionsDescription) {
                if (it.title == getString(R.string.description_section_expiration)) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(ExperienceDetailsDescription(it.description))
                }
            }
        }
        experienceDetailsListAdapter.submitList(globalItemList)
        binding.experienceDetailsPageTitle.text = activityItem.title
        // The toolbar and floating buttons use different inactive icons but the same active icon,
        // and both always change together.
        if (activityItem.isFavorite) {
            binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
            binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                R.drawable.ic_heart_alt_active
            )
        } else {
            binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
            binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                R.drawable.ic_heart_alt_inactive
            )
        }

    }

    // Both back buttons go through onBackPressed so the exit transition applies. Both favorite
    // buttons run the same toggle and update both icons, so the two stay in step.
    private fun setOnClickListeners() {
        binding.experienceDetailsBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.experienceDetailsBackButtonFloating.setOnClickListener {
            onBackPressed()
        }
        binding.experienceDetailsFavoriteButton.setOnClickListener {
            // The token is read again when it is missing, so a login done after this screen opened
            // takes effect. A logged-out tap does nothing.
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                if (activityItem.isFavorite) {
                    // Active favorites jobs are cancelled before the new event. The icons and
                    // activityItem flip right away without waiting for the server, and both feeds
                    // are told to refresh.
                    favoritesViewModel.cancelActiveJobs()
                    val event = FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id
                    )
                    favoritesViewModel.setStateEvent(event)
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_inactive
                    )
                    activityItem.isFavorite = false
                    experiencesViewModel.updateFavoritesData(activityItem)
                    favoritesViewModel.isUpdateNeededData(true)
                } else {
                    favoritesViewModel.cancelActiveJobs()
                    val event =
                        FavoritesStateEvent.AddToFavoritesEvent(userAuthToken!!, activityItem.id)
                    favoritesViewModel.setStateEvent(event)
                    showAddToFavoritesToast()
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_active
                    )
                    activityItem.isFavorite = true
                    experiencesViewModel.updateFavoritesData(activityItem)
                    favoritesViewModel.isUpdateNeededData(true)
                }
            }
        }
        // The floating favorite button repeats the toolbar button's toggle line for line.
        binding.experienceDetailsFavoriteButtonFloating.setOnClickListener {
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                if (activityItem.isFavorite) {
                    favoritesViewModel.cancelActiveJobs()
                    val event = FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id
                    )
                    favoritesViewModel.setStateEvent(event)
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_inactive
                    )
                    activityItem.isFavorite = false
                    experiencesViewModel.updateFavoritesData(activityItem)
                    favoritesViewModel.isUpdateNeededData(true)
                } else {
                    favoritesViewModel.cancelActiveJobs()
                    val event =
                        FavoritesStateEvent.AddToFavoritesEvent(userAuthToken!!, activityItem.id)
                    favoritesViewModel.setStateEvent(event)
                    showAddToFavoritesToast()
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_active
                    )
                    activityItem.isFavorite = true
                    experiencesViewModel.updateFavoritesData(activityItem)
                    favoritesViewModel.isUpdateNeededData(true)
                }
            }
        }
        binding.experienceDetailsShareButton.setOnClickListener {
            onShareClick()
        }
        binding.experienceDetailsShareButtonFloating.setOnClickListener {
            onShareFloatingClick()
        }

        // This handler swaps the pressed background, then hands the event to onBuyButtonTouch,
        // which starts the purchase and consumes the event.
        binding.activityDetailsBuyButton.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.background =
                        ContextCompat.getDrawable(this, R.drawable.button_green_bg_pressed)
                    view.invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    view.background = ContextCompat.getDrawable(this, R.drawable.button_green_bg)
                    view.invalidate()
                }
            }
            return@setOnTouchListener onBuyButtonTouch(view, event)
        }
        // The chat button uses the same pressed-background swap as the buy button, then passes the
        // event to onChatButtonTouch, which consumes it.
        binding.activityDetailsChatButton.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.background =
                        ContextCompat.getDrawable(this, R.drawable.button_green_bg_pressed)
                    view.invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    view.background = ContextCompat.getDrawable(this, R.drawable.button_green_bg)
                    view.invalidate()
                }
            }
            return@setOnTouchListener onChatButtonTouch(view, event)
        }
    }

    // This runs the same favorite toggle as the two inline button listeners: it deletes or adds
    // through favoritesViewModel and updates both icons and the shared item.
    private fun onFavoriteButtonClick(view: View) {
        if (userAuthToken == null || userAuthToken == "") {
            userAuthToken = tinyDB.getString("userAuthToken")
        }
        if (userAuthToken != null && userAuthToken != "") {
            if (activityItem.isFavorite) {
                favoritesViewModel.cancelActiveJobs()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id,
                    ),
                )
                binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                    R.drawable.ic_heart_alt_inactive,
                )
                activityItem.isFavorite = false
                experiencesViewModel.updateFavoritesData(activityItem)
                favoritesViewModel.isUpdateNeededData(true)
            } else {
                favoritesViewModel.cancelActiveJobs()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.AddToFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id,
                    ),
                )
                showAddToFavoritesToast()
                binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(R.drawable.ic_heart_alt_active)
                activityItem.isFavorite = true
                experiencesViewModel.updateFavoritesData(activityItem)
                favoritesViewModel.isUpdateNeededData(true)
            }
        }
    }

    private fun onShareClick() {
        shareActivity()
    }

    private fun onShareFloatingClick() {
        shareActivity()
    }

    private fun onBuyButtonTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        // An inactive button still returns true, so it consumes the touch without starting a
        // purchase.
        if (isBuyButtonActive) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }

                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    // On release, wrapping data is requested. Its arrival in handleViewState
                    // builds the payment sheet, and the overlay shown here stays until then.
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.WrappingEvent(selectedCity))
                    showLoadingDialog()
                    // The page's booking radio is copied into the sheet's mode at the moment of
                    // the tap. Later radio changes do not affect a sheet that is already building.
                    isBookingActivated = isBookingModeActive
                }

                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }
        }

        return true
    }

    private fun onChatButtonTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                // The chat dialog is opened with a question about this experience's title as the
                // prefilled message.
                showChatOptionsDialog("Вопрос по впечатлению «" + activityItem.title + "»")
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
            }
        }
        return true
    }

    // The custom toast view stretches across the bottom of the screen.
    private fun showAddToFavoritesToast() {
        val binding = LayoutAddedToFavoritesToastMessageBinding.inflate(layoutInflater)

        val toast = Toast(applicationContext)
        toast.setGravity((Gravity.BOTTOM or Gravity.FILL_HORIZONTAL), 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = binding.root
        toast.show()
    }

    private fun updatePriceView() {
        // A zero total turns the buy button off and shows the default text. Any other total turns
        // it on and shows the formatted price.
        if (totalPrice == 0.0) {
            isBuyButtonActive = false
            binding.activityDetailsBuyButtonText.text = getString(R.string.buy_button_default_text)
            binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.experience_sub_text_color))
            binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_inactive)
        } else {
            isBuyButtonActive = true
            val decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
            // The "###,###" pattern drops the fraction and groups thousands. For example, 12500.0
            // formats as "12,500", which then becomes "12 500".
            val formatter = DecimalFormat("###,###", decimalFormatSymbols)
            val formattedString = formatter.format(totalPrice)
            // Thousands are separated by spaces instead of commas
            val spacedPrice: String = formattedString.replace(",", " ")

            binding.activityDetailsBuyButtonText.text = getString(R.string.buy_button_text, spacedPrice)
            binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)
        }
    }

    // The fade-out sets isAnimating, its end writes the new price while the text is hidden and
    // starts the fade-in, and the fade-in's end clears isAnimating so quantity taps work again.
    private fun setAnimations() {
        fadeOutBuyButtonText?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                updatePriceView()
                binding.activityDetailsBuyButtonText.startAnimation(fadeInBuyButtonText)
            }
        })

        fadeInBuyButtonText?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    // Resets the purchase state, builds the payment bottom sheet and shows it
    private fun showPaymentDialog(wrapping: WrappingCategories) {
        /*--------Reset all prices-----------*/
        userAuthToken = tinyDB.getString("userAuthToken")
        // Every sheet starts from a clean state: digital delivery, no promocode, no bonuses, no
        // confirmed slot or zone, no booking dates, and delivery price -1 for no slot.
        paymentTotalPrice = 0
        totalServicesPrice = 0
        bookingServicesPrice = 0
        paymentWrappingPrice = 0
        paymentSingleWrappingPrice = 0
        bookingPrice = 0
        paymentDeliveryPrice = -1
        paymentCertificatePrice = 0
        paymentBonuses = 0
        currentDate = Calendar.getInstance()
        selectedDate = null
        selectedTimeTo = null
        selectedTimeFrom = null
        deliveryType = DIGITAL_DELIVERY
        isPaymentDeliveryOptionSet = false
        validDeliveryAddress = null
        isBookingDateOneSelected = false
        isBookingDateTwoSelected = false
        isBookingDateThreeSelected = false
        lastEnteredPromocode = null
        promocodeCheck = null

        /*--------Save inital order configuration locally in internalPaymentListForDialog-----------*/
        val internalPaymentListForDialog = mutableListOf<InternalPaymentItem>()
        // The services are copied into new PriceService objects. Quantity edits in the sheet then
        // change only the copies, and the page's PriceData rows stay as they were.
        for (internalPaymentItem in internalPaymentList) {
            val priceServices = arrayListOf<PriceService>()
            if (internalPaymentItem.priceServices!!.isNotEmpty()) {
                for (priceService in internalPaymentItem.priceServices!!) {
                    priceServices.add(
                        PriceService(
                            id = priceService.id,
                            title = priceService.title,
                            price = priceService.price,
                            defaultsToOne = priceService.defaultsToOne,
                            info = priceService.info,
                            quantity = priceService.quantity,
                            isActive = priceService.isActive
                        )
                    )
                }
            }
            internalPaymentListForDialog.add(
                InternalPaymentItem(
                    internalPaymentItem.id,
                    internalPaymentItem.b24Id,
                    internalPaymentItem.priceId,
                    internalPaymentItem.title,
                    internalPaymentItem.totalPrice,
                    internalPaymentItem.quantity,
                    priceServices
                )
            )
        }
        /*--------Booking list initial saving-----------*/
        val bookingPriceDataList = mutableListOf<InternalPaymentItem>()
        // The booking list gets one entry per price variant in every price section, priced at one
        // unit with quantity 1 and its own service copies, so toggles in booking mode do not touch
        // page rows.
        for (bookingItem in activityItem.sections!!) {
            if (bookingItem is ActivitySectionsPrice) {
                for (bookingPriceData in bookingItem.data) {
                    val priceServices = mutableListOf<PriceService>()
                    if (bookingPriceData.services.isNotEmpty()) {
                        for (service in bookingPriceData.services) {
                            priceServices.add(
                                PriceService(
                                    service.id,
                                    service.title,
                                    service.price,
                                    service.defaultsToOne,
                                    service.info,
                                    false,
                                    0
                                )
                            )
                        }
                    }
                    bookingPriceDataList.add(
                        InternalPaymentItem(
                            0,
                            bookingPriceData.b24Id,
                            bookingPriceData.id,
                            bookingPriceData.description,
                            bookingPriceData.price,
                            1,
                            priceServices
                        )
                    )
                }
            }
        }
        // The old lists are cleared before the fields point at the new ones, so anything still
        // holding the previous instances sees them empty.
        this.internalPaymentListForDialog?.clear()
        this.internalPaymentListForDialog = internalPaymentListForDialog
        this.bookingPriceDataList?.clear()
        this.bookingPriceDataList = bookingPriceDataList
        selectedDayPosition = 0
        selectedTimePosition = -1
        tempSelectedDayPosition = 0
        tempSelectedTimePosition = -1
        deliveryDate = null
        deliveryZone = null
        paymentListMap.clear()
        // Quantities are mapped by price id. Two sheet entries for prices "a" with quantity 2 and
        // "b" with quantity 1 give {a=2, b=1}.
        for (item in this.internalPaymentListForDialog!!) {
            paymentListMap[item.priceId] = item.quantity
        }
        // A new bottom sheet and binding are created on every open. The earlier sheet's views are
        // no longer reached through dialogBinding.
        dialogBinding = null
        bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialogBinding = LayoutPaymentDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog?.setContentView(dialogBinding!!.root)

        // The selected city decides whether paper delivery is offered. Without paper certificates,
        // the pickup and regular buttons are hidden. The express button is hidden either way.
        for (city in cityList!!) {
            if(city.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = city.cityName
                if(!city.paperCertificatesAvailable) {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                } else {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                }
            }
        }

        // The phone watchers are attached before the phone field is prefilled below, so the
        // prefilled text also passes through them.
        initEditTexts()

        dialogBinding!!.apply {
            paymentWrappingOptionsRecyclerView.apply {
                // Wrapping images are laid out in a five-column grid, and wrapping categories in a
                // vertical list below.
                layoutManager = GridLayoutManager(
                    this.context,
                    5,
                    GridLayoutManager.VERTICAL,
                    false
                )
                paymentWrappingListAdapter = PaymentWrappingListAdapter(
                    this@ExperienceDetailsActivity,
                    requestManager,
                    this.context
                )
                adapter = paymentWrappingListAdapter
            }

            paymentWrappingRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this.context
                )
                paymentWrappingOptionsAdapter = PaymentWrappingOptionsListAdapter(
                    this@ExperienceDetailsActivity,
                    this.context
                )
                adapter = paymentWrappingOptionsAdapter
            }

            paymentAdditionalGoodsRecyclerView.apply {
                layoutManager = GridLayoutManager(
                    this.context,
                    2
                )
                paymentAdditionalGoodsListAdapter = PaymentAdditionalGoodsListAdapter(
                    this@ExperienceDetailsActivity,
                    requestManager,
                    this.context
                )
                adapter = paymentAdditionalGoodsListAdapter
            }

            additionalGoodsPriceRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this.context
                )
                additionalGoodPriceContainerListAdapter = AdditionalGoodsPriceContainerListAdapter(
                    this.context
                )
                adapter = additionalGoodPriceContainerListAdapter
            }
            // Goods that were already loaded are shown at once. If the goods response comes later,
            // handleViewState submits it to this same adapter.
            if (additionalGoods != null) {
                paymentAdditionalGoodsListAdapter?.submitList(additionalGoods!!)
            }
        }

        /*Set Wrapping List*/
        if (wrapping.categories!!.isNotEmpty()) {
            // The first category and its first wrapping start active, and the image grid shows
            // that category.
            wrapping.categories!![0].isActive = true
            if (wrapping.categories!![0].wrappings.isNotEmpty()) {
                wrapping.categories!![0].wrappings[0].isActive = true
                paymentWrappingListAdapter?.submitList(wrapping.categories!![0].wrappings)
            }
        }

        /*Submit proper wrapping options*/
        val submitData = mutableListOf<Wrapping>()
        // Categories with no wrappings are left out of the options list.
        for (item in wrapping.categories!!) {
            if (item.wrappings.isNotEmpty()) {
                submitData.add(item)
            }
        }
        paymentWrappingOptionsAdapter?.submitList(submitData)

        dialogBinding?.apply {

            purchaseTitle.text = activityItem.title

            purchaseDigitalDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_digital_delivery_button_title)
                purchaseDeliveryOptionDescription.text =
                    getString(R.string.payment_dialog_digital_delivery_button_description)
                purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_active)
                purchaseDeliveryOptionButton.background = ContextCompat.getDrawable(
                    this@ExperienceDetailsActivity,
                    R.drawable.city_selector_active_background
                )
            }

            purchasePickupDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_title)
            }

            purchaseNormalDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_regular_delivery_button_title)
            }

            purchaseExpressDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_express_delivery_button_title)
            }

            purchaseOutsideDeliveryNotification.apply {
                text =
                    Html.fromHtml(getString(R.string.payment_dialog_outside_delivery_notification_text))
            }

            paymentEditTextAddressMessage.setTextColor(resources.getColor(R.color.experience_sub_text_color))
            /*Assign proper values to UI elements if the citySettings exist*/
            if (citySettings != null) {
                purchaseNormalDeliveryButton.purchaseDeliveryOptionDescription.text =
                    citySettings?.paymentScreen?.deliveryHint?.replace(
                        "<price>",
                        paymentDeliveryPrice.toString()
                    )
                purchasePickupDeliveryButton.purchaseDeliveryOptionDescription.text =
                    citySettings?.paymentScreen?.pickupHint
                paymentEditTextAddressMessage.text =
                    citySettings?.paymentScreen?.deliveryFieldHint
            } else {
                purchasePickupDeliveryButton.purchaseDeliveryOptionDescription.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_description)
                paymentEditTextAddressMessage.text =
                    getString(R.string.payment_dialog_delivery_address_info)
            }
        }
        // A saved address fills the field and counts as confirmed, so the date row can show when
        // regular delivery is chosen.
        if (savedDeliveryAddress != null) {
            dialogBinding?.paymentEditTextAddress?.setText(savedDeliveryAddress?.selectedDeliveryAddress)
            validDeliveryAddress = savedDeliveryAddress
        }

        /*Hide extra containers if user is not authorized*/
        userAuthToken?.let {
            // With an empty token, both extra containers are hidden. With a token, each follows
            // its permission flag. A null token leaves the layout's default visibility.
            if (it.isEmpty()) {
                dialogBinding?.apply {
                    paymentBonusesContainer.visibility = View.GONE
                    paymentPromocodeContainer.visibility = View.GONE
                }
            } else {
                dialogBinding?.apply {
                    if (isBonusSpendingAllowed) {
                        paymentBonusesContainer.visibility = View.VISIBLE
                    } else {
                        paymentBonusesContainer.visibility = View.GONE
                    }

                    if (isPromocodeAllowed) {
                        paymentPromocodeContainer.visibility = View.VISIBLE
                    } else {
                        paymentPromocodeContainer.visibility = View.GONE
                    }
                }
            }
        }

        // The stored phone gets separators inserted from the end. For "+71112223344", the steps
        // give "+711122233-44", then "+7111222-33-44", then "+7111 222-33-44", and finally "+7 111
        // 222-33-44", the 16-character form that requestPaymentLink checks for.
        if (!userProfile?.phone.isNullOrEmpty()) {
            var tempContactPhone = userProfile?.phone

            var str: String =
                tempContactPhone!!.substring(0, tempContactPhone.length - 2) + "-" + tempContactPhone.substring(
                    tempContactPhone.length - 2,
                    tempContactPhone.length
                )
            str =
                str.substring(0, str.length - 5) + "-" + str.substring(
                    str.length - 5,
                    str.length
                )
            str =
                str.substring(0, str.length - 9) + " " + str.substring(
                    str.length - 9,
                    str.length
                )
            tempContactPhone =
                str.substring(0, str.length - 13) + " " + str.substring(str.length - 13, str.length)

            dialogBinding?.paymentEditTextPhoneNumber?.setText(tempContactPhone)
        } else {
            // Without a profile phone, the number stored under "userPhoneNumber" is formatted the
            // same way. When there is none, the field starts as "+7".
            val tempPhone = try {
                tinyDB.getString("userPhoneNumber")
            } catch (nullPointerException: NullPointerException) {
                nullPointerException.printStackTrace()
                null
            }

            if (!tempPhone.isNullOrEmpty()) {
                var tempContactPhone: String =
                    tempPhone.substring(0, tempPhone.length - 2) + "-" + tempPhone.substring(
                        tempPhone.length - 2,
                        tempPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 5) + "-" + tempContactPhone.substring(
                        tempContactPhone.length - 5,
                        tempContactPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 9) + " " + tempContactPhone.substring(
                        tempContactPhone.length - 9,
                        tempContactPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 13) + " " + tempContactPhone.substring(
                        tempContactPhone.length - 13,
                        tempContactPhone.length
                    )

                dialogBinding?.paymentEditTextPhoneNumber?.setText(tempContactPhone)
            } else {
                dialogBinding?.paymentEditTextPhoneNumber?.setText("+7")
            }
        }

        /*Show the total amount of items ordered*/
        totalCertificates = 0
        for (item in this.internalPaymentListForDialog!!) {
            totalCertificates += item.quantity
        }
        when {
            totalCertificates == 1 -> {
                dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
            }
            totalCertificates in 2..4 -> {
                dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_s,
                    totalCertificates.toString()
                )
            }
            else -> {
                dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_m,
                    totalCertificates.toString()
                )
            }
        }

        /*Calculate and assign values to necessary UI elements*/
        for (item in this.internalPaymentListForDialog!!) {
            paymentCertificatePrice += item.totalPrice.toInt()
            if (item.priceServices != null) {
                for (service in item.priceServices!!) {
                    totalServicesPrice += (service.price * service.quantity).toInt()
                }
            }
        }

        // The delivery handlers capture totalCertificates and the wrapping as they are now and use
        // them to multiply the wrapping price.
        setDialogOnClickListeners(totalCertificates, wrapping)
        /*Main wrapping rendering*/
        requestManager
            .load(R.drawable.cert_template)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .centerCrop()
            .into(dialogBinding?.purchaseWrappingMainImage!!)
        dialogBinding?.paymentWrappingGalleryTitle?.text =
            getString(R.string.payment_dialog_wrapping_default_gallery_title)
        paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)
        /*Show the purchased items*/
        for (i in this.internalPaymentListForDialog!!.indices) {
            if (i != this.internalPaymentListForDialog!!.size - 1) {
                val itemPurchaseContainerBinding = LayoutPaymentItemRegularBinding.inflate(
                    layoutInflater,
                    dialogBinding?.purchaseItemsContainer,
                    false
                )
                itemPurchaseContainerBinding.itemTitle.text = this.internalPaymentListForDialog!![i].title
                itemPurchaseContainerBinding.itemValue.text = getString(
                    R.string.payment_dialog_purchase_item_quantity,
                    this.internalPaymentListForDialog!![i].quantity.toString()
                )
                if (this.internalPaymentListForDialog!![i].priceServices != null) {
                    for (service in this.internalPaymentListForDialog!![i].priceServices!!) {
                        // Only services with a positive quantity get a row. A quantity of 1 shows
                        // a trash icon, because the next decrement removes the row.
                        if (service.quantity > 0) {
                            val itemPurchasePriceServicesBinding =
                                LayoutExperienceDetailsPriceServiceEditableBinding.inflate(layoutInflater)

                            itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                getString(
                                    R.string.payment_dialog_services_placeholder,
                                    service.title
                                )
                            itemPurchasePriceServicesBinding.priceServicesQuantityText.text =
                                service.quantity.toString()

                            if (service.quantity == 1) {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_trash
                                )
                            } else {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_minus
                                )
                            }
                            itemPurchasePriceServicesBinding.priceServicesIncreaseButton.setOnClickListener {
                                incrementEditableService(service, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchasePriceServicesBinding.priceServicesDecreaseButton.setOnClickListener {
                                decrementRegularService(service, itemPurchaseContainerBinding, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchaseContainerBinding.priceServicesContainer.addView(
                                itemPurchasePriceServicesBinding.root
                            )
                        }
                    }
                }
                dialogBinding?.purchaseItemsContainer?.addView(itemPurchaseContainerBinding.root)
            } else {
                val itemPurchaseContainerBinding = LayoutPaymentItemBottomBinding.inflate(
                    layoutInflater,
                    dialogBinding?.purchaseItemsContainer,
                    false
                )
                itemPurchaseContainerBinding.itemTitle.text = this.internalPaymentListForDialog!![i].title
                itemPurchaseContainerBinding.itemValue.text = getString(
                    R.string.payment_dialog_purchase_item_quantity,
                    this.internalPaymentListForDialog!![i].quantity.toString()
                )
                if (this.internalPaymentListForDialog!![i].priceServices != null) {
                    for (service in this.internalPaymentListForDialog!![i].priceServices!!) {
                        if (service.quantity > 0) {
                            val itemPurchasePriceServicesBinding =
                                LayoutExperienceDetailsPriceServiceEditableBinding.inflate(layoutInflater)

                            itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                getString(
                                    R.string.payment_dialog_services_placeholder,
                                    service.title
                                )
                            itemPurchasePriceServicesBinding.priceServicesQuantityText.text =
                                service.quantity.toString()
                            if (service.quantity == 1) {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_trash
                                )
                            } else {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_minus
                                )
                            }
                            itemPurchasePriceServicesBinding.priceServicesIncreaseButton.setOnClickListener {
                                incrementEditableServiceSecond(service, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchasePriceServicesBinding.priceServicesDecreaseButton.setOnClickListener {
                                decrementBottomService(service, itemPurchaseContainerBinding, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchaseContainerBinding.priceServicesContainer.addView(
                                itemPurchasePriceServicesBinding.root
                            )
                        }
                    }
                }
                dialogBinding?.purchaseItemsContainer?.addView(itemPurchaseContainerBinding.root)
            }
        }
        val formatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
        val decimalFormat = DecimalFormat("###,###", formatSymbols)
        var certPrice =
            decimalFormat.format(paymentCertificatePrice).toString().replace(",", " ")

        /*Proceed with the data and setting its values*/
        updateDialogTotalPrice()
        val deliveryPriceTimeSlots = ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
            false,
            paymentCertificatePrice.toDouble()
        )
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                deliveryPriceTimeSlots,
                selectedCity
            )
        )

        dialogBinding?.paymentCertificatePriceText?.text =
            getString(R.string.experience_price_text, certPrice)
        dialogBinding?.paymentBonusesText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_spend))
        dialogBinding?.paymentPromocodeText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
        dialogBinding?.paymentSystemInfoText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_payment_system_info))
        // The services price row shows only when the sheet's services add up to more than zero.
        if (totalServicesPrice > 0) {
            dialogBinding?.paymentServicesPriceContainer?.visibility = View.VISIBLE
            certPrice =
                decimalFormat.format(totalServicesPrice).toString().replace(",", " ")
            dialogBinding?.paymentServicesPriceText?.text =
                getString(R.string.experience_price_text, certPrice)
        } else {
            dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
        }
        // Without a cached profile there is no bonus balance, so the bonuses row is hidden even
        // for a logged-in user.
        if (userProfile == null) {
            dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
        }
        // Booking mode hides item rows, delivery options, wrapping and address fields. It reuses
        // the delivery row as the date title and shows three date buttons and the variant list.
        if (isBookingActivated) {
            // Hide purchase items and delivery options
            dialogBinding?.apply {
                purchaseItemsContainer.visibility = View.GONE
                purchaseDigitalDeliveryButton.root.visibility = View.GONE
                purchasePickupDeliveryButton.root.visibility = View.GONE
                purchaseNormalDeliveryButton.root.visibility = View.GONE
                purchaseExpressDeliveryButton.root.visibility = View.GONE

                packageTitle.visibility = View.GONE
                packageCardView.visibility = View.GONE

                // Paying block changes
                paymentCertificatePriceTitle.text =
                    getString(R.string.experience_booking_price_title_text)
                paymentServicesPriceContainer.visibility = View.GONE
                paymentDeliveryContainer.visibility = View.VISIBLE
                paymentDeliveryTitle.text =
                    getString(R.string.experience_booking_date_title_text)
                paymentAddressContainer.visibility = View.GONE
                paymentEditTextAddressMessage.visibility = View.GONE
                paymentNoteContainer.visibility = View.GONE

                // Booking dates title and buttons
                paymentBookingDateButton.root.visibility = View.VISIBLE
                paymentBookingDateButton.profileButtonText.text =
                    getString(R.string.experience_booking_main_date_button_text)
                paymentBookingDateAltOneButton.root.visibility = View.VISIBLE
                paymentBookingDateAltOneButton.profileButtonText.text =
                    getString(R.string.experience_booking_alt_date_button_text)
                paymentBookingDateAltTwoButton.root.visibility = View.VISIBLE
                paymentBookingDateAltTwoButton.profileButtonText.text =
                    getString(R.string.experience_booking_alt_date_button_text)
                paymentBookingDateTitle.visibility = View.VISIBLE

                // Booking main title and recycler view
                paymentMainTitle.text =
                    getString(R.string.experience_booking_main_title_text)
                paymentBookingOptionsTitle.visibility = View.VISIBLE
                paymentBookingRecyclerView.visibility = View.VISIBLE
                paymentBookingRecyclerView.apply {
                    layoutManager = LinearLayoutManager(
                        this@ExperienceDetailsActivity
                    )
                    paymentBookingListAdapter = PaymentBookingListAdapter(
                        this@ExperienceDetailsActivity,
                        this.context
                    )
                    adapter = paymentBookingListAdapter
                }
            }

            /*Proceed with the data and setting its values*/
            if (activityItem.booking.lastSelectedVariantB24Id != null) {
                for ((index, item) in this.bookingPriceDataList!!.withIndex()) {
                    if (item.b24Id == activityItem.booking.lastSelectedVariantB24Id) {
                        bookingPriceDataList[index].isActive = true
                        bookingPrice = bookingPriceDataList[index].totalPrice.toInt()
                        bookingPaymentListMap.clear()
                        bookingPaymentListMap[bookingPriceDataList[index].priceId] = 1
                        updateDialogTotalPrice()
                        certPrice =
                            decimalFormat.format(bookingPrice).toString().replace(",", " ")
                        dialogBinding?.paymentCertificatePriceText?.text =
                            getString(R.string.experience_price_text, certPrice)
                        if (bookingPriceDataList[index].priceServices!!.isNotEmpty()) {
                            dialogBinding?.apply {
                                paymentServicesTitle.visibility = View.VISIBLE
                                paymentServicesContainer.visibility = View.VISIBLE
                            }
                            for (service in bookingPriceDataList[index].priceServices!!) {
                                var itemPurchasePriceServicesBinding =
                                    LayoutExperienceDetailsPriceServiceBinding.inflate(
                                        layoutInflater
                                    )

                                service.isActive = false // Reset original state
                                itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                    service.title
                                if (service.info != null) {
                                    itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                        View.VISIBLE
                                    itemPurchasePriceServicesBinding.priceServicesInfo.setOnClickListener {
                                        openServiceInfo(this, service, it)
                                    }
                                } else {
                                    itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                        View.GONE
                                }
                                if (service.isActive) {
                                    itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                        R.drawable.plus_services_active
                                    )
                                } else {
                                    itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                        R.drawable.plus_services
                                    )
                                }
                                val priceServiceString =
                                    DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                                        .format(service.price).toString().replace(",", " ")
                                itemPurchasePriceServicesBinding.priceServicesPrice.text =
                                    getString(R.string.experience_price_text, priceServiceString)
                                // Each service row toggles its service on tap and updates
                                // bookingServicesPrice through the companion helper.
                                itemPurchasePriceServicesBinding.root.setOnClickListener {
                                    toggleBookingService(service, itemPurchasePriceServicesBinding, this, decimalFormat, it)
                                }
                                dialogBinding?.paymentServicesContainer?.addView(
                                    itemPurchasePriceServicesBinding.root
                                )
                            }
                        } else {
                            dialogBinding?.apply {
                                paymentServicesTitle.visibility = View.GONE
                                paymentServicesContainer.visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                bookingPriceDataList[0].isActive = true
                bookingPrice = bookingPriceDataList[0].totalPrice.toInt()
                bookingPaymentListMap.clear()
                bookingPaymentListMap[bookingPriceDataList[0].priceId] = 1
                updateDialogTotalPrice()
                certPrice =
                    decimalFormat.format(bookingPrice).toString().replace(",", " ")
                dialogBinding?.paymentCertificatePriceText?.text =
                    getString(R.string.experience_price_text, certPrice)
                if (bookingPriceDataList[0].priceServices!!.isNotEmpty()) {
                    dialogBinding?.apply {
                        paymentServicesTitle.visibility = View.VISIBLE
                        paymentServicesContainer.visibility = View.VISIBLE
                    }
                    for (service in bookingPriceDataList[0].priceServices!!) {
                        var itemPurchasePriceServicesBinding =
                            LayoutExperienceDetailsPriceServiceBinding.inflate(layoutInflater)

                        service.isActive = false // Reset original state
                        itemPurchasePriceServicesBinding.priceServicesDescription.text =
                            service.title
                        if (service.info != null) {
                            itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                View.VISIBLE
                            itemPurchasePriceServicesBinding.priceServicesInfo.setOnClickListener {
                                openServiceInfoSecond(this, service, it)
                            }
                        } else {
                            itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                View.GONE
                        }
                        if (service.isActive) {
                            itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                R.drawable.plus_services_active
                            )
                        } else {
                            itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                R.drawable.plus_services
                            )
                        }
                        val priceServiceString =
                            DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                                .format(service.price).toString().replace(",", " ")
                        itemPurchasePriceServicesBinding.priceServicesPrice.text =
                            getString(R.string.experience_price_text, priceServiceString)
                        itemPurchasePriceServicesBinding.root.setOnClickListener {
                            toggleBookingServiceSecond(service, itemPurchasePriceServicesBinding, this, decimalFormat, it)
                        }
                        dialogBinding?.paymentServicesContainer?.addView(
                            itemPurchasePriceServicesBinding.root
                        )
                    }
                } else {
                    dialogBinding?.apply {
                        paymentServicesTitle.visibility = View.GONE
                        paymentServicesContainer.visibility = View.GONE
                    }
                }
            }
            // The date pickers are wired after the booking buttons become visible. Each picker
            // keeps its own calendar field.
            paymentBookingListAdapter?.submitList(bookingPriceDataList)
            initDateOnePicker()
            initDateTwoPicker()
            initDateThreePicker()
        }

        /*Expand the sheet to the full screen height*/
        bottomDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // The peek height is set to the full display height so the expanded sheet does not drop to
        // a partial peek.
        bottomDialog?.behavior?.peekHeight = windowManager.defaultDisplay.height
        bottomDialog?.show()
    }

    // The picker needs deliveryPriceTimeSlots loaded. It clears the first flagged day, restores
    // the flag on the confirmed slot, marks the confirmed day as selected and shows that day's
    // slots.
    private fun showDeliveryDatePicker() {
        deliveryDatePickerBottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        deliveryDatePickerBinding = LayoutDeliveryDatePickerDialogBinding.inflate(layoutInflater, null, false)
        deliveryDatePickerBottomDialog?.setContentView(deliveryDatePickerBinding!!.root)
        // Hide the description once an address has been entered
        if (dialogBinding?.paymentEditTextAddress?.text?.isNotEmpty() == true) {
            deliveryDatePickerBinding?.deliveryDatePickerDescription?.visibility = View.GONE
        }
        currentDate = Calendar.getInstance()
        datePickerDateList.clear()
        datePickerTimeList.clear()
        initDateRecyclerView()
        initTimeRecyclerView()
        for (day in deliveryPriceTimeSlots!!.days!!) {
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }
        // Reopening the picker shows the last confirmed slot. Resetting the temp day to the
        // confirmed day drops any day that was browsed without choosing a time.
        if (selectedTimePosition != -1) {
            deliveryPriceTimeSlots!!.days!![selectedDayPosition].timeSlots!![selectedTimePosition].isSelected = true
        }
        tempSelectedDayPosition = selectedDayPosition
        deliveryPriceTimeSlots!!.days!![selectedDayPosition].isSelected = true
        deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots!!.days!![selectedDayPosition].timeSlots!!)
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDatePickerBottomDialog?.show()
        // The day list is scrolled after the sheet is shown, so the confirmed day is in view.
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.scrollToPosition(selectedDayPosition)
    }

    // A new date adapter is created each time the picker opens, and the lateinit field points at
    // the latest one for the date callback.
    private fun initDateRecyclerView() {
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ExperienceDetailsActivity, RecyclerView.HORIZONTAL, false)
            deliveryDateListAdapter = DeliveryDateListAdapter(
                this@ExperienceDetailsActivity,
                context
            )
            adapter = deliveryDateListAdapter
        }
    }

    // A new time adapter is created each time as well. The date and time callbacks submit slot
    // lists to it.
    private fun initTimeRecyclerView() {
        deliveryDatePickerBinding?.deliveryDatePickerTimeRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ExperienceDetailsActivity)
            deliveryTimeListAdapter = DeliveryTimeListAdapter(
                this@ExperienceDetailsActivity,
                context
            )
            adapter = deliveryTimeListAdapter
        }
    }

    /**
     * Refreshes the payment dialog's prices, promocode messages, delivery texts and buy button.
     */
    private fun updateDialogTotalPrice() {
        // Digital delivery leaves out wrapping, delivery and goods. A booking total is the variant
        // plus booking services minus the discount, and a normal total is certificates plus
        // wrapping plus services minus the discount; for example 5000 + 0 + 400 − 1000 = 4400.
        if(deliveryType == DIGITAL_DELIVERY) {
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false

            if(promocodeCheck != null) {
                certDiscount = promocodeCheck?.certDiscount!!
                isFreeWrapping = promocodeCheck?.freeWrapping!!
                isFreeDelivery = promocodeCheck?.freeDelivery!!
            }

            if(isBookingActivated) {
                paymentTotalPrice = bookingPrice + bookingServicesPrice - certDiscount.toInt()
            } else {
                paymentTotalPrice =
                    paymentCertificatePrice + paymentWrappingPrice + totalServicesPrice - certDiscount.toInt()
            }

            // A discount is shown as a negative amount. Without one, the label says the code was
            // applied when it brings free wrapping or delivery, and otherwise invites the user to
            // apply one.
            if (certDiscount > 0) {
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                dialogBinding?.paymentPromocodeText?.text =
                    getString(R.string.experience_price_text, formattedNumber)

            } else if(!isFreeWrapping && !isFreeDelivery) {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
            } else {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
            }

        } else if(deliveryType == PICKUP_DELIVERY) {
            // For pickup, a digital-only code gives no discount and no free wrapping. For example,
            // 5000 in certificates, 2 × 200 wrapping, no services and 300 in goods with a
            // free-wrapping code total 5300.
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false
            var actualPaymentWrappingMultiplierValue:Int

            if(promocodeCheck != null) {
                isFreeWrapping = promocodeCheck?.freeWrapping!!
                isFreeDelivery = promocodeCheck?.freeDelivery!!

                if (!promocodeCheck?.digitalCertOnly!!) {
                    actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                        0

                    } else {
                        paymentWrappingPrice
                    }

                    certDiscount = promocodeCheck?.certDiscount!!
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }
            } else {
                actualPaymentWrappingMultiplierValue = paymentWrappingPrice
            }

            paymentTotalPrice = paymentCertificatePrice + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()

            // Any zero wrapping value, whether from a free-wrapping code or because no wrapping
            // price is set yet, shows the free label instead of the multiplier and amount.
            if(actualPaymentWrappingMultiplierValue==0) {
                dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
            } else {
                dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
            }

            if (certDiscount > 0) {
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                dialogBinding?.paymentPromocodeText?.text =
                    getString(R.string.experience_price_text, formattedNumber)

            } else if(!isFreeWrapping && !isFreeDelivery) {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
            } else {
                @Suppress("DEPRECATION")
                dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
            }
        } else if(deliveryType == REGULAR_DELIVERY) {
            var certDiscount: Double = 0.0
            var isFreeDelivery = false
            var isFreeWrapping = false
            var actualPaymentWrappingMultiplierValue: Int
            var actualPaymentDeliveryValue: Int

            // With no slot chosen, delivery is left out of the total and the delivery price text
            // is left as it was. The promocode and wrapping rules match pickup.
            if(paymentDeliveryPrice==-1) {
                if(promocodeCheck != null) {
                    isFreeWrapping = promocodeCheck?.freeWrapping!!
                    isFreeDelivery = promocodeCheck?.freeDelivery!!

                    if (!promocodeCheck?.digitalCertOnly!!) {
                        actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                            0

                        } else {
                            paymentWrappingPrice
                        }

                        certDiscount = promocodeCheck?.certDiscount!!
                    } else {
                        actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                    }
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }

                if (certDiscount > 0) {
                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                    dialogBinding?.paymentPromocodeText?.text =
                        getString(R.string.experience_price_text, formattedNumber)

                } else if (!isFreeWrapping && !isFreeDelivery) {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                } else {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
                }

                if (actualPaymentWrappingMultiplierValue == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
                }

                paymentTotalPrice =
                    paymentCertificatePrice + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()
            } else {
                // With a slot chosen, its price is used unless a non-digital-only code makes
                // delivery free.
                actualPaymentDeliveryValue = paymentDeliveryPrice

                if (promocodeCheck != null) {
                    isFreeWrapping = promocodeCheck?.freeWrapping!!
                    isFreeDelivery = promocodeCheck?.freeDelivery!!

                    if (!promocodeCheck?.digitalCertOnly!!) {
                        actualPaymentWrappingMultiplierValue = if (promocodeCheck?.freeWrapping!!) {
                            0

                        } else {
                            paymentWrappingPrice
                        }

                        actualPaymentDeliveryValue = if (promocodeCheck?.freeDelivery!!) {
                            0
                        } else {
                            paymentDeliveryPrice
                        }

                        certDiscount = promocodeCheck?.certDiscount!!
                    } else {
                        actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                        actualPaymentDeliveryValue = paymentDeliveryPrice
                    }
                } else {
                    actualPaymentWrappingMultiplierValue = paymentWrappingPrice
                }

                if (certDiscount > 0) {
                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    val formattedNumber = formatter.format(-certDiscount).replace(",", " ")

                    dialogBinding?.paymentPromocodeText?.text =
                        getString(R.string.experience_price_text, formattedNumber)

                } else if (!isFreeWrapping && !isFreeDelivery) {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
                } else {
                    @Suppress("DEPRECATION")
                    dialogBinding?.paymentPromocodeText?.text =
                        Html.fromHtml(getString(R.string.payment_dialog_price_promocode_applied))
                }

                if (actualPaymentWrappingMultiplierValue == 0) {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.VISIBLE
                } else {
                    dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceText?.visibility = View.VISIBLE
                    dialogBinding?.paymentWrappingPriceFreeText?.visibility = View.GONE
                }

                when (actualPaymentDeliveryValue) {
                    -1 -> {
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.text_placeholder)

                    }
                    // A free-delivery code or a zero-price slot shows the free text. Any other
                    // price shows paymentDeliveryPrice without grouping.
                    0 -> {
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.payment_dialog_date_picker_price_free)
                    }
                    else -> {
                        dialogBinding?.paymentDeliveryPriceText?.text =
                            getString(R.string.experience_price_text, paymentDeliveryPrice.toString())
                    }
                }

                // For example, 5000 in certificates, a 350 slot and 2 × 200 wrapping, with no
                // services, goods or code, total 5750.
                paymentTotalPrice =
                    paymentCertificatePrice + actualPaymentDeliveryValue + actualPaymentWrappingMultiplierValue + totalServicesPrice + additionalGoodsPrice - certDiscount.toInt()
            }

            // The address hint follows the last zone answer, even after switching between delivery
            // options.
            if(deliveryZone != null) {
                if(deliveryZone?.isRemoteArea!!){
                    dialogBinding?.paymentEditTextAddressMessage?.text = getString(R.string.payment_dialog_far_away_area_message)
                    dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                        resources.getColor(R.color.bonus_background_round_color))
                } else {
                    dialogBinding?.paymentEditTextAddressMessage?.text = getString(R.string.payment_dialog_delivery_address_info)
                    dialogBinding?.paymentEditTextAddressMessage?.setTextColor(resources.getColor(R.color.experience_sub_text_color))
                }
            }
        }

        // The bonus cap applies to every delivery type. With certificates at 3000, a 500 discount
        // and 2800 bonuses chosen, the bonuses drop to 2500 and the bonuses label is rewritten.
        val certDiscount: Double = if(promocodeCheck != null) {
            promocodeCheck?.certDiscount!!
        } else {
            0.0
        }

        if(paymentBonuses.toDouble() > paymentCertificatePrice - certDiscount ) {
            paymentBonuses = (paymentCertificatePrice - certDiscount).toInt()

            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            val formattedNumber = formatter.format(paymentBonuses).replace(",", " ")

            dialogBinding?.paymentBonusesText?.let {
                @Suppress("DEPRECATION")
                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, formattedNumber))
            }
        }

        val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        // The shown total and the pay button both use the total after bonuses.
        val formattedNumber = formatter.format(paymentTotalPrice - paymentBonuses).replace(",", " ")
        dialogBinding?.paymentTotalAmountText?.text =
            getString(R.string.experience_price_text, formattedNumber)

        // Cashback counts only the certificate part after bonuses and discount. For example, (5000
        // − 1000 − 0) × 5 / 100 = 200; wrapping, delivery and goods do not add to it.
        val cashback: Int =
            (((paymentCertificatePrice - paymentBonuses - certDiscount) * (activityItem.cashbackPercent /100.0f)).toInt())

        dialogBinding?.paymentTotalAmountBonusesText?.text =
            getString(R.string.payment_dialog_cashback_amount, cashback.toString())

        // When bonuses equal the whole total, the button offers to pay with bonuses instead of
        // showing an amount.
        if(paymentTotalPrice == paymentBonuses) {
            dialogBinding?.paymentDialogBuyButtonText?.text = getString(R.string.payment_dialog_pay_with_bonuses_button_text)
        } else {
            dialogBinding?.paymentDialogBuyButtonText?.text = getString(R.string.payment_dialog_pay_amount_button_text, formattedNumber)
        }
    }

    // Wires the payment dialog's touch and click handlers; the three delivery buttons are required.
    private fun setDialogOnClickListeners(deliveryAmount: Int, wrapping: WrappingCategories)
    {
        if (dialogBinding != null) {
            dialogBinding?.purchaseDigitalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onDigitalDeliveryButtonTouch(view, event)
            }

            // The pickup and regular handlers receive the wrapping and certificate count captured
            // when the sheet was built. The express button gets no listener here.
            dialogBinding?.purchasePickupDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onPickupDeliveryButtonTouch(this, wrapping, deliveryAmount, view, event)
            }

            dialogBinding?.purchaseNormalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onNormalDeliveryButtonTouch(this, wrapping, deliveryAmount, view, event)
            }

            // The date button opens the slot picker, which reads deliveryPriceTimeSlots.
            dialogBinding?.paymentDeliveryDateButton?.root?.setOnClickListener { view ->
                onDeliveryDateClick(this, view)
            }

            dialogBinding?.icInfo?.setOnClickListener { view ->
                onInfoClick(this, view)
            }

            dialogBinding?.paymentSystemInfoText?.setOnClickListener { view ->
                onPaymentDetailsClick(view)
            }

            dialogBinding?.purchaseOutsideDeliveryNotification?.setOnClickListener { view ->
                onFarAwayDeliveryClick(view)
            }

            dialogBinding?.paymentBonusesText?.setOnClickListener { view ->
                onBonusesClick(view)
            }

            dialogBinding?.paymentPromocodeText?.setOnClickListener { view ->
                onPromocodeClick(view)
            }

            dialogBinding?.paymentEditTextAddress?.setOnClickListener { view ->
                onAddressSearchClick(view)
            }

            dialogBinding?.paymentDialogChatButton?.setOnTouchListener { view, event ->
                onChatOptionsTouch(view, event)
            }

            dialogBinding?.paymentDialogBuyButton?.setOnTouchListener { view, event ->
                onPaymentTouch(view, event)
            }
        }
    }

    private fun onDigitalDeliveryButtonTouch(v2: View, event1: MotionEvent): Boolean {

        // Dialog delivery panels animation
            when (event1.action) {
                MotionEvent.ACTION_DOWN -> {
                    v2.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    v2.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                    // Releasing the digital option highlights it and clears the other three
                    // delivery buttons.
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
                        wrappingGlobal?.categories!![i].isActive = false
                    }
                    // All categories are turned off, then the first category and its first
                    // wrapping are turned back on, which restores the default that
                    // showPaymentDialog set. This needs the first category to hold at least one
                    // wrapping.
                    wrappingGlobal?.categories!![0].wrappings!!.forEachIndexed { i, _ ->
                        wrappingGlobal?.categories!![0].wrappings[i].isActive = false
                    }
                    wrappingGlobal?.categories!![0].isActive = true
                    wrappingGlobal?.categories!![0].wrappings[0].isActive = true

                    // Categories without wrappings are filtered out again before the lists are
                    // resubmitted, and the image grid gets the first remaining category.
                    val wrappingOptionsFilteredList = arrayListOf<Wrapping>()
                    wrappingGlobal!!.categories!!.forEach {
                        if (it.wrappings.isNotEmpty()) {
                            wrappingOptionsFilteredList.add(it)
                        }
                    }
                    paymentWrappingOptionsAdapter?.submitList(wrappingOptionsFilteredList)
                    paymentWrappingListAdapter?.submitList(wrappingOptionsFilteredList[0].wrappings)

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

                    dialogBinding?.paymentWrappingGalleryTitle?.text = getString(R.string.payment_dialog_wrapping_default_gallery_title)
                    paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)
                    // Digital delivery hides the paper certificate note, the wrapping pickers and
                    // every price row for delivery, wrapping, dates and goods.
                    dialogBinding?.purchaseOnlineCertNotification?.visibility = View.GONE

                    // Reset selection
                    dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility = View.GONE
                    dialogBinding?.paymentWrappingRecyclerView?.visibility = View.GONE

                    // Reset price
                    dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
                    dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
                    dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.GONE
                    dialogBinding?.paymentWrappingPriceContainer?.visibility = View.GONE
                    dialogBinding?.paymentDeliveryDateContainer?.visibility = View.GONE
                    dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.GONE
                    dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.GONE
                    // Show the promo code discount for digital-only certificates
                    if (promocodeCheck != null) {
                        if (promocodeCheck?.digitalCertOnly!!) {
                            if (promocodeCheck?.certDiscount!! > 0.0) {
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
                    // The wrapping prices are zeroed before the total is recomputed, matching the
                    // digital branch, which leaves wrapping out anyway.
                    paymentSingleWrappingPrice = 0
                    paymentWrappingPrice = 0
                    updateDialogTotalPrice()
                    // Clearing this flag makes the next paper option reload the first wrapping
                    // image and name.
                    isPaymentDeliveryOptionSet = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    v2.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }
            }
            return true
    }

    private fun onPaymentDetailsClick(view: View) {
        // The payment system details page comes from city settings when present, otherwise a fixed
        // page, and opens in a custom tab.
        if (citySettings != null) {
            var url = citySettings?.paymentScreen?.paymentSystemDetailsUrl as String
            navBrowser(url)
        } else {
            navBrowser("https://shop.example/page/payment")
        }
    }
    
    private fun onFarAwayDeliveryClick(view: View) {
        showFarAwayDeliveryDialog()
    }

    private fun onBonusesClick(view: View) {
        showBonusesDialog()
    }

    private fun onPromocodeClick(view: View) {
        showPromocodeDialog()
    }

    private fun onAddressSearchClick(view: View) {
        navAddressSearch()
    }

    // Inside the sheet, the chat dialog opens with no prefilled message.
    private fun onChatOptionsTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate()
                    .scaleY(0.9f)
                    .scaleX(0.9f)
                    .setDuration(200)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
                showChatOptionsDialog("")
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
            }
        }
        return true
    }

    private fun onPaymentTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate()
                    .scaleY(0.9f)
                    .scaleX(0.9f)
                    .setDuration(200)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
                // Logged-in users get a payment link, others are sent to log in
                userAuthToken = tinyDB.getString("userAuthToken")
                // The token is read again on release. A non-empty token requests a payment link,
                // an empty one opens login, and a null token does nothing.
                if (userAuthToken != null) {
                    if ((userAuthToken as String).isNotEmpty()) {
                        requestPaymentLink()
                    } else {
                        navLogIn()
                    }

                }
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
            }
        }
        return true
    }

    private fun initEditTexts() {
        // The watcher keeps the "+7 XXX XXX-XX-XX" shape as the user types. Each setText calls
        // back into this method with longer text, so a branch runs once per length, and the cursor
        // is moved to the end each time.
        dialogBinding?.paymentEditTextPhoneNumber?.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                super.beforeTextChanged(charSequence, i, i2, i3)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(charSequence, start, before, count)
                val text = dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
                val l = dialogBinding?.paymentEditTextPhoneNumber?.text?.length as Int
                // Text ending in a space is left alone, so the space the watcher just inserted
                // does not set off another insert.
                if (!text.endsWith(" ")) {
                    // If l = 1, then phone number must start with +
                    if (l == 1) {
                        if (!text.contains("+")) {
                            // Typing "9" into an empty field gives length 1 without "+", so it
                            // becomes "+79". The nested call sees length 3 and inserts a space,
                            // giving "+7 9".
                            val s = StringBuilder(text).insert(text.length - 1, "+7").toString()
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 2, then phone number must start with +7
                    else if (l == 2) {
                        if (!text.contains("+7")) {
                            // A two-character text such as "+8" gets "7" inserted before its last
                            // character and becomes "+78", and the length-3 rule then makes it "+7
                            // 8".
                            val s = StringBuilder(text).insert(text.length - 1, "7").toString()
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 3 or l = 7, then phone number must have a space after this
                    else if (l == 3 || l == 7) {
                        // At length 3 or 7 a space goes before the last typed digit. For example,
                        // "+7 9991" becomes "+7 999 1".
                        val s = StringBuilder(text).insert(text.length - 1, " ").toString()
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                        dialogBinding?.paymentEditTextPhoneNumber?.let {
                            it.setSelection(it.text?.length as Int)
                        }
                    }
                    // If l = 11 or l = 14, then phone number must have a hyphen after this
                    else if (l == 11 || l == 14) {
                        if (!text.endsWith("-")) {
                            // At length 11 or 14 a hyphen goes before the last digit. "+7 999
                            // 1112" becomes "+7 999 111-2", and "+7 999 111-223" becomes "+7 999
                            // 111-22-3", ending at 16 characters.
                            val s = StringBuilder(text).insert(text.length - 1, "-").toString()
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }
        })

        // The recipient phone field uses the same length rules as the buyer phone field.
        dialogBinding?.paymentEditTextRecipientPhoneNumber?.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                super.beforeTextChanged(charSequence, i, i2, i3)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(charSequence, start, before, count)
                val text = dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
                val l = dialogBinding?.paymentEditTextRecipientPhoneNumber?.text?.length as Int
                if (!text.endsWith(" ")) {
                    // If l = 1, then phone number must start with +
                    if (l == 1) {
                        if (!text.contains("+")) {
                            val s = StringBuilder(text).insert(text.length - 1, "+7").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 2, then phone number must start with +7
                    else if (l == 2) {
                        if (!text.contains("+7")) {
                            val s = StringBuilder(text).insert(text.length - 1, "7").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                        // If l = 3 or l = 7, then phone number must have a space after this
                    } else if (l == 3 || l == 7) {
                        val s = StringBuilder(text).insert(text.length - 1, " ").toString()
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                            it.setSelection(it.text?.length as Int)
                        }
                    }
                    // If l = 11 or l = 14, then phone number must have a hyphen after this
                    else if (l == 11 || l == 14) {
                        if (!text.endsWith("-")) {
                            val s = StringBuilder(text).insert(text.length - 1, "-").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }
        })
    }

    // Open the url in a custom tab
    private fun navBrowser(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    // Request payment
    private fun requestPaymentLink() {

        // The request body depends on the delivery type. Digital and pickup always send, while
        // regular delivery first checks its fields. A type with no branch sends nothing.
        when (deliveryType) {
            DIGITAL_DELIVERY -> {
                // Variables
                var selectedServices = mutableMapOf<String, ArrayList<Map<String, Int>>>()
                var selectedServicesPriceList = ArrayList<Map<String, Int>>()
                var selectedServicesId = mutableMapOf<String, Int>()
                var calendarDatesList = ArrayList<String>()
                var bookingSelectedServices = mutableMapOf<String, ArrayList<Map<String, Int>>>()
                var bookingSelectedServicesPriceList = ArrayList<Map<String, Int>>()
                var bookingSelectedServicesId = mutableMapOf<String, Int>()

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
                                        // Booking services always go out with quantity 1, whatever
                                        // their stored quantity.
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
                    // A booking needs all three dates. They are formatted as yyyy-MM-dd in the US
                    // locale so the digits do not depend on the device language.
                    if (isBookingDateOneSelected && isBookingDateTwoSelected && isBookingDateThreeSelected) {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        calendarDatesList.add(simpleDateFormat.format(bookingDateOneCalendar.time))
                        calendarDatesList.add(simpleDateFormat.format(bookingDateTwoCalendar.time))
                        calendarDatesList.add(simpleDateFormat.format(bookingDateThreeCalendar.time))

                        // A booking sends the booking map, the booking services and the three
                        // dates with zero delivery and wrapping charges. A missing date shows an
                        // error and sends nothing.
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

                        experiencesViewModel.setStateEvent(
                            ExperiencesStateEvent.PaymentLinkEvent(
                                request,
                                userAuthToken!!,
                                selectedCity
                            )
                        )

                        showLoadingDialog()
                    } else {
                        showErrorDialog(R.string.payment_dialog_booking_date_not_selected)
                    }
                } else {
                    // A normal digital purchase sends the sheet's price map and services, no dates
                    // and no goods list.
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

                    experiencesViewModel.setStateEvent(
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
                // Pickup sends the sheet's service map, goods with a positive amount only, the
                // wrapping charge and the promocode unless that code is digital-only.
                var internalPaymentListForDialog = mutableMapOf<String, ArrayList<Map<String, Int>>>()
                var internalPaymentListForDialogPriceList = ArrayList<Map<String, Int>>()
                var internalPaymentListForDialogId = mutableMapOf<String, Int>()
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

                // Goods with a zero amount are skipped, so unchanged entries from the initial list
                // never reach the server.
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

                // Check if the promocode is for digital certificates only and whether it makes wrapping free
                when (promocodeCheck) {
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
                                promocodeCalculation = 0.0
                            }
                            else -> {
                                promocodeCalculation = paymentSingleWrappingPrice.toDouble()
                            }
                        }
                    }
                }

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

                experiencesViewModel.setStateEvent(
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
                var internalPaymentListForDialog = mutableMapOf<String, ArrayList<Map<String, Int>>>()
                var internalPaymentListForDialogPriceList = ArrayList<Map<String, Int>>()
                var internalPaymentListForDialogId = mutableMapOf<String, Int>()
                var addGoodPaymentRequest: AdditionalGoodPayment
                var additionalGoodPaymentList = ArrayList<AdditionalGoodPayment>()
                var promocodeCalculation = 0.0
                var deliveryDateTimeCalculation = 0.0
                var promocode: String? = null


                // Check how much data is provided
                when {
                    // Regular delivery needs an address, a phone of at least 16 characters, which
                    // is the length of the formatted "+7 111 222-33-44", and a confirmed slot.
                    // Otherwise only the empty-fields error shows.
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
                                // With no code, the confirmed slot's price is sent as the delivery
                                // charge.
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

                        experiencesViewModel.setStateEvent(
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
        // The date picker's range runs from bookingStart to bookingEnd days after today. With 2
        // and 60, only days two to sixty from now can be picked. The picker opens at the
        // calendar's current value, which is today until a date is chosen.
        val dateOne =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                bookingDateOneCalendar[Calendar.YEAR] = year
                bookingDateOneCalendar[Calendar.MONTH] = monthOfYear
                bookingDateOneCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                updateLabelOne()
            }

        dialogBinding?.paymentBookingDateButton?.root?.setOnClickListener {
            val pickerDialog = DatePickerDialog(this, R.style.DatePickerDialogTheme,
                dateOne, bookingDateOneCalendar[Calendar.YEAR], bookingDateOneCalendar[Calendar.MONTH],
                bookingDateOneCalendar[Calendar.DAY_OF_MONTH])

            val maxDay = Calendar.getInstance()
            maxDay.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)

            val minDay = Calendar.getInstance()
            minDay.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)

            pickerDialog.datePicker.maxDate = maxDay.timeInMillis
            pickerDialog.datePicker.minDate = minDay.timeInMillis
            pickerDialog.show()
        }
    }

    // The first alternative date uses the same range rule with its own calendar and label.
    private fun initDateTwoPicker() {
        val dateTwo = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            bookingDateTwoCalendar.set(Calendar.YEAR, year)
            bookingDateTwoCalendar.set(Calendar.MONTH, month)
            bookingDateTwoCalendar.set(Calendar.DAY_OF_MONTH, day)
            updateLabelTwo()
        }

        dialogBinding?.paymentBookingDateAltOneButton?.root?.setOnClickListener {
            val dialog = DatePickerDialog(
                this, R.style.DatePickerDialogTheme, dateTwo,
                bookingDateTwoCalendar.get(Calendar.YEAR),
                bookingDateTwoCalendar.get(Calendar.MONTH),
                bookingDateTwoCalendar.get(Calendar.DAY_OF_MONTH)
            )
            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)
            dialog.datePicker.maxDate = maxDate.timeInMillis
            dialog.datePicker.minDate = minDate.timeInMillis

            dialog.show()
        }
    }

    // The second alternative date uses the same range rule with its own calendar and label.
    private fun initDateThreePicker() {
        val dateThree = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            bookingDateThreeCalendar.set(Calendar.YEAR, year)
            bookingDateThreeCalendar.set(Calendar.MONTH, month)
            bookingDateThreeCalendar.set(Calendar.DAY_OF_MONTH, day)
            updateLabelThree()
        }

        dialogBinding?.paymentBookingDateAltTwoButton?.root?.setOnClickListener {
            val dialog = DatePickerDialog(
                this, R.style.DatePickerDialogTheme, dateThree,
                bookingDateThreeCalendar.get(Calendar.YEAR),
                bookingDateThreeCalendar.get(Calendar.MONTH),
                bookingDateThreeCalendar.get(Calendar.DAY_OF_MONTH)
            )
            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)
            dialog.datePicker.maxDate = maxDate.timeInMillis
            dialog.datePicker.minDate = minDate.timeInMillis

            dialog.show()
        }
    }

    // The pattern is formatted in the US locale, so the month name comes out in English while the
    // trailing literal stays. Setting the flag marks this date as chosen for requestPaymentLink.
    private fun updateLabelOne() {
        val myFormat = "dd MMMM yyyy г."
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateButton?.profileButtonText?.text = sdf.format(bookingDateOneCalendar.time)
        isBookingDateOneSelected = true
    }

    private fun updateLabelTwo() {
        val myFormat = "dd MMMM yyyy г."
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateAltOneButton?.profileButtonText?.text = sdf.format(bookingDateTwoCalendar.time)
        isBookingDateTwoSelected = true
    }

    private fun updateLabelThree() {
        val myFormat = "dd MMMM yyyy г."
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateAltTwoButton?.profileButtonText?.text = sdf.format(bookingDateThreeCalendar.time)
        isBookingDateThreeSelected = true
    }

    // A confirmed address is passed along for prefilling. The result comes back in
    // onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
    private fun navAddressSearch() {
        val addressSearchNav = Intent(this@ExperienceDetailsActivity, AddressSearchActivity::class.java)
        validDeliveryAddress?.let { addressSearchNav.putExtra("fillDeliveryAddress", it) }
        startActivityForResult(addressSearchNav, AUTOCOMPLETE_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navLogIn() {
        val logInNav = Intent(this@ExperienceDetailsActivity, LogInActivity::class.java)
        startActivity(logInNav)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    // The small dialogs share one setup: no title bar, a transparent window, content-sized layout,
    // no dismissal by outside touch, and an OK button that closes them.
    private fun showInfoDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showFarAwayDeliveryDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutFarAwayDeliveryDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // The remote-area text comes from city settings when present. Otherwise the layout's own
        // text stays.
        if (citySettings != null) {
            dialogBinding.infoDialogText.text = citySettings?.paymentScreen?.remoteAreas
        }

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showBonusesDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // The usable bonuses are the smaller of the balance and the certificate price minus the
        // discount. With a balance of 1200, 3000 in certificates and a 500 discount, the limit is
        // 2500, so 1200 is shown twice.
        var discount = 0.0

        promocodeCheck?.let { discount = it.certDiscount }

        if (userProfile != null) {
            if (paymentCertificatePrice-discount <= userProfile?.bonus!!) {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description,
                    "${userProfile?.bonus}", "${(paymentCertificatePrice.toDouble()-discount).toInt()}")
            } else {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description,
                    "${userProfile?.bonus}", "${userProfile?.bonus}")
            }
        }

        // An amount chosen earlier prefills the field so it can be changed.
        if (paymentBonuses > 0) {
            dialogBinding.bonusesDialogEditText.setText(paymentBonuses.toString())
        }

        dialogBinding.bonusesDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.bonusesDialogOkButton.setOnClickListener {
            // Empty input closes the dialog with no change. An amount within both the balance and
            // the price limit is applied, and any other amount closes this dialog and opens the
            // limit error.
            if (dialogBinding.bonusesDialogEditText.text.toString().isNotEmpty()) {
                if (userProfile?.bonus!! >= dialogBinding.bonusesDialogEditText.text.toString().toInt()
                    && paymentCertificatePrice-discount >= dialogBinding.bonusesDialogEditText.text.toString().toInt()) {
                    paymentBonuses = dialogBinding.bonusesDialogEditText.text.toString().toInt()

                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    var bonusAsString: String = formatter.format(paymentBonuses)
                    bonusAsString = bonusAsString.replace(",", " ")

                    // The payment dialog's own binding, not the bonuses dialog's
                    if (paymentBonuses == 0) {
                        this@ExperienceDetailsActivity.dialogBinding?.paymentBonusesText?.text = Html.fromHtml(
                            getString(R.string.payment_dialog_price_bonuses_spend)
                        )
                    } else {
                        this@ExperienceDetailsActivity.dialogBinding?.paymentBonusesText?.text = Html.fromHtml(
                            getString(R.string.payment_dialog_price_bonuses_value, bonusAsString)
                        )
                    }

                    updateDialogTotalPrice()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    showBonusesErrorDialog()
                }
            } else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showChatOptionsDialog(customMessage: String) {
        val chatOptionsDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)

        chatOptionsDialog.setContentView(dialogBinding.root)

        // Each messenger entry is hidden when city settings have no contact for it. Tapping builds
        // a view intent from the stored phone, and a failed launch is ignored while the sheet
        // still closes.
        if (citySettings?.chats?.telegram == null) {
            dialogBinding.chatOptionsTelegram.visibility = View.GONE
            dialogBinding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsTelegram.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://t.me/" + citySettings?.chats?.telegram?.phone)

                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
                chatOptionsDialog.dismiss()
            }
        }

        if (citySettings?.chats?.whatsapp == null) {
            dialogBinding.chatOptionsWhatsapp.visibility = View.GONE
            dialogBinding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsWhatsapp.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // The whatsapp entry appends the custom message as the text parameter. From the
                // payment sheet the message is empty.
                intent.data = Uri.parse("https://wa.me/" + citySettings?.chats?.whatsapp?.phone
                    + "?text=" + customMessage)

                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
                chatOptionsDialog.dismiss()
            }
        }

        dialogBinding.chatOptionsInternalChat.setOnClickListener {
            val chatNav = Intent(this@ExperienceDetailsActivity, ChatWebViewActivity::class.java)
            chatNav.putExtra("customMessage", customMessage)
            // ChatWebViewActivity reads its page and the prefilled message from TinyDB, not from
            // the extra above; the page is the support chat the app's other chat entry opens.
            tinyDB.putString("webViewUrl", "https://support-chat.example/online/chat")
            tinyDB.putString("chatMessage", customMessage)
            startActivity(chatNav)
            overridePendingTransition(R.anim.slide_in_right, R.anim.no_animation)
            chatOptionsDialog.dismiss()
        }

        dialogBinding.chatOptionsCloseButton.setOnClickListener {
            chatOptionsDialog.dismiss()
        }

        chatOptionsDialog.show()
    }

    // This info dialog shows the given title and message. With showPromocodeBanner true, OK then
    // opens the result sheet for the current promocodeCheck, which must still be set.
    private fun showPromocodeDialog(title: Int, message: Int, showPromocodeBanner: Boolean) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.infoDialogTitle.text = getString(title)
        binding.infoDialogMessage.text = getString(message)

        binding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
            if (showPromocodeBanner) {
                showPromocodeResultDialog(promocodeCheck!!)
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showPromocodeDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentPromocodeDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Drops whitespace typed into the promocode field
        val filter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // An inserted chunk with any whitespace is dropped whole. Returning "" rejects the
                // chunk and returning null accepts it unchanged, so pasting "AB C" inserts
                // nothing.
                for (i in start until end) {
                    if (Character.isWhitespace(source!![i])) {
                        return ""
                    }
                }
                return null
            }
        }

        binding.promocodeDialogEditText.filters = arrayOf(filter)
        binding.promocodeDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        binding.promocodeDialogOkButton.setOnClickListener {
            // The code is checked against the booking map only for a booking with digital
            // delivery, and against the sheet's price map otherwise. The code is stored before the
            // answer arrives so a refusal can clear it, and empty input just closes the dialog.
            if (binding.promocodeDialogEditText.text.toString().isNotEmpty()) {
                when (deliveryType) {
                    DIGITAL_DELIVERY -> {
                        if (isBookingActivated) {
                            // Getting the promocode
                            experiencesViewModel.setStateEvent(CheckPromocodeEvent(
                                userAuthToken!!,
                                selectedCity,
                                ru.qualedex.api.main.request.PromocodeCheck(
                                    promocode = binding.promocodeDialogEditText.text.toString(),
                                    priceIds = bookingPaymentListMap
                                )
                            ))
                            lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                            dialog.dismiss()
                            showLoadingDialog()
                        } else {
                            // Getting the promocode
                            experiencesViewModel.setStateEvent(
                                CheckPromocodeEvent(
                                    userAuthToken!!,
                                    selectedCity,
                                    ru.qualedex.api.main.request.PromocodeCheck(
                                        promocode = binding.promocodeDialogEditText.text.toString(),
                                        priceIds = paymentListMap
                                    )
                                )
                            )
                            lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                            dialog.dismiss()
                            showLoadingDialog()
                        }
                    }
                    PICKUP_DELIVERY -> {
                        // Getting the promocode
                        experiencesViewModel.setStateEvent(CheckPromocodeEvent(
                            userAuthToken!!,
                            selectedCity,
                            ru.qualedex.api.main.request.PromocodeCheck(
                                promocode = binding.promocodeDialogEditText.text.toString(),
                                priceIds = paymentListMap
                            )
                        ))
                        lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                        dialog.dismiss()
                        showLoadingDialog()
                    }
                    REGULAR_DELIVERY -> {
                        // Getting the promocode
                        experiencesViewModel.setStateEvent(CheckPromocodeEvent(
                            userAuthToken!!,
                            selectedCity,
                            ru.qualedex.api.main.request.PromocodeCheck(
                                promocode = binding.promocodeDialogEditText.text.toString(),
                                priceIds = paymentListMap
                            )
                        ))
                        lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                        dialog.dismiss()
                        showLoadingDialog()
                    }
                }
            } else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showBonusesErrorDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Showing the correct error message
        val discount = promocodeCheck?.certDiscount ?: 0.0
        // The error names whichever limit bound the user. With 3000 in certificates, no discount
        // and a balance of 1000, the price limit is higher, so the balance of 1000 is shown.
        if (paymentCertificatePrice - discount > userProfile?.bonus!!) {
            binding.errorDialogTitle.text = getString(
                R.string.payment_dialog_bonuses_error_dialog_title,
                userProfile?.bonus.toString()
            )
        } else {
            binding.errorDialogTitle.text = getString(
                R.string.payment_dialog_bonuses_error_dialog_title,
                (paymentCertificatePrice - discount).toInt().toString()
            )
        }

        binding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    // Generic errors reuse the bonuses error layout and put the message resource in its title.
    private fun showErrorDialog(errorMessage: Int) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Showing the correct error message
        binding.errorDialogTitle.setText(
            errorMessage
        )
        binding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showChangeCityDialog(cityId: String) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutChangeCityOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Accepting stores the new city id, flags the feed for reload, closes the payment sheet
        // and finishes, so the user comes back to a feed for that city.
        binding.changeCityDialogAcceptButton.setOnClickListener {
            // dismiss the dialog
            dialog.dismiss()
            if (bottomDialog != null) {
                bottomDialog?.dismiss()
            }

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
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showPromocodeResultDialog(promocodeCheck: PromocodeCheck) {
        val promocodeBottomSheetDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutPromocodeBannerBinding.inflate(layoutInflater, null, false)
        promocodeBottomSheetDialog.setContentView(dialogBinding.root)
        // The result sheet can only be closed with its OK button.
        promocodeBottomSheetDialog.setCancelable(false)
        promocodeBottomSheetDialog.setCanceledOnTouchOutside(false)

        when {
            promocodeCheck.certDiscount > 0 -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_discount_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_discount_description)
            }
            promocodeCheck.freeDelivery -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_free_delivery_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_free_delivery_description)
            }
            promocodeCheck.freeWrapping -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_free_wrapping_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_free_wrapping_description)
            }
        }
        dialogBinding.promocodeOkButton.setOnClickListener { promocodeBottomSheetDialog.dismiss() }
        promocodeBottomSheetDialog.show()
    }

    private fun initCollapsingToolbar() {
        val params = binding.experienceDetailsToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        // The toolbar is 50 dp plus the status bar height, and both toolbars are padded down by
        // the status bar so their content sits below it.
        params.height = dpToPix(50) + getStatusBarHeight(this@ExperienceDetailsActivity)
        binding.experienceDetailsToolbar.layoutParams = params

        binding.experienceDetailsPageToolbar.setPadding(0, getStatusBarHeight(this@ExperienceDetailsActivity), 0, 0)
        binding.experienceDetailsToolbarTransparent.setPadding(0, getStatusBarHeight(this@ExperienceDetailsActivity), 0, 0)
        var scrollRange = -1
        var h = 0

        binding.experienceDetailsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val percentage = 10.0F * (1.0F - abs(verticalOffset) / scrollRange.toFloat())
            if (scrollRange == -1) {
                scrollRange = binding.experienceDetailsAppBar.totalScrollRange
            }
            if (percentage in 0.0F..1.0F) {
                binding.experienceDetailsPageToolbar.alpha = 1.0F - percentage
            } else {
                binding.experienceDetailsPageToolbar.alpha = 0.0F
            }
            // The pager is resized only when the offset actually changes.
            if (h != verticalOffset) {
                test1(verticalOffset)
                h = verticalOffset
            }
        })
    }

    // The overlay fills the window and cannot be cancelled. Each call creates a new dialog, and
    // the response handlers dismiss whichever one the field points at.
    private fun showLoadingDialog() {
        loadingDialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog?.setContentView(dialogBinding.root)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        loadingDialog?.show()
    }

    // The close button stops polling and cancels certificate jobs. Otherwise polling starts 2500
    // ms after the sheet appears.
    private fun showPurchaseLoadingDialog() {
        purchaseLoadingDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutPurchaseLoadingDialogBinding.inflate(layoutInflater, null, false)
        purchaseLoadingDialog!!.setContentView(dialogBinding.root)
        dialogBinding.purchaseLoadingCloseButton.setOnClickListener {
            retrieveCertificateTimer.cancel()
            certificatesViewModel.cancelActiveJobs()
            purchaseLoadingDialog?.dismiss()
        }
        purchaseLoadingDialog!!.show()
        Handler(Looper.getMainLooper()).postDelayed({
            retrieveCertificateTimer.start()
        }, 2500L)
    }

    // The embedded base64 image is shown as the placeholder while Glide loads the full image URL.
    // A failed decode leaves no placeholder, and the info object is read with !!, so this sheet is
    // only opened for services that have info.
    private fun showServicesInfoDialog(priceService: PriceService) {
        serviceInfoDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutServiceInfoDialogBinding.inflate(layoutInflater, null, false)
        serviceInfoDialog!!.setContentView(dialogBinding.root)

        dialogBinding.serviceInfoDialogTitle.text = getString(R.string.service_info_dialog_title_template, priceService.title)
        dialogBinding.serviceInfoDialogDescription.text = priceService.info?.description

        val drawable = try {
            val decodedString = Base64.decode(priceService.info!!.image.base64, Base64.DEFAULT)
            val decodeBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            BitmapDrawable(resources, decodeBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        requestManager
            .load(priceService.info!!.image.url)
            .placeholder(drawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .into(dialogBinding.serviceInfoPhoto)

        dialogBinding.serviceInfoDialogCloseButton.setOnClickListener { serviceInfoDialog?.dismiss() }
        serviceInfoDialog!!.show()
    }

    // The dp value is multiplied by the display density and rounded. For example, 50 dp at density
    // 2.75 is 137.5, which rounds to 138 px.
    fun dpToPix(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return (dp * displayMetrics.density).roundToInt()
    }

    // One dot is drawn per photo, every dot except the last gets right padding, and the current
    // page's dot is coloured active. With three photos on page 1, the middle dot is active.
    private fun addBottomDots(currentPage: Int) {
        dots = Array(activityItem.photos.size) { TextView(this@ExperienceDetailsActivity) }
        val colorsActive = getColor(R.color.dot_active)
        val colorsInactive = getColor(R.color.dot_inactive)
        binding.experienceDetailsDots.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this@ExperienceDetailsActivity)
            dots[i].text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
            dots[i].textSize = 24F
            dots[i].setTextColor(colorsInactive)
            if (i != (dots.size - 1)) {
                dots[i].setPadding(0, 0, 25 ,0)
            }
            binding.experienceDetailsDots.addView(dots[i])
        }
        if (dots.isNotEmpty()) {
            dots[currentPage].setTextColor(colorsActive)
        }
    }

    // The adapter gets the shared Glide manager, the lifecycle for the video player and the status
    // bar height for the video margin.
    private fun initViewPager() {
        binding.experienceDetailsViewPager.adapter = ViewPagerAdapter(
            this@ExperienceDetailsActivity,
            activityItem.photos,
            requestManager,
            lifecycle,
            getStatusBarHeight(this)
        )
        binding.experienceDetailsViewPager.addOnPageChangeListener(viewPagerPageChangeListener)
    }

    private fun setupGlide() {
        // These placeholder and error images become the defaults for every request made through
        // requestManager.
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit transition is chosen after super.onBackPressed, so it applies to this
        // activity's close. A set item slides out sideways, and any other item slides down.
        if (isSetExperience) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            overridePendingTransition(0, R.anim.slide_out_bottom)
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // The platform's status bar dimension is looked up by name, and 0 is returned when it is
        // not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun shareActivity() {
        // The experience's share URL is sent as plain text through a chooser titled with the app
        // name.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activityItem.shareURL)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)))
    }

    private fun navWebView(url: String, chatMessage: String) {
        val intentChatWebView = Intent(this, ChatWebViewActivity::class.java)
        // The URL and chat message go to ChatWebViewActivity through TinyDB rather than intent
        // extras.
        tinyDB.putString("webViewUrl", url); tinyDB.putString("chatMessage", chatMessage)
        startActivity(intentChatWebView)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navCertificateDetails(item: Certificate) {
        val intentCertificateDetails = Intent(this, CertificateDetailsActivity::class.java)
        // The certificate and a confetti flag are handed over through TinyDB before the details
        // screen starts.
        tinyDB.putObject("certificateInfo", item)
        tinyDB.putBoolean("showConfetti", true)

        startActivity(intentCertificateDetails)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navReviews() {
        val intent = Intent(this, ReviewsActivity::class.java)
        // The reviews screen reads the rating from TinyDB.
        tinyDB.putObject("rating", activityItem.rating)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onAddButtonClicked(position: Int, item: PriceData) {
        // Add works only on a row at quantity 0, and not while the price animates. It creates the
        // page entry with the row's position as its id, then starts the fade that shows the new
        // total.
        if (!isAnimating && item.quantity == 0) {
            item.quantity = item.quantity.plus(1)
            totalPrice += item.price
            internalPaymentList.add(
                InternalPaymentItem(
                    position,
                    item.b24Id,
                    item.id,
                    item.description,
                    item.price.times(item.quantity.toDouble()),
                    item.quantity,
                    item.services
                )
            )
            binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
            experienceDetailsListAdapter.notifyItemChanged(position)
        }
    }

    // функция для кнопки минус
    override fun onMinusButtonClicked(position: Int, item: PriceData) {
        // A decrement lowers the row and the total by one unit. The entry is removed when its old
        // quantity was 1; otherwise it takes the new quantity and total. For example, going from 3
        // to 2 at 1500 leaves an entry of 2 × 1500 = 3000.
        if (!isAnimating) {
            if (item.quantity > 0) {
                item.quantity = item.quantity.minus(1)
                totalPrice -= item.price
                for (i in internalPaymentList) {
                    if (i.id == position) {
                        if (i.quantity <= 1) {
                            internalPaymentList.remove(i)
                            break
                        } else {
                            i.quantity = item.quantity
                            i.totalPrice = item.price.times(item.quantity.toDouble())
                        }
                    }
                }
                // When the row reaches 0, each active service is turned off and its price is
                // subtracted once. Otherwise per-unit services follow the new quantity, so a 200
                // per-unit service on a row going from 3 to 2 takes 200 more off the total.
                if (item.quantity == 0) {
                    for (service in item.services) {
                        if (service.isActive) {
                            service.isActive = false
                            service.quantity = 0
                            totalPrice -= service.price
                        }
                    }
                } else {
                    for (service in item.services) {
                        if (!service.defaultsToOne) { // если сервис "энное-количество" раз
                            if (service.isActive) {
                                service.quantity = item.quantity
                                totalPrice = totalPrice - service.price.times(service.quantity + 1) + service.price.times(service.quantity)
                            }
                        }
                    }
                }
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                experienceDetailsListAdapter.notifyItemChanged(position)
            }
        }
    }

    // функция для кнопки плюс
    override fun onPlusButtonClicked(position: Int, item: PriceData) {
        // Plus works only on rows already added. It raises the entry to the new quantity, and each
        // active per-unit service adds one more service price. With a 200 service on a row going
        // from 2 to 3, the total gains the item price plus 200.
        if (!isAnimating) {
            if (item.quantity >= 1) {
                item.quantity = item.quantity.plus(1)
                totalPrice += item.price
                for (i in internalPaymentList) {
                    if (i.id == position) {
                        i.quantity = item.quantity
                        i.totalPrice = item.quantity.times(item.price)
                    }
                }
                for (service in item.services) {
                    if (!service.defaultsToOne) { // если сервис "энное-количество" раз
                        if (service.isActive) {
                            service.quantity = item.quantity
                            totalPrice = totalPrice - service.price.times(service.quantity - 1) + service.price.times(service.quantity)
                        }
                    }
                }
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                experienceDetailsListAdapter.notifyItemChanged(position)
            }
        }
    }

    // Нажатие на сервис
    override fun onPriceServiceClicked(position: Int, item: PriceService, itemPriceData: PriceData) {
        // A one-time service adds or removes one service price. A per-unit service uses the row's
        // quantity, so turning on a 200 service on a row of 3 adds 600. The matching service in
        // the row's list gets the same quantity.
        if (!isAnimating) {
            if (item.isActive) { // сейчас активный, надо сделать неактивным
                item.isActive = false
                if (item.defaultsToOne) { // если сервис "единоразовый"
                    item.quantity = item.quantity.minus(1)
                    totalPrice -= item.price
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                } else { // если сервис "энное-количество" раз
                    item.quantity = 0
                    totalPrice -= item.price.times(itemPriceData.quantity)
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                }
            } else {
                item.isActive = true
                if (item.defaultsToOne) { // если сервис "единоразовый"
                    item.quantity = item.quantity.plus(1)
                    totalPrice += item.price
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                } else { // если сервис "энное-количество" раз
                    item.quantity = itemPriceData.quantity
                    totalPrice += item.price.times(itemPriceData.quantity)
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                }
            }
            binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
            experienceDetailsListAdapter.notifyItemChanged(position)
        }
    }

    override fun onPriceServiceInfoClicked(item: PriceService) {
        // Service info taps from the page rows open the same info sheet used in booking mode.
        showServicesInfoDialog(item)
    }

    override fun onWrappingItemSelected(position: Int, item: WrappingItem) {
        // Only the wrapping at the tapped position in the active category stays active. The main
        // image, gallery title and wrapping name follow the tapped item, and the method returns
        // after the first active category.
        if (dialogBinding != null) {
            wrappingGlobal?.categories!!.forEach {
                if (it.isActive) {
                    /** Снятие статуса с предыдущей выбранной icon */
                    val iterator = it.wrappings.iterator()
                    var j = 0
                    while (iterator.hasNext()) {
                        val currWrapping = iterator.next()
                        currWrapping.isActive = j == position
                        j++
                    }

                    /** Установка выбранного объекта (главного изображения) в UI */
                    requestManager
                        .load(item.imageBig)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_image)
                        .centerCrop()
                        .into(dialogBinding!!.purchaseWrappingMainImage)

                    /** Установка выбранного названия упаковки (картинки) в UI */
                    dialogBinding?.paymentWrappingGalleryTitle?.text = item.name
                    paymentWrappingName = item.name!!

                    /** Обновление коллекции */
                    paymentWrappingListAdapter?.submitList(it.wrappings)
                    paymentWrappingListAdapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /** Выбор даты доставки */
    override fun onDeliveryDateItemSelected(position: Int, item: DeliveryPriceDay) {
        /** Снятие статуса с предыдущей выбранной даты */
        for (day in deliveryPriceTimeSlots?.days!!) {
            // Tapping a day only moves the day flag and the temp index. The confirmed day changes
            // only when a time on it is tapped, and the slot list is swapped only when the tapped
            // day was not already flagged.
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }

        if (!item.isSelected) {
            deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots?.days!![position].timeSlots!!)
            deliveryTimeListAdapter.notifyDataSetChanged()
        }

        /** Установка выбранного объекта */
        deliveryPriceTimeSlots?.days!![position].isSelected = true
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDateListAdapter.notifyDataSetChanged()
        tempSelectedDayPosition = position
    }

    /** Выбор времени доставки */
    override fun onDeliveryTimeItemSelected(position: Int, item: DeliveryPriceTimeSlot) {
        /** Снятие статуса с предыдущей выбранной даты и времени */
        for (day in deliveryPriceTimeSlots?.days!!) {
            // The first flagged slot in every day is cleared, so after the new slot is flagged
            // only one slot is flagged overall.
            for (slot in day.timeSlots!!) {
                if (slot.isSelected) {
                    slot.isSelected = false
                    break
                }
            }
        }

        // The flagged day is the one browsed or restored in the picker. Choosing a time confirms
        // that day and the tapped slot index together.
        val currDay = deliveryPriceTimeSlots?.days!!.firstOrNull { it.isSelected }
        selectedDayPosition = tempSelectedDayPosition
        selectedTimePosition = position

        /** Установка выбранного объекта */
        currDay?.timeSlots!![position].isSelected = true
        deliveryTimeListAdapter.submitList(currDay.timeSlots!!)
        deliveryTimeListAdapter.notifyDataSetChanged()

        /** Установка выбранной даты и времени в UI */
        dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text = "${currDay.dayName}, ${item.time}"

        /** Установка стоимости доставки */
        paymentDeliveryPrice = item.price!!.toInt()
        // The slot's price, which may be 0, is applied and the total recomputed. The slot's date
        // and time are stored for the request before the picker closes.
        updateDialogTotalPrice()

        /** Установка времени доставки */
        deliveryDate = item.deliveryDateTime

        deliveryDatePickerBottomDialog?.dismiss()
    }


    override fun onWrappingOptionsItemSelected(position: Int, item: Wrapping) {
        // Choosing a category makes it the only active one, shows its image grid and first
        // wrapping, and sets the wrapping prices from its price.
        wrappingGlobal?.categories!!.forEachIndexed { _, wrappingDetails ->
            wrappingDetails.isActive = false
        }
        wrappingGlobal?.categories!![position].isActive = true

        val categoryList = ArrayList<Wrapping>()
        wrappingGlobal!!.categories!!.forEach { wrappingDetails ->
            if (wrappingDetails.wrappings.isNotEmpty()) categoryList.add(wrappingDetails)
        }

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
        paymentWrappingName = item.wrappings[0].name!!
        // After this, the pickup and regular handlers keep this choice instead of reloading the
        // first category's image.
        isPaymentDeliveryOptionSet = true
        paymentWrappingPrice = item.price!!.toInt()

        // With several certificates, a multiplier line is shown. At 250 per wrapping and 3
        // certificates it reads 3 × 250, and the amount shown is 750.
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

        val totalPrice = totalCertificates * item.price!!.toDouble()
        val df1 = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
        val priceStr1 = df1.format(totalPrice).replace(",", " ")

        dialogBinding?.paymentWrappingPriceText?.text =
            getString(R.string.experience_price_text, priceStr1)
        // The unit price is kept for the request and the multiplied total for the sheet,
        // overwriting the unit price assigned to paymentWrappingPrice above.
        paymentSingleWrappingPrice = item.price!!.toInt()
        paymentWrappingPrice = totalPrice.toInt()

        updateDialogTotalPrice()

        // Only the first wrapping of the chosen category starts out selected
        wrappingGlobal?.categories!![position].wrappings.forEachIndexed { index, wrapping ->
            wrapping.isActive = index == 0
        }

        paymentWrappingListAdapter?.submitList(wrappingGlobal?.categories!![position].wrappings)
        paymentWrappingListAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data is used. The returned address replaces the confirmed
        // one, and the city is read again from TinyDB.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            validDeliveryAddress = data.getParcelableExtra<Parcelable>("validAddress")!! as SelectedDeliveryAddress
            selectedCity = tinyDB.getString("selectedCity")

            // The address counts as valid when it lies in a known city; a city other than
            // the selected one asks the user to switch cities
            var isAddressValidInConfiguredCity = false
            cityList!!.forEach { cityItem ->
                if (cityItem.cityId == selectedCity && validDeliveryAddress?.selectedCity == cityItem.cityName) {
                    isAddressValidInConfiguredCity = true

                    // The zone request carries the address coordinates and the certificate price.
                    // Its answer sets the hint in handleViewState and leads to a new slot price
                    // request.
                    val deliveryZone = ru.qualedex.api.main.request.DeliveryZone(
                        validDeliveryAddress!!.selectedAddressLat,
                        validDeliveryAddress!!.selectedAddressLng,
                        paymentCertificatePrice
                    )

                    dialogBinding?.paymentEditTextAddress?.setText(validDeliveryAddress!!.selectedDeliveryAddress)
                    dialogBinding?.paymentDeliveryDateContainer?.visibility = View.VISIBLE

                    experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.DeliveryZoneEvent(
                            deliveryZoneRequest = deliveryZone,
                            cityId = selectedCity
                        )
                    )
                } else if (validDeliveryAddress?.selectedCity == cityItem.cityName) {
                    isAddressValidInConfiguredCity = true
                    showChangeCityDialog(cityItem.cityId)
                }
            }
            if (!isAddressValidInConfiguredCity) {
                showErrorDialog(R.string.payment_dialog_delivery_address_error)
            }
        }
    }

    private fun test1(height: Int) {
        // The pager follows the app bar offset, which is negative while collapsing. With a
        // measured height of 900 and an offset of −300, the pager becomes 600 px tall. Until the
        // height is measured, nothing changes.
        if (vpHeight > 0) {
            val layoutParams = binding.experienceDetailsViewPager.layoutParams
            layoutParams.height = vpHeight + height
            binding.experienceDetailsViewPager.layoutParams = layoutParams
        }
    }

    override fun onStop() {
        super.onStop()
        // Certificate jobs are cancelled at once. The timer is cancelled after 2700 ms, which is
        // longer than the 2500 ms delay that starts it in showPurchaseLoadingDialog.
        certificatesViewModel.cancelActiveJobs()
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
            certificatesViewModel.cancelActiveJobs()
            isPaymentSuccessful = true
        }

        // After 150 ms, a flagged payment reopens the purchase loading sheet, replacing any sheet
        // still shown, which restarts polling after its own delay. The flag is then cleared so the
        // sheet opens only once per return.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isPaymentSuccessful) {
                if (purchaseLoadingDialog?.isShowing == true) {
                    purchaseLoadingDialog?.dismiss()
                    retrieveCertificateTimer.cancel()
                    certificatesViewModel.cancelActiveJobs()
                    showPurchaseLoadingDialog()
                } else {
                    showPurchaseLoadingDialog()
                }
                isPaymentSuccessful = false
            }
        }, 150)
    }

    override fun onBookingClicked(itemBooking: Booking) {
        // The booking button opens the payment sheet directly in booking mode. The mode is set
        // here, before the wrapping answer arrives to build the sheet.
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.WrappingEvent(
                cityId = selectedCity
            )
        )
        showLoadingDialog()
        isBookingActivated = true
    }

    override fun onBookingGiftRadioClicked(itemBooking: Booking) {
        // Choosing a gift turns booking off, restores the price-based buy button, and clears the
        // booking flag on every price row.
        itemBooking.isBookingActive = false
        isBookingModeActive = false
        updatePriceView()
        globalItemList.forEach { items ->
            if (items is PriceData) {
                items.isBookingEnabled = false
            }
        }
        experienceDetailsListAdapter.notifyDataSetChanged()
    }

    override fun onBookingSelfRadioClicked(itemBooking: Booking) {
        // Choosing to book for oneself turns the buy button on with the booking text, whatever
        // totalPrice is, and sets the booking flag on every price row.
        itemBooking.isBookingActive = true
        isBookingModeActive = true
        isBuyButtonActive = true
        binding.activityDetailsBuyButtonText.text = getString(R.string.experience_booking_button_text)
        binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)
        for (item in globalItemList) {
            if (item is PriceData) {
                item.isBookingEnabled = true
            }
        }
        experienceDetailsListAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onPaymentBookingItemClicked(position: Int, item: InternalPaymentItem) {
        // The list is walked with a counter. The tapped variant becomes active, sets bookingPrice
        // and the single-entry booking map, and gets its service rows rebuilt with every service
        // off. All other variants are turned off.
        var count = 0
        for (bookingItem in bookingPriceDataList!!) {
            if (count == position) {
                bookingItem.isActive = true
                bookingPrice = bookingItem.totalPrice.toInt()
                bookingPaymentListMap.clear()
                bookingPaymentListMap[item.priceId] = 1
                updateDialogTotalPrice()
                val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                var paymentPrice = formatter.format(bookingPrice)
                paymentPrice = paymentPrice.replace(",", " ")
                dialogBinding?.paymentCertificatePriceText?.text = getString(R.string.experience_price_text, paymentPrice)
                // Service rows and bookingServicesPrice are cleared before rebuilding, and the
                // total is computed again, so services of the previous variant stop counting.
                dialogBinding?.paymentServicesContainer?.removeAllViews()
                bookingServicesPrice = 0
                dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
                updateDialogTotalPrice()
                if (bookingPriceDataList!![position].priceServices!!.isNotEmpty()) {
                    dialogBinding?.paymentServicesTitle?.visibility = View.VISIBLE
                    dialogBinding?.paymentServicesContainer?.visibility = View.VISIBLE
                    for (priceService in bookingPriceDataList!![position].priceServices!!) {
                        priceService.isActive =false
                        val servicesBinder = LayoutExperienceDetailsPriceServiceBinding.inflate(layoutInflater)
                        servicesBinder.priceServicesDescription.text = priceService.title

                        if (priceService.info != null) {
                            servicesBinder.priceServicesInfo.visibility = View.VISIBLE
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
                                bookingServicesPrice -= priceService.price.toInt()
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
                            updateDialogTotalPrice()
                        }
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
        // The whole list is resubmitted and refreshed, because more than one row changes state on
        // each tap.
        paymentBookingListAdapter?.submitList(bookingPriceDataList!!)
        paymentBookingListAdapter?.notifyDataSetChanged()
    }

    override fun onSeeMoreRatingClicked() {
        navReviews()
    }

    override fun onReviewItemClicked() {
        navReviews()
    }

    override fun onAdditionalGoodsCategorySelected(position: Int, item: AdditionalGoodCategory) {
        // The category goes to the goods screen through TinyDB, and the current amounts go to the
        // view model. This needs additionalGoodPayment to be loaded already.
        val intent = Intent(this, AdditionalGoodsActivity::class.java)
        tinyDB.putObject("additionalGoodCategory", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        experiencesViewModel.setSubAdditionalGoodPaymentData(additionalGoodPayment!!)
    }

    // Click handlers for the service rows of the payment dialog: they change quantities
    // and booking toggles and refresh the shown prices.
    companion object {
        /**
         * Raising a sheet service's quantity adds one service price to totalServicesPrice. For
         * example, a 300 service going from 1 to 2 adds 300, and the trash icon turns back into
         * minus. The services price row shows only outside booking and while the sum is positive.
         */
        private fun incrementEditableService(
            priceService: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_minus
                )
            }
            priceService.quantity = priceService.quantity + 1
            activity.totalServicesPrice =
                activity.totalServicesPrice + priceService.price.toInt()
            priceServiceBinding.priceServicesQuantityText.text =
                priceService.quantity.toString()
            activity.updateDialogTotalPrice()
            if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.VISIBLE
                val newTotalString = activity.totalServicesPrice
                    .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                    .replace(",", " ")
                activity.dialogBinding?.paymentServicesPriceText?.text =
                    activity.getString(R.string.experience_price_text, newTotalString)
            } else {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.GONE
            }
        }

        /**
         * At quantity 1 the row is removed before the decrement brings it to 0. At quantity 2 the
         * icon becomes trash. A quantity of 0 changes nothing, so the sum never loses more than
         * was added.
         */
        private fun decrementRegularService(
            priceService: PriceService,
            priceItemView: LayoutPaymentItemRegularBinding,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                priceItemView.priceServicesContainer.removeView(priceServiceBinding.root)
            }
            if (priceService.quantity == 2) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_trash
                )
            }
            if (priceService.quantity > 0) {
                priceService.quantity = priceService.quantity - 1
                activity.totalServicesPrice =
                    activity.totalServicesPrice - priceService.price.toInt()
                priceServiceBinding.priceServicesQuantityText.text =
                    priceService.quantity.toString()
                activity.updateDialogTotalPrice()
                if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = activity.totalServicesPrice
                        .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
        }

        /**
         * Same steps as incrementEditableService, used by the service rows of the last item in the
         * sheet.
         */
        private fun incrementEditableServiceSecond(
            priceService: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_minus
                )
            }
            priceService.quantity = priceService.quantity + 1
            activity.totalServicesPrice =
                activity.totalServicesPrice + priceService.price.toInt()
            priceServiceBinding.priceServicesQuantityText.text =
                priceService.quantity.toString()
            activity.updateDialogTotalPrice()
            if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.VISIBLE
                val newTotalString = activity.totalServicesPrice
                    .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                    .replace(",", " ")
                activity.dialogBinding?.paymentServicesPriceText?.text =
                    activity.getString(R.string.experience_price_text, newTotalString)
            } else {
                activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                    View.GONE
            }
        }

        /**
         * Same steps as decrementRegularService, except the row is removed from the last item's
         * bottom layout container.
         */
        private fun decrementBottomService(
            priceService: PriceService,
            priceItemView: LayoutPaymentItemBottomBinding,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceEditableBinding,
            activity: ExperienceDetailsActivity,
            view: View
        ) {
            if (priceService.quantity == 1) {
                priceItemView.priceServicesContainer.removeView(priceServiceBinding.root)
            }
            if (priceService.quantity == 2) {
                priceServiceBinding.priceServicesDecreaseButtonIcon.setImageResource(
                    R.drawable.ic_trash
                )
            }
            if (priceService.quantity > 0) {
                priceService.quantity = priceService.quantity - 1
                activity.totalServicesPrice =
                    activity.totalServicesPrice - priceService.price.toInt()
                priceServiceBinding.priceServicesQuantityText.text =
                    priceService.quantity.toString()
                activity.updateDialogTotalPrice()
                if (activity.totalServicesPrice > 0 && !activity.isBookingActivated) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = activity.totalServicesPrice
                        .let { DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(it) }
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
        }

        /**
         * Service info taps from the booking rows of the preselected variant open the shared info
         * sheet.
         */
        private fun openServiceInfo(
            activity: ExperienceDetailsActivity,
            service: PriceService,
            view: View
        ) {
            activity.showServicesInfoDialog(service)
        }

        /**
         * A booking service adds or removes its price once. With services of 300 and 500 both on,
         * the sum is 800, and turning off the 300 leaves 500. The services price row hides when
         * the sum reaches 0.
         */
        private fun toggleBookingService(
            service: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceBinding,
            activity: ExperienceDetailsActivity,
            dec: DecimalFormat,
            view: View
        ) {
            if (service.isActive) {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services
                )
                service.isActive = false
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice - service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            } else {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services_active
                )
                service.isActive = true
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice + service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
            activity.updateDialogTotalPrice()
        }

        /**
         * Service info taps from the booking rows of the first variant open the same info sheet.
         */
        private fun openServiceInfoSecond(
            activity: ExperienceDetailsActivity,
            service: PriceService,
            view: View
        ) {
            activity.showServicesInfoDialog(service)
        }

        /**
         * Same toggle as toggleBookingService, used by the rows built for the first variant.
         */
        private fun toggleBookingServiceSecond(
            service: PriceService,
            priceServiceBinding: LayoutExperienceDetailsPriceServiceBinding,
            activity: ExperienceDetailsActivity,
            dec: DecimalFormat,
            view: View
        ) {
            if (service.isActive) {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services
                )
                service.isActive = false
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice - service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            } else {
                priceServiceBinding.priceServicesIcon.setImageResource(
                    R.drawable.plus_services_active
                )
                service.isActive = true
                activity.bookingServicesPrice =
                    activity.bookingServicesPrice + service.price.toInt()
                if (activity.bookingServicesPrice > 0) {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.VISIBLE
                    val newTotalString = dec.format(activity.bookingServicesPrice)
                        .replace(",", " ")
                    activity.dialogBinding?.paymentServicesPriceText?.text =
                        activity.getString(R.string.experience_price_text, newTotalString)
                } else {
                    activity.dialogBinding?.paymentServicesPriceContainer?.visibility =
                        View.GONE
                }
            }
            activity.updateDialogTotalPrice()
        }

        private fun onPickupDeliveryButtonTouch(
            activity: ExperienceDetailsActivity,
            wrapping: WrappingCategories,
            i: Int,
            view: View,
            event: MotionEvent
        ): Boolean {
            // 0 = down, 1 = up, 3 = cancel
            val action = event.action
            // Anything other than down, up or cancel is still consumed, with no visual change.
            if (action != 0) {
                if (action != 1) {
                    if (action == 3) {
                        view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    }
                } else {
                    // On release, pickup is highlighted and the other delivery buttons are
                    // cleared.
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_active)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_active_background
                    )
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(
                        activity, R.drawable.city_selector_inactive_background
                    )
                    // The wrapping is priced from the first category only while it is still
                    // active. If another category was chosen earlier, its prices stay. For 3
                    // certificates at 200, the line reads 3 × 200, the total is 600 and the unit
                    // price is 200.
                    if (wrapping.categories!![0].isActive) {
                        activity.dialogBinding?.paymentWrappingOptionsRecyclerView?.visibility =
                            View.VISIBLE

                        // 1st time to avoid setting several times
                        if (!activity.isPaymentDeliveryOptionSet) {
                            activity
                                .requestManager
                                .load(wrapping.categories!![0].wrappings[0].imageBig)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .error(R.drawable.default_image)
                                .centerCrop()
                                .into(activity.dialogBinding?.purchaseWrappingMainImage!!)

                            // Gallery
                            activity.dialogBinding?.paymentWrappingGalleryTitle?.text =
                                wrapping.categories!![0].wrappings[0].name
                            activity.paymentWrappingName =
                                wrapping.categories!![0].wrappings[0].name!!
                            activity.isPaymentDeliveryOptionSet = true
                        }
                        activity.paymentWrappingPrice =
                            wrapping.categories!![0].price!!.toInt()
                        if (i > 1) {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text =
                                activity.getString(
                                    R.string.payment_dialog_price_wrapping_amount,
                                    i.toString(),
                                    wrapping.categories!![0].price!!.toInt().toString()
                                )
                        } else {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility =
                                View.GONE
                        }
                        val wrappingPrice = i * wrapping.categories!![0].price!!
                        val formattedWrappingPrice = DecimalFormat(
                            "###,###",
                            DecimalFormatSymbols(Locale.ENGLISH)
                        ).format(wrappingPrice).replace(",", " ")
                        activity.dialogBinding?.paymentWrappingPriceText?.text =
                            activity.getString(
                                R.string.experience_price_text,
                                formattedWrappingPrice
                            )
                        activity.paymentSingleWrappingPrice =
                            wrapping.categories!![0].price!!.toInt()
                        activity.paymentWrappingPrice = wrappingPrice.toInt()
                    }
                    // The type is set before the code label and the total are recomputed, so the
                    // pickup branch of updateDialogTotalPrice applies.
                    activity.deliveryType = activity.PICKUP_DELIVERY
                    // A digital-only code brings nothing to pickup, so its label goes back to the
                    // apply prompt.
                    if (activity.promocodeCheck != null && activity.promocodeCheck!!.digitalCertOnly!!) {
                        activity.dialogBinding?.paymentPromocodeText?.text =
                            Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
                    }
                    activity.updateDialogTotalPrice()
                    activity.dialogBinding?.purchaseOnlineCertNotification?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.paymentWrappingRecyclerView?.visibility =
                        View.VISIBLE
                    // Pickup shows the paper certificate note, wrapping, goods and the item count
                    // for more than one certificate. It hides every delivery row.
                    if (i > 1) {
                        activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility =
                            View.VISIBLE
                    }
                    activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.GONE
                    activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility =
                        View.GONE
                    activity.dialogBinding?.paymentWrappingPriceContainer?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryDateContainer?.visibility =
                        View.GONE
                    activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility =
                        View.VISIBLE
                    activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility =
                        View.VISIBLE
                }
            } else {
                // A press shrinks the button, and the release branch above restores its size.
                view.animate().scaleY(0.95f).scaleX(0.95f).setDuration(200).start()
            }
            return true
        }


        private fun onDeliveryDateClick(activity: ExperienceDetailsActivity, v: View?) {
            activity.showDeliveryDatePicker()
        }

        private fun onInfoClick(activity: ExperienceDetailsActivity, v: View?) {
            activity.showInfoDialog()
        }

        private fun onNormalDeliveryButtonTouch(
                activity: ExperienceDetailsActivity,
                wrapping: WrappingCategories,
                amount: Int,
                v: View,
                event: MotionEvent): Boolean {
            // Returning true on down keeps this view receiving the release. The release selects
            // regular delivery, prices the wrapping like pickup, and clears the slot so a new one
            // must be chosen.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start()
                    return true // to allow more events
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(200).start()

                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseDigitalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_active)
                    activity.dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_active_background)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionCheckIcon?.setImageResource(R.drawable.ic_check_inactive)
                    activity.dialogBinding?.purchaseExpressDeliveryButton?.purchaseDeliveryOptionButton?.background = ContextCompat.getDrawable(activity, R.drawable.city_selector_inactive_background)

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

                        activity.paymentWrappingPrice = wrapping.categories!![0].price!!.toInt()

                        if (amount > 1) {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.text = activity.getString(R.string.payment_dialog_price_wrapping_amount, amount.toString(), wrapping.categories!![0].price!!.toInt().toString())
                        } else {
                            activity.dialogBinding?.paymentWrappingPriceMultiplierText?.visibility = View.GONE
                        }

                        val total = amount.toDouble() * wrapping.categories!![0].price!!
                        val totalPriceString = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(total).replace(",", " ")
                        activity.dialogBinding?.paymentWrappingPriceText?.text = activity.getString(R.string.experience_price_text, totalPriceString)
                        activity.paymentSingleWrappingPrice = wrapping.categories!![0].price!!.toInt()
                        activity.paymentWrappingPrice = total.toInt()
                    }

                    //Delivery default values:
                    activity.deliveryType = activity.REGULAR_DELIVERY
                    // A digital-only code brings nothing to paper delivery, so its label goes back
                    // to the apply prompt.
                    if (activity.promocodeCheck != null && activity.promocodeCheck?.digitalCertOnly!!)
                        activity.dialogBinding?.paymentPromocodeText?.text = Html.fromHtml(activity.getString(R.string.payment_dialog_price_promocode_apply))
                    // Switching to regular delivery drops any earlier slot, and the button text
                    // returns to its prompt, so the total leaves delivery out until a new slot is
                    // confirmed.
                    activity.paymentDeliveryPrice = -1
                    activity.updateDialogTotalPrice()
                    activity.dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text = activity.getString(R.string.payment_dialog_select_delivery_datetime_button_text)
                    activity.deliveryDate = null

                    activity.dialogBinding?.purchaseOnlineCertNotification?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentWrappingRecyclerView?.visibility = View.VISIBLE
                    if (amount > 1)
                        activity.dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentDeliveryPriceContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentWrappingPriceContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.paymentAdditionalGoodsContainer?.visibility = View.VISIBLE
                    activity.dialogBinding?.additionalGoodsPriceRecyclerView?.visibility = View.VISIBLE
                    // The date row appears only when an address is already confirmed. Otherwise
                    // onActivityResult shows it once an address comes back.
                    if (activity.validDeliveryAddress != null)
                        activity.dialogBinding?.paymentDeliveryDateContainer?.visibility = View.VISIBLE
                }
            }
            return true
        }
    }

    // Builds one pager page per media item. Image items load the URL through Glide with the
    // embedded base64 preview as placeholder, and video items get an embedded YouTube player.
    class ViewPagerAdapter(
        private val context: Context,
        private val itemList: List<Image>,
        private val requestManager: RequestManager,
        private val lifecycle: Lifecycle,
        private val statusBarHeight: Int,
    ) : PagerAdapter() {

        private var layoutInflater: LayoutInflater? = null

        override fun getCount(): Int {
            return this.itemList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page root, so a page belongs to its key only when it is
            // that same object.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page layout is inflated without a parent and added to the container further
            // down.
            this.layoutInflater = LayoutInflater.from(context)
            val binding = LayoutExperienceDetailsViewPagerBinding.inflate(layoutInflater!!)

            if (itemList[position].type == "image") {

                var errorPlaceholder: Drawable? = null

                // A malformed base64 string throws IllegalArgumentException and leaves no
                // placeholder, while the URL still loads.
                try {
                    val imageByteArray = Base64.decode(itemList[position].base64, Base64.DEFAULT)
                    val bmp = BitmapFactory.decodeByteArray(
                        imageByteArray,
                        0,
                        imageByteArray.size
                    )
                    errorPlaceholder = BitmapDrawable(context.resources, bmp)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                // The load is sized to the item's stated width and height and center-cropped into
                // the photo view.
                this.requestManager
                    .load(itemList[position].url)
                    .placeholder(errorPlaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(itemList[position].width, itemList[position].height)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(binding.experienceDetailsPhoto)

                binding.experienceDetailsPhoto.visibility = View.VISIBLE
                binding.experienceDetailsYoutubeView.visibility = View.GONE
            } else if (itemList[position].type == "video") {

                //extract id of youtube video
                var ytLink = itemList[position].url
                // After the embed prefix is removed, the first eleven characters are taken, the
                // length of a YouTube video id, so any trailing parameters are dropped.
                ytLink = ytLink.replace("https://www.youtube.com/embed/", "")
                ytLink = ytLink.substring(0, 11)

                val keepRatio = binding.experienceDetailsYoutubeView
                // The player view is registered as a lifecycle observer so it follows the
                // activity's lifecycle.
                this.lifecycle.addObserver(keepRatio)

                val listener: YouTubePlayerListener = object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {

                        // loadOrCueVideo uses the lifecycle to either start the video or only cue
                        // it, depending on whether the activity is resumed. Playback starts at 0
                        // seconds and muted.
                        youTubePlayer.loadOrCueVideo(
                            lifecycle,
                            ytLink,
                            0f
                        )

                        youTubePlayer.setVolume(100)
                        youTubePlayer.mute()

                        val connMgr = context
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo: NetworkInfo? =
                            connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

                        // only keep playing while on Wi-Fi
                        if (networkInfo?.state != NetworkInfo.State.CONNECTED) {
                            youTubePlayer.pause()
                        }
                    }
                }
                // The player shows its controls and passes 0 for the related videos option.
                val options = IFramePlayerOptions.Builder()
                    .controls(1)
                    .rel(0)
                    .build()
                binding.experienceDetailsYoutubeView.initialize(listener, options)

                //regulate margin
                val params = binding.experienceDetailsYoutubeView.layoutParams as ViewGroup.MarginLayoutParams
                // The video is pushed down by the status bar height so it is not drawn under the
                // status bar.
                params.setMargins(0, this.statusBarHeight, 0, 0)

                binding.experienceDetailsPhoto.visibility = View.GONE
                binding.experienceDetailsYoutubeView.visibility = View.VISIBLE

            }

            // The root is added to the container and returned as the page key that
            // isViewFromObject compares against.
            container.addView(binding.root)

            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The page key is the root view itself, so removing it from the container removes the
            // whole page.
            container.removeView(`object` as View)
        }


    }
}

package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.os.CountDownTimer
import android.view.animation.Animation
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.LayoutDeliveryDatePickerDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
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
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.util.TinyDB

/**
 * Screen for a single experience that also hosts the payment, wrapping, delivery-date and booking
 * dialogs, so it implements every adapter callback interface those lists use.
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

    lateinit var binding: ActivityExperienceDetailsBackupBinding
    private lateinit var tinyDB: TinyDB
    private var scrollRange = -1

    private lateinit var globalItemList: ArrayList<Any>

    private var activityItem: Activity? = null
    private var citySettings: CitySettings? = null
    private var userAuthToken: String? = null
    private var userProfile: Profile? = null
    private var cityList: ArrayList<CityItem>? = null

    private var experienceDetailsListAdapter: ExperienceDetailsListAdapter? = null

    private var paymentTotalPrice: Int = 0

    private var paymentWrappingPrice: Int = 0

    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null

    private var promocodeCheck: PromocodeCheck? = null

    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var paymentBonuses = 0
    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null

    private var wrappingGlobal: WrappingCategories? = null
    private var totalCertificates: Int = 0
    private var totalServicesPrice: Int = 0
    private var isSetExperience: Boolean = false
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var dots: Array<TextView?>
    var bottomDialog: BottomSheetDialog? = null

    private var isPaymentSuccessful: Boolean = false


    private var isPaymentDeliveryOptionSet = false

    private var isPromocodeAllowed = false

    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    private var deliveryZone: DeliveryZone? = null

    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    private var isBookingActivated = false

    private var lastEnteredPromocode: String? = null

    private var additionalGoodsPrice = 0

    // Default city code, sent with the certificate request in the polling timer unless it is
    // changed first.
    private var selectedCity = "krasnoyarsk"

    private val AUTOCOMPLETE_REQUEST_CODE = 1
    var vpHeight = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // The view models are created lazily through the injected factory, so none of them may be
    // touched before injection has filled viewModelFactory.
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
    var serviceInfoDialog: BottomSheetDialog? = null
    var loadingDialog: Dialog? = null
    var purchaseLoadingDialog: BottomSheetDialog? = null
    var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null

    // Delivery type keys. deliveryType holds one of these, so comparisons must use these exact
    // strings.
    private val DIGITAL_DELIVERY = "digital"
    private val PICKUP_DELIVERY = "pickup"
    private val REGULAR_DELIVERY = "delivery"
    private val EXPRESS_DELIVERY = "deliveryUrgent"

    private lateinit var deliveryDate: String
    private var paymentWrappingName: String = ""
    private var paymentDeliveryPrice = -1

    // A purchase starts as digital delivery until another option is chosen.
    private var deliveryType: String = DIGITAL_DELIVERY

    private var datePickerDateList = ArrayList<DeliveryDateTime>()
    private var datePickerTimeList = ArrayList<DeliveryDateTime>()

    // Captured once when the activity is constructed and not refreshed by the code here, so it can
    // lag behind the real time on a long-lived screen.
    private var currentDate: Calendar = Calendar.getInstance()

    private var selectedAddress: String = ""

    private var deliveryDateListAdapter: DeliveryDateListAdapter? = null
    private var deliveryTimeListAdapter: DeliveryTimeListAdapter? = null

    private var selectedTimePosition: Int = -1
    private var tempSelectedTimePosition: Int = -1
    private var selectedDayPosition: Int = 0
    private var tempSelectedDayPosition: Int = 0

    // Each booking calendar starts at construction time. Its matching flag, not the calendar
    // value, shows whether the user picked that date.
    private val bookingDateOneCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateOneSelected = false
    private val bookingDateTwoCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateTwoSelected = false
    private val bookingDateThreeCalendar: Calendar = Calendar.getInstance()
    private var isBookingDateThreeSelected = false

    private var fadeInBuyButtonText: Animation? = null
    private var fadeOutBuyButtonText: Animation? = null

    private var isAnimating = false
    private var isBuyButtonActive = false


    private var bookingPrice = 0
    private lateinit var bookingPriceDataList: MutableList<InternalPaymentItem>
    private var bookingServicesPrice = 0

    private var requestManager: RequestManager? = null

    private var isBookingModeActive = false

    private var isBonusSpendingAllowed: Boolean = false

    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? =
        null
    private
    var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null

    private var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null

    private var totalPrice: Double = 0.0
    private var paymentCertificatePrice: Int = 0
    private var paymentLink: PaymentLink? = null
    private var internalPaymentList = arrayListOf<InternalPaymentItem>()
    private var paymentListMap = mutableMapOf<String, Int>()
    private var internalPaymentListForDialog: List<InternalPaymentItem>? = null

    private var bookingPaymentListMap = mutableMapOf<String, Int>()
    private var paymentBookingListAdapter: PaymentBookingListAdapter? = null
    private var paymentSingleWrappingPrice: Int = 0

    // Polls the certificate for the current payment link every 5 seconds for up to a minute
    private val retrieveCertificateTimer = object : CountDownTimer(60000, 5000) {
        override fun onTick(p0: Long) {
            // Ticks before a payment link exists send no request, but the minute keeps running, so
            // the timeout counts from start() rather than from when the link arrives.
            if (paymentLink != null) {
                // The token is reread on every tick, so a token stored after the timer started is
                // still used. A missing token makes the non-null assertion below throw.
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

        // CountDownTimer skips onFinish only when cancel() is called. A successful certificate
        // lookup must cancel the timer, or the user sees this error after a purchase that worked.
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
            override fun onPageSelected(position: Int) {
                // Page indicator dots follow the selected page only. Scroll callbacks are left
                // empty, so dots do not move during a drag.
                addBottomDots(position)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageScrollStateChanged(arg0: Int) {}
        }

}

package ru.qualedex.ui.main.experiences

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.CitySettings
import ru.qualedex.models.Profile
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity :
    AppCompatActivity(),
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

    private var isSetExperience = false
    private var userAuthToken: String? = null
    private var selectedCity: String? = null
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    private var citySettings: CitySettings? = null

    private lateinit var tinyDB: TinyDB
    private var userProfile: Profile? = null
    private lateinit var activityItem: Activity

    private lateinit var fadeInBuyButtonText: Animation
    private lateinit var fadeOutBuyButtonText: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoExperienceDetailsActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityExperienceDetailsBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this)
        try {
            activityItem = intent.getParcelableExtra("activityItem")!!
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        isSetExperience = intent.getBooleanExtra("isSetExperience", false)

        // The cached profile is read twice. When it is absent, userProfile stays null.
        if (tinyDB.getObject("userProfile", Profile::class.java) != null) {
            userProfile = tinyDB.getObject("userProfile", Profile::class.java)
        }
        userAuthToken = tinyDB.getString("userAuthToken")
        val city = tinyDB.getString("selectedCity")
        // An empty stored city is treated the same as none, so selectedCity stays null.
        if (city != null && city.isNotEmpty()) {
            selectedCity = city
        }
        try {
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
            savedDeliveryAddress = tinyDB.getObject("savedDeliveryAddress", SelectedDeliveryAddress::class.java)
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        // The profile is fetched only for a signed-in user whose cached profile has no id. A blank
        // token means a guest, so no request is sent.
        if (userAuthToken != null && userAuthToken!!.isNotEmpty()) {
            if (userProfile?.id == null) {
                profileViewModel.setStateEvent(ProfileStateEvent.ProfileEvent(userAuthToken!!, selectedCity))
            }
        }
        fadeInBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_in_text)
        fadeOutBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_out_text)
        // Only the first photo decides the pager's shape. An empty photos list throws here, and so
        // does a missing "activityItem" extra, because the earlier catch leaves activityItem
        // unset.
        if (activityItem.photos[0].type == "video") {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val scaleValue = 0.6
            // Height in dp times 0.6. For example, 2400 px at density 3.0 gives 800 dp, 480 after
            // scaling, so the ratio is "375:480".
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
        // A dead observer throws on addOnGlobalLayoutListener, so the app bar then keeps its
        // layout height.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Remove the listener first so it runs only once. Setting the app bar height
                    // causes a new layout pass, which would otherwise call this again.
                    binding.experienceDetailsViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    vpHeight = binding.experienceDetailsViewPager.height
                    val layoutParamsShop = binding.experienceDetailsAppBar.layoutParams
                    layoutParamsShop.height = vpHeight
                    binding.experienceDetailsAppBar.layoutParams = layoutParamsShop
                }
            })
        }

        // This is sent before the observers are subscribed. Its result still arrives, because
        // LiveData gives the latest value to an observer when it starts.
        experiencesViewModel.setStateEvent(ExperiencesStateEvent.BonusPermissionsEvent(selectedCity))
        initCollapsingToolbar()
        setupGlide()
        // The indicator starts on the first page, matching the pager's initial position.
        addBottomDots(0)
        initViewPager()
        initRecyclerView()
        setOnClickListeners()
        setAnimations()
        initViews()
        // Subscribing last means the views and adapters exist before the first view state is
        // delivered.
        subscribeObservers()
    }

    private fun subscribeObservers() {
        experiencesViewModel.viewState.observe(this) { experiencesViewState ->
            onExperiencesViewState(experiencesViewState)
        }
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

}

package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.qualedex.R
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.Profile
import ru.qualedex.models.Set
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.setIsSwitchToCertificatesNeededData
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity: AppCompatActivity(), SetDetailsListAdapter.SetDetailsInteraction,
        PaymentWrappingListAdapter.PaymentWrappingInteraction,
        DeliveryDateListAdapter.DeliveryDateInteraction,
        DeliveryTimeListAdapter.DeliveryTimeInteraction,
        PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
        PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {
    private lateinit var requestManager: RequestManager
    private lateinit var setDetailsListAdapter: SetDetailsListAdapter
    private lateinit var setItem: Set
    private var purchaseLoadingDialog: BottomSheetDialog? = null
    private var loadingDialog: Dialog? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var tinyDB: TinyDB
    private var viewList = ArrayList<Any>()
    private var isBuyButtonActive = false
    private var userAuthToken: String? = null
    private var selectedCity: String? = null
    private var lastEnteredPromocode: String? = null

    private val retrieveCertificateTimer = object: RetrieveCertificateTimer() {
        override fun certificateIsNotActive() {
            // Both the token and the city must be present before the profile is reloaded; if
            // either is missing, only the view switch below happens.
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

        override fun certificateIsActive() {
            if(userAuthToken != null && selectedCity != null) {
                profileViewModel.setStateEvent(
                        ProfileStateEvent.ProfileEvent(
                                userAuthToken!!,
                                selectedCity
                        )
                )
            }
            // The certificate is active but its details have not arrived yet, so the loading state
            // stays up until the certificate observer closes the screen.
            paymentDialogLoadingIndicatorNoText()
            loadingDialog?.show()
        }
    }

    private var isBonusSpendingAllowed = false
    private var isPromocodeAllowed = false

    private var userProfile: Profile? = null

    private var internalPaymentList = ArrayList<InternalPaymentItem>()

    private var totalPrice = 0.0

    private fun subscribeObservers() {
        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                // Matched against the whole raw response body, so only this exact JSON text, byte
                // for byte, counts as the delivery-address error; any other wording falls through
                // to the later branches.
                if(stateMessage.response.message == "{\"message\":\"Извините, мы не осуществляем доставку по этому адресу\"}") {
                    showErrorDialog(R.string.payment_dialog_delivery_address_error)
                    // The rejected address is wiped so the same undeliverable address is not
                    // submitted again unchanged.
                    dialogBinding?.paymentEditTextAddress?.setText("")
                } else if (stateMessage.response.message?.contains("Промокод") == true) {
                    // A response that mentions a promocode drops the stored code, so a rejected
                    // code is not carried into the next request.
                    lastEnteredPromocode = null
                    showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_message,
                            false
                    )
                } else {
                    showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                }
                // Every error path ends here, so the loading dialog closes and the message is
                // cleared whichever branch ran; without the clear, the same message would fire
                // again on the next observation.
                loadingDialog?.dismiss()
                experiencesViewModel.clearStateMessage()
            }
        }

        certificatesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                certificatesViewModel.clearStateMessage()
            }
        }

        certificatesViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.certificateDetailsFields.certificateDetails?.let { item ->
                    retrieveCertificateTimer.cancel()
                    purchaseLoadingDialog?.dismiss()
                    navCertificateDetails(item)
                    setRefreshCertificatesData(certificatesViewModel, true)
                    finish()
                    // The certificate list and the tab switch are both flagged before the details
                    // are cleared, so the parent screen can react after this activity closes.
                    setIsSwitchToCertificatesNeededData(experiencesViewModel, true)
                    // The details are cleared on the shared state so that a later observation does
                    // not open the details screen and finish again.
                    state.certificateDetailsFields.certificateDetails = null
                }
            }
        }

        profileViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                profileViewModel.clearStateMessage()
            }
        }

        profileViewModel.viewState.observe(this) { viewState ->
            viewState?.let { state ->
                state.refreshProfileFields?.let { refreshProfileFields ->
                    if (refreshProfileFields.isRefreshing) {
                        tinyDB.getString("userAuthToken").also { token ->
                            userAuthToken = token
                            // Throws if TinyDB returns null for the token. An empty token means no
                            // signed-in user, so no profile reload or certificate refresh is
                            // requested.
                            if (token!!.isNotEmpty()) {
                                profileViewModel.setStateEvent(
                                        ProfileStateEvent.ProfileEvent(
                                                userAuthToken!!,
                                                selectedCity
                                        )
                                )
                                setRefreshCertificatesData(certificatesViewModel, true)
                            }
                        }
                        // The flag is reset on the state itself, so one refresh request triggers
                        // only one reload.
                        state.refreshProfileFields.isRefreshing = false
                    }
                }
                state.profileFields?.let { profileFields ->
                    profileFields.profile?.let { profile ->
                        userProfile = profile
                        tinyDB.putObject("userProfile", profile)

                        // Throws if this runs before the token has been read. The user update only
                        // happens for a signed-in user.
                        if (userAuthToken!!.isNotEmpty()) {
                            // The stored city is synced to the selected one only when they differ,
                            // so a matching profile sends no update request.
                            if (profile.cityId != selectedCity) {
                                profileViewModel.setStateEvent(
                                        ProfileStateEvent.CreateUpdateUserEvent(
                                                userAuthToken!!,
                                                UserProfile(
                                                        birth = profile.birth,
                                                        email = "",
                                                        gender = profile.gender,
                                                        name = profile.name!!
                                                ),
                                                selectedCity
                                        )
                                )
                            }
                        }

                        // The bonus and promocode rows follow flags kept in this activity, and
                        // they are reapplied each time a profile arrives while the payment dialog
                        // is bound.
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

    private fun initViews() {
        binding.setDetailsPageTitle.text = setItem.title
        totalPrice = setItem.price
        updatePriceView()
        // The base64 thumbnail is decoded only as a placeholder while the full image loads from
        // its URL. If the base64 text is malformed, the placeholder is null.
        val drawable: Drawable? = try {
            val imageBytes = Base64.decode(setItem.photo.base64, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            BitmapDrawable(resources, decodedImage)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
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
        // The same item is added twice, so the list shows two rows backed by one object, and the
        // adapter decides how each row is drawn.
        viewList.add(setItem)

        // Passing the list to the adapter
        setDetailsListAdapter.submitList(viewList)

        // Creating a list of default items for payment
        internalPaymentList.add(
                InternalPaymentItem(
                0,
                category = "",
                parentSetId = setItem.id,
                title = getString(R.string.payment_dialog_default_purchase_option),
                price = setItem.price,
                1,
                null
        ))
    }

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

            setDetailsBuyButton.setOnTouchListener { v, event ->
                if(isBuyButtonActive) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start()
                        }
                        MotionEvent.ACTION_UP -> {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                            // The purchase flow starts on finger release, not on press, and it
                            // starts by requesting the wrapping options for the selected city.
                            experiencesViewModel.setStateEvent(
                                    ExperiencesStateEvent.WrappingEvent(selectedCity)
                            )
                            showLoadingDialog()
                        }
                        // A cancelled gesture only restores the button's scale and never starts
                        // the purchase.
                        MotionEvent.ACTION_CANCEL -> {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                        }
                    }
                }
                true
            }

            setDetailsChatButton.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                        // The chat prefill names the set by its title inside guillemets.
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
}

package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.qualedex.R
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Profile
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.viewmodels.setIsSwitchToCertificatesNeededData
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

    private lateinit var tinyDB: TinyDB
    private var userAuthToken: String? = null
    private var userProfile: Profile? = null
    private var selectedCity: String? = null
    private var isPromocodeAllowed = false
    private var isBonusSpendingAllowed = false
    private var lastEnteredPromocode: String? = null

    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var loadingDialog: Dialog? = null
    private var purchaseLoadingDialog: BottomSheetDialog? = null

    private val retrieveCertificateTimer = RetrieveCertificateTimer()

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter

    private fun subscribeObservers() {
        getExperiencesViewModel().stateMessage.observe(this) { stateMessage
            ->

            stateMessage?.let {
                // The whole raw response body is matched exactly, so any change to its wording or
                // JSON formatting sends this case to the generic payment-link error branch.
                if (it.response.message == "{\"message\":\"Извините, мы не осуществляем доставку по этому адресу\"}") {
                    showErrorDialog(R.string.payment_dialog_delivery_address_error)
                    // The rejected delivery address is wiped so it is not submitted again
                    // unchanged.
                    dialogBinding?.paymentEditTextAddress?.setText("")
                } else if (it.response.message?.contains("Промокод") == true) {
                    // The rejected promocode is forgotten, so a later request does not resend it.
                    lastEnteredPromocode = null

                    showPromocodeDialog(
                        title = R.string.payment_dialog_promocode_error_title,
                        message = R.string.payment_dialog_promocode_error_message,
                        showPromocodeBanner = false
                    )
                } else {
                    showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                }

                // Every error branch ends the pending request, so the loading dialog is dismissed
                // whichever message arrived.
                loadingDialog?.dismiss()

                // The message is cleared after handling; otherwise the next observer attach would
                // show the same dialog again.
                getExperiencesViewModel().clearStateMessage()
            }
        }

        getCertificatesViewModel().state.observe(this) { state
            ->

            state?.let {
                it.certificateDetailsFields.certificateDetails?.let { certificate
                    ->

                    retrieveCertificateTimer.cancel()

                    purchaseLoadingDialog?.dismiss()

                    navCertificateDetails(item = certificate)

                    getCertificatesViewModel().setRefreshCertificatesData(true)

                    // The screen finishes while the observer body is still running; the flag below
                    // is set on the view model, not on this activity, so it still reaches
                    // whichever screen shows next.
                    finish()

                    getExperiencesViewModel()
                        .setIsSwitchToCertificatesNeededData(true)

                    // Clearing the consumed certificate stops this observer from navigating and
                    // finishing again when the same state is re-delivered, for example after a
                    // configuration change.
                    it.certificateDetailsFields.certificateDetails = null
                }
            }
        }

        getCertificatesViewModel().stateMessage.observe(this) { stateMessage
            ->

            stateMessage?.let {
                getCertificatesViewModel().clearStateMessage()
            }
        }

        getProfileViewModel().state.observe(this) { state
            ->

            state?.let { profileViewState
                ->

                profileViewState.refreshProfileFields?.let { profileRefreshFields
                    ->

                    if (profileRefreshFields.isRefreshing) {
                        userAuthToken = tinyDB.getString("userAuthToken")

                        // The stored token is dereferenced with !!, so the "userAuthToken" key
                        // must already hold a non-null string whenever a refresh is requested.
                        if (userAuthToken!!.isNotEmpty()) {

                            getProfileViewModel()
                                .setStateEvent(ProfileStateEvent.ProfileEvent(userAuthToken!!, selectedCity))

                            getCertificatesViewModel().setRefreshCertificatesData(true)
                        }

                        // The refresh flag is reset in place, so re-delivery of the same state
                        // does not start another profile fetch.
                        profileViewState.refreshProfileFields?.isRefreshing = false
                    }
                }

                profileViewState.profileFields?.let {
                    it.profile?.let {profile
                        ->

                        userProfile = profile
                        tinyDB.putObject("userProfile", profile)

                        // The token is read with !! here as well, so a profile state must only
                        // arrive after the refresh branch above has loaded userAuthToken. A city
                        // mismatch writes the selected city back to the user record; the address
                        // is sent empty and the first name must be non-null.
                        if (userAuthToken!!.isNotEmpty() && profile.cityId != selectedCity) {
                            getProfileViewModel().setStateEvent(
                                ProfileStateEvent.CreateUpdateUserEvent(
                                    token = userAuthToken!!, profile = UserProfile(
                                        birthDay = profile.birth,
                                        address = "",
                                        gender = profile.gender,
                                        firstName = profile.name!!
                                    ),
                                cityId = selectedCity
                            )
                            )
                        }

                        // The bonus and promocode sections of an open payment dialog are re-synced
                        // on every profile update, using the flags set for the current purchase.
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

        getProfileViewModel().stateMessage.observe(this) { stateMessage
            ->

            stateMessage?.let {
                getProfileViewModel().clearStateMessage()
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            // The activity is passed once for each adapter interaction interface it implements.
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
            // Item animations are turned off, most likely so that frequent quantity changes rebind
            // rows without running change animations.
            itemAnimator = null
            adapter = experienceDetailsListAdapter
        }
    }
}

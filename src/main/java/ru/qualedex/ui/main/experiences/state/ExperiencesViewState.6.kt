package ru.qualedex.ui.main.experiences.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.models.Activity
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.SingleBanner

/**
 * Every field has a default, so ExperiencesViewState() builds a complete initial state. As a
 * Parcelable it can be written to a Bundle, which requires every nested type to be Parcelable too.
 */
@Parcelize
data class ExperiencesViewState(
    val experiencesData: ExperiencesData = ExperiencesData(),
    val notShown: BooleanResult = BooleanResult(),
    val countries: Countries = Countries(),
    val isProfileLoading: ProfileLoading = ProfileLoading(),
    val welcome: Welcome = Welcome(),
    val currencyChange: CurrencyChange = CurrencyChange(),
    val initState: InitState = InitState(),
    val openingLimits: OpeningLimits = OpeningLimits(),
    val notifications: Notifications = Notifications(),
    val userResult: String = ""
) : Parcelable {

    @Parcelize
    data class IsSwitchToCertificatesNeeded(
        var isSwitchToCertificatesNeeded: Boolean? = null
    ) : Parcelable

    @Parcelize
    data class GetUserFeedbackFields(
        var askForFeedback: Boolean? = null
    ) : Parcelable

    /**
     * isRunOnce starts false on each new instance and is a var, so it can be set in place without
     * copy().
     */
    @Parcelize
    data class FeedBannerFields(
        var activity: Activity? = null,
        var isRunOnce: Boolean = false
    ) : Parcelable

    @Parcelize
    data class SingleBannerFields(
        var singleBanner: SingleBanner? = null,
        var isRunOnce: Boolean = false
    ) : Parcelable

    /**
     * Unlike its sibling holders, these fields are val, so changing them needs copy().
     */
    @Parcelize
    data class SingleBannerUpMainFields(
        val bannerUpMain: GetBannerResponse? = null,
        val showBanner: ShowBanner? = null
    ) : Parcelable

    @Parcelize
    data class AdditionalGoodsFields(
        var categories: List<AdditionalGoodCategory>? = null
    ) : Parcelable

    @Parcelize
    data class SetMainAdditionalGoodPayment(
        var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    ) : Parcelable

    /**
     * Defaults to false, so a fresh state never opens an experience.
     */
    @Parcelize
    data class OpenExperience(val boolean: Boolean = false) : Parcelable

}

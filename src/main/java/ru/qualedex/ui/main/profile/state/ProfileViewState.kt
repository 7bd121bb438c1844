/*
 * Holds the profile screen's state as one Parcelable object of six nested field groups. Every
 * property has a default, so a no-argument instance starts empty. Every group is itself
 * Parcelable, so the whole tree can be written to a Parcel.
 */
package ru.qualedex.ui.main.profile.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.models.Profile

/**
 * Properties are var, so holders of the same instance see in-place changes.
 */
@Parcelize
data class ProfileViewState(
    var refreshProfileFields: RefreshProfileFields = RefreshProfileFields(),
    var profileFields: ProfileFields = ProfileFields(),
    var deleteProfileFields: DeleteProfileFields = DeleteProfileFields(),
    var sendVerificationSmsCodeFields: SendVerificationSmsCodeFields = SendVerificationSmsCodeFields(),
    var checkVerificationSmsCodeFields: CheckVerificationSmsCodeFields = CheckVerificationSmsCodeFields(),
    var getPhoneAuthProviderFields: GetPhoneAuthProviderFields = GetPhoneAuthProviderFields(),
) : Parcelable {

    @Parcelize
    data class RefreshProfileFields(
        var isRefreshing: Boolean = false,
    ) : Parcelable

    @Parcelize
    data class ProfileFields(
        var profile: Profile? = null,
    ) : Parcelable

    /**
     * The default null stays distinct from both true and false, giving three states.
     */
    @Parcelize
    data class DeleteProfileFields(
        var success: Boolean? = null,
    ) : Parcelable

    @Parcelize
    data class SendVerificationSmsCodeFields(
        var isRequestCompleted: Boolean = false,
        var message: String? = null,
    ) : Parcelable

    @Parcelize
    data class CheckVerificationSmsCodeFields(
        var token: String? = null,
    ) : Parcelable

    @Parcelize
    data class GetPhoneAuthProviderFields(
        var authProvider: String? = null,
    ) : Parcelable
}

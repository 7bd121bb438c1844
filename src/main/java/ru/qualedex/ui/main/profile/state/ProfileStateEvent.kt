/*
 * Defines each profile-screen request as a value holding the data that request needs (a token, a
 * city id or a request body). Each value also carries its own error message through errorInfo and
 * a fixed name through toString.
 */
package ru.qualedex.ui.main.profile.state

import ru.qualedex.api.main.request.CheckSms
import ru.qualedex.api.main.request.PhoneAuthProvider
import ru.qualedex.api.main.request.SendSms
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.util.StateEvent

/**
 * Being sealed, a when over these events can be checked for exhaustiveness, so adding an event
 * forces every such when to handle it.
 */
sealed class ProfileStateEvent : StateEvent {

    data class ProfileEvent(
        var authentication: String,
        var cityId: String
    ) : ProfileStateEvent() {
        override fun errorInfo(): String = "Error retrieving profile."

        /**
         * Overriding the data-class toString means printing an event shows only this name, never
         * the authentication or cityId values.
         */
        override fun toString(): String = "ProfileEvent"
    }

    data class CreateUpdateUserEvent(
        var authentication: String,
        var userProfileRequest: UserProfile,
        var cityId: String
    ) : ProfileStateEvent() {
        override fun errorInfo(): String = "Error creating/updating user."

        override fun toString(): String = "CreateUpdateUserEvent"
    }

    data class DeleteProfileEvent(
        var authentication: String,
        var cityId: String
    ) : ProfileStateEvent() {

        override fun errorInfo(): String = "Error deleting profile."

        override fun toString(): String = "DeleteProfileEvent"
    }

    /**
     * Unlike the profile events above, the three SMS and phone-provider events carry only a
     * request object, with no separate authentication or cityId.
     */
    data class SendVerificationSmsCodeEvent(
        var sendSmsRequest: SendSms
    ) : ProfileStateEvent() {

        override fun errorInfo(): String = "Error sending verification sms code."

        override fun toString(): String = "SendVerificationSmsCodeEvent"
    }

    data class CheckVerificationSmsCodeEvent(
        var checkSmsRequest: CheckSms
    ) : ProfileStateEvent() {

        override fun errorInfo(): String = "Error checking verification sms code."

        override fun toString(): String = "CheckVerificationSmsCodeEvent"
    }

    data class GetPhoneAuthProviderEvent(
        var phoneAuthProviderRequest: PhoneAuthProvider
    ) : ProfileStateEvent() {

        override fun errorInfo(): String = "Error getting phone auth provider."

        override fun toString(): String = "GetPhoneAuthProviderEvent"
    }

}

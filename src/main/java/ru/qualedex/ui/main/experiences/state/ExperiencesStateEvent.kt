/*
 * Defines the closed set of requests the experiences screen can issue, one subtype per kind of
 * call. Each subtype holds only the inputs that call needs: a city id in every subtype except the
 * banner singleton, plus an authentication string, a typed request body, an item id or search text
 * where relevant. Every subtype implements StateEvent's two overrides with fixed strings.
 * errorInfo gives a per-request error message, and toString gives a short label. Neither string
 * depends on the field values.
 */
package ru.qualedex.ui.main.experiences.state

import ru.qualedex.api.main.request.AddressSearch
import ru.qualedex.api.main.request.DeliveryPriceTimeSlots
import ru.qualedex.api.main.request.DeliveryZone
import ru.qualedex.api.main.request.FCMToken
import ru.qualedex.api.main.request.Filter
import ru.qualedex.api.main.request.GetUserFeedback
import ru.qualedex.api.main.request.IsUpdateMandatory
import ru.qualedex.api.main.request.PaymentLinkExperience
import ru.qualedex.api.main.request.PaymentLinkSet
import ru.qualedex.api.main.request.PromocodeCheck
import ru.qualedex.api.main.request.PromocodeCheckSets
import ru.qualedex.api.main.request.SendUserFeedback
import ru.qualedex.util.StateEvent

/**
 * Being sealed, a when expression over an ExperiencesStateEvent can list every subtype below and
 * be exhaustive without an else branch. Adding a subtype makes such exhaustive when expressions
 * fail to compile until they handle it.
 */
sealed class ExperiencesStateEvent: StateEvent{

    /**
     * Singleton with no inputs, so every use refers to the same instance. Its toString override
     * replaces the default object text, which is the class name followed by a hash.
     */
    object GetSingleBannerEvent:ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error getting single banner."
        }

        override fun toString(): String {
            return "GetSingleBannerEvent"
        }

    }

    /**
     * Data class, so equals and hashCode compare cityId. Two events for the same city are equal.
     * The toString override below replaces the generated one, so the label never includes field
     * values.
     */
    data class GetFeedBannerEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error getting feed banner."
        }

        override fun toString(): String {
            return "GetFeedBannerEvent"
        }

    }

    /**
     * Carries authentication and cityId next to the GetUserFeedback body. All three take part in
     * equality, so requests for different users or cities are distinct events.
     */
    data class GetUserFeedbackEvent(
        var authentication: String,
        var cityId: String,
        var getUserFeedbackRequest: GetUserFeedback
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error getting user feedback."
        }

        override fun toString(): String {
            return "GetUserFeedbackEvent"
        }

    }

    /**
     * Same field layout as GetUserFeedbackEvent but with a SendUserFeedback body. The two are
     * still different types, so equals never matches one against the other.
     */
    data class SendUserFeedbackEvent(
        var authentication: String,
        var cityId: String,
        var sendUserFeedbackRequest: SendUserFeedback
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error sending user feedback."
        }

        override fun toString(): String {
            return "SentUserFeedbackEvent"
        }

    }

    /**
     * Carries an FCMToken body together with the authentication string and city.
     */
    data class SendFCMTokenEvent(
        var authentication: String,
        var cityId: String,
        var sendFCMTokenRequest: FCMToken
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error sending FCM Token."
        }

        override fun toString(): String {
            return "SendFCMTokenEvent"
        }

    }

    /**
     * Uses the same FCMToken body type as SendFCMTokenEvent but has no authentication field. Its
     * constructor order also differs: the body comes first and cityId second.
     */
    data class SendGuestTokenEvent(
        var sendGuestTokenRequest: FCMToken,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error sending Guest Token."
        }

        override fun toString(): String {
            return "SendGuestTokenEvent"
        }

    }


    /**
     * Carries a DeliveryPriceTimeSlots body. Like most body-carrying events here, the body comes
     * first and cityId last.
     */
    data class DeliveryPriceTimeSlotsEvent(
        var deliveryPriceTimeSlotsRequest: DeliveryPriceTimeSlots,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting delivery price time slots."
        }

        override fun toString(): String {
            return "DeliveryPriceTimeSlotsEvent"
        }

    }

    /**
     * Needs only the city id and no authentication or body.
     */
    data class GetAdditionalGoodsEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error getting additional goods."
        }

        override fun toString(): String {
            return "GetAdditionalGoodsEvent"
        }

    }


    /**
     * Takes only cityId. Its label from toString is the short "CityList" rather than the class
     * name.
     */
    data class CityListEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting list of cities."
        }

        override fun toString(): String {
            return "CityList"
        }

    }

    /**
     * Like CityListEvent, it needs nothing beyond the city id.
     */
    data class CitySettingsEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting city settings."
        }

        override fun toString(): String {
            return "CitySettingsEvent"
        }

    }

    /**
     * Sends an IsUpdateMandatory body along with the city. There is no authentication field.
     */
    data class IsUpdateMandatoryEvent(
        var isUpdateMandatoryRequest: IsUpdateMandatory,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting mandatory update."
        }

        override fun toString(): String {
            return "IsUpdateMandatoryEvent"
        }

    }
    /**
     * Carries an AddressSearch body and the city, with no authentication.
     */
    data class SetAddressSearchEvent(
        var addressSearchRequest: AddressSearch,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting address."
        }

        override fun toString(): String {
            return "SetAddressSearchEvent"
        }

    }

    /**
     * Carries a PaymentLinkSet body plus authentication and city. PaymentLinkEvent below has the
     * same layout with a PaymentLinkExperience body instead, so only the body type separates them.
     */
    data class SetPaymentLinkEvent(
        var paymentLinkSetRequest: PaymentLinkSet,
        var authentication: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting payment link."
        }

        override fun toString(): String {
            return "PaymentLinkEvent"
        }

    }

    /**
     * Body first, then authentication, then city. This order matches SetPaymentLinkEvent, so
     * positional constructor calls line up across the two.
     */
    data class PaymentLinkEvent(
        var paymentLinkExperienceRequest: PaymentLinkExperience,
        var authentication: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error requesting payment link."
        }

        override fun toString(): String {
            return "PaymentLinkEvent"
        }

    }

    /**
     * Carries a DeliveryZone body and the city.
     */
    data class DeliveryZoneEvent(
        var deliveryZoneRequest: DeliveryZone,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving delivery zone."
        }

        override fun toString(): String {
            return "DeliveryZoneEvent"
        }

    }


    /**
     * Needs only the city id.
     */
    data class WrappingEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving wrapping."
        }

        override fun toString(): String {
            return "WrappingEvent"
        }

    }

    /**
     * Takes authentication as well as cityId, unlike the search and single-item set events further
     * down, which take only an id or text with the city.
     */
    data class SetsEvent(
        var authentication: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving sets."
        }

        override fun toString(): String {
            return "SetsEvent"
        }

    }

    /**
     * Carries a PromocodeCheckSets body. CheckPromocodeEvent below has the same field names but a
     * PromocodeCheck body, so the field promocodeCheckRequest has a different type in each.
     */
    data class CheckPromocodeSetsEvent(
        var authentication: String,
        var cityId: String,
        var promocodeCheckRequest: PromocodeCheckSets
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error checking set promocode."
        }

        override fun toString(): String {
            return "CheckPromocodeSetsEvent"
        }

    }

    data class CheckPromocodeEvent(
        var authentication: String,
        var cityId: String,
        var promocodeCheckRequest: PromocodeCheck
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error checking promocode."
        }

        override fun toString(): String {
            return "CheckPromocodeEvent"
        }

    }

    /**
     * Needs only the city id.
     */
    data class BonusPermissionsEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error getting bonus permissions."
        }

        override fun toString(): String {
            return "BonusPermissionsEvent"
        }

    }

    /**
     * Identified by id plus city. SetEvent and ActivityEvent share this exact two-field shape, so
     * the subtype alone decides which request it is.
     */
    data class SetActivitiesEvent(
        var id: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving set activities."
        }

        override fun toString(): String {
            return "SetActivitiesEvent"
        }

    }

    data class SetEvent(
        var id: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving set."
        }

        override fun toString(): String {
            return "SetEvent"
        }

    }

    /**
     * Needs only the city id. It carries no Filter, unlike SetsWithFilterEvent and
     * ActivitiesEvent.
     */
    data class FilterParametersEvent(
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving filter parameters."
        }

        override fun toString(): String {
            return "FilterParametersEvent"
        }

    }

    data class ActivityEvent(
        var id: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving activity."
        }

        override fun toString(): String {
            return "ActivityEvent"
        }

    }

    /**
     * Carries free search text and the city. SetsSearchEvent below has the identical shape, and
     * the subtype selects which search runs.
     */
    data class ActivitiesSearchEvent(
        var text: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving activities search."
        }

        override fun toString(): String {
            return "ActivitiesSearchEvent"
        }

    }

    data class SetsSearchEvent(
        var text: String,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving sets search."
        }

        override fun toString(): String {
            return "SetsSearchEvent"
        }

    }

    /**
     * Authentication, Filter body, then city. ActivitiesEvent below uses the same three fields in
     * the same order, so equality never crosses between them even with identical values, because
     * data class equals also checks the type.
     */
    data class SetsWithFilterEvent(
        var authentication: String,
        var filterRequest: Filter,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving sets with filter."
        }

        override fun toString(): String {
            return "SetsWithFilterEvent"
        }

    }

    data class ActivitiesEvent(
        var authentication: String,
        var filterRequest: Filter,
        var cityId: String
    ):ExperiencesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving activities."
        }

        override fun toString(): String {
            return "ActivitiesEvent"
        }

    }

}

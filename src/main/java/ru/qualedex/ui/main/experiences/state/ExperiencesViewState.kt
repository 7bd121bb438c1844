/*
 * Keeps every result the experiences screen needs in one Parcelable state object, so the whole
 * state can be written to a Bundle and read back. Each request or result gets its own small
 * wrapper class, and each wrapper holds one nullable value, or a list with paging data. A freshly
 * built state therefore reads as nothing loaded in every slot. The two banner wrappers are the
 * exception: they also carry a non-null isRunOnce flag that starts false. No call order is needed,
 * because each slot is read and replaced on its own.
 */
package ru.qualedex.ui.main.experiences.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.models.Activity
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.AddressSuggestions
import ru.qualedex.models.AuthToken
import ru.qualedex.models.BonusPermissions
import ru.qualedex.models.CityItem
import ru.qualedex.models.CitySettings
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.FilterParameters
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.PaymentResult
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.Set
import ru.qualedex.models.SingleBanner
import ru.qualedex.models.WrappingCategories

/**
 * Screen state for the experiences flow: one mutable slot per request or result, each defaulting
 * to an empty fields object so no slot is ever null except authToken. Because every property is a
 * var, copies made with copy() share the nested field objects rather than duplicating them. Adding
 * a slot means adding a constructor parameter with a default, or existing callers stop compiling.
 */
@Parcelize
data class ExperiencesViewState(
    var authToken: AuthToken? = null,
    var activitiesFields: ActivitiesFields = ActivitiesFields(),
    var setsWithFilterFields: SetsWithFilterFields = SetsWithFilterFields(),
    var activityFields: ActivityFields = ActivityFields(),
    var setFields: SetFields = SetFields(),
    var setActivitiesFields: SetActivitiesFields = SetActivitiesFields(),
    var activitiesSearchFields: ActivitiesSearchFields = ActivitiesSearchFields(),
    var setsSearchFields: SetsSearchFields = SetsSearchFields(),
    var filterParameters: FilterParametersFields = FilterParametersFields(),
    var setsFields: SetsFields = SetsFields(),
    var wrappingFields: WrappingFields = WrappingFields(),
    var deliveryZoneFields: DeliveryZoneFields = DeliveryZoneFields(),
    var paymentLinkFields: PaymentLinkFields = PaymentLinkFields(),
    var paymentResultFields: PaymentResultFields = PaymentResultFields(),
    var addressSearchFields: AddressSearchFields = AddressSearchFields(),
    var isUpdateMandatoryFields: IsUpdateMandatoryFields = IsUpdateMandatoryFields(),
    var cityListFields: CityListFields = CityListFields(),
    var isFeedUpdateNeededFields: IsFeedUpdateNeededFields = IsFeedUpdateNeededFields(),
    var isToursUpdateNeededFields: IsToursUpdateNeededFields = IsToursUpdateNeededFields(),
    var citySettingsFields: CitySettingsFields = CitySettingsFields(),
    var deliveryPriceTimeSlotsFields: DeliveryPriceTimeSlotsFields = DeliveryPriceTimeSlotsFields(),
    var isSwitchToCertificatesNeededFields: IsSwitchToCertificatesNeeded = IsSwitchToCertificatesNeeded(),
    var getUserFeedbackFields: GetUserFeedbackFields = GetUserFeedbackFields(),
    var feedBannerFields: FeedBannerFields = FeedBannerFields(),
    var singleBannerFields: SingleBannerFields = SingleBannerFields(),
    var additionalGoodsFields: AdditionalGoodsFields = AdditionalGoodsFields(),
    var setMainAdditionalGoodPayment: SetMainAdditionalGoodPayment = SetMainAdditionalGoodPayment(),
    var setSubAdditionalGoodPayment: SetSubAdditionalGoodPayment = SetSubAdditionalGoodPayment(),
    var checkPromocodeFields: CheckPromocodeFields = CheckPromocodeFields(),
    var checkPromocodeSetsFields: CheckPromocodeSetsFields = CheckPromocodeSetsFields(),
    var updateFavoritesFields: UpdateFavoritesFields = UpdateFavoritesFields(),
    var bonusPermissionsFields: BonusPermissionsFields = BonusPermissionsFields()
) : Parcelable {

    /**
     * viewState defaults to ACTIVITIES but is nullable, so readers must handle null.
     */
    enum class ViewState {
        /**
         * Declaration order fixes each value's ordinal, so inserting or reordering values changes
         * the ordinal of the values after them.
         */
        ACTIVITIES, ACTIVITY, SETS, SET
    }

    /**
     * Holds one page-based list of activities. pageNumber and isQueryExhausted may be null, and
     * the parcel keeps null apart from a value.
     */
    @Parcelize
    data class ActivitiesFields(
        var activities: MutableList<Activity>? = null,
        var pageNumber: Int? = null,
        var isQueryExhausted: Boolean? = null
    ) : Parcelable

    /**
     * isQueryExhausted starts false and pageNumber null; activities null means nothing loaded yet,
     * unlike an empty list.
     */
    @Parcelize
    data class ActivitiesSearchFields(
            var activities: MutableList<Activity>? = null,
            var pageNumber: Int? = null,
            var isQueryExhausted: Boolean? = false
    ) : Parcelable


    // Unlike ActivitiesFields, this has no page number and no exhausted flag, so it holds one list
    // with no paging state. Null still means the list was never set.
    @Parcelize
    data class SetActivitiesFields(
            var activities: MutableList<Activity>? = null
    ) : Parcelable


    // Holds at most one activity. Null means no single activity has been stored in this slot.
    @Parcelize
    data class ActivityFields(
            var activity: Activity? = null
    ) : Parcelable

    // Search results for sets are kept apart from SetsWithFilterFields, so a search and a filtered
    // list never overwrite each other. The list is mutable, so appending to it shows in every
    // state copy that shares this wrapper.
    @Parcelize
    data class SetsSearchFields(
            var sets: MutableList<Set>? = null
    ) : Parcelable

    // Has the same shape as SetsSearchFields but is a separate slot for filtered set lists. A
    // MutableList here can grow in place, with no new wrapper needed.
    @Parcelize
    data class SetsWithFilterFields(
            var sets: MutableList<Set>? = null
    ) : Parcelable

    // Holds one model Set, not a collection. Null means no set has been stored.
    @Parcelize
    data class SetFields(
            var set: Set? = null
    ) : Parcelable

    /**
     * This class wraps one nullable FilterParameters so it can be parcelled with an explicit
     * presence flag. The sibling *Fields classes below follow the same layout for their own types.
     */
    @Parcelize
    data class FilterParametersFields(
        var filterParameters: FilterParameters? = null,
    ) : Parcelable

    /**
     * Set here is the imported model class, which takes precedence over kotlin.collections.Set in
     * this file.
     */
    @Parcelize
    data class SetsFields(
        var sets: List<Set>? = null,
    ) : Parcelable

    // Holds the wrapping categories as one object. Null means they were never stored, which is
    // distinct from an empty category object.
    @Parcelize
    data class WrappingFields(
        var wrapping: WrappingCategories? = null,
    ) : Parcelable

    // Holds one delivery zone result. Null until a zone has been stored.
    @Parcelize
    data class DeliveryZoneFields(
        var deliveryZone: DeliveryZone? = null,
    ) : Parcelable

    // Holds the payment link returned for a purchase. Null until one is stored.
    @Parcelize
    data class PaymentLinkFields(
        var paymentLink: PaymentLink? = null,
    ) : Parcelable

    // Keeps the payment result apart from PaymentLinkFields, so storing a result does not clear
    // the link, and the reverse.
    @Parcelize
    data class PaymentResultFields(
        var paymentResult: PaymentResult? = null,
    ) : Parcelable

    // Holds the latest address suggestions. Null means no search result has been stored yet.
    @Parcelize
    data class AddressSearchFields(
        var addressSuggestions: AddressSuggestions? = null,
    ) : Parcelable

    // The Boolean is nullable, so it has three states. Null means not yet known; false and true
    // are answers that were actually received.
    @Parcelize
    data class IsUpdateMandatoryFields(
        var isUpdateMandatory: Boolean? = null
    ) : Parcelable

    // Uses a read-only List, so changing the cities means replacing the whole list, not editing it
    // in place.
    @Parcelize
    data class CityListFields(
        var cityList: List<CityItem>? = null
    ) : Parcelable

    // Has three states, like IsUpdateMandatoryFields: null means no decision is stored, and false
    // means no update is needed.
    @Parcelize
    data class IsFeedUpdateNeededFields(
        var isFeedUpdateNeeded: Boolean? = null
    ) : Parcelable

    // Uses the same three-state Boolean layout as IsFeedUpdateNeededFields, but is a separate
    // slot, so the two flags change independently.
    @Parcelize
    data class IsToursUpdateNeededFields(
        var isToursUpdateNeeded: Boolean? = null
    ) : Parcelable

    // Holds the settings for one city. Null until they have been stored.
    @Parcelize
    data class CitySettingsFields(
        var citySettings: CitySettings? = null
    ) : Parcelable

    // Holds delivery prices and time slots together as one object. Null means none have been
    // stored.
    @Parcelize
    data class DeliveryPriceTimeSlotsFields(
        var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    ) : Parcelable

    // Unlike its siblings, the class name lacks the Fields suffix, but its layout is the same: one
    // nullable Boolean, null until set.
    @Parcelize
    data class IsSwitchToCertificatesNeeded(
        var isSwitchToCertificatesNeeded: Boolean? = null
    ) : Parcelable

    // The field name differs from the class name. Null means no answer is stored; false and true
    // are explicit answers.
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

    // Mirrors FeedBannerFields with a SingleBanner in place of an Activity. Its own isRunOnce flag
    // starts false and is separate from the feed banner's flag.
    @Parcelize
    data class SingleBannerFields(
        var singleBanner: SingleBanner? = null,
        var isRunOnce: Boolean = false
    ) : Parcelable

    // A read-only list of categories, replaced as a whole. Null means none are loaded, while an
    // empty list means loaded with no categories.
    @Parcelize
    data class AdditionalGoodsFields(
        var categories: List<AdditionalGoodCategory>? = null
    ) : Parcelable

    // Main and sub payment requests are held in two separate slots with the same shape, so setting
    // one never changes the other.
    @Parcelize
    data class SetMainAdditionalGoodPayment(
        var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    ) : Parcelable

    /**
     * Holds the sub additional-good payment requests; null and an empty list are kept apart on the
     * wire, so both survive a round trip.
     */
    @Parcelize
    data class SetSubAdditionalGoodPayment (
        var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    ): Parcelable

    /**
     * Wraps the result of a promocode check; a null check is written as just the flag 0, with
     * nothing after it.
     */
    @Parcelize
    data class CheckPromocodeFields (
        var promocodeCheck: PromocodeCheck? = null
    ): Parcelable

    /**
     * Uses the same layout as CheckPromocodeFields, but it is held separately so the two promocode
     * results stay independent within the state.
     */
    @Parcelize
    data class CheckPromocodeSetsFields (
        var promocodeCheck: PromocodeCheck? = null
    ): Parcelable

    /**
     * Carries the activity whose favourite status changed, or null when there is none; encoded as
     * a flag int followed by the activity when present.
     */
    @Parcelize
    data class UpdateFavoritesFields (
        var updatedActivity: Activity? = null
    ): Parcelable

    /**
     * Carries the bonus permissions, or null; encoded as a flag int followed by the permissions
     * when present.
     */
    @Parcelize
    data class BonusPermissionsFields (
        var bonusPermissions: BonusPermissions? = null
    ): Parcelable
}

@file:JvmName("SettersKt")

package ru.qualedex.ui.main.experiences.viewmodels

import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.models.Activity
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.AddressSuggestions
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
 * Every setter here follows one pattern: take the current view state (or a new one), change a
 * single field group, then assign it back to viewState. The write to viewState comes last, so
 * observers see the state only after the field is set. Other field groups are left as they were.
 */
fun ExperiencesViewModel.setActivitiesQueryExhausted(isExhausted: Boolean) {
    // getCurrentViewStateOrNew() never returns null here, so a setter called before any state
    // exists still produces a state holding just this field.
    val update = getCurrentViewStateOrNew()
    update.activitiesFields.queryExhausted = isExhausted
    // Assigning back is what publishes the change. If this line is left out, the mutation stays
    // inside the object and the write to viewState never happens.
    viewState = update
}

/**
 * The filtered, search and plain set lists each live in their own field group. Each call replaces
 * the whole list rather than appending to it.
 */
fun ExperiencesViewModel.setSetsWithFilterData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsWithFilterFields.sets = sets
    viewState = update
}

/**
 * The full list replaces whatever activities were stored before, so paging callers must pass the
 * combined list themselves.
 */
fun ExperiencesViewModel.setActivitiesData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.activitiesFields.activities = activities
    viewState = update
}

fun ExperiencesViewModel.setActivitiesSearchData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.activitiesSearchFields.activities = activities
    viewState = update
}

fun ExperiencesViewModel.setSetsSearchData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsSearchFields.sets = sets
    viewState = update
}

fun ExperiencesViewModel.setFilterParametersData(filterParameters: FilterParameters) {
    val update = getCurrentViewStateOrNew()
    update.filterParameters.filterParameters = filterParameters
    viewState = update
}

fun ExperiencesViewModel.setSetsData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsFields.sets = sets
    viewState = update
}

fun ExperiencesViewModel.setActivityData(activity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.activityFields.activity = activity
    viewState = update
}

fun ExperiencesViewModel.setSetData(set: Set) {
    val update = getCurrentViewStateOrNew()
    update.setFields.set = set
    viewState = update
}

fun ExperiencesViewModel.setSetActivitiesData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.setActivitiesFields.activities = activities
    viewState = update
}

fun ExperiencesViewModel.setWrappingData(wrapping: WrappingCategories) {
    val update = getCurrentViewStateOrNew()
    update.wrappingFields.wrapping = wrapping
    viewState = update
}

fun ExperiencesViewModel.setDeliveryZoneData(deliveryZone: DeliveryZone) {
    val update = getCurrentViewStateOrNew()
    update.deliveryZoneFields.deliveryZone = deliveryZone
    viewState = update
}

fun ExperiencesViewModel.setPaymentLinkData(paymentLink: PaymentLink) {
    val update = getCurrentViewStateOrNew()
    update.paymentLinkFields.paymentLink = paymentLink
    viewState = update
}

fun ExperiencesViewModel.setPaymentResultData(paymentResult: PaymentResult) {
    val update = getCurrentViewStateOrNew()
    update.paymentResultFields.paymentResult = paymentResult
    viewState = update
}

fun ExperiencesViewModel.setAddressSearchData(addressSuggestions: AddressSuggestions) {
    val update = getCurrentViewStateOrNew()
    update.addressSearchFields.addressSuggestions = addressSuggestions
    viewState = update
}

fun ExperiencesViewModel.setIsUpdateMandatoryData(isUpdateMandatory: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isUpdateMandatoryFields.updateMandatory = isUpdateMandatory
    viewState = update
}

fun ExperiencesViewModel.setCityListData(cityList: List<CityItem>) {
    val update = getCurrentViewStateOrNew()
    update.cityListFields.cityList = cityList
    viewState = update
}

fun ExperiencesViewModel.setIsFeedUpdateNeededData(isFeedUpdateNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isFeedUpdateNeededFields.feedUpdateNeeded = isFeedUpdateNeeded
    viewState = update
}

fun ExperiencesViewModel.setIsToursUpdateNeededData(isToursUpdateNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isToursUpdateNeededFields.toursUpdateNeeded = isToursUpdateNeeded
    viewState = update
}

fun ExperiencesViewModel.setCitySettingsData(citySettings: CitySettings) {
    val update = getCurrentViewStateOrNew()
    update.citySettingsFields.citySettings= citySettings
    viewState = update
}

fun ExperiencesViewModel.setDeliveryPriceTimeSlots(deliveryPriceTimeSlots: DeliveryPriceTimeSlots) {
    val update = getCurrentViewStateOrNew()
    update.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots = deliveryPriceTimeSlots
    viewState = update
}

fun ExperiencesViewModel.setIsSwitchToCertificatesNeededData(isSwitchToCertificatesNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isSwitchToCertificatesNeededFields.switchToCertificatesNeeded = isSwitchToCertificatesNeeded
    viewState = update
}

fun ExperiencesViewModel.setGetUserFeedbackData(askForFeedback: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.getUserFeedbackFields.askForFeedback = askForFeedback
    viewState = update
}

/**
 * Both banner fields are written before the one publish, so an observer never sees the new
 * activity paired with the old runOnce flag. A null activity is stored as is and replaces any
 * earlier one.
 */
fun ExperiencesViewModel.setGetFeedBannerData(activity: Activity?, isRunOnce: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.feedBannerFields.activity = activity
    update.feedBannerFields.runOnce = isRunOnce
    viewState = update
}

/**
 * As with the feed banner, singleBanner and runOnce change together in one update. Passing null
 * for singleBanner overwrites the previous banner instead of keeping it.
 */
fun ExperiencesViewModel.setSingleBannerData(singleBanner: SingleBanner?, isRunOnce: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.singleBannerFields.singleBanner = singleBanner
    update.singleBannerFields.runOnce = isRunOnce
    viewState = update
}

fun ExperiencesViewModel.setAdditionalGoodsData(categories: List<AdditionalGoodCategory>) {
    val update = getCurrentViewStateOrNew()
    update.additionalGoodsFields.categories = categories
    viewState = update
}

/**
 * The main and sub payment lists go into separate field groups, setMainAdditionalGoodPayment and
 * setSubAdditionalGoodPayment. Setting one never touches the other, and an empty list replaces the
 * stored one.
 */
fun ExperiencesViewModel.setMainAdditionalGoodPaymentData(additionalGoods: List<AdditionalGoodPaymentRequest>) {
    val update = getCurrentViewStateOrNew()
    update.setMainAdditionalGoodPayment.additionalGoodPayment = additionalGoods
    viewState = update
}

fun ExperiencesViewModel.setSubAdditionalGoodPaymentData(additionalGoods: List<AdditionalGoodPaymentRequest>) {
    val update = getCurrentViewStateOrNew()
    update.setSubAdditionalGoodPayment.additionalGoodPayment = additionalGoods
    viewState = update
}

/**
 * Promocode results for single items and for sets are kept apart. This one writes
 * checkPromocodeFields, and setCheckPromocodeSetsData writes checkPromocodeSetsFields.
 */
fun ExperiencesViewModel.setCheckPromocodeData(promocodeCheck: PromocodeCheck) {
    val update = getCurrentViewStateOrNew()
    update.checkPromocodeFields.promocodeCheck = promocodeCheck
    viewState = update
}

fun ExperiencesViewModel.setCheckPromocodeSetsData(promocodeCheck: PromocodeCheck) {
    val update = getCurrentViewStateOrNew()
    update.checkPromocodeSetsFields.promocodeCheck = promocodeCheck
    viewState = update
}

/**
 * This stores only the single changed activity in updateFavoritesFields. No activity list in the
 * state is edited here.
 */
fun ExperiencesViewModel.updateFavoritesData(updatedActivity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.updateFavoritesFields.updatedActivity = updatedActivity
    viewState = update
}

fun ExperiencesViewModel.setBonusPermissions(bonusPermissions: BonusPermissions) {
    val update = getCurrentViewStateOrNew()
    update.bonusPermissionsFields.bonusPermissions = bonusPermissions
    viewState = update
}

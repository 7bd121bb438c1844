/*
 * Each function records one result in the ExperiencesViewModel's view state with the same three
 * steps: take the state from getCurrentViewStateOrNew, assign the value into one nested fields
 * holder, then pass the whole object to setViewState. Only that one holder field is assigned, so
 * other fields keep whatever the state object already held. The JvmName annotation makes these
 * top-level extensions compile into a Java class named SettersKt, where each is a static method
 * taking the view model as its first argument. Within each function the assignment must come
 * before setViewState, or the new value is not part of the state that gets set.
 */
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
 * Only the flag is written and the activities list is left alone, so setting the list and this
 * flag takes two calls, each publishing its own state.
 */
fun ExperiencesViewModel.setActivitiesQueryExhausted(isExhausted: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.activitiesFields.isQueryExhausted = isExhausted
    setViewState(update)
}

/**
 * toMutableList builds a new list, so later changes to the caller's list do not reach the state,
 * and changes to the stored copy do not reach the caller. An empty input gives an empty mutable
 * list.
 */
fun ExperiencesViewModel.setSetsWithFilterData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsWithFilterFields.sets = sets.toMutableList()
    setViewState(update)
}

fun ExperiencesViewModel.setActivitiesData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.activitiesFields.activities = activities.toMutableList()
    setViewState(update)
}

/**
 * This copies like setSetsWithFilterData. activitiesFields, activitiesSearchFields and
 * setActivitiesFields each get their own list, so filling one never alters the others.
 */
fun ExperiencesViewModel.setActivitiesSearchData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.activitiesSearchFields.activities = activities.toMutableList()
    setViewState(update)
}

fun ExperiencesViewModel.setSetsSearchData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsSearchFields.sets = sets.toMutableList()
    setViewState(update)
}

/**
 * The FilterParameters object is stored as given and replaces any earlier one.
 */
fun ExperiencesViewModel.setFilterParametersData(filterParameters: FilterParameters) {
    val update = getCurrentViewStateOrNew()
    update.filterParameters.filterParameters = filterParameters
    setViewState(update)
}

/**
 * Unlike the copying setters above, this list is stored as given, so the state and the caller hold
 * the same list instance.
 */
fun ExperiencesViewModel.setSetsData(sets: List<Set>) {
    val update = getCurrentViewStateOrNew()
    update.setsFields.sets = sets
    setViewState(update)
}

fun ExperiencesViewModel.setActivityData(activity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.activityFields.activity = activity
    setViewState(update)
}

fun ExperiencesViewModel.setSetData(set: Set) {
    val update = getCurrentViewStateOrNew()
    update.setFields.set = set
    setViewState(update)
}

fun ExperiencesViewModel.setSetActivitiesData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.setActivitiesFields.activities = activities.toMutableList()
    setViewState(update)
}

fun ExperiencesViewModel.setWrappingData(wrapping: WrappingCategories) {
    val update = getCurrentViewStateOrNew()
    update.wrappingFields.wrapping = wrapping
    setViewState(update)
}

fun ExperiencesViewModel.setDeliveryZoneData(deliveryZone: DeliveryZone) {
    val update = getCurrentViewStateOrNew()
    update.deliveryZoneFields.deliveryZone = deliveryZone
    setViewState(update)
}

fun ExperiencesViewModel.setPaymentLinkData(paymentLink: PaymentLink) {
    val update = getCurrentViewStateOrNew()
    update.paymentLinkFields.paymentLink = paymentLink
    setViewState(update)
}

fun ExperiencesViewModel.setPaymentResultData(paymentResult: PaymentResult) {
    val update = getCurrentViewStateOrNew()
    update.paymentResultFields.paymentResult = paymentResult
    setViewState(update)
}

fun ExperiencesViewModel.setAddressSearchData(addressSuggestions: AddressSuggestions) {
    val update = getCurrentViewStateOrNew()
    update.addressSearchFields.addressSuggestions = addressSuggestions
    setViewState(update)
}

fun ExperiencesViewModel.setIsUpdateMandatoryData(isUpdateMandatory: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isUpdateMandatoryFields.isUpdateMandatory = isUpdateMandatory
    setViewState(update)
}

/**
 * The city list is stored without a copy, the same way as in setSetsData.
 */
fun ExperiencesViewModel.setCityListData(cityList: List<CityItem>) {
    val update = getCurrentViewStateOrNew()
    update.cityListFields.cityList = cityList
    setViewState(update)
}

/**
 * The flag stays in the state until another call overwrites it. Nothing here clears it after it is
 * read.
 */
fun ExperiencesViewModel.setIsFeedUpdateNeededData(isFeedUpdateNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isFeedUpdateNeededFields.isFeedUpdateNeeded = isFeedUpdateNeeded
    setViewState(update)
}

fun ExperiencesViewModel.setIsToursUpdateNeededData(isToursUpdateNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isToursUpdateNeededFields.isToursUpdateNeeded = isToursUpdateNeeded
    setViewState(update)
}

fun ExperiencesViewModel.setCitySettingsData(citySettings: CitySettings) {
    val update = getCurrentViewStateOrNew()
    update.citySettingsFields.citySettings= citySettings
    setViewState(update)
}

fun ExperiencesViewModel.setDeliveryPriceTimeSlots(deliveryPriceTimeSlots: DeliveryPriceTimeSlots) {
    val update = getCurrentViewStateOrNew()
    update.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots = deliveryPriceTimeSlots
    setViewState(update)
}

fun ExperiencesViewModel.setIsSwitchToCertificatesNeededData(isSwitchToCertificatesNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isSwitchToCertificatesNeededFields.isSwitchToCertificatesNeeded = isSwitchToCertificatesNeeded
    setViewState(update)
}

fun ExperiencesViewModel.setGetUserFeedbackData(askForFeedback: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.getUserFeedbackFields.askForFeedback = askForFeedback
    setViewState(update)
}

/**
 * Both fields are written on the same state object before the single setViewState, so the state
 * carries the activity and its isRunOnce flag together. A null activity is stored as null and
 * replaces any earlier one.
 */
fun ExperiencesViewModel.setGetFeedBannerData(activity: Activity?, isRunOnce: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.feedBannerFields.activity = activity
    update.feedBannerFields.isRunOnce = isRunOnce
    setViewState(update)
}

/**
 * This pairs singleBanner with isRunOnce the same way as setGetFeedBannerData. A null banner is
 * stored as null.
 */
fun ExperiencesViewModel.setSingleBannerData(singleBanner: SingleBanner?, isRunOnce: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.singleBannerFields.singleBanner = singleBanner
    update.singleBannerFields.isRunOnce = isRunOnce
    setViewState(update)
}

fun ExperiencesViewModel.setAdditionalGoodsData(categories: List<AdditionalGoodCategory>) {
    val update = getCurrentViewStateOrNew()
    update.additionalGoodsFields.categories = categories
    setViewState(update)
}

/**
 * The main and sub payment lists go into two separate holders, and neither setter touches the
 * other. Each list is stored without copying.
 */
fun ExperiencesViewModel.setMainAdditionalGoodPaymentData(additionalGoods: List<AdditionalGoodPaymentRequest>) {
    val update = getCurrentViewStateOrNew()
    update.setMainAdditionalGoodPayment.additionalGoodPayment = additionalGoods
    setViewState(update)
}

fun ExperiencesViewModel.setSubAdditionalGoodPaymentData(additionalGoods: List<AdditionalGoodPaymentRequest>) {
    val update = getCurrentViewStateOrNew()
    update.setSubAdditionalGoodPayment.additionalGoodPayment = additionalGoods
    setViewState(update)
}

/**
 * Promocode results are kept in two holders, checkPromocodeFields here and
 * checkPromocodeSetsFields below, so a result written to one does not overwrite the other.
 */
fun ExperiencesViewModel.setCheckPromocodeData(promocodeCheck: PromocodeCheck) {
    val update = getCurrentViewStateOrNew()
    update.checkPromocodeFields.promocodeCheck = promocodeCheck
    setViewState(update)
}

fun ExperiencesViewModel.setCheckPromocodeSetsData(promocodeCheck: PromocodeCheck) {
    val update = getCurrentViewStateOrNew()
    update.checkPromocodeSetsFields.promocodeCheck = promocodeCheck
    setViewState(update)
}

/**
 * Only the one changed activity is recorded. The activity lists held in the other holders are not
 * edited here.
 */
fun ExperiencesViewModel.updateFavoritesData(updatedActivity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.updateFavoritesFields.updatedActivity = updatedActivity
    setViewState(update)
}

/**
 * The permissions object is stored by reference and replaces the previous value.
 */
fun ExperiencesViewModel.setBonusPermissions(bonusPermissions: BonusPermissions) {
    val update = getCurrentViewStateOrNew()
    update.bonusPermissionsFields.bonusPermissions = bonusPermissions
    setViewState(update)
}

/*
 * Declares the calls that feed ExperiencesViewState. Every method takes the caller's StateEvent
 * and returns a Flow of DataState of that type, so results from any of them land in one shared
 * state type. Every method except getSingleBanner takes a cityId, but only some take an
 * authentication string. Structured inputs arrive as prebuilt okhttp RequestBody values rather
 * than as separate fields.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface ExperiencesRepository {

    fun getFeedBanner(
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getCitySettings(
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getBonusPermissions(
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * This call takes an authentication string, whereas getSet takes an id and no authentication.
     */
    fun getSets(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getSet(
        id: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * When a RequestBody is present it comes first, followed by authentication and then cityId.
     * Because both of those are Strings, a positional call that swaps them still compiles, so
     * named arguments are the way to keep them in order.
     */
    fun getSetPaymentLink(
        paymentLinkRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getSetActivities(
        id: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getActivities(
        activitiesRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getActivity(
        id: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun checkPromocode(
        promocodeCheckRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * Its parameter list matches checkPromocode exactly, so the compiler will not flag a call made
     * to the wrong one of the two.
     */
    fun checkPromocodeSets(
        promocodeCheckRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * The filter arrives as a RequestBody, whereas the text searches below take a plain String.
     */
    fun getSetsWithFilter(
        setsRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getFilterParameters(
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getDeliveryZone(
        deliveryZoneRequest: RequestBody,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getCityList(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>

    fun getSetsSearch(text: String, cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>

    fun getActivitiesSearch(text: String, cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>

    fun isUpdateMandatory(
        isUpdateMandatoryRequest: RequestBody,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getUserFeedback(
        getUserFeedbackRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun sendUserFeedback(
        sendUserFeedbackRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getWrapping(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>

    fun getAdditionalGoods(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>

    /**
     * This call takes no authentication string, unlike sendFCMToken below, even though both send a
     * token body with a cityId.
     */
    fun sendGuestToken(
        guestTokenRequest: RequestBody,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun sendFCMToken(
        fcmTokenRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * Its parameters are identical to getSetPaymentLink's, so the two can be confused at a call
     * site without a compile error.
     */
    fun getPaymentLink(
        paymentLinkRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    fun getDeliveryPriceTimeSlots(
        deliveryPriceTimeSlotsRequest: RequestBody,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>

    /**
     * This is the only method in the interface without a cityId argument.
     */
    fun getSingleBanner(stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>>
}

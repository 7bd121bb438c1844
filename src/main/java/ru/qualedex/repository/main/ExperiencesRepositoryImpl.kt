package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import ru.qualedex.api.main.QualeDexMainService
import ru.qualedex.api.main.responses.*
import ru.qualedex.di.main.MainScope
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

/**
 * Each method returns a cold Flow, so the network call runs again every time it is collected and
 * never when nothing collects it. Every flow emits exactly one DataState and then completes.
 */
@MainScope
class ExperiencesRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexMainService: QualeDexMainService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : ExperiencesRepository{
    // The raw RequestBody is passed through unchanged. The caller is responsible for its encoding
    // and content.
    override fun getActivities(activitiesRequest: RequestBody,
                               authentication: String,
                               cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // The call runs on the IO dispatcher inside safeApiCall, while emit below stays in the
        // collector's context. Wrapping the emit itself in a context switch would break the Flow
        // context rule and throw at runtime.
        val activitiesListResponse = safeApiCall(IO) {
            qualeDexMainService.getActivities(
                authentication,
                cityId,
                activitiesRequest)
        }

        // On failure, ApiResponseHandler builds the error state from the same stateEvent, so the
        // caller can match the error to this request. handleSuccess is reached only for a
        // successful result.
        emit(
            object : ApiResponseHandler<ExperiencesViewState, ActivitiesListResponse>(
                response = activitiesListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: ActivitiesListResponse): DataState<ExperiencesViewState> {
                    // A null response means no user-facing message is attached on success. Only
                    // activitiesListResponse is set; every other view-state field keeps its
                    // default, so the consumer must merge by field rather than replace its whole
                    // state.
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(activitiesListResponse = resultObj)
                    )
                }
            }.getResult()
                )
    }


    // This has the same request shape as getActivities but returns sets. The result lands in
    // setsWithFilterResponse, not setsListResponse, so filtered and unfiltered set lists stay
    // separate in the view state.
    override fun getSetsWithFilter(setsRequest: RequestBody,
                                   authentication: String,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsWithFilterResponse = safeApiCall(IO) {
            qualeDexMainService.getSetsWithFilter(
                authentication,
                cityId,
                setsRequest)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SetsListResponse>(
                response = setsWithFilterResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SetsListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setsWithFilterResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }


    // The search request carries no authentication, unlike getActivities. Results go to
    // activitiesSearchListResponse, so a search never overwrites the main activity list even
    // though both use ActivitiesListResponse.
    override fun getActivitiesSearch(text: String, cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val activitiesSearchListResponse = safeApiCall(IO) {
            qualeDexMainService.getActivitiesSearch(
                cityId,
                text)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, ActivitiesListResponse>(
                response = activitiesSearchListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: ActivitiesListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(activitiesSearchListResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }


    // Search results go to setsSearchListResponse and stay apart from setsListResponse and
    // setsWithFilterResponse, which share the SetsListResponse type.
    override fun getSetsSearch(text: String, cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsSearchListResponse = safeApiCall(IO) {
            qualeDexMainService.getSetsSearch(
                cityId,
                text)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SetsListResponse>(
                response = setsSearchListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SetsListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setsSearchListResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This takes only the city id, with no auth token or body.
    override fun getFilterParameters(cityId: String,
                                     stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {
        val filterParametersResponse = safeApiCall(IO) {
            qualeDexMainService.getFilterParameters(cityId)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, FilterParametersResponse>(
                response = filterParametersResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: FilterParametersResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(filterParametersResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This is the unfiltered set list. It shares its response type with getSetsWithFilter and
    // getSetsSearch but fills its own field.
    override fun getSets(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsListResponse = safeApiCall(IO) {
            qualeDexMainService.getSets(
                authentication,
                cityId)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SetsListResponse>(
                response = setsListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SetsListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setsListResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // Note the argument order: cityId goes first and id second, matching the order the service
    // method takes them.
    override fun getActivity(id: String,
                             cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val activityResponse = safeApiCall(IO) {
            qualeDexMainService.getActivity(
                cityId,
                id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, ActivityResponse>(
                response = activityResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: ActivityResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(activityResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // Like getActivity, cityId is passed before id.
    override fun getSet(id: String,
                        cityId: String,
                        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setResponse = safeApiCall(IO) {
            qualeDexMainService.getSet(
                cityId,
                id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SetResponse>(
                response = setResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SetResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The activities of one set reuse ActivitiesListResponse but fill setActivitiesResponse. This
    // keeps them from replacing the feed held in activitiesListResponse.
    override fun getSetActivities(id: String,
                                  cityId: String,
                                  stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setActivitiesResponse = safeApiCall(IO) {
            qualeDexMainService.getSetActivities(
                cityId,
                id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, ActivitiesListResponse>(
                response = setActivitiesResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: ActivitiesListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setActivitiesResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This takes only the city id, with no body or token.
    override fun getWrapping(cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val wrappingResponse = safeApiCall(IO) {
            qualeDexMainService.getWrapping(
                cityId)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, WrappingResponse>(
                response = wrappingResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: WrappingResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(wrappingResponse = resultObj)
                    )
                }
            }.getResult()
                )
    }

    // The request body is passed through unchanged; the outcome goes to deliveryZoneResponse.
    override fun getDeliveryZone(deliveryZoneRequest: RequestBody,
                                 cityId: String,
                                 stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val deliveryZoneResponse = safeApiCall(IO) {
            qualeDexMainService.getDeliveryZone(
                cityId,
                deliveryZoneRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, DeliveryZoneResponse>(
                response = deliveryZoneResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: DeliveryZoneResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(deliveryZoneResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // getPaymentLink and getSetPaymentLink return the same PaymentLinkResponse type. They are told
    // apart only by the field they fill, paymentLinkResponse here.
    override fun getPaymentLink(paymentLinkRequest: RequestBody,
                                authentication: String,
                                cityId: String,
                                stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val paymentLinkResponse = safeApiCall(IO) {
            qualeDexMainService.getPaymentLink(
                authentication,
                cityId,
                paymentLinkRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PaymentLinkResponse>(
                response = paymentLinkResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: PaymentLinkResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(paymentLinkResponse = resultObj)
                    )
                }
            }.getResult()
                )
    }

    // The set variant writes to paymentSetLinkResponse, so an activity payment link and a set
    // payment link can both be held at once.
    override fun getSetPaymentLink(paymentLinkRequest: RequestBody,
                                   authentication: String,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val paymentSetLinkResponse = safeApiCall(IO) {
            qualeDexMainService.getSetPaymentLink(
                authentication,
                cityId,
                paymentLinkRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PaymentLinkResponse>(
                response = paymentSetLinkResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: PaymentLinkResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(paymentSetLinkResponse = resultObj)
                    )
                }
            }.getResult()
                )
    }

    // The request body is passed through unchanged; the result is exposed as
    // isUpdateMandatoryResponse for the caller to act on.
    override fun isUpdateMandatory(isUpdateMandatoryRequest: RequestBody,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val isUpdateMandatoryResponse = safeApiCall(IO) {
            qualeDexMainService.isUpdateMandatory(
                cityId,
                isUpdateMandatoryRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, IsUpdateMandatoryResponse>(
                response = isUpdateMandatoryResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: IsUpdateMandatoryResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(isUpdateMandatoryResponse = resultObj)
                    )
                }
            }.getResult()
                )
    }

    // The city list is still requested with a cityId, passed straight through.
    override fun getCityList(cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val cityListResponse = safeApiCall(IO) {
            qualeDexMainService.getCityList(
                cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, CityListResponse>(
                response = cityListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: CityListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(cityListResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This takes only the city id; the result goes to citySettingsResponse.
    override fun getCitySettings(cityId: String,
                                 stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val citySettingsResponse = safeApiCall(IO) {
            qualeDexMainService.getCitySettings(
                cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, CitySettingsResponse>(
                response = citySettingsResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: CitySettingsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(citySettingsResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The body is forwarded as is, and the result fills deliveryPriceTimeSlotsResponse.
    override fun getDeliveryPriceTimeSlots(deliveryPriceTimeSlotsRequest: RequestBody,
                                           cityId: String,
                                           stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val deliveryPriceTimeSlotsResponse = safeApiCall(IO) {
            qualeDexMainService.getDeliveryPriceTimeSlots(
                cityId,
                deliveryPriceTimeSlotsRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, DeliveryPriceTimeSlotsResponse>(
                response = deliveryPriceTimeSlotsResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: DeliveryPriceTimeSlotsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(deliveryPriceTimeSlotsResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The fetch and send paths for feedback use distinct response types and fields, so a send
    // result never replaces fetched feedback.
    override fun getUserFeedback(getUserFeedbackRequest: RequestBody,
                    authentication: String,
                    cityId: String,
                    stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val userFeedbackResponse = safeApiCall(IO) {
            qualeDexMainService.getUserFeedback(
                authentication,
                cityId,
                getUserFeedbackRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, UserFeedbackResponse>(
                response = userFeedbackResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: UserFeedbackResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(userFeedbackResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The outcome of sending feedback lands in userFeedbackSentResponse only.
    override fun sendUserFeedback(sendUserFeedbackRequest: RequestBody,
                                  authentication: String,
                                  cityId: String,
                                  stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val userFeedbackSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendUserFeedback(
                authentication,
                cityId,
                sendUserFeedbackRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, UserFeedbackSentResponse>(
                response = userFeedbackSentResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: UserFeedbackSentResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(userFeedbackSentResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The banner feed depends on city, unlike getSingleBanner.
    override fun getFeedBanner(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val getFeedBannerResponse = safeApiCall(IO) {
            qualeDexMainService.getFeedBanner(
                cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, FeedBannerResponse>(
                response = getFeedBannerResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: FeedBannerResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(feedBannerResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This is the one call here that takes no city id and no token; it depends only on stateEvent.
    override fun getSingleBanner(stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val getSingleBannerResponse = safeApiCall(IO) {
            qualeDexMainService.getSingleBanner()
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SingleBannerResponse>(
                response = getSingleBannerResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SingleBannerResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(singleBannerResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The token body is forwarded unchanged along with the auth header value.
    override fun sendFCMToken(fcmTokenRequest: RequestBody,
                              authentication: String,
                              cityId: String,
                              stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val fcmTokenSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendFCMToken(
                authentication,
                cityId,
                fcmTokenRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, FcmTokenSentResponse>(
                response = fcmTokenSentResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: FcmTokenSentResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(fcmTokenSentResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The guest variant sends no authentication, only the city id and body.
    override fun sendGuestToken(guestTokenRequest: RequestBody,
                              cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val guestTokenSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendGuestToken(
                cityId,
                guestTokenRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, GuestTokenSentResponse>(
                response = guestTokenSentResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: GuestTokenSentResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(guestTokenSentResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This takes only the city id; the result fills additionalGoodsListResponse.
    override fun getAdditionalGoods(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val additionalGoodsListResponse = safeApiCall(IO) {
            qualeDexMainService.getAdditionalGoods(
                cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, AdditionalGoodsListResponse>(
                response = additionalGoodsListResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: AdditionalGoodsListResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(additionalGoodsListResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // Unlike the other authenticated calls, this passes cityId before authentication, matching the
    // parameter order of checkPromocode on the service.
    override fun checkPromocode(promocodeCheckRequest: RequestBody, authentication: String,
                                cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val promocodeResponse = safeApiCall(IO) {
            qualeDexMainService.checkPromocode(
                cityId,
                authentication,
                promocodeCheckRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PromocodeResponse>(
                response = promocodeResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: PromocodeResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(promocodeResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // The same argument order applies as in checkPromocode. The shared PromocodeResponse goes to
    // promocodeSetsResponse, so activity and set promo checks stay apart.
    override fun checkPromocodeSets(promocodeCheckRequest: RequestBody, authentication: String,
                                    cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val promocodeResponse = safeApiCall(IO) {
            qualeDexMainService.checkPromocodeSets(
                cityId,
                authentication,
                promocodeCheckRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PromocodeResponse>(
                response = promocodeResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: PromocodeResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(promocodeSetsResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

    // This takes only the city id; the result fills bonusPermissionsResponse.
    override fun getBonusPermissions(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val bonusPermissionsResponse = safeApiCall(IO) {
            qualeDexMainService.getBonusPermissions(
                cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, BonusPermissionsResponse>(
                response = bonusPermissionsResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: BonusPermissionsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(bonusPermissionsResponse = resultObj)
                    )
                }
            }.getResult()
        )
    }

}

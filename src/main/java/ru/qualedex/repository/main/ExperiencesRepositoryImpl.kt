/*
 * Fetches and sends data for the experiences screens over the network and turns each server reply
 * into a DataState that carries an ExperiencesViewState. Every public method returns a cold Flow.
 * When that Flow is collected, it runs one service call inside safeApiCall with the IO dispatcher,
 * hands the wrapped result and the caller's StateEvent to an ApiResponseHandler, and emits the
 * single value that handler's getResult returns. Each handler written inline here fills one nested
 * *Fields group of a new ExperiencesViewState and leaves the other groups at their defaults, or
 * returns no data when the reply is Unit. A few calls hand both the request and the handling to
 * named helper classes, which receive this repository.
 */
package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import ru.qualedex.api.main.QualeDexMainService
import ru.qualedex.api.main.response.ActivitiesResponse
import ru.qualedex.api.main.response.AdditionalGoodsResponse
import ru.qualedex.api.main.response.BannerResponse
import ru.qualedex.api.main.response.BonusPermissionsResponse
import ru.qualedex.api.main.response.CitySettingsResponse
import ru.qualedex.api.main.response.DeliveryPriceTimeSlotsResponse
import ru.qualedex.api.main.response.DeliveryZoneResponse
import ru.qualedex.api.main.response.FilterParametersResponse
import ru.qualedex.api.main.response.IsUpdateMandatoryResponse
import ru.qualedex.api.main.response.PaymentLinkResponse
import ru.qualedex.api.main.response.PromocodeCheckResponse
import ru.qualedex.api.main.response.SetsResponse
import ru.qualedex.api.main.response.WrappingResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CityItem
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

/**
 * MainScope ties the instance to the Dagger component that carries that scope, so all callers in
 * that component share one repository. The class declares no var fields, so sharing it carries no
 * per-call state.
 */
@MainScope
class ExperiencesRepositoryImpl
/**
 * Dagger builds the repository through this constructor. The public vals can be reached by the
 * helper classes that are given this@ExperiencesRepositoryImpl, while sharedPrefsEditor is private
 * and cannot.
 */
@Inject
constructor(
    val application: Application,
    val qualeDexMainService: QualeDexMainService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : ExperiencesRepository{
    // Loads one page of activities for the city with the user's token. The request body goes to
    // the service unchanged, so paging and filters are whatever the caller encoded in it.
    override fun getActivities(activitiesRequest: RequestBody,
                               authentication: String,
                               cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // Nothing in this block runs until the Flow is collected. Each collection sends a fresh
        // request, so collecting the same Flow twice makes two network calls.
        val activitiesListResponse = safeApiCall(IO) {
            // The header is built as "Bearer " followed by the raw token, so callers must pass the
            // token without that prefix or it would appear twice.
            qualeDexMainService.activities(
                authorization = "Bearer $authentication",
                cityId = cityId,
                activitiesRequest = activitiesRequest)
        }

        // The anonymous handler overrides only handleSuccess. ApiResponseHandler.getResult decides
        // whether that path is taken, and any other outcome of the wrapped result is handled by
        // the base class.
        emit(
            object : ApiResponseHandler<ExperiencesViewState, List<ActivitiesResponse>>(
                response = activitiesListResponse,
                stateEvent = stateEvent
            ) {
                // Maps each ActivitiesResponse to an activity in server order and copies the list
                // into a MutableList. Worked through: a page of 7 sets isQueryExhausted to true. A
                // page of exactly 10 sets it to false even if nothing follows, and only a later
                // page of 0 (0 < 10) then marks the list as exhausted.
                override suspend fun handleSuccess(resultObj: List<ActivitiesResponse>): DataState<ExperiencesViewState> {
                    // response = null means a successful load carries no message for the UI, only
                    // the view state. Every success branch in this class follows that rule.
                    return DataState.data(
                        response = null,
                        // A page shorter than the 10 the view model asks for is the last one.
                        data = ExperiencesViewState(activitiesFields = ExperiencesViewState.ActivitiesFields(activities = resultObj.map { it.toActivity() }.toMutableList(), isQueryExhausted = resultObj.size < 10))
                    )
                }
            }.getResult()
                )
    }


    // Loads sets that match a filter. GetSetsWithFilterApiResult makes the request and
    // GetSetsWithFilterHandler builds the state, so the endpoint, the header and the mapping are
    // decided in those classes.
    override fun getSetsWithFilter(setsRequest: RequestBody,
                                   authentication: String,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsWithFilterResponse = safeApiCall(IO) {
            // The helper is built from this repository and the call arguments and invoked at once
            // through its invoke operator. Its return value is what safeApiCall wraps.
            GetSetsWithFilterApiResult(this@ExperiencesRepositoryImpl, authentication, cityId, setsRequest)()
        }

        // Like the inline handlers, the named handler takes the wrapped result and the StateEvent.
        // Its getResult gives the one DataState this Flow emits.
        emit(GetSetsWithFilterHandler(setsWithFilterResponse, stateEvent).getResult())
    }


    // Searches activities by free text within a city. Unlike getActivities, it sends no
    // authorization header and computes no paging flag.
    override fun getActivitiesSearch(text: String, cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // The text is forwarded as given, with no trimming or length check on this side.
        val activitiesSearchListResponse = safeApiCall(IO) {
            qualeDexMainService.activitiesSearch(
                cityId = cityId,
                text = text)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, List<ActivitiesResponse>>(
                response = activitiesSearchListResponse,
                stateEvent = stateEvent
            ) {
                // Search results go into activitiesSearchFields, a separate group from the paged
                // list in activitiesFields. No isQueryExhausted is computed here.
                override suspend fun handleSuccess(resultObj: List<ActivitiesResponse>): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(activitiesSearchFields = ExperiencesViewState.ActivitiesSearchFields(activities = resultObj.map { it.toActivity() }.toMutableList()))
                    )
                }
            }.getResult()
        )
    }


    // Searches sets by text through GetSetsSearchApiResult and GetSetsSearchHandler. The helper
    // takes cityId before text, which is the reverse of this method's parameter order.
    override fun getSetsSearch(text: String, cityId: String, stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsSearchListResponse = safeApiCall(IO) {
            GetSetsSearchApiResult(this@ExperiencesRepositoryImpl, cityId, text)()
        }

        emit(GetSetsSearchHandler(setsSearchListResponse, stateEvent).getResult())
    }

    // Loads the filter parameters for a city without a token. The reply is converted with
    // toFilterParameters and stored in the filterParameters group.
    override fun getFilterParameters(cityId: String,
                                     stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {
        val filterParametersResponse = safeApiCall(IO) {
            qualeDexMainService.filterParameters(cityId = cityId)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, FilterParametersResponse>(
                response = filterParametersResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: FilterParametersResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(filterParameters = ExperiencesViewState.FilterParametersFields(filterParameters = resultObj.toFilterParameters()))
                    )
                }
            }.getResult()
        )
    }

    // Loads the unfiltered list of sets with the user's token. The request and the mapping are
    // handed to GetSetsApiResult and GetSetsHandler.
    override fun getSets(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setsListResponse = safeApiCall(IO) {
            GetSetsApiResult(this@ExperiencesRepositoryImpl, authentication, cityId)()
        }

        emit(GetSetsHandler(setsListResponse, stateEvent).getResult())
    }

    // Loads one activity by id within a city, without a token.
    override fun getActivity(id: String,
                             cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val activityResponse = safeApiCall(IO) {
            qualeDexMainService.activity(
                cityId = cityId,
                id = id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, ActivitiesResponse>(
                response = activityResponse,
                stateEvent = stateEvent
            ) {
                // A single ActivitiesResponse becomes activityFields.activity, which is kept apart
                // from every list group, so loading a detail does not touch the lists.
                override suspend fun handleSuccess(resultObj: ActivitiesResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(activityFields = ExperiencesViewState.ActivityFields(activity = resultObj.toActivity()))
                    )
                }
            }.getResult()
        )
    }

    // Loads one set by id. The reply is one SetsResponse, mapped with toSet into setFields.
    override fun getSet(id: String,
                        cityId: String,
                        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setResponse = safeApiCall(IO) {
            qualeDexMainService.set(
                cityId = cityId,
                id = id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, SetsResponse>(
                response = setResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: SetsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setFields = ExperiencesViewState.SetFields(set = resultObj.toSet()))
                    )
                }
            }.getResult()
        )
    }

    // Loads the activities that belong to the set with this id.
    override fun getSetActivities(id: String,
                                  cityId: String,
                                  stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val setActivitiesResponse = safeApiCall(IO) {
            qualeDexMainService.setActivities(
                cityId = cityId,
                id = id)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, List<ActivitiesResponse>>(
                response = setActivitiesResponse,
                stateEvent = stateEvent
            ) {
                // The activities are mapped in server order into a MutableList in
                // setActivitiesFields. There is no paging flag, so the whole list is expected in
                // one reply.
                override suspend fun handleSuccess(resultObj: List<ActivitiesResponse>): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(setActivitiesFields = ExperiencesViewState.SetActivitiesFields(activities = resultObj.map { it.toActivity() }.toMutableList()))
                    )
                }
            }.getResult()
        )
    }

    // Loads the wrapping options for a city without a token.
    override fun getWrapping(cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val wrappingResponse = safeApiCall(IO) {
            qualeDexMainService.wrapping(
                cityId = cityId)
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, WrappingResponse>(
                response = wrappingResponse,
                stateEvent = stateEvent
            ) {
                // toWrappingCategories turns the reply into the form stored in
                // wrappingFields.wrapping.
                override suspend fun handleSuccess(resultObj: WrappingResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(wrappingFields = ExperiencesViewState.WrappingFields(wrapping = resultObj.toWrappingCategories()))
                    )
                }
            }.getResult()
                )
    }

    // Sends a request body to the delivery-zone endpoint for the city, without a token.
    override fun getDeliveryZone(deliveryZoneRequest: RequestBody,
                                 cityId: String,
                                 stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val deliveryZoneResponse = safeApiCall(IO) {
            qualeDexMainService.deliveryZone(
                cityId = cityId,
                deliveryZoneRequest = deliveryZoneRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, DeliveryZoneResponse>(
                response = deliveryZoneResponse,
                stateEvent = stateEvent
            ) {
                // The DeliveryZoneResponse is converted with toDeliveryZone into
                // deliveryZoneFields.
                override suspend fun handleSuccess(resultObj: DeliveryZoneResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(deliveryZoneFields = ExperiencesViewState.DeliveryZoneFields(deliveryZone = resultObj.toDeliveryZone()))
                    )
                }
            }.getResult()
        )
    }

    // getPaymentLink and getSetPaymentLink return the same PaymentLinkResponse type and both fill
    // paymentLinkFields, which the screen that asked (experience or set details) reads and clears.
    override fun getPaymentLink(paymentLinkRequest: RequestBody,
                                authentication: String,
                                cityId: String,
                                stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // Calls paymentLink with the Bearer token. The request body is sent unchanged.
        val paymentLinkResponse = safeApiCall(IO) {
            qualeDexMainService.paymentLink(
                authorization = "Bearer $authentication",
                cityId = cityId,
                paymentLinkRequest = paymentLinkRequest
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
                        data = ExperiencesViewState(paymentLinkFields = ExperiencesViewState.PaymentLinkFields(paymentLink = resultObj.toPaymentLink()))
                    )
                }
            }.getResult()
                )
    }

    // The set variant fills the same paymentLinkFields as getPaymentLink.
    override fun getSetPaymentLink(paymentLinkRequest: RequestBody,
                                   authentication: String,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // The request for a set's payment link goes through GetSetPaymentLinkApiResult, but,
        // unlike the other delegated calls, its reply is handled inline here.
        val paymentSetLinkResponse = safeApiCall(IO) {
            GetSetPaymentLinkApiResult(this@ExperiencesRepositoryImpl, authentication, cityId, paymentLinkRequest)()
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PaymentLinkResponse>(
                response = paymentSetLinkResponse,
                stateEvent = stateEvent
            ) {
                // The mapping is the same as in getPaymentLink. Between the two calls only the
                // StateEvent passed in differs, so the resulting state alone does not show which
                // call produced the link.
                override suspend fun handleSuccess(resultObj: PaymentLinkResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(paymentLinkFields = ExperiencesViewState.PaymentLinkFields(paymentLink = resultObj.toPaymentLink()))
                    )
                }
            }.getResult()
                )
    }

    // Asks the server whether the app must be updated. The body is passed under the parameter name
    // updateRequiredRequest.
    override fun isUpdateMandatory(isUpdateMandatoryRequest: RequestBody,
                                   cityId: String,
                                   stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val isUpdateMandatoryResponse = safeApiCall(IO) {
            qualeDexMainService.isUpdateMandatory(
                cityId = cityId,
                updateRequiredRequest = isUpdateMandatoryRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, IsUpdateMandatoryResponse>(
                response = isUpdateMandatoryResponse,
                stateEvent = stateEvent
            ) {
                // Only shouldUpdate is copied into the state. Any other part of
                // IsUpdateMandatoryResponse is not kept.
                override suspend fun handleSuccess(resultObj: IsUpdateMandatoryResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(isUpdateMandatoryFields = ExperiencesViewState.IsUpdateMandatoryFields(isUpdateMandatory = resultObj.shouldUpdate))
                    )
                }
            }.getResult()
                )
    }

    // Loads the list of cities. The current cityId is still sent with the call.
    override fun getCityList(cityId: String,
                             stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val cityListResponse = safeApiCall(IO) {
            qualeDexMainService.cityList(
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, List<CityItem>>(
                response = cityListResponse,
                stateEvent = stateEvent
            ) {
                // The CityItem list is stored exactly as received. Unlike most handlers here,
                // there is no mapping step.
                override suspend fun handleSuccess(resultObj: List<CityItem>): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(cityListFields = ExperiencesViewState.CityListFields(cityList = resultObj))
                    )
                }
            }.getResult()
        )
    }

    // Loads the settings for one city without a token.
    override fun getCitySettings(cityId: String,
                                 stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val citySettingsResponse = safeApiCall(IO) {
            qualeDexMainService.citySettings(
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, CitySettingsResponse>(
                response = citySettingsResponse,
                stateEvent = stateEvent
            ) {
                // The reply is converted with toCitySettings into citySettingsFields.
                override suspend fun handleSuccess(resultObj: CitySettingsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(citySettingsFields = ExperiencesViewState.CitySettingsFields(citySettings = resultObj.toCitySettings()))
                    )
                }
            }.getResult()
        )
    }

    // Sends a request body and gets back delivery prices and time slots for the city, without a
    // token.
    override fun getDeliveryPriceTimeSlots(deliveryPriceTimeSlotsRequest: RequestBody,
                                           cityId: String,
                                           stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        val deliveryPriceTimeSlotsResponse = safeApiCall(IO) {
            qualeDexMainService.deliveryPriceTimeSlots(
                cityId = cityId,
                deliveryPriceTimeSlotsRequest = deliveryPriceTimeSlotsRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, DeliveryPriceTimeSlotsResponse>(
                response = deliveryPriceTimeSlotsResponse,
                stateEvent = stateEvent
            ) {
                // toDeliveryPriceTimeSlots turns the reply into the form stored in
                // deliveryPriceTimeSlotsFields.
                override suspend fun handleSuccess(resultObj: DeliveryPriceTimeSlotsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(deliveryPriceTimeSlotsFields = ExperiencesViewState.DeliveryPriceTimeSlotsFields(deliveryPriceTimeSlots = resultObj.toDeliveryPriceTimeSlots()))
                    )
                }
            }.getResult()
        )
    }

    // Fetches feedback data for the signed-in user with the Bearer token. The reply type and how
    // it becomes state are left to GetUserFeedbackHandler.
    override fun getUserFeedback(getUserFeedbackRequest: RequestBody,
                    authentication: String,
                    cityId: String,
                    stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val userFeedbackResponse = safeApiCall(IO) {
            qualeDexMainService.getUserFeedback(
                authorization = "Bearer $authentication",
                cityId = cityId,
                getUserFeedbackRequest = getUserFeedbackRequest
            )
        }

        emit(GetUserFeedbackHandler(userFeedbackResponse, stateEvent).getResult())
    }

    // Sends the user's feedback with the Bearer token. The server's reply carries no body type
    // other than Unit.
    override fun sendUserFeedback(sendUserFeedbackRequest: RequestBody,
                                  authentication: String,
                                  cityId: String,
                                  stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val userFeedbackSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendUserFeedback(
                authorization = "Bearer $authentication",
                cityId = cityId,
                sendUserFeedbackRequest = sendUserFeedbackRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, Unit>(
                response = userFeedbackSentResponse,
                stateEvent = stateEvent
            ) {
                // A Unit reply has nothing to map, so success returns neither data nor a response.
                // The collector learns of success only from the DataState that is emitted.
                override suspend fun handleSuccess(resultObj: Unit): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = null
                    )
                }
            }.getResult()
        )
    }

    // Loads the feed banner for a city without a token.
    override fun getFeedBanner(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val getFeedBannerResponse = safeApiCall(IO) {
            qualeDexMainService.getFeedBanner(
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, BannerResponse>(
                response = getFeedBannerResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: BannerResponse): DataState<ExperiencesViewState> {
                    // The banner may be null. In that case activity is null and the result is
                    // still a normal success, not an error. isRunOnce is set to true on every
                    // success.
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(feedBannerFields = ExperiencesViewState.FeedBannerFields(activity = resultObj.banner?.toActivity(), isRunOnce = true))
                    )
                }
            }.getResult()
        )
    }

    // Takes neither a city nor a token. GetSingleBannerApiResult receives only the repository and
    // no call arguments.
    override fun getSingleBanner(stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val getSingleBannerResponse = safeApiCall(IO) {
            GetSingleBannerApiResult(this@ExperiencesRepositoryImpl)()
        }

        // The reply is turned into state by GetSingleBannerHandler, not inline.
        emit(GetSingleBannerHandler(getSingleBannerResponse, stateEvent).getResult())
    }

    // Sends a push token for the signed-in user with the Bearer header. Success yields no state.
    override fun sendFCMToken(fcmTokenRequest: RequestBody,
                              authentication: String,
                              cityId: String,
                              stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val fcmTokenSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendFCMToken(
                authorization = "Bearer $authentication",
                cityId = cityId,
                fcmTokenRequest = fcmTokenRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, Unit>(
                response = fcmTokenSentResponse,
                stateEvent = stateEvent
            ) {
                override suspend fun handleSuccess(resultObj: Unit): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = null
                    )
                }
            }.getResult()
        )
    }

    // The guest counterpart of sendFCMToken. It uses the same Unit reply handling but sends no
    // authorization header.
    override fun sendGuestToken(guestTokenRequest: RequestBody,
                              cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val guestTokenSentResponse = safeApiCall(IO) {
            qualeDexMainService.sendGuestToken(
                cityId = cityId,
                guestTokenRequest = guestTokenRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, Unit>(
                response = guestTokenSentResponse,
                stateEvent = stateEvent
            ) {
                // As with the other Unit replies, success emits a DataState with neither data nor
                // a response.
                override suspend fun handleSuccess(resultObj: Unit): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = null
                    )
                }
            }.getResult()
        )
    }

    // Loads the additional goods for a city without a token.
    override fun getAdditionalGoods(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val additionalGoodsListResponse = safeApiCall(IO) {
            qualeDexMainService.getAdditionalGoods(
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, AdditionalGoodsResponse>(
                response = additionalGoodsListResponse,
                stateEvent = stateEvent
            ) {
                // categories is taken from the reply as it is, with no mapping.
                override suspend fun handleSuccess(resultObj: AdditionalGoodsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(additionalGoodsFields = ExperiencesViewState.AdditionalGoodsFields(categories = resultObj.categories))
                    )
                }
            }.getResult()
        )
    }

    // Checks a promocode with the Bearer token. The request body is sent unchanged.
    override fun checkPromocode(promocodeCheckRequest: RequestBody, authentication: String,
                                cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val promocodeResponse = safeApiCall(IO) {
            qualeDexMainService.checkPromocode(
                cityId = cityId,
                authorization = "Bearer $authentication",
                promocodeCheckRequest = promocodeCheckRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PromocodeCheckResponse>(
                response = promocodeResponse,
                stateEvent = stateEvent
            ) {
                // The reply is converted with toPromocodeCheck into checkPromocodeFields.
                override suspend fun handleSuccess(resultObj: PromocodeCheckResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(checkPromocodeFields = ExperiencesViewState.CheckPromocodeFields(promocodeCheck = resultObj.toPromocodeCheck()))
                    )
                }
            }.getResult()
        )
    }

    // Uses the same request shape and mapping as checkPromocode but calls checkPromocodeSets.
    override fun checkPromocodeSets(promocodeCheckRequest: RequestBody, authentication: String,
                                    cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val promocodeResponse = safeApiCall(IO) {
            qualeDexMainService.checkPromocodeSets(
                cityId = cityId,
                authorization = "Bearer $authentication",
                promocodeCheckRequest = promocodeCheckRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, PromocodeCheckResponse>(
                response = promocodeResponse,
                stateEvent = stateEvent
            ) {
                // The result lands in checkPromocodeSetsFields, a separate group from
                // checkPromocodeFields.
                override suspend fun handleSuccess(resultObj: PromocodeCheckResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(checkPromocodeSetsFields = ExperiencesViewState.CheckPromocodeSetsFields(promocodeCheck = resultObj.toPromocodeCheck()))
                    )
                }
            }.getResult()
        )
    }

    // Loads the bonus permissions for a city without a token.
    override fun getBonusPermissions(cityId: String, stateEvent: StateEvent): Flow<DataState<ExperiencesViewState>> = flow {

        val bonusPermissionsResponse = safeApiCall(IO) {
            qualeDexMainService.getBonusPermissions(
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, BonusPermissionsResponse>(
                response = bonusPermissionsResponse,
                stateEvent = stateEvent
            ) {
                // The reply is converted with toBonusPermissions into bonusPermissionsFields.
                override suspend fun handleSuccess(resultObj: BonusPermissionsResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(bonusPermissionsFields = ExperiencesViewState.BonusPermissionsFields(bonusPermissions = resultObj.toBonusPermissions()))
                    )
                }
            }.getResult()
        )
    }

}

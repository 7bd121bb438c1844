/*
 * Turns UI requests for the experiences screens into repository calls, and routes the results back
 * to per-section handlers. A caller passes an ExperiencesStateEvent to setStateEvent. Unless a job
 * for that event is already running, it builds the request, often a JSON body encoded with Moshi.
 * It then asks ExperiencesRepository or AddressSearchRepository for a Flow of DataState and hands
 * that Flow to launchJob. New ExperiencesViewState data arrives through the handleNewData
 * override, which forwards the whole state to a section's handler only when that section's payload
 * is non-null; the two banner sections are forwarded every time.
 */
package ru.qualedex.ui.main.experiences.viewmodels

import com.squareup.moshi.Moshi

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import ru.qualedex.api.main.request.ActivityPaginationAndFilter
import ru.qualedex.api.main.request.AddressSearch
import ru.qualedex.api.main.request.DeliveryPriceTimeSlots
import ru.qualedex.api.main.request.DeliveryZone
import ru.qualedex.api.main.request.FCMToken
import ru.qualedex.api.main.request.GetUserFeedback
import ru.qualedex.api.main.request.IsUpdateMandatory
import ru.qualedex.api.main.request.PaymentLinkExperience
import ru.qualedex.api.main.request.PaymentLinkSet
import ru.qualedex.api.main.request.PromocodeCheck
import ru.qualedex.api.main.request.PromocodeCheckSets
import ru.qualedex.api.main.request.SendUserFeedback
import ru.qualedex.api.main.request.Sets
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.main.AddressSearchRepository
import ru.qualedex.repository.main.ExperiencesRepository
import ru.qualedex.ui.BaseViewModel
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.Response
import ru.qualedex.util.StateEvent

/**
 * ViewModel for the experiences screens, typed on ExperiencesViewState through BaseViewModel. It
 * holds no state of its own beyond the two injected repositories and the Moshi instance.
 */
@MainScope
class ExperiencesViewModel
/**
 * Constructor injection: the DI graph must be able to provide ExperiencesRepository,
 * AddressSearchRepository and Moshi to build this class. Moshi is used here only to encode request
 * bodies, never to decode responses.
 */
@Inject
constructor(
    private val experiencesRepository: ExperiencesRepository,
    private val addressSearchRepository: AddressSearchRepository,
    private val moshi: Moshi
)
    : BaseViewModel<ExperiencesViewState>()
{
    // The blocks are independent and run in this fixed order, so one state object carrying several
    // non-null sections triggers several handlers in turn. Every handler receives the full
    // ExperiencesViewState rather than its own section, so each must pick out its own fields. For
    // example, a state whose only non-null payload is setFields.set calls handleIncomingSetData
    // plus the two banner handlers, and nothing else.
    override fun handleNewData(data: ExperiencesViewState) {
        // A non-null activities list hands the whole state to handleIncomingActivitiesData.
        data.activitiesFields.let { activitiesFields ->
            activitiesFields.activities?.let { handleIncomingActivitiesData(data) }
            // Separate trigger from the list above: a non-null isQueryExhausted is applied on its
            // own. A state can therefore change the exhausted flag without carrying any
            // activities, and a state with a list but a null flag leaves the flag untouched.
            activitiesFields.isQueryExhausted?.let { setActivitiesQueryExhausted(it) }
        }
        // Search results use their own section, apart from activitiesFields, so a search result
        // never reaches handleIncomingActivitiesData and never touches the exhausted flag.
        data.activitiesSearchFields.let { activitiesSearchFields ->
            activitiesSearchFields.activities?.let { handleIncomingActivitiesSearchData(data) }
        }
        // Set search results are likewise kept apart from setsFields and setsWithFilterFields.
        data.setsSearchFields.let { setsSearchFields ->
            setsSearchFields.sets?.let { handleIncomingSetsSearchData(data) }
        }
        // Details of a single activity and of a single set are keyed off activity and set. The
        // set's own list of activities comes in a separate section, setActivitiesFields, so the
        // two can arrive in different states.
        data.activityFields.let { activityFields ->
            activityFields.activity?.let { handleIncomingActivityData(data) }
        }
        data.setFields.let{ setFields ->
            setFields.set?.let { handleIncomingSetData(data) }
        }
        data.setActivitiesFields.let{ setActivitiesFields ->
            setActivitiesFields.activities?.let { handleIncomingSetActivitiesData(data) }
        }
        // The section and its payload share the name filterParameters; only the inner, nullable
        // one decides whether the handler runs.
        data.filterParameters.let { filterParameters ->
            filterParameters.filterParameters?.let { handleIncomingFilterParametersData(data) }
        }
        // Unfiltered sets; filtered sets come in setsWithFilterFields further down and reach a
        // different handler.
        data.setsFields.let { setsFields ->
            setsFields.sets?.let { handleIncomingSetsData(data) }
        }
        data.wrappingFields.let { wrappingFields ->
            wrappingFields.wrapping?.let { handleIncomingWrappingData(data) }
        }
        // Delivery zone, payment link and address suggestions each have their own section. They
        // answer the body-posting branches of setStateEvent.
        data.deliveryZoneFields.let { deliveryZoneFields ->
            deliveryZoneFields.deliveryZone?.let { handleIncomingDeliveryZoneData(data) }
        }
        data.paymentLinkFields.let { paymentLinkFields ->
            paymentLinkFields.paymentLink?.let { handleIncomingPaymentLinkData(data) }
        }
        data.addressSearchFields.let { addressSearchFields ->
            addressSearchFields.addressSuggestions?.let { handleIncomingAddressSearchData(data) }
        }
        // Only null is checked here and in the blocks below, so any present value, including a
        // false or empty one, is forwarded to its handler.
        data.isUpdateMandatoryFields.let { isUpdateMandatoryFields ->
            isUpdateMandatoryFields.isUpdateMandatory?.let { handleIncomingMandatoryUpdateData(data) }
        }
        data.cityListFields.let { cityListFields ->
            cityListFields.cityList?.let { handleIncomingCityListData(data) }
        }
        data.citySettingsFields.let { citySettingsFields ->
            citySettingsFields.citySettings?.let { handleIncomingCitySettingsData(data) }
        }
        data.deliveryPriceTimeSlotsFields.let { deliveryPriceTimeSlotsFields ->
            deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots?.let { handleIncomingDeliveryPriceTimeSlotsData(data) }
        }
        // The feedback section is triggered by askForFeedback, not by a field named after the
        // section.
        data.getUserFeedbackFields.let { getUserFeedbackFields ->
            getUserFeedbackFields.askForFeedback?.let { handleIncomingGetUserFeedbackData(data) }
        }
        // Filtered sets use their own section, separate from setsFields. A filtered result and an
        // unfiltered one go to different handlers even though both carry sets.
        data.setsWithFilterFields.let { setsWithFilterFields ->
            setsWithFilterFields.sets?.let { handleIncomingSetsWithFilterData(data) }
        }
        // Banner data is always passed on, even when empty
        data.feedBannerFields.let {
            // The section itself is not null-checked and the let receiver is not used, so this
            // handler runs for every state passed in. It must cope with a state that holds no
            // banner data.
            handleIncomingGetFeedBannerData(data)
        }
        data.singleBannerFields.let {
            // Same unconditional forwarding as the feed banner. A state carrying only, say, a
            // promocode result still calls both banner handlers.
            handleIncomingSingleBannerData(data)
        }
        data.additionalGoodsFields.let { additionalGoodsFields ->
            additionalGoodsFields.categories?.let { handleIncomingAdditionalGoodsData(data) }
        }
        // The two promocode sections stay apart, so each result reaches its own handler even when
        // both arrive in one state.
        data.checkPromocodeFields.let { checkPromocodeFields ->
            checkPromocodeFields.promocodeCheck?.let { handleIncomingCheckPromocodeData(data) }
        }
        data.checkPromocodeSetsFields.let { checkPromocodeSetsFields ->
            checkPromocodeSetsFields.promocodeCheck?.let { handleIncomingCheckPromocodeSetsData(data) }
        }
        // Bonus permissions, last in the order, so its handler runs after every other section in
        // the same state.
        data.bonusPermissionsFields.let { bonusPermissionsFields ->
            bonusPermissionsFields.bonusPermissions?.let { handleIncomingBonusPermissionsData(data) }
        }
    }

    // Maps one event to one Flow and starts it. Nothing is built or launched when
    // isJobAlreadyActive returns true for this event, so a repeat of an event whose job is still
    // running is dropped rather than queued. Every repository call gets the event itself as its
    // last argument, just as the error branch passes it to DataState.error.
    override fun setStateEvent(stateEvent: StateEvent) {
        if(!isJobAlreadyActive(stateEvent)) {

            // Any event not matched below reaches the else branch. A new event subtype left out
            // here therefore compiles and yields the error flow instead of a request.
            val job: Flow<DataState<ExperiencesViewState>> = when(stateEvent) {

                is ExperiencesStateEvent.ActivitiesEvent -> {
                    // The page number is read from getExperiencesPage() at the moment the event is
                    // handled, so any page change must happen before setStateEvent is called for
                    // this request to use it. The remaining arguments are the event's filter plus
                    // fixed literals.
                    val requestBodyString = moshi.adapter(ActivityPaginationAndFilter::class.java)
                        .toJson(
                            ActivityPaginationAndFilter(
                                getExperiencesPage(),
                                10,
                                stateEvent.filterRequest,
                                true,
                                false
                            )
                        )
                    // Wraps the JSON string in an OkHttp body typed application/json. The same two
                    // steps, Moshi toJson and then RequestBody.create, repeat in every branch that
                    // posts a body.
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getActivities(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetsWithFilterEvent -> {
                    // The event's filter is wrapped in a new Sets object before encoding. Most
                    // other branches instead encode a request object taken from the event
                    // unchanged.
                    val requestBodyString = moshi.adapter(Sets::class.java)
                        .toJson(Sets(stateEvent.filterRequest))
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getSetsWithFilter(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.ActivitiesSearchEvent -> {
                    // Branches without a body pass plain values, such as the search text or an id,
                    // straight to the repository, and do no Moshi encoding.
                    experiencesRepository.getActivitiesSearch(
                        stateEvent.text,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetsSearchEvent -> {
                    experiencesRepository.getSetsSearch(
                        stateEvent.text,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.ActivityEvent -> {
                    experiencesRepository.getActivity(
                        stateEvent.id,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetEvent -> {
                    experiencesRepository.getSet(
                        stateEvent.id,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetActivitiesEvent -> {
                    experiencesRepository.getSetActivities(
                        stateEvent.id,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.FilterParametersEvent -> {
                    experiencesRepository.getFilterParameters(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetsEvent -> {
                    // Unfiltered sets send authentication but no body, unlike SetsWithFilterEvent
                    // above.
                    experiencesRepository.getSets(
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.WrappingEvent -> {
                    experiencesRepository.getWrapping(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.DeliveryZoneEvent -> {
                    // The adapter is typed to DeliveryZone, so toJson accepts only that type, and
                    // the event field's type is checked at compile time. The branches below follow
                    // the same pattern with their own request types.
                    val requestBodyString = moshi.adapter(DeliveryZone::class.java)
                        .toJson(stateEvent.deliveryZoneRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getDeliveryZone(
                        requestBody,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.PaymentLinkEvent -> {
                    val requestBodyString = moshi.adapter(PaymentLinkExperience::class.java)
                        .toJson(stateEvent.paymentLinkExperienceRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    // The single-experience payment link sends authentication; the set payment
                    // link below uses its own request type and repository method.
                    experiencesRepository.getPaymentLink(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetPaymentLinkEvent -> {
                    val requestBodyString = moshi.adapter(PaymentLinkSet::class.java)
                        .toJson(stateEvent.paymentLinkSetRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getSetPaymentLink(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.IsUpdateMandatoryEvent -> {
                    // No authentication is sent for this check; only the encoded body, the city id
                    // and the event reach the repository.
                    val requestBodyString = moshi.adapter(IsUpdateMandatory::class.java)
                        .toJson(stateEvent.isUpdateMandatoryRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.isUpdateMandatory(
                        requestBody,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SetAddressSearchEvent -> {
                    // The only branch that calls AddressSearchRepository, and the only
                    // body-posting branch that sends no city id.
                    val requestBodyString = moshi.adapter(AddressSearch::class.java)
                        .toJson(stateEvent.addressSearchRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    addressSearchRepository.addressSearch(
                        requestBody,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.CityListEvent -> {
                    experiencesRepository.getCityList(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.CitySettingsEvent -> {
                    experiencesRepository.getCitySettings(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent -> {
                    // Delivery price and time slots post a body but no authentication.
                    val requestBodyString = moshi.adapter(DeliveryPriceTimeSlots::class.java)
                        .toJson(stateEvent.deliveryPriceTimeSlotsRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getDeliveryPriceTimeSlots(
                        requestBody,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.GetUserFeedbackEvent -> {
                    // Fetching and sending feedback use different request types but both send
                    // authentication and city id.
                    val requestBodyString = moshi.adapter(GetUserFeedback::class.java)
                        .toJson(stateEvent.getUserFeedbackRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.getUserFeedback(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SendUserFeedbackEvent -> {
                    val requestBodyString = moshi.adapter(SendUserFeedback::class.java)
                        .toJson(stateEvent.sendUserFeedbackRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.sendUserFeedback(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.GetFeedBannerEvent -> {
                    // The feed banner takes the city id; the single banner below takes neither
                    // city id nor authentication.
                    experiencesRepository.getFeedBanner(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.GetSingleBannerEvent -> {
                    // The event is the only argument here.
                    experiencesRepository.getSingleBanner(
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SendFCMTokenEvent -> {
                    // The push token is sent with authentication.
                    val requestBodyString = moshi.adapter(FCMToken::class.java)
                        .toJson(stateEvent.sendFCMTokenRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.sendFCMToken(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.SendGuestTokenEvent -> {
                    // The guest token reuses the FCMToken request type and adapter but goes to
                    // sendGuestToken without authentication.
                    val requestBodyString = moshi.adapter(FCMToken::class.java)
                        .toJson(stateEvent.sendGuestTokenRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.sendGuestToken(
                        requestBody,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.GetAdditionalGoodsEvent -> {
                    experiencesRepository.getAdditionalGoods(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.CheckPromocodeEvent -> {
                    // Both promocode checks send authentication. They differ in request type and
                    // repository method, which matches the two promocode sections in
                    // handleNewData.
                    val requestBodyString = moshi.adapter(PromocodeCheck::class.java)
                        .toJson(stateEvent.promocodeCheckRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.checkPromocode(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.CheckPromocodeSetsEvent -> {
                    val requestBodyString = moshi.adapter(PromocodeCheckSets::class.java)
                        .toJson(stateEvent.promocodeCheckRequest)
                    val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestBodyString)

                    experiencesRepository.checkPromocodeSets(
                        requestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                is ExperiencesStateEvent.BonusPermissionsEvent -> {
                    // Needs only the city id and the event.
                    experiencesRepository.getBonusPermissions(
                        stateEvent.cityId,
                        stateEvent
                    )
                }

                else -> {
                    // Unhandled event: emit a single error state
                    flow {
                        // The flow builder is cold, so this single error is emitted only when the
                        // flow is collected. It carries the unhandled event and a fixed message
                        // and codes.
                        emit(
                            DataState.error(
                                Response("Unknown Error", -1, -1),
                                stateEvent
                            )
                        )
                    }
                }
            }

            // Every branch, including the error one, reaches this call with the same event that
            // was checked by isJobAlreadyActive. Starting the Flow built above is left to
            // launchJob.
            launchJob(stateEvent, job)
        }
    }

    override fun initNewViewState(): ExperiencesViewState {
        // A new default-constructed state on each call, so no two callers share one instance.
        return ExperiencesViewState()
    }

    // Runs when the ViewModel is discarded; base-class cleanup runs before the job check below.
    override fun onCleared() {
        super.onCleared()
        if (!areAnyJobsActive())
            cancelActiveJobs()
    }

}

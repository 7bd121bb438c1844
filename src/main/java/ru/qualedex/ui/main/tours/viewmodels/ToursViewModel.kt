/*
 * Turns tours state events into repository flows that run as jobs, and merges the view states that
 * come back into the stored state one section at a time. setStateEvent maps each ToursStateEvent
 * subtype to one ToursRepository call and skips any event whose job is already active.
 * handleNewData passes each non-null section of incoming data to the handlers and setters in the
 * sibling extension files. Paging state lives in the view state, so the search-results request
 * reads the page when it is launched. Any jobs still active are cancelled when the ViewModel is
 * cleared.
 */
package ru.qualedex.ui.main.tours.viewmodels

import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.main.ToursRepository
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.BaseViewModel
import ru.qualedex.ui.main.tours.state.ToursStateEvent
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.Response
import ru.qualedex.util.StateEvent

@MainScope
class ToursViewModel
@Inject
constructor(
    private val sessionManager: SessionManager,
    private val toursRepository: ToursRepository,
    private val moshi: Moshi
): BaseViewModel<ToursViewState>()
{
    // Sections are applied in a fixed order, and any null section is skipped. A state that carries
    // only hot deals therefore updates hot deals and nothing else.
    override fun handleNewData(data: ToursViewState) {
        data.let { viewState ->
            // handle incoming data
            viewState.getDepartureCitiesListFields.let { departureCitiesListFields ->
                departureCitiesListFields.departures?.let {
                    handleIncomingDepartureCitiesListData(viewState)
                }
            }
            viewState.getDestinationCountriesListFields.let { destinationCountriesListFields ->
                destinationCountriesListFields.destinations?.let {
                    handleIncomingDestinationCountriesListData(viewState)
                }
            }
            viewState.getHotDealsListFields.let { hotDealsListFields ->
                hotDealsListFields.hotDeals?.let {
                    handleIncomingHotDealsListData(viewState)
                }
            }
            viewState.getToursSearchRequestIdFields.let { toursSearchRequestIdFields ->
                toursSearchRequestIdFields.toursSearchRequestId?.let {
                    handleIncomingToursSearchRequestIdData(viewState)
                }
            }
            viewState.getToursSearchResultsFields.let { toursSearchResultsFields ->
                toursSearchResultsFields.toursSearchResults?.let {
                    handleIncomingToursSearchData(viewState)
                }
                // The search-results status and the separate status both write the same field. If
                // one state carries both, the separate status below is written last and wins.
                toursSearchResultsFields.toursSearchResultsStatus?.let {
                    handleIncomingToursSearchStatusData(viewState)
                }
            }
            // A status from the separate status request is stored as the current status.
            viewState.getToursSearchStatusResultsFields.let { toursSearchStatusResultsFields ->
                toursSearchStatusResultsFields.toursSearchResultsStatus?.let {
                    setToursSearchStatusData(it)
                }
            }
            viewState.getToursFilterListsFields.let { toursFilterListsFields ->
                toursFilterListsFields.filterLists?.let {
                    handleIncomingToursFilterListData(viewState)
                }
            }
        }
    }

    // An event whose job is still running is ignored, so two identical requests in a row launch
    // only one job.
    override fun setStateEvent(stateEvent: StateEvent) {
        if (!isJobAlreadyActive(stateEvent)) {
            val job: Flow<DataState<ToursViewState>?> = when (stateEvent) {
                is ToursStateEvent.DepartureCitiesListEvent -> {
                    toursRepository.getDepartureCitiesList(stateEvent)
                }
                is ToursStateEvent.DestinationCountriesListEvent -> {
                    toursRepository.getDestinationCountriesList(
                        departureCityId = stateEvent.departureCityId,
                        stateEvent = stateEvent
                    )
                }
                is ToursStateEvent.HotDealsListEvent -> {
                    toursRepository.getHotDealsList(stateEvent.departureCityId, stateEvent)
                }
                is ToursStateEvent.GetToursSearchRequestIdEvent -> {
                    toursRepository.getToursSearchRequestId(
                        departureCityId = stateEvent.departureCityId,
                        destinationCountryId = stateEvent.destinationCountryId,
                        dateFrom = stateEvent.dateFrom,
                        dateTo = stateEvent.dateTo,
                        nightsFrom = stateEvent.nightsFrom,
                        nightsTo = stateEvent.nightsTo,
                        adultsCount = stateEvent.adultsCount,
                        childCount = stateEvent.childCount,
                        childAgeOne= stateEvent.childAgeOne,
                        childAgeTwo = stateEvent.childAgeTwo,
                        childAgeThree = stateEvent.childAgeThree,
                        hotelCategory = stateEvent.hotelCategory,
                        regions = stateEvent.regions,
                        hotelTypes = stateEvent.hotelTypes,
                        hotelMeal = stateEvent.hotelMeal,
                        hotelRating = stateEvent.hotelRating,
                        priceFrom = stateEvent.priceFrom,
                        priceTo = stateEvent.priceTo,
                        hotelServices = stateEvent.hotelServices,
                        hideRegular = stateEvent.hideRegular,
                        stateEvent = stateEvent
                    )
                }
                is ToursStateEvent.GetToursSearchResultsEvent -> {
                    // The page is read from the view state at this moment, not taken from the
                    // event. The paging helpers set it to 1 or raise it before they call this
                    // method.
                    toursRepository.getToursSearchResults(
                        requestId = stateEvent.requestId,
                        page = getToursSearchPage(),
                        stateEvent = stateEvent
                    )
                }
                is ToursStateEvent.GetToursSearchStatusResultsEvent -> {
                    toursRepository.getToursSearchStatusResults(stateEvent.requestId, stateEvent)
                }
                is ToursStateEvent.GetToursFilterListsEvent -> {
                    toursRepository.getToursFilterLists(stateEvent.destinationCountryId, stateEvent)
                }
                else -> {
                    // A subtype not listed above gets a flow that emits a single error DataState
                    // tied to that event, with code values of -1.
                    flow {
                        emit(
                            DataState.error(
                                response = Response("Unknown Error", -1, -1),
                                stateEvent = stateEvent
                            )
                        )
                    }
                }
            }
            launchJob(stateEvent, job)
        }
    }

    override fun initNewViewState(): ToursViewState {
        return ToursViewState()
    }

    // Cancels any jobs still active so their repository flows stop once the ViewModel is cleared.
    override fun onCleared() {
        super.onCleared()
        if(areAnyJobsActive()){
            cancelActiveJobs()
        }
    }
}

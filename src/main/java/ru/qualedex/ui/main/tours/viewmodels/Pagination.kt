/*
 * Copies each non-null section of an incoming view state into the stored view state, so a missing
 * field never clears data already held. It also drives paging of tour search results, with the
 * page number kept in the view state. Loading the first page clears the exhausted flag and sets
 * the page to 1 before the search event fires. Loading the next page raises the page by one and
 * fires the same event again. Because setStateEvent reads the page through getToursSearchPage when
 * it builds the request, the page must be written before the event is set. Both paging calls do
 * nothing while isJobAlreadyActive reports a search job for that event.
 */
package ru.qualedex.ui.main.tours.viewmodels

import ru.qualedex.ui.main.tours.state.ToursStateEvent
import ru.qualedex.ui.main.tours.state.ToursViewState

/**
 * Each handler forwards a list only when it is non-null, so a state that lacks departures leaves
 * the stored departures untouched.
 */
fun ToursViewModel.handleIncomingDepartureCitiesListData(viewState: ToursViewState) {
    viewState.getDepartureCitiesListFields.departures?.let { list ->
        setDepartureCitiesListData(list)
    }
}

fun ToursViewModel.handleIncomingDestinationCountriesListData(viewState: ToursViewState) {
    viewState.getDestinationCountriesListFields.destinations?.let { list ->
        setDestinationCountriesListData(list)
    }
}

fun ToursViewModel.handleIncomingHotDealsListData(viewState: ToursViewState) {
    viewState.getHotDealsListFields.hotDeals?.let { list ->
        setHotDealsListData(list)
    }
}

fun ToursViewModel.handleIncomingToursSearchRequestIdData(viewState: ToursViewState) {
    viewState.getToursSearchRequestIdFields.toursSearchRequestId?.let { request_id ->
        setToursSearchRequestIdData(request_id)
    }
}

/**
 * Writes page 1 into the current state and pushes it, so the next search request asks for the
 * first page.
 */
fun ToursViewModel.toursSearchResetPage() {
    val update = getCurrentViewStateOrNew()
    update.getToursSearchResultsFields.page = 1
    setViewState(update)
}

fun ToursViewModel.toursSearchLoadFirstPage(requestId: String) {
    // if a search job is already active, do nothing
    if (!isJobAlreadyActive(ToursStateEvent.GetToursSearchResultsEvent(requestId))) {
        // new search => reset the query exhausted
        setToursSearchQueryExhausted(false)
        // new search => reset the page number
        toursSearchResetPage()
        // execute the search
        setStateEvent(ToursStateEvent.GetToursSearchResultsEvent(requestId))
    }
}

fun ToursViewModel.toursSearchIncrementPageNumber() {
    val update = getCurrentViewStateOrNew()
    // A null page is treated as 1, so the first increment yields 2. A stored page of 3 becomes 4.
    val page = update.copy().getToursSearchResultsFields.page ?: 1
    update.getToursSearchResultsFields.page = page + 1
    setViewState(update)
}

fun ToursViewModel.toursSearchNextPage(requestId: String) {
    // if a search job is already active, do nothing
    if (!isJobAlreadyActive(ToursStateEvent.GetToursSearchResultsEvent(requestId))) {
        // This needs viewState to hold a value and isQueryExhausted to be non-null, because either
        // null here throws. Once the query is marked exhausted, the page is no longer raised and
        // no request is sent.
        if (!viewState.value!!.getToursSearchResultsFields.isQueryExhausted!!) {
            // increment page number, refresh to next page
            toursSearchIncrementPageNumber()
            // The new page number is already in the view state, so the request built for this
            // event asks for the next page.
            setStateEvent(ToursStateEvent.GetToursSearchResultsEvent(requestId))
        }
    }
}

fun ToursViewModel.handleIncomingToursSearchData(viewState: ToursViewState) {
    viewState.getToursSearchResultsFields.toursSearchResults?.let { tours_search_results ->
        setToursSearchData(tours_search_results)
    }
}

fun ToursViewModel.handleIncomingToursSearchStatusData(viewState: ToursViewState) {
    viewState.getToursSearchResultsFields.toursSearchResultsStatus?.let { tours_search_results_status ->
        setToursSearchStatusData(tours_search_results_status)
    }
}

fun ToursViewModel.handleIncomingToursFilterListData(viewState: ToursViewState) {
    viewState.getToursFilterListsFields.filterLists?.let { filter_lists ->
        setToursFilterListData(filter_lists)
    }
}

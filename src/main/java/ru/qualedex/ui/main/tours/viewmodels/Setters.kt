/*
 * Holds the setters that each write one field of the tours view state. Every setter takes the
 * current state or a new one from getCurrentViewStateOrNew, assigns a single field in place, and
 * publishes the result with setViewState. Fields the call does not touch keep their stored values.
 * Callers in the paging and incoming-data code rely on this, so one update never erases another
 * section.
 */
package ru.qualedex.ui.main.tours.viewmodels

import ru.qualedex.models.TourvisorFilterLists
import ru.qualedex.models.TourvisorSearchResultsStatus
import ru.qualedex.models.TourvisorSingleDeparture
import ru.qualedex.models.TourvisorSingleDestination
import ru.qualedex.models.TourvisorSingleHotDeal
import ru.qualedex.models.TourvisorSingleHotel

/**
 * The whole list replaces the stored list. Items are not merged, so an empty list clears what was
 * there.
 */
fun ToursViewModel.setDepartureCitiesListData(list: List<TourvisorSingleDeparture>) {
    val update = getCurrentViewStateOrNew()
    update.getDepartureCitiesListFields.departures = list
    setViewState(update)
}

fun ToursViewModel.setDestinationCountriesListData(list: List<TourvisorSingleDestination>) {
    val update = getCurrentViewStateOrNew()
    update.getDestinationCountriesListFields.destinations = list
    setViewState(update)
}

fun ToursViewModel.setHotDealsListData(list: List<TourvisorSingleHotDeal>) {
    val update = getCurrentViewStateOrNew()
    update.getHotDealsListFields.hotDeals = list
    setViewState(update)
}

fun ToursViewModel.setToursSearchRequestIdData(requestId: String) {
    val update = getCurrentViewStateOrNew()
    update.getToursSearchRequestIdFields.toursSearchRequestId = requestId
    setViewState(update)
}

/**
 * A new first-page search resets this flag to false. It is read before a next page is requested.
 */
fun ToursViewModel.setToursSearchQueryExhausted(isExhausted: Boolean){
    val update = getCurrentViewStateOrNew()
    update.getToursSearchResultsFields.isQueryExhausted = isExhausted
    setViewState(update)
}

/**
 * The results list replaces the previous one rather than appending to it.
 */
fun ToursViewModel.setToursSearchData(toursSearch: List<TourvisorSingleHotel>) {
    val update = getCurrentViewStateOrNew()
    update.getToursSearchResultsFields.toursSearchResults = toursSearch
    setViewState(update)
}

fun ToursViewModel.setToursSearchStatusData(toursSearchStatus: TourvisorSearchResultsStatus) {
    val update = getCurrentViewStateOrNew()
    update.getToursSearchResultsFields.toursSearchResultsStatus = toursSearchStatus
    setViewState(update)
}

fun ToursViewModel.setToursFilterListData(filterList: TourvisorFilterLists) {
    val update = getCurrentViewStateOrNew()
    update.getToursFilterListsFields.filterLists = filterList
    setViewState(update)
}

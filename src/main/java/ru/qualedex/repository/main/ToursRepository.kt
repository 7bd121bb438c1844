/*
 * Declares tour lookups and search calls that return a Flow of DataState around ToursViewState.
 * Unlike the other repositories here, none of them take a RequestBody, authentication or cityId.
 * Lookups are keyed by departure city or destination country ids. getToursSearchRequestId is the
 * only call that takes search criteria, while the status and results calls take just a requestId
 * string.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface ToursRepository {

    fun getDepartureCitiesList(stateEvent: StateEvent): Flow<DataState<ToursViewState>>

    fun getDestinationCountriesList(
        departureCityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>

    fun getToursFilterLists(
        destinationCountryId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>

    fun getHotDealsList(
        departureCityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>

    /**
     * Dates, night ranges and counts are passed as Strings rather than numbers. The first eight
     * parameters are required, and the twelve after them are nullable so that unset filters can be
     * passed as null.
     */
    fun getToursSearchRequestId(
        departureCityId: String,
        destinationCountryId: String,
        dateFrom: String,
        dateTo: String,
        nightsFrom: String,
        nightsTo: String,
        adultsCount: String,
        childCount: String,
        childAgeOne: String?,
        childAgeTwo: String?,
        childAgeThree: String?,
        hotelCategory: String?,
        regions: String?,
        hotelTypes: String?,
        hotelMeal: String?,
        hotelRating: String?,
        priceFrom: String?,
        priceTo: String?,
        hotelServices: String?,
        hideRegular: String?,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>

    fun getToursSearchStatusResults(
        requestId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>

    /**
     * This is the only Int parameter in the interface; every other argument is a String.
     */
    fun getToursSearchResults(
        requestId: String,
        page: Int,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>>
}

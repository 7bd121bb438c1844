/*
 * Exposes the tours API as cold Flows of DataState<ToursViewState>, one method per endpoint. Every
 * method follows the same path: the QualeDexToursService call runs inside safeApiCall with the IO
 * dispatcher, and the resulting ApiResult goes to a matching handler together with the caller's
 * StateEvent. The handler's getResult is then emitted as the only value. No result is stored in
 * the repository, so each collection of a returned Flow issues a fresh request. Search is split
 * across calls: getToursSearchRequestId yields a request id, and getToursSearchResults and
 * getToursSearchStatusResults take that id to read hotels or status.
 */
package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.qualedex.api.main.QualeDexToursService
import ru.qualedex.di.main.MainScope
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
class ToursRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexToursService: QualeDexToursService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : ToursRepository {

    // Takes no query input. The flow body runs only when collected; it makes one request and emits
    // one DataState built by DepartureCitiesListHandler.
    override fun getDepartureCitiesList(
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.departureCitiesList()
        }

        // Handle network response
        val networkResponse = DepartureCitiesListHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // departureCityId is the only value forwarded to the service. DestinationCountriesListHandler
    // turns the reply into the single emitted state.
    override fun getDestinationCountriesList(
        departureCityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.destinationCountriesList(departureCityId = departureCityId)
        }

        // Handle network response
        val networkResponse = DestinationCountriesListHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // Same shape as getDestinationCountriesList, except that HotDealsListHandler maps a zero hot
    // count to an empty list rather than passing the tours through.
    override fun getHotDealsList(
        departureCityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.hotDealsList(departureCityId = departureCityId)
        }

        // Handle network response
        val networkResponse = HotDealsListHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // All twenty filter values are passed by name to the service unchanged, nullable ones
    // included. The emitted state carries only the request id, which the result and status calls
    // take as requestId.
    override fun getToursSearchRequestId(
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
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.getToursSearchRequestId(
                departureCityId = departureCityId,
                destinationCountryId = destinationCountryId,
                dateFrom = dateFrom,
                dateTo = dateTo,
                nightsFrom = nightsFrom,
                nightsTo = nightsTo,
                adultsCount = adultsCount,
                childCount = childCount,
                childAgeOne = childAgeOne,
                childAgeTwo = childAgeTwo,
                childAgeThree = childAgeThree,
                hotelCategory = hotelCategory,
                regions = regions,
                hotelTypes = hotelTypes,
                hotelMeal = hotelMeal,
                hotelRating = hotelRating,
                priceFrom = priceFrom,
                priceTo = priceTo,
                hotelServices = hotelServices,
                hideRegular = hideRegular
            )
        }

        // Handle network response
        val networkResponse = ToursSearchRequestIdHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // page is converted to its decimal string because the service takes it as text; for example, 2
    // becomes "2". Both the hotels and the status reach the view state.
    override fun getToursSearchResults(
        requestId: String,
        page: Int,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.getToursSearchResults(requestId, page.toString())
        }

        // Handle network response
        val networkResponse = ToursSearchResultsHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // Calls a separate status endpoint that returns the same response type.
    // ToursSearchStatusResultsHandler drops the hotels and keeps only the status.
    override fun getToursSearchStatusResults(
        requestId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.getToursSearchStatusResults(requestId)
        }

        // Handle network response
        val networkResponse = ToursSearchStatusResultsHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

    // Filter lists are fetched per destinationCountryId, and ToursFilterListsHandler passes the
    // whole lists object through.
    override fun getToursFilterLists(
        destinationCountryId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ToursViewState>> = flow {

        // Make network call
        val result = safeApiCall(IO){
            qualeDexToursService.getToursFilterLists(destinationCountryId = destinationCountryId)
        }

        // Handle network response
        val networkResponse = ToursFilterListsHandler(
            result,
            stateEvent
        )

        emit(networkResponse.getResult())

    }

}

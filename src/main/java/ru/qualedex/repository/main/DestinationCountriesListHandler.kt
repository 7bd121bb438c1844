/*
 * Converts a successful destination-countries response into a ToursViewState holding just the
 * country list, wrapped in a DataState tagged with the same StateEvent the handler was built with.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorDestinationCountriesResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class DestinationCountriesListHandler
constructor(
    result: ApiResult<TourvisorDestinationCountriesResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorDestinationCountriesResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorDestinationCountriesResponse): DataState<ToursViewState> {

        // No response message is attached. The country list is read from lists.countries.country,
        // and every other view-state field keeps its default.
        return DataState.data(
            response = null,
            data =
                ToursViewState(
                    getDestinationCountriesListFields =
                        ToursViewState.GetDestinationCountriesListFields(
                            resultObj.lists.countries.country
                        )
                ),
            stateEvent = stateEvent
        )
    }

}

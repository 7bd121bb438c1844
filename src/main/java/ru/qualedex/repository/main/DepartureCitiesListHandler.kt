/*
 * Converts a successful departure-cities response into a ToursViewState holding just the departure
 * list, wrapped in a DataState tagged with the StateEvent this handler was built with.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorDepartureCitiesResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class DepartureCitiesListHandler
constructor(
    result: ApiResult<TourvisorDepartureCitiesResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorDepartureCitiesResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorDepartureCitiesResponse): DataState<ToursViewState> {

        // Response is null, so no message accompanies the data. ToursViewState gets only the
        // departure list, read from lists.departures.departure, and its other fields keep their
        // defaults.
        return DataState.data(
            response = null,
            data =
                ToursViewState(
                    getDepartureCitiesListFields =
                        ToursViewState.GetDepartureCitiesListFields(
                            resultObj.lists.departures.departure
                        )
                ),
            stateEvent = stateEvent
        )
    }

}

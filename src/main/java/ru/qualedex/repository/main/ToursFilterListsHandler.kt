/*
 * Converts a successful filter-lists response into a ToursViewState that carries the response's
 * whole lists object, wrapped in a DataState tagged with the originating StateEvent.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorFilterListsResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class ToursFilterListsHandler
constructor(
    result: ApiResult<TourvisorFilterListsResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorFilterListsResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorFilterListsResponse): DataState<ToursViewState> {

        // Unlike the other list handlers, this one picks nothing out of lists. All of it goes to
        // GetToursFilterListsFields, with no response message attached.
        return DataState.data(
            response = null,
            data =
            ToursViewState(
                getToursFilterListsFields =
                    ToursViewState.GetToursFilterListsFields(
                        resultObj.lists
                )
            ),
            stateEvent = stateEvent
        )
    }
}

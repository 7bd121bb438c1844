/*
 * Converts a successful search-results response into a ToursViewState with the hotel list and the
 * search status. A missing result block is allowed, and the status is still reported.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorSearchResultsResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class ToursSearchResultsHandler
constructor(
    result: ApiResult<TourvisorSearchResultsResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorSearchResultsResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorSearchResultsResponse): DataState<ToursViewState> {

        val viewState : ToursViewState
        // If data.result is absent, the hotels go in as null while data.status is still passed, so
        // the state always reports the status. Otherwise result.hotel becomes the hotel list.
        if(resultObj.data.result != null)
            viewState = ToursViewState(
                getToursSearchResultsFields =
                    ToursViewState.GetToursSearchResultsFields(
                        resultObj.data.result!!.hotel,
                        resultObj.data.status
                    )
            )
        else
            viewState = ToursViewState(
                getToursSearchResultsFields =
                    ToursViewState.GetToursSearchResultsFields(
                        null,
                        resultObj.data.status
                    )
            )

        // No response message is attached, and the state is tagged with the handler's StateEvent.
        return DataState.data(
            response = null,
            data = viewState,
            stateEvent = stateEvent
        )
    }
}

/*
 * Converts a successful search response into a ToursViewState that reports only the search status,
 * reusing the search-results fields with the hotel list left null.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorSearchResultsResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class ToursSearchStatusResultsHandler
constructor(
    result: ApiResult<TourvisorSearchResultsResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorSearchResultsResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorSearchResultsResponse): DataState<ToursViewState> {

        // Any hotels present in resultObj.data.result are ignored here. Only data.status reaches
        // the state, which is the difference from ToursSearchResultsHandler.
        return DataState.data(
            response = null,
            data =
            ToursViewState(
                getToursSearchResultsFields =
                    ToursViewState.GetToursSearchResultsFields(
                        null,
                        resultObj.data.status
                )
            ),
            stateEvent = stateEvent
        )
    }
}

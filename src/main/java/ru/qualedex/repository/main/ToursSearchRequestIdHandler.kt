/*
 * Converts a successful search-start response into a ToursViewState holding just the request id,
 * which the repository's search results and status methods take as their requestId.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.ToursSearchRequestIdResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class ToursSearchRequestIdHandler
constructor(
    result: ApiResult<ToursSearchRequestIdResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, ToursSearchRequestIdResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: ToursSearchRequestIdResponse): DataState<ToursViewState> {

        // Only result.requestId is kept from the response. No message is attached, and the same
        // StateEvent tags the emitted state.
        return DataState.data(
            response = null,
            data =
                ToursViewState(
                    getToursSearchRequestIdFields =
                        ToursViewState.GetToursSearchRequestIdFields(
                            resultObj.result.requestId
                        )
                ),
            stateEvent = stateEvent
        )
    }
}

/*
 * Converts a successful hot-deals response into a ToursViewState carrying the hot tour list, and
 * substitutes an empty list when the response reports no tours.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.TourvisorHotDealsResponse
import ru.qualedex.ui.main.tours.state.ToursViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class HotDealsListHandler
constructor(
    result: ApiResult<TourvisorHotDealsResponse>,
    private val stateEvent: StateEvent
) : ApiResponseHandler<ToursViewState, TourvisorHotDealsResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: TourvisorHotDealsResponse): DataState<ToursViewState> {

        return DataState.data(
            response = null,
            data =
                if (Integer.parseInt(resultObj.hottours.hotCount) > 0)
                    ToursViewState(getHotDealsListFields = ToursViewState.GetHotDealsListFields(resultObj.hottours.tour))
                else
                    ToursViewState(getHotDealsListFields = ToursViewState.GetHotDealsListFields(ArrayList())),
            stateEvent = stateEvent
        )
    }

}

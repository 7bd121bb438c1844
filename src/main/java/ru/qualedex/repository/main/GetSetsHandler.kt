/*
 * Turns a list of SetsResponse items into an ExperiencesViewState that sets only setsFields. Each
 * response is converted with toSet and kept in the order received.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SetsResponse
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class GetSetsHandler(
    result: ApiResult<List<SetsResponse>>,
    private val stateEvent: StateEvent,
): ApiResponseHandler<ExperiencesViewState, List<SetsResponse>>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: List<SetsResponse>): DataState<ExperiencesViewState> {
        // An empty response list yields an empty sets list rather than null.
        val data: MutableList<Set> = ArrayList()
        for(setsResponse in resultObj) {
            data.add(setsResponse.toSet())
        }

        val updatedRecommendedFields =
            ExperiencesViewState.SetsFields(
                sets = data
            )

        val viewState = ExperiencesViewState(
            setsFields = updatedRecommendedFields
        )
        // The stateEvent passed to the constructor is returned alongside the new view state.
        return DataState.data(null,viewState, stateEvent)
    }
}

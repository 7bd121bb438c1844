/*
 * Builds an ExperiencesViewState that sets only setsWithFilterFields from a filtered sets
 * response. Items are converted with toSet in the order the response lists them.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SetsResponse
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class GetSetsWithFilterHandler(
    result: ApiResult<List<SetsResponse>>,
    private val stateEvent: StateEvent,
): ApiResponseHandler<ExperiencesViewState, List<SetsResponse>>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: List<SetsResponse>): DataState<ExperiencesViewState> {
        // Because the results are copied into a fresh ArrayList, the view state never holds the
        // response list itself. An empty response gives an empty sets list.
        val data: MutableList<Set> = ArrayList()
        for(setsResponse in resultObj) {
            data.add(setsResponse.toSet())
        }

        val updatedRecommendedFields =
            ExperiencesViewState.SetsWithFilterFields(
                sets = data
            )

        val viewState = ExperiencesViewState(
            setsWithFilterFields = updatedRecommendedFields
        )
        return DataState.data(null,viewState, stateEvent)
    }
}

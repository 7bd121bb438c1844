/*
 * Maps search results into an ExperiencesViewState that sets only setsSearchFields. Each
 * SetsResponse is converted with toSet in received order. The logic matches GetSetsHandler except
 * for which field receives the list.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SetsResponse
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class GetSetsSearchHandler(
    result: ApiResult<List<SetsResponse>>,
    private val stateEvent: StateEvent,
): ApiResponseHandler<ExperiencesViewState, List<SetsResponse>>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: List<SetsResponse>): DataState<ExperiencesViewState> {
        // A search with no hits gives an empty list here, so the view state still carries a
        // non-null sets value.
        val data: MutableList<Set> = ArrayList()
        for(setsResponse in resultObj) {
            data.add(setsResponse.toSet())
        }

        val updatedRecommendedFields =
            ExperiencesViewState.SetsSearchFields(
                sets = data
            )

        val viewState = ExperiencesViewState(
            setsSearchFields = updatedRecommendedFields
        )
        return DataState.data(null,viewState, stateEvent)
    }
}

/*
 * Copies the askForFeedback flag from a GetUserFeedbackResponse into an ExperiencesViewState that
 * sets only getUserFeedbackFields. It returns that state together with the stateEvent given at
 * construction.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.GetUserFeedbackResponse
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class GetUserFeedbackHandler(
    result: ApiResult<GetUserFeedbackResponse>,
    private val stateEvent: StateEvent,
): ApiResponseHandler<ExperiencesViewState, GetUserFeedbackResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: GetUserFeedbackResponse): DataState<ExperiencesViewState> {
        val viewState = ExperiencesViewState(
            getUserFeedbackFields = ExperiencesViewState.GetUserFeedbackFields(
                askForFeedback = resultObj.askForFeedback,
            ),
        )
        return DataState.data(null,viewState, stateEvent)
    }
}

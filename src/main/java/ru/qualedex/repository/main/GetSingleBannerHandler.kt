/*
 * Converts a SingleBannerResponse with ToSingleBanner and wraps it in an ExperiencesViewState that
 * sets only singleBannerFields. The result is returned with the constructor's stateEvent.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SingleBannerResponse
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.ApiResult
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

class GetSingleBannerHandler(
    result: ApiResult<SingleBannerResponse>,
    private val stateEvent: StateEvent,
): ApiResponseHandler<ExperiencesViewState, SingleBannerResponse>(result, stateEvent) {

    override suspend fun handleSuccess(resultObj: SingleBannerResponse): DataState<ExperiencesViewState> {
        val viewState = ExperiencesViewState(
            singleBannerFields = ExperiencesViewState.SingleBannerFields(
                singleBanner = resultObj.ToSingleBanner(),
                isRunOnce = true
            )
        )
        return DataState.data(null,viewState, stateEvent)
    }
}

/*
 * Maps the outcome of a network call to the DataState a repository emits. Subclasses supply
 * handleSuccess for successful results, and getResult turns both error kinds into error states.
 * Each error state carries the given stateEvent, so the screen knows which request failed.
 */
package ru.qualedex.util

const val NETWORK_ERROR = "Network error"
const val UNKNOWN_ERROR = "Unknown Error"

/**
 * Turns an ApiResult into the one DataState a repository flow emits: failures become
 * DataState.error with the raw error body as the message, successes go to handleSuccess.
 */
abstract class ApiResponseHandler<ViewState, Data>(
    private val response: ApiResult<Data?>,
    private val stateEvent: StateEvent?
) {

    suspend fun getResult(): DataState<ViewState> {
        return when (response) {
            is ApiResult.GenericError -> {
                // A missing code becomes -1 in both code and status, and a missing body becomes
                // UNKNOWN_ERROR. For example, GenericError(401, body) keeps 401 and the body as
                // the message.
                DataState.error(
                    response = Response(
                        message = response.errorMessage ?: UNKNOWN_ERROR,
                        code = response.code ?: -1,
                        status = response.code ?: -1
                    ),
                    stateEvent = stateEvent
                )
            }

            is ApiResult.NetworkError -> {
                DataState.error(
                    response = Response(NETWORK_ERROR, -1, -1),
                    stateEvent = stateEvent
                )
            }

            is ApiResult.Success -> {
                // Calls without a body (Unit) may come back as null and still count as success.
                @Suppress("UNCHECKED_CAST")
                handleSuccess(resultObj = (response.value ?: Unit) as Data)
            }
        }
    }

    /**
     * Runs only for ApiResult.Success and must return the state the screen receives.
     */
    abstract suspend fun handleSuccess(resultObj: Data): DataState<ViewState>
}

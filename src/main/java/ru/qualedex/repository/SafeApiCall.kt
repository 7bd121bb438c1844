/*
 * Gives repositories one place to turn a Retrofit call's outcome into an ApiResult. The call runs
 * inside withContext on the given dispatcher, and the result comes back to the caller's context.
 */
package ru.qualedex.repository

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.qualedex.util.ApiResult

/**
 * Runs the call on dispatcher and returns its outcome instead of throwing: an HTTP error keeps its
 * code and raw error body, an IOException is a network error.
 */
suspend fun <T> safeApiCall(
    dispatcher: CoroutineDispatcher,
    apiCall: suspend () -> T
): ApiResult<T> {
    return withContext(dispatcher) {
        try {
            ApiResult.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            // Any Throwable that is neither an IOException nor an HttpException becomes
            // GenericError with no code, and its message, which may be null, is used as the text.
            when (throwable) {
                is IOException -> {
                    ApiResult.NetworkError
                }
                is HttpException -> {
                    // The error body may be absent, in which case the text is null.
                    ApiResult.GenericError(
                        throwable.code(),
                        throwable.response()?.errorBody()?.string()
                    )
                }
                else -> {
                    ApiResult.GenericError(
                        null,
                        throwable.message
                    )
                }
            }
        }
    }
}

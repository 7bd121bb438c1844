/*
 * Covers the three outcomes a call can have: a value, an error with optional code and message, or
 * no connection.
 */
package ru.qualedex.util

/**
 * Outcome of one network call made through safeApiCall.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>()

    /**
     * The server answered with an error (code is the HTTP code, errorMessage its raw body), or the
     * call failed otherwise (code null, errorMessage the exception's message).
     */
    data class GenericError(
        val code: Int? = null,
        val errorMessage: String? = null
    ) : ApiResult<Nothing>()

    /**
     * Carries nothing; ApiResponseHandler reports it with its fixed network message.
     */
    object NetworkError : ApiResult<Nothing>()
}

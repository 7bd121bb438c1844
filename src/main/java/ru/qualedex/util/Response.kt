package ru.qualedex.util

/**
 * A message for the UI. For failed requests message holds the server's raw error body, code and
 * status the HTTP code (-1 when there is none).
 */
data class Response(
    val message: String?,
    val code: Int,
    val status: Int
)

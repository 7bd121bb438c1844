/*
 * Response body carrying optional message text read from the message key; toString prints it as
 * message=...
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * message may be absent or null.
 */
@JsonClass(generateAdapter = true)
class SendSmsResponse(
    @Json(name = "message") var message: String?
) {
    override fun toString(): String = "SendSmsResponse(message=$message)"
}

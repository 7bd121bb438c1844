/*
 * Carries the required "token" string from a JSON response; toString prints it inside single
 * quotes.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckSmsResponse(
    @Json(name = "token")
    var token: String
) {
    override fun toString(): String = "CheckSmsResponse(token='$token')"
}

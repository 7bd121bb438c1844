/*
 * Holds the single required authProvider string of a JSON reply and shows it in toString.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PhoneAuthProviderResponse(
        @Json(name = "authProvider") var authProvider: String
) {
    override fun toString(): String = "PhoneAuthProviderResponse(authProvider='$authProvider')"
}

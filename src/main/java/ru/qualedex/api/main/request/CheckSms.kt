/*
 * Holds phone and code strings, serialized under the same JSON key names.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckSms(
    @Json(name = "phone") var phone: String,
    @Json(name = "code") var code: String
)

/*
 * Holds a phone number and a secretKey that falls back to a fixed default when JSON omits it.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneAuthProvider(

    @Json(name = "phone") var phone: String,
    @Json(name = "secretKey") var secretKey: String = "SECRET_KEY_PLACEHOLDER"
)

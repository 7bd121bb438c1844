/*
 * Request body holding a single required phone number string.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendSms(@Json(name = "phone") var phone: String)

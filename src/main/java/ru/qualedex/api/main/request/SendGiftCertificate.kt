package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for sending a gift certificate; sendMessage may be null or left out.
 */
@JsonClass(generateAdapter = true)
data class SendGiftCertificate(
    @Json(name = "certId") var certId: String,
    @Json(name = "sendMessage") var sendMessage: String?
)

/*
 * Holds a single sendUuid string, serialized under the JSON key sendUuid.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckGiftCertificate(
    @Json(name = "sendUuid") var sendUuid: String
)

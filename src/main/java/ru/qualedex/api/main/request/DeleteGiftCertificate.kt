/*
 * Holds the single string certId, serialized under the JSON key certId.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteGiftCertificate(
    @Json(name = "certId") var certId: String
)

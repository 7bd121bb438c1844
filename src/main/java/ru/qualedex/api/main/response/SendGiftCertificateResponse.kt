/*
 * Holds the non-null sendUuid string returned after a gift certificate is sent, mapped by Moshi.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SendGiftCertificateResponse(
        @Json(name = "sendUuid")
        var sendUuid: String
) {
    override fun toString(): String {
        return "SendGiftCertificateResponse(sendUuid='$sendUuid')"
    }
}

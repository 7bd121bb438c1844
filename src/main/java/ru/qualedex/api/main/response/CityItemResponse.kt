/*
 * Holds one city entry read from the JSON names cityId, cityName and paperCertificatesAvailable,
 * all of them non-null; toString quotes the two strings and prints the flag bare.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CityItemResponse(
    @Json(name = "cityId")
    var cityId: String,
    @Json(name = "cityName")
    var cityName: String,
    @Json(name = "paperCertificatesAvailable")
    var paperCertificatesAvailable: Boolean
) {
    override fun toString(): String =
        "CityItemResponse(cityId='$cityId', cityName='$cityName', paperCertificatesAvailable=$paperCertificatesAvailable)"
}

/*
 * Holds the single optional banner object read from JSON, and prints it through toString.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerResponse(
    @Json(name = "banner")
    var banner: ActivitiesResponse?
) {
    override fun toString(): String {
        return "BannerResponse(banner=$banner)"
    }
}

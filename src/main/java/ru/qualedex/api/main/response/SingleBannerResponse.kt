/*
 * Holds a banner's image and tapToOpenTours flag read from JSON; ToSingleBanner copies both,
 * unchanged, into a SingleBanner model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.qualedex.models.Image
import ru.qualedex.models.SingleBanner

@JsonClass(generateAdapter = true)
class SingleBannerResponse(
    @Json(name = "image") var image: Image,
    @Json(name = "tapToOpenTours") var tapToOpenTours: Boolean
) {
    fun ToSingleBanner() = SingleBanner(image, tapToOpenTours)

    override fun toString(): String {
        return "SingleBannerResponse(image=$image, tapToOpenTours=$tapToOpenTours)"
    }
}

/*
 * Wraps the destination data found under the JSON key "lists". @JsonClass(generateAdapter = true)
 * has Moshi use TourvisorDestinationCountriesResponseJsonAdapter for it.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.TourvisorDestination

@JsonClass(generateAdapter = true)
class TourvisorDestinationCountriesResponse(
    @Json(name = "lists")
    var lists: TourvisorDestination,
) {
  override fun toString(): String = "TourvisorDestinationCountriesResponse(lists=$lists)"
}

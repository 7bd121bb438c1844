/*
 * Holds the departure list read from the JSON key "lists". @JsonClass(generateAdapter = true)
 * makes Moshi use TourvisorDepartureCitiesResponseJsonAdapter for it.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.TourvisorDeparturesList

@JsonClass(generateAdapter = true)
class TourvisorDepartureCitiesResponse(
    @Json(name = "lists")
    var lists: TourvisorDeparturesList,
) {
  override fun toString(): String = "TourvisorDepartureCountriesResponse(lists=$lists)"
}

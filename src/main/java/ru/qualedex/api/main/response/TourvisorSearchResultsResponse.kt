/*
 * Holds the search results read from the JSON key "data". @JsonClass(generateAdapter = true) tells
 * Moshi to use an adapter class named after this type rather than reflection.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.TourvisorSearchResults

@JsonClass(generateAdapter = true)
class TourvisorSearchResultsResponse(
    @Json(name = "data")
    var data: TourvisorSearchResults,
) {
  override fun toString(): String = "TourvisorSearchResultsResponse(data=$data)"
}

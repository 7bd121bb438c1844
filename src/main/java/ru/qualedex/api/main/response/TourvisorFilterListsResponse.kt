/*
 * Carries the filter lists taken from the JSON key "lists". Moshi reads and writes it through
 * TourvisorFilterListsResponseJsonAdapter.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.TourvisorFilterLists

@JsonClass(generateAdapter = true)
class TourvisorFilterListsResponse(
    @Json(name = "lists")
    var lists: TourvisorFilterLists,
) {
  override fun toString(): String = "TourvisorFilterListsResponse(lists=$lists)"
}

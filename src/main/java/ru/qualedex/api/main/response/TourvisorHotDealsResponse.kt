/*
 * Holds the hot-deals payload read from the JSON key "hottours". Moshi handles it through
 * TourvisorHotDealsResponseJsonAdapter.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.TourvisorHotDeals

@JsonClass(generateAdapter = true)
class TourvisorHotDealsResponse(
    @Json(name = "hottours")
    var hottours: TourvisorHotDeals,
) {
  override fun toString(): String = "TourvisorHotDealsResponse(hottours=$hottours)"
}

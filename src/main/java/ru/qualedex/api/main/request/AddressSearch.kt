/*
 * Holds a search query and a list of LocationsBoost entries, mapped to the JSON keys query and
 * locations_boost.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.LocationsBoost

@JsonClass(generateAdapter = true)
data class AddressSearch(
    @Json(name = "query") var query: String,
    @Json(name = "locations_boost") var locationsBoost: List<LocationsBoost>
)

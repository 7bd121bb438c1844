/*
 * Holds one location id, which Moshi maps to the JSON key kladr_id.
 */
package ru.qualedex.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationsBoost(
    @Json(name = "kladr_id")
    var kladrId : String
)

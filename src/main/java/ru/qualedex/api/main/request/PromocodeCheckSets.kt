/*
 * Request body pairing a promocode string with a set identifier string.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromocodeCheckSets(@Json(name = "promocode") var promocode: String, @Json(name = "setId") var setId: String)

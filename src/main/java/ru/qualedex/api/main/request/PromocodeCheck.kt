/*
 * Request body carrying a promocode string and a map from strings to integers.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromocodeCheck(@Json(name = "promocode") var promocode: String, @Json(name = "priceIds") var priceIds: Map<String, Int>)

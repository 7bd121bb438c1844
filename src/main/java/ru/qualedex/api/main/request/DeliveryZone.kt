/*
 * Holds a latitude and a longitude as strings and an integer price, all required.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryZone(
  @Json(name = "latitude") var latitude: String,
  @Json(name = "longitude") var longitude: String,
  @Json(name = "price") var price: Int
)

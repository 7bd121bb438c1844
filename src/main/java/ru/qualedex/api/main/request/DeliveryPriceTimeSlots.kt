/*
 * Pairs a remote-area flag with a price; DeliveryPriceTimeSlotsJsonAdapter converts it to and from
 * JSON.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryPriceTimeSlots(
  @Json(name = "isRemoteArea") var isRemoteArea: Boolean,
  @Json(name = "price") var price: Double
)

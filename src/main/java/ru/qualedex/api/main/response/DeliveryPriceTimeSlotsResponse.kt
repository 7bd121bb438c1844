/*
 * Holds the optional list of delivery price days from the response and passes the same list, or
 * null, to the DeliveryPriceTimeSlots model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.DeliveryPriceDay
import ru.qualedex.models.DeliveryPriceTimeSlots

@JsonClass(generateAdapter = true)
class DeliveryPriceTimeSlotsResponse(
  @Json(name = "days") var days: List<DeliveryPriceDay>?
) {
  fun toDeliveryPriceTimeSlots(): DeliveryPriceTimeSlots {
    return DeliveryPriceTimeSlots(
        days = days
    )
  }

  override fun toString(): String = "DeliveryPriceTimeSlotsResponse(days=$days)"
}

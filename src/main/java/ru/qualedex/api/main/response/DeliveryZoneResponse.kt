/*
 * Holds the delivery-zone fields read from JSON, with every field nullable so that an absent or
 * null key stays null; toDeliveryZone hands the three values to the DeliveryZone model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.DeliveryZone

@JsonClass(generateAdapter = true)
class DeliveryZoneResponse(
    @Json(name = "price") var price: Int?,
    @Json(name = "priceExpress") var priceExpress: Int?,
    @Json(name = "isRemoteArea") var isRemoteArea: Boolean?,
) {
    /**
     * Maps each field by name into DeliveryZone, with no defaults filled in for nulls.
     */
    fun toDeliveryZone(): DeliveryZone {
        return DeliveryZone(
            price = price,
            priceExpress = priceExpress,
            isRemoteArea = isRemoteArea,
        )
    }

    /**
     * Lists all three fields, printing null ones as null.
     */
    override fun toString(): String {
        return "DeliveryZoneResponse(price=$price, priceExpress=$priceExpress, isRemoteArea=$isRemoteArea)"
    }
}

/*
 * Describes one delivery time slot and its price, mapped from JSON through the @Json names and
 * passed between Android components as a Parcel. isActive and isSelected have no @Json names and
 * default to true and false in the constructor.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryPriceTimeSlot(
    @Json(name = "deliveryDateTime") var deliveryDateTime: String?,
    @Json(name = "time") var time: String?,
    @Json(name = "price") var price: Double?,
    var isActive: Boolean = true,
    var isSelected: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let { source.readDouble() },
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deliveryDateTime)
        writeString(time)
        // Nullable price is written as a presence flag, followed by the double only when it is
        // present. For example, 250.0 writes 1 then 250.0, and null writes just 0.
        writeInt(price?.let { 1 } ?: 0)
        price?.let { writeDouble(it) }
        writeInt((if (isActive) 1 else 0))
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPriceTimeSlot> = object : Parcelable.Creator<DeliveryPriceTimeSlot> {
            override fun createFromParcel(source: Parcel): DeliveryPriceTimeSlot = DeliveryPriceTimeSlot(source)
            override fun newArray(size: Int): Array<DeliveryPriceTimeSlot?> = arrayOfNulls(size)
        }
    }
}

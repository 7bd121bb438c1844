/*
 * Represents one day of delivery pricing, which Moshi maps from JSON through the @Json names, and
 * which can be passed between Android components as a Parcel. Its time slots are written inline
 * through each DeliveryPriceTimeSlot's writeToParcel and rebuilt with that type's CREATOR, so the
 * field order in both classes must stay in step.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryPriceDay(
    @Json(name = "dayName") var dayName: String?,
    @Json(name = "timeSlots") var timeSlots: List<DeliveryPriceTimeSlot>?,
    @Json(name = "isSelected") var isSelected: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        // A presence flag precedes the size and the slots themselves
        if (source.readInt() != 0) source.readInt().let { size ->
            ArrayList<DeliveryPriceTimeSlot>(size).apply {
                // Each slot reads exactly the fields its own writeToParcel wrote, so the slots
                // come back one after another in list order.
                repeat(size) { add(DeliveryPriceTimeSlot.CREATOR.createFromParcel(source)) }
            }
        } else null,
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(dayName)
        val slots = timeSlots
        // A null list writes only 0, while an empty list writes 1 and then 0, so null and empty
        // stay distinct after a round trip.
        if (slots == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(slots.size)
            for (slot in slots) {
                slot.writeToParcel(this, flags)
            }
        }
        // isSelected comes after all the slots, so the constructor reads it only after the slot
        // loop has finished.
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPriceDay> = object : Parcelable.Creator<DeliveryPriceDay> {
            override fun createFromParcel(source: Parcel): DeliveryPriceDay = DeliveryPriceDay(source)
            override fun newArray(size: Int): Array<DeliveryPriceDay?> = arrayOfNulls(size)
        }
    }
}

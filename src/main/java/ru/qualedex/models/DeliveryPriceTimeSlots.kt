/*
 * Wraps the full list of priced delivery days found under the JSON key days and parcels it as a
 * tree. This class writes the list, each DeliveryPriceDay writes its own slots, and each
 * DeliveryPriceTimeSlot writes its own fields.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryPriceTimeSlots(
    @Json(name = "days") var days: List<DeliveryPriceDay>?
) : Parcelable {
    constructor(source: Parcel) : this(
        // A presence flag precedes the size and the days themselves
        if (source.readInt() != 0) source.readInt().let { size ->
            ArrayList<DeliveryPriceDay>(size).apply {
                repeat(size) { add(DeliveryPriceDay.CREATOR.createFromParcel(source)) }
            }
        } else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val list = days
        // A null list writes 0, while an empty list writes 1 then 0, so the constructor can
        // rebuild null and empty as different values.
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (day in list) {
                day.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPriceTimeSlots> = object : Parcelable.Creator<DeliveryPriceTimeSlots> {
            override fun createFromParcel(source: Parcel): DeliveryPriceTimeSlots = DeliveryPriceTimeSlots(source)
            override fun newArray(size: Int): Array<DeliveryPriceTimeSlots?> = arrayOfNulls(size)
        }
    }
}

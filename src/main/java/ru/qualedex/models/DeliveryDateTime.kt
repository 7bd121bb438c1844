/*
 * Holds one selectable delivery date entry and lets Android pass it between components as a
 * Parcel. writeToParcel and the Parcel constructor read and write fields by position, so both must
 * keep the same field order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DeliveryDateTime(
    var id: Int,
    var date: Date,
    var title: String,
    var isSelected: Boolean,
    var isActive: Boolean? = false,
    var price: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readSerializable() as Date,
        source.readString()!!,
        source.readInt() != 0,
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeSerializable(date)
        writeString(title)
        writeInt((if (isSelected) 1 else 0))
        // Nullable isActive is written as a presence flag and then its value: null writes just 0,
        // false writes 1 then 0, and true writes 1 then 1. The constructor reads the second int
        // only when the first is non-zero.
        writeInt(isActive?.let { 1 } ?: 0)
        isActive?.let { writeInt((if (it) 1 else 0)) }
        writeString(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryDateTime> = object : Parcelable.Creator<DeliveryDateTime> {
            override fun createFromParcel(source: Parcel): DeliveryDateTime = DeliveryDateTime(source)
            override fun newArray(size: Int): Array<DeliveryDateTime?> = arrayOfNulls(size)
        }
    }
}

/*
 * Describes a wrapping category parsed by Moshi, with a nested list of WrappingItem entries and an
 * isActive flag that has no JSON name. writeToParcel lays the fields out in declaration order and
 * puts a presence int before the nullable Boolean and Double. createFromParcel reads them back in
 * exactly that sequence.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class Wrapping(
    @Json(name = "name") var name: String?,
    @Json(name = "type") var type: String,
    @Json(name = "isDefault") var isDefault: Boolean?,
    @Json(name = "showGiftIcon") var showGiftIcon: Boolean = false,
    @Json(name = "price") var price: Double?,
    @Json(name = "wrappings") var wrappings: List<WrappingItem>,
    var isActive: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        // The local copy lets the compiler smart-cast the mutable property to non-null. Null
        // writes 0; true writes 1 then 1; false writes 1 then 0.
        val isDefault = isDefault
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
        parcel.writeInt(if (showGiftIcon) 1 else 0)
        val price = price
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeInt(wrappings.size)
        wrappings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Wrapping> {
        override fun createFromParcel(parcel: Parcel): Wrapping {
            // Kotlin evaluates these arguments left to right, so each read lines up with its
            // matching write; reordering them would shift every later field.
            return Wrapping(
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt().let { size ->
                    ArrayList<WrappingItem>(size).apply {
                        repeat(size) {
                            // Each item is rebuilt through the CREATOR that parcelableCreator
                            // looks up for WrappingItem.
                            add(parcelableCreator<WrappingItem>().createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Wrapping?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one service inside a price, with optional extra info. It is parcelled field by field in a
 * fixed order, with booleans stored as 0/1 ints. The optional info gets a presence flag, and its
 * body is written only when that flag is 1.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PriceService(
    @Json(name = "id") var id: Int,
    @Json(name = "title") var title: String,
    @Json(name = "price") var price: Double,
    @Json(name = "defaultsToOne") var defaultsToOne: Boolean,
    @Json(name = "info") var info: PriceServiceInfo?,
    var isActive: Boolean = false,
    var quantity: Int = 0
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. A non-zero flag means PriceServiceInfo's
     * fields follow right away, and zero means nothing follows for info.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PriceServiceInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeString(title)
            writeDouble(price)
            writeInt(if (defaultsToOne) 1 else 0)
            // The 0/1 flag must match the constructor's check, or the reader would try to read
            // info data that isn't there.
            if (info == null) writeInt(0) else {
                writeInt(1)
                info!!.writeToParcel(this, flags)
            }
            writeInt(if (isActive) 1 else 0)
            // Quantity is written last, so it must also be read last.
            writeInt(quantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceService> {
        override fun createFromParcel(parcel: Parcel): PriceService {
            return PriceService(parcel)
        }

        override fun newArray(size: Int): Array<PriceService?> {
            return arrayOfNulls(size)
        }
    }
}

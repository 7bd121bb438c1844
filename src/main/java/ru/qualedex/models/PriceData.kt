/*
 * Holds one price option with its nested services, mapped from JSON through Moshi's @Json names
 * and passed between Android components as a Parcelable. The last five constructor properties have
 * default values. writeToParcel and the Parcel constructor form one flat format whose field order
 * they must share exactly. Nested services are written inline by PriceService.writeToParcel and
 * read back through its CREATOR.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PriceData(
    @Json(name = "id") var id: String,
    @Json(name = "price") var price: Double,
    @Json(name = "priceBeforeDiscount") var priceBeforeDiscount: Double?,
    @Json(name = "description") var description: String,
    @Json(name = "giftFreeCert") var giftFreeCert: Boolean,
    @Json(name = "b24Id") var b24Id: String,
    @Json(name = "services") var services: List<PriceService>,
    var quantity: Int = 0,
    var isSingle: Boolean = false,
    var isSetExperience: Boolean = false,
    var isActive: Boolean = false,
    var isBookingEnabled: Boolean = false
) : Parcelable {
    /**
     * Reads each slot in the order writeToParcel wrote it, so reordering or adding a field on one
     * side only shifts every later value. The !! on strings throws if null was written there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        mutableListOf<PriceService>().apply {
            // The service list is prefixed by its count. For example, a count of 2 reads two
            // PriceService records back to back, and each record consumes all of its own fields.
            repeat(parcel.readInt()) {
                add(PriceService.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeDouble(price)
            // The nullable old price goes in as a presence flag: 0 alone for null, or 1 followed
            // by the double. The constructor checks that flag before reading.
            if (priceBeforeDiscount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(priceBeforeDiscount!!)
            }
            writeString(description)
            writeInt(if (giftFreeCert) 1 else 0)
            writeString(b24Id)
            // The size has to come before the items so the reader knows how many records to read.
            writeInt(services.size)
            // Each service writes into this same parcel, so the nested data is flattened in list
            // order.
            services.forEach { it.writeToParcel(this, flags) }
            writeInt(quantity)
            writeInt(if (isSingle) 1 else 0)
            writeInt(if (isSetExperience) 1 else 0)
            writeInt(if (isActive) 1 else 0)
            writeInt(if (isBookingEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances, so the companion must keep
     * this name.
     */
    companion object CREATOR : Parcelable.Creator<PriceData> {
        override fun createFromParcel(parcel: Parcel): PriceData {
            return PriceData(parcel)
        }

        override fun newArray(size: Int): Array<PriceData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the two delivery prices and the remote-area flag, filled from the JSON keys named in the
 * @Json annotations. It flattens them into a Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must use the same sequence of ints, in the same order. Every field may
 * be null.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryZone(

        @Json(name = "price")
        var price: Int?,

        @Json(name = "priceExpress")
        var priceExpress: Int?,

        @Json(name = "isRemoteArea")
        var isRemoteArea: Boolean?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryZone> = object: Parcelable.Creator<DeliveryZone> {
            // Each nullable value is preceded by a presence flag (0 = null)
            override fun createFromParcel(source: Parcel): DeliveryZone =
                    DeliveryZone(
                            if (source.readInt() == 0) null else source.readInt(),
                            if (source.readInt() == 0) null else source.readInt(),
                            if (source.readInt() != 0) source.readInt() != 0 else null
                    )

            override fun newArray(p0: Int): Array<DeliveryZone?> = arrayOfNulls(p0)
        }
    }

    override fun describeContents() = 0

    /**
     * Example: price = null, priceExpress = 300 and isRemoteArea = true write the ints 0, 1, 300,
     * 1, 1. Reading them back in that order rebuilds the same zone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when {
            price != null -> {
                parcel.writeInt(1)
                parcel.writeInt(price!!)
            }
            else -> parcel.writeInt(0)
        }
        when {
            priceExpress != null -> {
                parcel.writeInt(1)
                parcel.writeInt(priceExpress!!)
            }
            else -> parcel.writeInt(0)
        }
        when {
            isRemoteArea != null -> {
                parcel.writeInt(1)
                // A Parcel has no nullable boolean here, so the value is stored as 1 or 0. It is
                // read back as "!= 0".
                parcel.writeInt(if (isRemoteArea!!) 1 else 0)
            }
            else -> parcel.writeInt(0)
        }
    }
}

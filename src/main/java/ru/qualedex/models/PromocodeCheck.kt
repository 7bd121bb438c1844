/*
 * Holds three Boolean options and a Double certDiscount, mapped by Moshi from matching JSON keys
 * and written to a Parcel as three Ints and then one Double.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class PromocodeCheck (

    @Json(name = "freeWrapping") var freeWrapping: Boolean,
    @Json(name = "freeDelivery") var freeDelivery: Boolean,
    @Json(name = "digitalCertOnly") var digitalCertOnly: Boolean,
    @Json(name = "certDiscount") var certDiscount: Double
    ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as 1 or 0, and the reader maps any nonzero Int back to true.
        parcel.writeInt(if (freeWrapping) 1 else 0)
        parcel.writeInt(if (freeDelivery) 1 else 0)
        parcel.writeInt(if (digitalCertOnly) 1 else 0)
        parcel.writeDouble(certDiscount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromocodeCheck> {
        override fun createFromParcel(parcel: Parcel): PromocodeCheck {
            // Reads freeWrapping, freeDelivery, digitalCertOnly and then certDiscount, matching
            // the write order. Reordering either side would shift every value.
            return PromocodeCheck(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PromocodeCheck?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a city entry parsed from JSON. It also has a local isSelected flag, which has no @Json
 * name and defaults to false. All four fields are written to and read from the parcel in
 * declaration order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CityItem(
    @Json(name = "cityId")
    var cityId: String,
    @Json(name = "cityName")
    var cityName: String,
    @Json(name = "paperCertificatesAvailable")
    var paperCertificatesAvailable: Boolean,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        // Booleans are stored as the ints 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if(paperCertificatesAvailable) 1 else 0)
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityItem> {
        override fun createFromParcel(parcel: Parcel): CityItem {
            return CityItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CityItem?> {
            return arrayOfNulls(size)
        }
    }
}

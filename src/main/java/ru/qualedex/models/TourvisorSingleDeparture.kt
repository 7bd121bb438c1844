/*
 * Models a departure parsed by Moshi from "id", "name" and "namefrom", plus two fields with no
 * @Json name, and parcels all five. The Boolean travels as an int 1 or 0. The optional char uses a
 * marker int, so a missing char can be told apart from any char code.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSingleDeparture(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String,
    @Json(name = "namefrom") var namefrom: String,

    var isIndexNeeded: Boolean = false,
    var indexChar: Char? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(namefrom)
        parcel.writeInt(if (isIndexNeeded) 1 else 0)
        // A present char is written as a 1 marker followed by its code; an absent one as a single 0
        parcel.writeInt(indexChar?.let {
            parcel.writeInt(1)
            it.code
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorSingleDeparture> {
        override fun createFromParcel(parcel: Parcel): TourvisorSingleDeparture {
            return TourvisorSingleDeparture(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                (if (parcel.readInt() == 0) null else parcel.readInt().toChar())
            )
        }

        override fun newArray(size: Int): Array<TourvisorSingleDeparture?> {
            return arrayOfNulls(size)
        }
    }
}

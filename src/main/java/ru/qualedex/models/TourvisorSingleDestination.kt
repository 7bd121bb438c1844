/*
 * Holds a destination's "id" and "name" JSON keys and writes them to a Parcel as two strings,
 * which CREATOR reads back in the same order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSingleDestination(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorSingleDestination> {
        override fun createFromParcel(parcel: Parcel): TourvisorSingleDestination {
            // Either !! throws if its slot holds null, so the parcel must have been written by
            // this class's writeToParcel.
            return TourvisorSingleDestination(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TourvisorSingleDestination?> {
            return arrayOfNulls(size)
        }
    }
}

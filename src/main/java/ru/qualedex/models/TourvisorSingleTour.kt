/*
 * Holds a tour's night count and id, mapped by Moshi from the "nights" and "tourid" keys, and
 * writes both strings to a Parcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSingleTour(
    @Json(name = "nights") var nights: String,
    @Json(name = "tourid") var tourId: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(nights)
        writeString(tourId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TourvisorSingleTour> {
        override fun createFromParcel(parcel: Parcel): TourvisorSingleTour {
            // Reads in the order they were written, nights then tourId; the !! throws if the
            // parcel holds a null string at either position.
            return TourvisorSingleTour(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TourvisorSingleTour?> = arrayOfNulls(size)
    }
}

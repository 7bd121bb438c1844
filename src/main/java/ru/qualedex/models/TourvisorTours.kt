/*
 * Wraps the "tour" list for Moshi and flattens it into a Parcel as a count followed by each tour's
 * fields, which are read back in the same order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorTours(@Json(name = "tour") var tour: List<TourvisorSingleTour>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(tour.size)
        tour.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TourvisorTours> {
        override fun createFromParcel(parcel: Parcel): TourvisorTours {
            val size = parcel.readInt()
            val tour = ArrayList<TourvisorSingleTour>(size).apply {
                // The count written first decides how many tours are read back; an empty list
                // writes 0 and restores an empty list.
                repeat(size) {
                    add(TourvisorSingleTour.createFromParcel(parcel))
                }
            }
            return TourvisorTours(tour)
        }

        override fun newArray(size: Int): Array<TourvisorTours?> =
            arrayOfNulls(size)
    }
}

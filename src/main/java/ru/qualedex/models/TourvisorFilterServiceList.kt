/*
 * Holds the offered services from the JSON key "service". In a parcel the list is stored as an Int
 * size and then each TourvisorFilterSingleService in order. The Parcel constructor consumes
 * exactly that sequence, so any change must touch both sides.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing list of services that are on offer
 */
data class TourvisorFilterServiceList (
    @Json(name = "service")
    var service : List<TourvisorFilterSingleService>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<TourvisorFilterSingleService>().apply {
            // The stored size drives the loop. A value of 4 reads four service entries, and 0
            // reads none.
            val count = parcel.readInt()

            for( i in 0 until count ) {
                add(TourvisorFilterSingleService.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader uses this count to know how many services follow, so it is written before
        // them.
        parcel.writeInt(service.count())

        service.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorFilterServiceList> {
        override fun createFromParcel(parcel: Parcel): TourvisorFilterServiceList {
            return TourvisorFilterServiceList(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorFilterServiceList?> {
            return arrayOfNulls(size)
        }
    }
}

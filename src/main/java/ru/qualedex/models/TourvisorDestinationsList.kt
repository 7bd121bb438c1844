/*
 * Keeps the destinations listed under the JSON key "country". They are parcelled as an Int count
 * followed by each element in list order. The Parcel constructor replays that layout to rebuild
 * the list as a new ArrayList.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing list of tourvisor destinations.
 */
data class TourvisorDestinationsList (
    @Json(name = "country")
    var country : List<TourvisorSingleDestination>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<TourvisorSingleDestination>().apply {
            // The count comes first. A stored 3 makes the loop read three elements, and 0 yields
            // an empty list.
            val count = parcel.readInt()

            for( i in 0 until count ) {
                add(TourvisorSingleDestination.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must come before the elements so the reader knows how many to consume.
        parcel.writeInt(country.count())

        country.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorDestinationsList> {
        override fun createFromParcel(parcel: Parcel): TourvisorDestinationsList {
            return TourvisorDestinationsList(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorDestinationsList?> {
            return arrayOfNulls(size)
        }
    }
}

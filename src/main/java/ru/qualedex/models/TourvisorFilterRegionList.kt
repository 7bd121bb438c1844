/*
 * Holds the hotel regions from the JSON key "region". It writes them to a parcel as an Int size
 * followed by each TourvisorFilterSingleRegion's own data. The Parcel constructor reverses this to
 * rebuild the list.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing list of regions of hotels in the selected country
 */
data class TourvisorFilterRegionList (
    @Json(name = "region")
    var region : List<TourvisorFilterSingleRegion>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<TourvisorFilterSingleRegion>().apply {
            // For example, a stored 5 makes the loop create five regions from consecutive parcel
            // data; 0 gives an empty list.
            val count = parcel.readInt()

            for( i in 0 until count ) {
                add(TourvisorFilterSingleRegion.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes in first, before the regions themselves, because the reading loop depends
        // on it.
        parcel.writeInt(region.count())

        region.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorFilterRegionList> {
        override fun createFromParcel(parcel: Parcel): TourvisorFilterRegionList {
            return TourvisorFilterRegionList(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorFilterRegionList?> {
            return arrayOfNulls(size)
        }
    }
}

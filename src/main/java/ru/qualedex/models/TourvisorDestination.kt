/*
 * Holds the destination list read from the JSON key "countries" and makes it Parcelable. Both
 * directions are handed to TourvisorDestinationsList, which writes and reads its own data, so this
 * class adds no bytes of its own.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing all tourvisor destination.
 */
data class TourvisorDestination (
    @Json(name = "countries")
    var countries : TourvisorDestinationsList
) : Parcelable {
    /**
     * Consumes exactly what countries.writeToParcel produced. Any field added later must be
     * written and read in the same order here and in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        TourvisorDestinationsList.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        countries.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorDestination> {
        override fun createFromParcel(parcel: Parcel): TourvisorDestination {
            return TourvisorDestination(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorDestination?> {
            return arrayOfNulls(size)
        }
    }



}

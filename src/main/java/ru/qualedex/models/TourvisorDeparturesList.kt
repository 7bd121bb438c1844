/*
 * Wraps the departures object found under the JSON key "departures" so it can be passed between
 * Android components as a Parcelable. Its parcel form is only the nested object's own data, with
 * nothing added before or after it.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorDeparturesList (
    @Json(name = "departures")
    var departures : TourvisorDeparture
) : Parcelable {
    /**
     * Reads no header of its own, so the parcel must start exactly where writeToParcel below began
     * writing.
     */
    constructor(parcel: Parcel) : this(
        TourvisorDeparture.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        departures.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorDeparturesList> {
        override fun createFromParcel(parcel: Parcel): TourvisorDeparturesList {
            return TourvisorDeparturesList(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorDeparturesList?> {
            return arrayOfNulls(size)
        }
    }

}

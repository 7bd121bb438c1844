/*
 * Holds the list of departures parsed from the JSON key "departure" and sends it through a Parcel
 * as a count followed by each item written inline.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorDeparture(
    @Json(name = "departure")
    var departure: List<TourvisorSingleDeparture>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TourvisorDeparture> {
        override fun createFromParcel(parcel: Parcel) = TourvisorDeparture(parcel)
        override fun newArray(size: Int): Array<TourvisorDeparture?> = arrayOfNulls(size)
    }

    // Size-prefixed list of inline-written departures
    constructor(source: Parcel) : this(
        source.readInt().let { size ->
            ArrayList<TourvisorSingleDeparture>(size).apply {
                // For two departures, writeToParcel stores 2 and then both items, so this loop
                // runs for i = 0 and 1 and stops at 2; a stored count of 0 gives an empty list.
                var i = 0; while (i != size) {
                    add(TourvisorSingleDeparture.CREATOR.createFromParcel(source))
                    i++
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(departure.count())
        departure.forEach { single -> single.writeToParcel(this, flags) }
    }
}

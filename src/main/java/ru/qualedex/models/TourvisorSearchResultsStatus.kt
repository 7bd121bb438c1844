/*
 * Carries the search status fields from JSON keys such as "state", "progress" and "hotelsfound",
 * all kept as strings, and flattens them into a Parcel. Fields are matched by position only, so
 * the six writes and the six reads must stay in the same order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSearchResultsStatus(
    @Json(name = "state") var state: String,
    @Json(name = "progress") var progress: String,
    @Json(name = "requestid") var requestId: String,
    @Json(name = "hotelsfound") var hotelsfound: String,
    @Json(name = "minprice") var minPrice: String,
    @Json(name = "maxprice") var maxPrice: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping any two of these writes would silently hand one field's value to another on
        // read, since every slot is a string.
        parcel.writeString(state)
        parcel.writeString(progress)
        parcel.writeString(requestId)
        parcel.writeString(hotelsfound)
        parcel.writeString(minPrice)
        parcel.writeString(maxPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorSearchResultsStatus> {
        override fun createFromParcel(parcel: Parcel): TourvisorSearchResultsStatus {
            // Each !! throws if its slot holds null; the non-null properties mean writeToParcel
            // never writes one.
            return TourvisorSearchResultsStatus(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TourvisorSearchResultsStatus?> {
            return arrayOfNulls(size)
        }
    }
}

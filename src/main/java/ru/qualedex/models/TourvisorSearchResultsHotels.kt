/*
 * Wraps the hotel list parsed by Moshi from the "hotel" key so Android can pass it as a
 * Parcelable. writeToParcel and CREATOR share one layout: a count, then each hotel's fields
 * written inline.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSearchResultsHotels(@Json(name = "hotel") var hotel: List<TourvisorSingleHotel>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many hotels follow; an empty list writes
        // only a 0.
        parcel.writeInt(hotel.size)
        hotel.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorSearchResultsHotels> {
        override fun createFromParcel(parcel: Parcel): TourvisorSearchResultsHotels {
            val items = mutableListOf<TourvisorSingleHotel>()
            for (i in 0 until parcel.readInt()) {
                // Hotels are written inline with no type marker, so they are read back through the
                // hotel's own CREATOR in the same order.
                items += TourvisorSingleHotel.CREATOR.createFromParcel(parcel)
            }
            return TourvisorSearchResultsHotels(
                items
            )
        }

        override fun newArray(size: Int): Array<TourvisorSearchResultsHotels?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs an optional hotel result with a required status and makes them a Parcelable. writeToParcel
 * puts a 1 or 0 marker before the result and writes the result only when it is present, then
 * always writes the status. The private constructor reads the marker, restores the result only
 * after a nonzero marker, then restores the status.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Результаты поиска в поиске отелей
 */
data class TourvisorSearchResults(
        @Json(name = "result") var result: TourvisorSearchResultsHotels? = null,
        @Json(name = "status") var status: TourvisorSearchResultsStatus
) : Parcelable {
    private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else TourvisorSearchResultsHotels.CREATOR.createFromParcel(source),
            TourvisorSearchResultsStatus.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        val currNullabled = result
        if (currNullabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            currNullabled.writeToParcel(writeParcel, flags)
        }


        // The status follows the result's bytes, so it can be read only after the result is
        // consumed. A null result leaves just the 0 marker ahead of it.
        status.writeToParcel(writeParcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourvisorSearchResults> = object : Parcelable.Creator<TourvisorSearchResults> {
            override fun createFromParcel(source: Parcel): TourvisorSearchResults = TourvisorSearchResults(source)
            override fun newArray(size: Int): Array<TourvisorSearchResults?> = arrayOfNulls(size)
        }
    }
}

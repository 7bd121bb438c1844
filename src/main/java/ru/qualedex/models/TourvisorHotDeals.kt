/*
 * Wraps a hot-deal count string and an optional list of deals, and makes the pair a Parcelable.
 * The list is written as a presence marker, then its size, then each deal through its own
 * writeToParcel. The private constructor rebuilds it by calling the deal CREATOR once per counted
 * item.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * 🔥 Горящие туры
 */
data class TourvisorHotDeals(
        @Json(name = "hotcount") var hotCount: String,
        @Json(name = "tour") var tour: List<TourvisorSingleHotDeal>?
) : Parcelable {
    /**
     * A 0 marker yields a null list. This is distinct from an empty list, which is written as 1
     * followed by a size of 0.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!,
            if (source.readInt() == 0) null else ArrayList<TourvisorSingleHotDeal>().apply { repeat(source.readInt()) { add(TourvisorSingleHotDeal.CREATOR.createFromParcel(source)) } }
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeString(hotCount)
        val currNullabled = tour
        if (currNullabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(currNullabled.size)
            for (item in currNullabled) {
                item.writeToParcel(this, flags)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourvisorHotDeals> = object : Parcelable.Creator<TourvisorHotDeals> {
            override fun createFromParcel(source: Parcel): TourvisorHotDeals = TourvisorHotDeals(source)
            override fun newArray(size: Int): Array<TourvisorHotDeals?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one region filter option with an id, a display name and a selection flag, and makes it a
 * Parcelable by writing the id, the name, then the flag as 1 or 0.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Один возможный регион в фильтрах
 */
data class TourvisorFilterSingleRegion(
        @Json(name = "id") var id: String,
        @Json(name = "name") var name: String,
        var isSelected: Boolean = false
) : Parcelable {
    /**
     * Mirrors the order in writeToParcel: two strings, then an int where 0 means unselected.
     * Swapping the two string reads would put the name into id.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeString(id)
        writeString(name)
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourvisorFilterSingleRegion> = object : Parcelable.Creator<TourvisorFilterSingleRegion> {
            override fun createFromParcel(source: Parcel): TourvisorFilterSingleRegion = TourvisorFilterSingleRegion(source)
            override fun newArray(size: Int): Array<TourvisorFilterSingleRegion?> = arrayOfNulls(size)
        }
    }
}

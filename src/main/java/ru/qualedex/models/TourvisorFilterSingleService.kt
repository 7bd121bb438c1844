/*
 * Holds one service filter option with its id, name, group and selection flag, and makes it a
 * Parcelable. writeToParcel and the private Parcel constructor share one field order: id, name,
 * group, flag.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Один возможный сервис
 */
data class TourvisorFilterSingleService(
        @Json(name = "id") var id: String,
        @Json(name = "name") var name: String,
        @Json(name = "group") var group: String,
        var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads three strings and then the flag int, matching writeToParcel. A parcel written with a
     * different order or count would shift every later value.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeString(id)
        writeString(name)
        writeString(group)
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourvisorFilterSingleService> = object : Parcelable.Creator<TourvisorFilterSingleService> {
            override fun createFromParcel(source: Parcel): TourvisorFilterSingleService = TourvisorFilterSingleService(source)
            override fun newArray(size: Int): Array<TourvisorFilterSingleService?> = arrayOfNulls(size)
        }
    }
}

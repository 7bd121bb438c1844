/*
 * Holds one meal-type filter option read from JSON under the @Json names and carried between
 * Android components as a Parcelable. writeToParcel emits the five strings and then the selection
 * flag. The private Parcel constructor reads them back in that same order, so both must change
 * together.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Один возможный тип питания в фильтрах
 */
data class TourvisorFilterSingleMeal(
        @Json(name = "id") var id: String,
        @Json(name = "name") var name: String,
        @Json(name = "fullname") var fullName: String,
        @Json(name = "russian") var russian: String,
        @Json(name = "russianfull") var russianFull: String,
        var isSelected: Boolean = false
) : Parcelable
{
    // Each !! throws if the parcel holds a null string at that position. The flag comes back true
    // for any nonzero int, so the 1 written for a selected item restores true.
    private constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeString(id)
        writeString(name)
        writeString(fullName)
        writeString(russian)
        writeString(russianFull)
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourvisorFilterSingleMeal> = object : Parcelable.Creator<TourvisorFilterSingleMeal> {
            override fun createFromParcel(source: Parcel): TourvisorFilterSingleMeal = TourvisorFilterSingleMeal(source)
            override fun newArray(size: Int): Array<TourvisorFilterSingleMeal?> = arrayOfNulls(size)
        }
    }
}

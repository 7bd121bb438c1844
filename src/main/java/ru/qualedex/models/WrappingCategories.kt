/*
 * Holds the optional "categories" list of wrappings from Moshi. It parcels the list as a presence
 * flag, a count and each Wrapping's own fields, so createFromParcel can restore a null list and an
 * empty list as different values.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class WrappingCategories(
    @Json(name = "categories") var categories: List<Wrapping>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because the mutable property cannot be smart-cast after the null
            // check.
            parcel.writeInt(categories!!.size)
            categories!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrappingCategories> {
        override fun createFromParcel(parcel: Parcel): WrappingCategories {
            val isCategoriesNull = parcel.readInt() == 0
            // Flag 0 restores null; flag 1 with a count of 0 restores an empty list.
            val categories = if (isCategoriesNull) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Wrapping>(size).apply {
                    repeat(size) {
                        add(Wrapping.createFromParcel(parcel))
                    }
                }
            }
            return WrappingCategories(categories)
        }

        override fun newArray(size: Int): Array<WrappingCategories?> {
            return arrayOfNulls(size)
        }
    }
}

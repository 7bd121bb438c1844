/*
 * Wraps a list of RestrictionData for Moshi and Parcel. The Parcel form is the list length
 * followed by each element's icon and text, and CREATOR rebuilds an ArrayList of the same length
 * and order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RestrictionsData(
    @Json(name = "restrictions") var restrictions: List<RestrictionData>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first so the reader knows how many entries follow.
        parcel.writeInt(restrictions.size)
        restrictions.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestrictionsData> {
        override fun createFromParcel(parcel: Parcel): RestrictionsData {
            return RestrictionsData(
                arrayListOf<RestrictionData>().apply {
                    val count = parcel.readInt()
                    // Each call consumes exactly two strings, keeping the next entry aligned.
                    for (i in 0 until count) add(RestrictionData.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<RestrictionsData?> {
            return arrayOfNulls(size)
        }
    }
}

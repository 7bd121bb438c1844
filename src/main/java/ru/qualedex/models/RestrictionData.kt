/*
 * Pairs an icon string with a text string, read by Moshi from matching JSON keys and written to a
 * Parcel as two strings in that order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RestrictionData(
    @Json(name = "icon") var icon: String,
    @Json(name = "text") var text: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestrictionData> {
        override fun createFromParcel(parcel: Parcel): RestrictionData {
            return RestrictionData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RestrictionData?> {
            return arrayOfNulls(size)
        }
    }
}

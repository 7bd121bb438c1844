/*
 * Holds a social network's icon link and page link, both nullable and read from JSON keys of the
 * same names, and passes them between Android components through a Parcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SocialNetwork(
    @Json(name = "iconUrl")
    var iconUrl: String?,
    @Json(name = "url")
    var url: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SocialNetwork> {
        override fun createFromParcel(parcel: Parcel) = SocialNetwork(parcel)
        override fun newArray(size: Int): Array<SocialNetwork?> = arrayOfNulls(size)
    }

    constructor(source: Parcel) :this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor's reads: icon link first, then page link.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(iconUrl)
        writeString(url)
    }
}

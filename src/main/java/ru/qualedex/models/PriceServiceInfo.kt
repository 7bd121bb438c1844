/*
 * Holds a service's description and image. In the parcel the description string comes first,
 * followed by the image's own fields, written by Image.writeToParcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PriceServiceInfo(
    @Json(name = "description") var description: String,
    @Json(name = "image") var image: Image
) : Parcelable {
    /**
     * Reads the image with Image.CREATOR straight after the description, so this order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Image.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceServiceInfo> {
        override fun createFromParcel(parcel: Parcel): PriceServiceInfo {
            return PriceServiceInfo(parcel)
        }

        override fun newArray(size: Int): Array<PriceServiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}

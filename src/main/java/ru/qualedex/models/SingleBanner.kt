/*
 * Holds a banner image and a flag for whether tapping it opens the tours, and makes it a
 * Parcelable for Android; the image is written first, then the flag.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 *  Model banners
 */
data class SingleBanner(

    /* Image for banner. */
    @Json(name = "image") var image: Image,

    /* Whether tapping the banner opens the tours. */
    @Json(name = "tapToOpenTours") var tapToOpenTours: Boolean
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingleBanner> {
            override fun createFromParcel(parcel: Parcel): SingleBanner = parcel.run {
                SingleBanner(Image.CREATOR.createFromParcel(parcel), readInt() != 0)
            }

            override fun newArray(size: Int): Array<SingleBanner?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            image.writeToParcel(this, flags)
            // The flag is stored as an int, 1 or 0, and createFromParcel turns any nonzero value
            // back into true.
            writeInt(if (tapToOpenTours) 1 else 0)
        }
    }

    override fun describeContents() = 0

}

/*
 * Holds an image's url, its base64 text, its width, its height and a type string. Each field is
 * parcelled in a fixed order that writeToParcel and createFromParcel share.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Image(

        @Json(name = "url")
        var url: String,

        @Json(name = "base64")
        var base64: String,

        @Json(name = "width")
        var width: Int,

        @Json(name = "height")
        var height: Int,

        @Json(name = "type")
        var type: String

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object: Parcelable.Creator<Image> {
            // The values are read as string, string, int, int, string, mirroring writeToParcel.
            // The !! calls rely on those strings having been written non-null. If the order
            // drifted, ints would be read where strings were written, and the result would be
            // wrong values or a null that fails.
            override fun createFromParcel(source: Parcel): Image =
                    Image(
                            source.readString()!!,
                            source.readString()!!,
                            source.readInt(),
                            source.readInt(),
                            source.readString()!!
                    )

            override fun newArray(p0: Int): Array<Image?> = arrayOfNulls(p0)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(base64)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
    }
}

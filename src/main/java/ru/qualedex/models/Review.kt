/*
 * Holds one review decoded from JSON by Moshi and makes it a Parcelable for Android. writeToParcel
 * and CREATOR must keep the same field order: rating, name, text, image count, then each image.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 *  Model of review.
 */
data class Review(
    /* Review rating. */
    @Json(name = "rating") var rating: Int,

    /* Name of the user who left the review. */
    @Json(name = "name") var name: String,

    /* The text of the review. */
    @Json(name = "text") var text: String,

    /* Images left by user */
    @Json(name = "images") var images: List<Image>

) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Review> {
            override fun createFromParcel(parcel: Parcel): Review = parcel.run {
                Review(
                    readInt(),
                    readString() ?: "",
                    readString() ?: "",
                    mutableListOf<Image>().apply { repeat(readInt()) { add(Image.CREATOR.createFromParcel(parcel)) } }
                )
            }

            override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(rating)
            writeString(name)
            writeString(text)
            // The count goes first so the reader knows how many images follow.
            writeInt(images.size)
            images.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents() = 0
}

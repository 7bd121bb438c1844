/*
 * Holds one set decoded from JSON by Moshi, with its price, two images and cashback percent, and
 * makes it a Parcelable for Android. writeToParcel writes the fields in declared order, nesting
 * each Image's own parcel data, and CREATOR reads them back in the identical order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 *  Model of set
 */
data class Set(
    /*  set ID. */
    @Json(name = "id") var id: String,

    /* Set title. */
    @Json(name = "title") var title: String,

    /* Share url */
    @Json(name = "shareURL") var shareURL: String? = "",

    /* Set price. */
    @Json(name = "price") var price: Double,

    /* Set image. */
    @Json(name = "photo") var photo: Image,

    /* Set square image. */
    @Json(name = "photoSquare") var photoSquare: Image,

    /* Description of set. */
    @Json(name = "description") var description: String,

    /*  Set duration. */
    @Json(name = "duration") var duration: String,

    /* Set cashback percent. */
    @Json(name = "cashbackPercent") var cashbackPercent: Int

) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Set> {
            override fun createFromParcel(parcel: Parcel): Set = parcel.run {
                // Arguments follow the write order: id, title, shareURL, price, photo,
                // photoSquare, description, duration, cashbackPercent.
                Set(
                    readString(),
                    readString(),
                    readString(),
                    readDouble(),
                    Image.CREATOR.createFromParcel(parcel),
                    Image.CREATOR.createFromParcel(parcel),
                    readString(),
                    readString(),
                    readInt()
                )
            }

            override fun newArray(size: Int): Array<Set?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(title)
            // shareURL may be null; writeString records that, so readString returns null again.
            writeString(shareURL)
            writeDouble(price)
            // Each Image writes itself into this same parcel, so the two images sit between price
            // and description and are read back with Image.CREATOR at that spot.
            photo.writeToParcel(this, flags)
            photoSquare.writeToParcel(this, flags)
            writeString(description)
            writeString(duration)
            writeInt(cashbackPercent)
        }
    }

    override fun describeContents() = 0

}

/*
 * Holds an average rating, a reviews count and a list of Review objects. The Parcel form is a
 * Double, an Int, and then a length-prefixed run of entries written by each Review's own
 * writeToParcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Rating (
    @Json(name = "rating") var rating: Double,
    @Json(name = "reviewsCount") var reviewsCount: Int,
    @Json(name = "reviews") var reviews: List<Review>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(rating)
        parcel.writeInt(reviewsCount)
        // reviewsCount is stored apart from this size, so the two may differ. Only the size
        // decides how many Reviews are read back.
        parcel.writeInt(reviews.size)
        reviews.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(
                parcel.readDouble(),
                parcel.readInt(),
                arrayListOf<Review>().apply {
                    // Reads the length prefix and rebuilds that many Reviews in order; a 0 gives
                    // an empty list.
                    val count = parcel.readInt()
                    for (i in 0 until count) add(Review.CREATOR.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one hot-deal record that Moshi decodes from JSON, with each lowercase key mapped to a
 * property, and lets that record pass through an Android Parcel. writeToParcel writes the eleven
 * strings in declaration order, and the private constructor reads them back by position in that
 * same order. Any field added or moved must therefore change in both places.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TourvisorSingleHotDeal(
    @Json(name = "tourid") var tourId: String,
    @Json(name = "hotelname") var hotelName: String,
    @Json(name = "countryname") var countryName: String,
    @Json(name = "hotelregionname") var hotelRegionName: String,
    @Json(name = "flydate") var flyDate: String,
    @Json(name = "nights") var nights: String,
    @Json(name = "price") var price: String,
    @Json(name = "priceold") var priceOld: String,
    @Json(name = "hotelstars") var hotelStars: String,
    @Json(name = "hotelpicture") var hotelPicture: String,
    @Json(name = "fulldesclink") var fullDescLink: String
) : Parcelable {
    /**
     * Each readString call takes the next value that writeToParcel wrote, and !! throws a
     * NullPointerException if a null is read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tourId)
        writeString(hotelName)
        writeString(countryName)
        writeString(hotelRegionName)
        writeString(flyDate)
        writeString(nights)
        writeString(price)
        writeString(priceOld)
        writeString(hotelStars)
        writeString(hotelPicture)
        writeString(fullDescLink)
    }

    /**
     * Zero means the contents carry no special objects, such as file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TourvisorSingleHotDeal> {
        override fun createFromParcel(parcel: Parcel) = TourvisorSingleHotDeal(parcel)
        /**
         * The framework fills the null slots itself.
         */
        override fun newArray(size: Int): Array<TourvisorSingleHotDeal?> = arrayOfNulls(size)
    }
}

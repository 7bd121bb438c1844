/*
 * Holds one hotel that Moshi decodes from JSON, together with its nested TourvisorTours, and makes
 * it Parcelable. writeToParcel writes the ten strings in declaration order and then has tours
 * append its own data to the same parcel. The private constructor reads the strings back in that
 * order and passes the rest of the parcel to TourvisorTours.CREATOR. Reading is positional, so the
 * two sides must stay in step.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Represents a hotel together with its tours
 */
data class TourvisorSingleHotel(
    @Json(name = "hotelcode") var hotelCode: String,
    @Json(name = "price") var price: String,
    @Json(name = "hotelname") var hotelName: String,
    @Json(name = "hotelstars") var hotelStars: String,
    @Json(name = "hotelrating") var hotelRating: String,
    @Json(name = "picturelink") var pictureLink: String,
    @Json(name = "fulldesclink") var fullDescriptionLink: String,
    @Json(name = "countryname") var countryName: String,
    @Json(name = "regionname") var regionName: String,
    @Json(name = "subregionname") var subregionName: String,
    @Json(name = "tours") var tours: TourvisorTours
) : Parcelable {
    /**
     * The strings are read first so that the parcel's cursor sits at the tours data by the time
     * the nested object is built.
     */
    private constructor(parcel: Parcel): this(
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
        TourvisorTours.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(hotelCode)
        writeString(price)
        writeString(hotelName)
        writeString(hotelStars)
        writeString(hotelRating)
        writeString(pictureLink)
        writeString(fullDescriptionLink)
        writeString(countryName)
        writeString(regionName)
        writeString(subregionName)
        // tours writes its fields inline instead of through writeParcelable. No class name is
        // stored, so the constructor has to call TourvisorTours.CREATOR directly.
        tours.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TourvisorSingleHotel> {
        /**
         * Rebuilds an instance through the private constructor, which reads the fields in the
         * order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = TourvisorSingleHotel(parcel)
        override fun newArray(size: Int): Array<TourvisorSingleHotel?> = arrayOfNulls(size)
    }
}

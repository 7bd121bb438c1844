/*
 * Holds five lists of strings under the JSON keys price, whom, theme, reason and season, as the
 * @Json annotations map them. Each list is parcelled whole, in a fixed order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FilterParameters(

        @Json(name = "price")
        var price: List<String>,

        @Json(name = "whom")
        var whom: List<String>,

        @Json(name = "theme")
        var theme: List<String>,

        @Json(name = "reason")
        var reason: List<String>,

        @Json(name = "season")
        var season: List<String>

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterParameters> = object: Parcelable.Creator<FilterParameters> {
            // The !! holds because all five lists are non-null when written. Every entry has the
            // same type, so the position in the sequence is the only thing that tells the lists
            // apart.
            override fun createFromParcel(source: Parcel): FilterParameters =
                    FilterParameters(
                            source.createStringArrayList()!!,
                            source.createStringArrayList()!!,
                            source.createStringArrayList()!!,
                            source.createStringArrayList()!!,
                            source.createStringArrayList()!!
                    )

            override fun newArray(p0: Int): Array<FilterParameters?> = arrayOfNulls(p0)
        }
    }

    override fun describeContents() = 0

    /**
     * This order must match the constructor arguments in createFromParcel. If two of these calls
     * were swapped, the lists would come back exchanged with no error, because the types are
     * identical.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(price)
        parcel.writeStringList(whom)
        parcel.writeStringList(theme)
        parcel.writeStringList(reason)
        parcel.writeStringList(season)
    }
}

/*
 * Holds a category of additional goods with a minimum price, an image and nested groups, plus
 * isSelected and totalPrice, which carry no @Json name and have defaults. The parcel constructor
 * and writeToParcel must stay in step: four strings and minPrice, then the image, a group count,
 * each group written inline, and finally the selection flag as an int and the total.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AdditionalGoodCategory(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String,
    @Json(name = "type") var type: String,
    @Json(name = "description") var description: String,
    @Json(name = "minPrice") var minPrice: Double,
    @Json(name = "image") var image: String,
    @Json(name = "groups") var groups: List<AdditionalGoodGroup>,
    var isSelected: Boolean = false,
    var totalPrice: Double = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        ArrayList<AdditionalGoodGroup>().apply {
            // Reads the group count first, then decodes that many groups in sequence. A count of 0
            // gives an empty list.
            repeat(parcel.readInt()) { add(AdditionalGoodGroup.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readInt() != 0,
        parcel.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(type)
        writeString(description)
        writeDouble(minPrice)
        writeString(image)
        writeInt(groups.size)
        groups.forEach { it.writeToParcel(this, flags) }
        // Stores the Boolean as 1 or 0. The reader treats any nonzero int as true.
        writeInt(if (isSelected) 1 else 0)
        writeDouble(totalPrice)
    }

    companion object CREATOR : Parcelable.Creator<AdditionalGoodCategory> {
        override fun createFromParcel(parcel: Parcel): AdditionalGoodCategory =
            AdditionalGoodCategory(parcel)

        override fun newArray(size: Int): Array<AdditionalGoodCategory?> =
            arrayOfNulls(size)
    }
}

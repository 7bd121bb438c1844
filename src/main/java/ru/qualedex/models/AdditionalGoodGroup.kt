/*
 * Makes a named group of additional good items parcelable by hand. Name is the only nullable field
 * and is read without !!, so a null name survives the round trip. Items follow a count, and each
 * item is written by its own writeToParcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class AdditionalGoodGroup(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String?,
    @Json(name = "goods") var goods: List<AdditionalGoodItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        ArrayList<AdditionalGoodItem>().apply {
            // Items are decoded through parcelableCreator, which looks up AdditionalGoodItem's
            // CREATOR. The loop runs exactly the count written before the items.
            repeat(parcel.readInt()) { add(parcelableCreator<AdditionalGoodItem>().createFromParcel(parcel)) }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeInt(goods.size)
        goods.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AdditionalGoodGroup> {
        override fun createFromParcel(parcel: Parcel): AdditionalGoodGroup =
            AdditionalGoodGroup(parcel)

        override fun newArray(size: Int): Array<AdditionalGoodGroup?> =
            arrayOfNulls(size)
    }
}

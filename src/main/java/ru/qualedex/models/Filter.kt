/*
 * Holds an id, a title, an optional type and an active flag. It is parcelled field by field in a
 * fixed order that both directions must share.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

data class Filter(

        var id: Int,

        var title: String,

        var type: String? = null,

        var isActive: Boolean

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object: Parcelable.Creator<Filter> {
            // title is read with !! because writeToParcel always writes a non-null title. type is
            // read as nullable, since it may have been written as null.
            override fun createFromParcel(source: Parcel): Filter =
                    Filter(
                            source.readInt(),
                            source.readString()!!,
                            source.readString(),
                            source.readInt() != 0
                    )

            override fun newArray(p0: Int): Array<Filter?> = arrayOfNulls(p0)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(type)
        // The boolean travels as 1 or 0, and the read side turns it back with "!= 0".
        parcel.writeInt(if (isActive) 1 else 0)
    }
}

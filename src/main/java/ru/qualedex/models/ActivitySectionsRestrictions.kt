/*
 * Models a restrictions section of an activity: a title, a description, a type tag that defaults
 * to RESTRICTIONS, and nested RestrictionsData. Moshi maps it from JSON by the annotated names,
 * and Android passes it between components as a Parcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ActivitySectionsRestrictions(
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String,
    @Json(name = "type") var type: String = "RESTRICTIONS",
    @Json(name = "data") var data: RestrictionsData
) : ActivitySections, Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. The !! makes a null string in
     * the parcel throw instead of producing an object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        RestrictionsData.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(title)
            writeString(description)
            writeString(type)
            data.writeToParcel(this, flags)
        }

    companion object CREATOR : Parcelable.Creator<ActivitySectionsRestrictions> {
        override fun createFromParcel(parcel: Parcel): ActivitySectionsRestrictions =
            ActivitySectionsRestrictions(parcel)

        override fun newArray(size: Int): Array<ActivitySectionsRestrictions?> =
            arrayOfNulls(size)
    }
}

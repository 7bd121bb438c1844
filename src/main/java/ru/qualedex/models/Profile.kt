/*
 * Models a user profile that Moshi fills from same-named JSON keys and that Android can pass in a
 * Parcel. The Parcel stores values by position with no names, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Nullable Int and Boolean fields carry
 * an extra Int flag so that null survives the round trip.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Profile(

    @Json(name = "id") var id: String?,
    @Json(name = "birth") var birth: String?,
    @Json(name = "bonus") var bonus: Int?,
    @Json(name = "gender") var gender: String?,
    @Json(name = "name") var name: String?,
    @Json(name = "isDeleted") var isDeleted: Boolean?,
    @Json(name = "cityId") var cityId: String?,
    @Json(name = "cityName") var cityName: String?,
    @Json(name = "phone") var phone: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(birth)
        // Nullable values are written as a presence flag followed by the value
        val bonus = this.bonus
        if (bonus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bonus)
        }
        parcel.writeString(gender)
        parcel.writeString(name)
        val isDeleted = this.isDeleted
        if (isDeleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0. A false isDeleted writes the flag 1 and then 0,
            // which reads back as false and stays distinct from null's single 0.
            parcel.writeInt(if (isDeleted) 1 else 0)
        }
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Arguments are read in write order. For bonus, the flag Int is read first and the
            // value only when the flag is nonzero, so a null bonus takes one Int and a set bonus
            // takes two.
            return Profile(
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}

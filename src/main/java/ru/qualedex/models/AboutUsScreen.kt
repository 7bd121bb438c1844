/*
 * Carries a city's contact and legal details, read from JSON by Moshi under keys equal to the
 * property names, and passed between screens as a Parcelable. writeToParcel writes the nine
 * nullable strings, and CREATOR.createFromParcel reads them back by position straight into the
 * constructor. The write order, the read order and the constructor's parameter order must
 * therefore all match, so adding or moving a field means changing all three. Any field may be
 * null: writeString and readString carry null through unchanged.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AboutUsScreen(
    @Json(name = "name")
    var name: String?,
    @Json(name = "address")
    var address: String?,
    @Json(name = "workingHours")
    var workingHours: String?,
    @Json(name = "phone")
    var phone: String?,
    @Json(name = "email")
    var email: String?,
    @Json(name = "coordinates")
    var coordinates: String?,
    @Json(name = "addressImageUrl")
    var addressImageUrl: String?,
    @Json(name = "howItWorksText")
    var howItWorksText: String?,
    @Json(name = "legalUrl")
    var legalUrl: String?
): Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(workingHours)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(coordinates)
        parcel.writeString(addressImageUrl)
        parcel.writeString(howItWorksText)
        parcel.writeString(legalUrl)
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors or other special
     * objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<AboutUsScreen> {
        override fun createFromParcel(parcel: Parcel): AboutUsScreen {
            return AboutUsScreen(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The platform uses this when it unparcels an array of these; every slot starts as null.
         */
        override fun newArray(size: Int): Array<AboutUsScreen?> {
            return arrayOfNulls(size)
        }
    }
}

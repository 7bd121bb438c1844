/*
 * Holds a pickup address and its working hours. Moshi fills the fields from the JSON keys named in
 * the annotations, and the class is Parcelable so it can be passed between Android components.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CertificateScreen(
    @Json(name = "pickupAddress")
    var pickupAddress: String?,
    @Json(name = "pickupAddressWorkingHours")
    var pickupAddressWorkingHours: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Either string may be null, and createFromParcel reads them back in this same order.
        parcel.writeString(pickupAddress)
        parcel.writeString(pickupAddressWorkingHours)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CertificateScreen> {
        override fun createFromParcel(parcel: Parcel): CertificateScreen {
            return CertificateScreen(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CertificateScreen?> {
            return arrayOfNulls(size)
        }
    }
}

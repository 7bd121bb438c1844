/*
 * Holds a chosen delivery address with its latitude, longitude and city as strings, and makes it a
 * Parcelable for Android. writeToParcel writes the four strings in declared order and CREATOR
 * reads them back in that same order, so both must change together.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

data class SelectedDeliveryAddress (var selectedDeliveryAddress: String,
                                    var selectedAddressLat: String,
                                    var selectedAddressLng: String,
                                    var selectedCity: String): Parcelable{

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SelectedDeliveryAddress> {
            override fun createFromParcel(parcel: Parcel) = SelectedDeliveryAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<SelectedDeliveryAddress?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match the four readString calls in CREATOR.
        parcel.writeString(selectedDeliveryAddress)
        parcel.writeString(selectedAddressLat)
        parcel.writeString(selectedAddressLng)
        parcel.writeString(selectedCity)
    }
    override fun describeContents() = 0
}

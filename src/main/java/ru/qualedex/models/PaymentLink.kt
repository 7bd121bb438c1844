/*
 * Holds the id and the three payment URLs for one payment, plus an optional saved delivery
 * address, and lets Android carry it through a Parcel. The Parcel constructor reads four strings
 * and then a presence flag, in the same order that writeToParcel writes them. The Json annotations
 * give the key for each string field.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PaymentLink (
    @Json(name = "id")
    var id : String,
    @Json(name = "failureUrl")
    var failureUrl: String,
    @Json(name = "paymentUrl")
    var paymentUrl: String,
    @Json(name = "successUrl")
    var successUrl: String,
    var savedDeliveryAddress: SelectedDeliveryAddress?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SelectedDeliveryAddress.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(failureUrl)
        parcel.writeString(paymentUrl)
        parcel.writeString(successUrl)
        // A 0 flag alone marks that there is no address. A 1 is followed by the address's own
        // parcel data, which the constructor reads back through SelectedDeliveryAddress.CREATOR.
        if (savedDeliveryAddress == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            savedDeliveryAddress?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentLink> {
        override fun createFromParcel(parcel: Parcel): PaymentLink {
            return PaymentLink(parcel)
        }

        override fun newArray(size: Int): Array<PaymentLink?> {
            return arrayOfNulls(size)
        }
    }
}

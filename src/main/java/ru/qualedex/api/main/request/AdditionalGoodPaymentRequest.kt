/*
 * Parcelable form of a good payment with an added price that defaults to 0.0.
 */
package ru.qualedex.api.main.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class AdditionalGoodPaymentRequest(@Json(name = "categoryId")
                                   var categoryId: String, @Json(name = "itemId")
                                   var itemId: String, @Json(name = "amount")
                                   var amount: Int, @Json(name = "groupId")
                                   var groupId: String, var price: Double = 0.0): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the private factory below: three strings and an
     * int in field order, then the double.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(itemId)
        parcel.writeInt(amount)
        parcel.writeString(groupId)
        parcel.writeDouble(price)
    }

    companion object CREATOR : Parcelable.Creator<AdditionalGoodPaymentRequest> {
        override fun createFromParcel(parcel: Parcel): AdditionalGoodPaymentRequest {
            return AdditionalGoodPaymentRequest(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalGoodPaymentRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * readString()!! throws if a string was written as null.
 */
private fun AdditionalGoodPaymentRequest(parcel: Parcel): AdditionalGoodPaymentRequest {
    return AdditionalGoodPaymentRequest(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble()
    )
}

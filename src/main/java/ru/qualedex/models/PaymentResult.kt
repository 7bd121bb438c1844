/*
 * Carries a payment outcome (success, whether the request was normal, and an optional payment
 * link) so it can be passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must mirror each other exactly, because the parcel holds untagged values that are read back in
 * the order they were written.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentResult(
    var isPaymentSuccessful: Boolean?,
    var isNormalRequest: Boolean?,
    var paymentLink: PaymentLink?
) : Parcelable {

    // Each nullable value is written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isPaymentSuccessful == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, false is written as 1 then 0, while null is written as a single 0, so
            // each Boolean uses one or two ints.
            parcel.writeInt(if (isPaymentSuccessful!!) 1 else 0)
        }

        if (isNormalRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNormalRequest!!) 1 else 0)
        }

        if (paymentLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The link writes its own fields inline, so PaymentLink.CREATOR must consume exactly
            // what this call produces.
            paymentLink!!.writeToParcel(parcel, flags)
        }

    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentResult> {
        override fun createFromParcel(parcel: Parcel): PaymentResult {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value, in the same order they were written.
            return PaymentResult(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) PaymentLink.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PaymentResult?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds delivery and payment screen settings that Moshi decodes from JSON, with the @Json names
 * mapping keys to properties, and lets the object travel through an Android Parcel. Only the
 * Boolean needs an explicit presence flag, since the string and string-list Parcel methods record
 * null themselves. Reads in createFromParcel follow the exact write order, so adding or reordering
 * a property means changing both methods together.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PaymentScreen(
    @Json(name = "paperCertificatesAvailable")
    var paperCertificatesAvailable: Boolean?,

    @Json(name = "pickupHint")
    var pickupHint: String?,

    @Json(name = "deliveryHint")
    var deliveryHint: String?,

    @Json(name = "expressDeliveryHint")
    var expressDeliveryHint: String?,

    @Json(name = "paymentSystemDetailsUrl")
    var paymentSystemDetailsUrl: String?,

    @Json(name = "deliveryFieldHint")
    var deliveryFieldHint: String?,

    @Json(name = "remoteAreas")
    var remoteAreas: String?,

    @Json(name = "kladrIds")
    var kladrIds: List<String>?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the value if present
        if (paperCertificatesAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, true is written as flag 1 then 1, while null is written as flag 0
            // alone, so the reader skips the second read.
            parcel.writeInt(if (paperCertificatesAvailable!!) 1 else 0)
        }
        // Strings follow in declaration order, and each may be null without a separate flag.
        parcel.writeString(pickupHint)
        parcel.writeString(deliveryHint)
        parcel.writeString(expressDeliveryHint)
        parcel.writeString(paymentSystemDetailsUrl)
        parcel.writeString(deliveryFieldHint)
        parcel.writeString(remoteAreas)
        // A null list is written with length -1, which createStringArrayList turns back into null,
        // so null and empty lists stay distinct.
        parcel.writeStringList(kladrIds)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentScreen> {
        override fun createFromParcel(parcel: Parcel): PaymentScreen {
            // Named arguments are still evaluated in source order, and that order must match the
            // write sequence above.
            return PaymentScreen(
                paperCertificatesAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                pickupHint = parcel.readString(),
                deliveryHint = parcel.readString(),
                expressDeliveryHint = parcel.readString(),
                paymentSystemDetailsUrl = parcel.readString(),
                deliveryFieldHint = parcel.readString(),
                remoteAreas = parcel.readString(),
                kladrIds = parcel.createStringArrayList()

            )
        }

        override fun newArray(size: Int): Array<PaymentScreen?> {
            return arrayOfNulls(size)
        }
    }
}

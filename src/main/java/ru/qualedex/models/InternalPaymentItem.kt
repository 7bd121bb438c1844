/*
 * Defines a mutable payment line item that Android can pass between components through a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * wraps that constructor, so any added or reordered field must change both sides together.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

data class InternalPaymentItem (
    var id : Int,
    var b24Id: String,
    var priceId: String,
    var title: String,
    var totalPrice: Double,
    var quantity: Int,
    var priceServices: List<PriceService>?,
    var idForCopy: Int = 0,
    var isActive: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else mutableListOf<PriceService>().apply {
            // The int read just before is a presence flag, where 0 means priceServices was null.
            // Otherwise this int is the element count; for example, the sequence 1 then 2 reads
            // two PriceService records.
            repeat(parcel.readInt()) {
                this.add(PriceService.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(b24Id)
        parcel.writeString(priceId)
        parcel.writeString(title)
        parcel.writeDouble(totalPrice)
        parcel.writeInt(quantity)
        // Writing 0 for null, or 1 followed by the size, keeps null and an empty list distinct
        // after unparceling.
        if (priceServices == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(priceServices!!.size)
            priceServices!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(idForCopy)
        // The boolean is stored as 1 or 0 because the reader tests only for a nonzero value.
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternalPaymentItem> {
        override fun createFromParcel(parcel: Parcel): InternalPaymentItem {
            return InternalPaymentItem(parcel)
        }

        override fun newArray(size: Int): Array<InternalPaymentItem?> {
            return arrayOfNulls(size)
        }
    }
}

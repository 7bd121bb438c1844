package ru.qualedex.ui.main.experiences.state

import android.os.Parcel
import android.os.Parcelable
import ru.qualedex.models.AddressSuggestions
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.FilterParameters
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.PaymentResult
import ru.qualedex.models.Set
import ru.qualedex.models.WrappingCategories

data class ExperiencesViewState(
    var authToken: AuthToken? = null,
) : Parcelable {
    /**
     * This field is not a constructor parameter, so the generated equals, hashCode, copy and
     * toString of this data class ignore it.
     */
    private var filterParameters: FilterParametersFields? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperiencesViewState> = Creator()
    }

    /**
     * This class wraps one nullable FilterParameters so it can be parcelled with an explicit
     * presence flag. The sibling *Fields classes below follow the same layout for their own types.
     */
    data class FilterParametersFields(
        var filterParameters: FilterParameters? = null,
    ) : Parcelable {
        /**
         * Returns 0 because the written data contains no file descriptors.
         */
        override fun describeContents(): Int =
            0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null field is written as a single int 0. A present field is written as int 1
            // followed by the value's own parcel data. The Creator relies on this exact layout.
            filterParameters.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * Reading must consume exactly what writeToParcel produced, in the same order, because
         * parcels carry no field names.
         */
        class Creator : Parcelable.Creator<FilterParametersFields> {
            override fun createFromParcel(parcel: Parcel) =
                FilterParametersFields(
                    filterParameters = parcel
                        .let {
                            // Any non-zero int counts as present, although writeToParcel only ever
                            // writes 0 or 1. A null value is read back as null, with nothing
                            // consumed after the flag.
                            val isFilled = it.readInt() != 0
                            if (isFilled) FilterParameters.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<FilterParametersFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterParametersFields> = Creator()
        }
    }

    /**
     * Set here is the imported model class, which takes precedence over kotlin.collections.Set in
     * this file.
     */
    data class SetsFields(
        var sets: List<Set>? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            sets.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The element count goes between the presence flag and the elements. An empty
                    // list writes flag 1 and size 0, which reads back as an empty list rather than
                    // null.
                    parcel.writeInt(it.size)
                    it.forEach { element -> element.writeToParcel(parcel, flags) }
                }
            }
        }

        class Creator : Parcelable.Creator<SetsFields> {
            override fun createFromParcel(parcel: Parcel) =
                SetsFields(
                    sets = parcel
                        .let {
                            // The read order mirrors writeToParcel: a presence int first, then the
                            // size and elements only when that int is non-zero.
                            val isFilled = it.readInt() != 0
                            if (isFilled) {
                                val size = it.readInt()
                                // Each element is read back in the order it was written, so the
                                // count must come from the int written just before the elements.
                                // Reading a different count shifts every later field in the
                                // parcel.
                                List(size) {
                                    Set.CREATOR.createFromParcel(parcel)
                                }
                            } else {
                                null
                            }
                        }
                )

            override fun newArray(size: Int): Array<SetsFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetsFields> = Creator()
        }
    }

    data class WrappingFields(
        var wrapping: WrappingCategories? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        /**
         * The same flag-then-value layout as FilterParametersFields is used here, so the Creator
         * below must stay in step with it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            wrapping.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<WrappingFields> {
            override fun createFromParcel(parcel: Parcel) =
                WrappingFields(
                    wrapping = parcel
                        .let {
                            val isFilled = it.readInt() != 0
                            // The nested value is only read when the flag was set. Calling the
                            // CREATOR on an absent value would consume bytes that belong to the
                            // next field.
                            if (isFilled) WrappingCategories.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            override fun newArray(size: Int): Array<WrappingFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WrappingFields> = Creator()
        }
    }

    data class DeliveryZoneFields(
        var deliveryZone: DeliveryZone? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        /**
         * The layout is an int 1 followed by the zone's data, or an int 0 alone when deliveryZone
         * is null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            deliveryZone.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<DeliveryZoneFields> {
            override fun createFromParcel(parcel: Parcel) =
                DeliveryZoneFields(
                    deliveryZone = parcel
                        .let {
                            val isFilled = it.readInt() != 0
                            if (isFilled) DeliveryZone.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            override fun newArray(size: Int): Array<DeliveryZoneFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryZoneFields> = Creator()
        }
    }

    data class PaymentLinkFields(
        var paymentLink: PaymentLink? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        /**
         * The layout is an int 1 followed by the link's data, or an int 0 alone when paymentLink
         * is null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            paymentLink.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<PaymentLinkFields> {
            override fun createFromParcel(parcel: Parcel) =
                PaymentLinkFields(
                    paymentLink = parcel
                        .let {
                            val isFilled = it.readInt() != 0
                            if (isFilled) PaymentLink.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            override fun newArray(size: Int): Array<PaymentLinkFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentLinkFields> = Creator()
        }
    }

    data class PaymentResultFields(
        var paymentResult: PaymentResult? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        /**
         * The layout is an int 1 followed by the result's data, or an int 0 alone when
         * paymentResult is null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            paymentResult.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<PaymentResultFields> {
            override fun createFromParcel(parcel: Parcel) =
                PaymentResultFields(
                    paymentResult = parcel
                        .let {
                            val isFilled = it.readInt() != 0
                            if (isFilled) PaymentResult.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            override fun newArray(size: Int): Array<PaymentResultFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentResultFields> = Creator()
        }
    }

    data class AddressSearchFields(
        var addressSuggestions: AddressSuggestions? = null,
    ) : Parcelable {
        override fun describeContents(): Int =
            0

        /**
         * The layout is an int 1 followed by the suggestions' data, or an int 0 alone when
         * addressSuggestions is null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            addressSuggestions.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<AddressSearchFields> {
            override fun createFromParcel(parcel: Parcel) =
                AddressSearchFields(
                    addressSuggestions = parcel
                        .let {
                            val isFilled = it.readInt() != 0
                            if (isFilled) AddressSuggestions.CREATOR.createFromParcel(it)
                            else null
                        }
                )

            override fun newArray(size: Int): Array<AddressSearchFields?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddressSearchFields> = Creator()
        }
    }
}

package ru.qualedex.ui.main.experiences.state

import android.os.Parcel
import android.os.Parcelable
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.models.Activity
import ru.qualedex.models.AuthToken
import ru.qualedex.models.BonusPermissions
import ru.qualedex.models.PromocodeCheck

/**
 * Parcelable holder for the experiences screen state, built from one nested *Fields object per
 * part of the screen, each of which reads itself back from the same parcel in turn.
 */
class ExperiencesViewState : Parcelable {

    /**
     * Holds the sub additional-good payment requests; null and an empty list are kept apart on the
     * wire, so both survive a round trip.
     */
    data class SetSubAdditionalGoodPayment (
        var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    ): Parcelable {

        /**
         * No file descriptors are written, so there are no special contents to report.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: an int flag (0 for null, 1 for present), then when present the item count and
         * each request written in list order. For two requests that is 1, 2, request, request.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (additionalGoodPayment == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(additionalGoodPayment!!.size)
                additionalGoodPayment!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<SetSubAdditionalGoodPayment> {

            override fun createFromParcel(parcel: Parcel): SetSubAdditionalGoodPayment {

                // The flag is read first and the count only when the flag is non-zero, matching
                // writeToParcel; a zero flag gives a null list, not an empty one.
                val count = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }

                val additionalGoodPayment: Array<AdditionalGoodPaymentRequest>? =
                    when (count) {
                        null -> null
                        else -> {
                            // Slots start as null and each is filled in the loop, so every entry
                            // is set before the non-null assertion below runs.
                            val listFields =
                                Array<AdditionalGoodPaymentRequest?>(count) { null }
                            // A count of 0 runs no iterations and gives an empty list, which stays
                            // distinct from the null case.
                            for (index in 0 until count) {
                                val item = AdditionalGoodPaymentRequest.CREATOR.createFromParcel(
                                    parcel
                                )
                                listFields[index] = item
                            }
                            // Removes nullability from the element type; this cannot fail here
                            // because the loop has filled every index.
                            listFields.map { it!! }.toTypedArray()
                        }
                    }

                return SetSubAdditionalGoodPayment(
                    additionalGoodPayment = additionalGoodPayment?.toList(),
                )

            }

            /**
             * Used by the platform to size arrays of this type; the slots start out null.
             */
            override fun newArray(size: Int): Array<SetSubAdditionalGoodPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps the result of a promocode check; a null check is written as just the flag 0, with
     * nothing after it.
     */
    data class CheckPromocodeFields (
        var promocodeCheck: PromocodeCheck? = null
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A leading 1 tells createFromParcel that a PromocodeCheck follows; the reader treats any
         * non-zero flag as present.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (promocodeCheck == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                promocodeCheck!!.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<CheckPromocodeFields> {

            override fun createFromParcel(parcel: Parcel): ExperiencesViewState.CheckPromocodeFields {

                val promocodeCheck: PromocodeCheck? =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> PromocodeCheck.CREATOR.createFromParcel(parcel)
                    }

                return CheckPromocodeFields(
                    promocodeCheck = promocodeCheck,
                )

            }

            override fun newArray(size: Int): Array<ExperiencesViewState.CheckPromocodeFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same layout as CheckPromocodeFields, but it is held separately so the two promocode
     * results stay independent within the state.
     */
    data class CheckPromocodeSetsFields (
        var promocodeCheck: PromocodeCheck? = null
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (promocodeCheck == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                promocodeCheck!!.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<CheckPromocodeSetsFields> {

            override fun createFromParcel(parcel: Parcel): ExperiencesViewState.CheckPromocodeSetsFields {

                val promocodeCheck: PromocodeCheck? =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> PromocodeCheck.CREATOR.createFromParcel(parcel)
                    }

                return CheckPromocodeSetsFields(
                    promocodeCheck = promocodeCheck,
                )

            }

            override fun newArray(size: Int): Array<ExperiencesViewState.CheckPromocodeSetsFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the activity whose favourite status changed, or null when there is none; encoded as
     * a flag int followed by the activity when present.
     */
    data class UpdateFavoritesFields (
        var updatedActivity: Activity? = null
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (updatedActivity == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                updatedActivity!!.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<UpdateFavoritesFields> {

            override fun createFromParcel(parcel: Parcel): ExperiencesViewState.UpdateFavoritesFields {

                val updatedActivity: Activity? =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> Activity.CREATOR.createFromParcel(parcel)
                    }

                return UpdateFavoritesFields(
                    updatedActivity = updatedActivity,
                )

            }

            override fun newArray(size: Int): Array<ExperiencesViewState.UpdateFavoritesFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the bonus permissions, or null; encoded as a flag int followed by the permissions
     * when present.
     */
    data class BonusPermissionsFields (
        var bonusPermissions: BonusPermissions? = null
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (bonusPermissions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                bonusPermissions!!.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<BonusPermissionsFields> {

            override fun createFromParcel(parcel: Parcel): ExperiencesViewState.BonusPermissionsFields {

                val bonusPermissions: BonusPermissions? =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> BonusPermissions.CREATOR.createFromParcel(parcel)
                    }

                return BonusPermissionsFields(
                    bonusPermissions = bonusPermissions,
                )

            }

            override fun newArray(size: Int): Array<ExperiencesViewState.BonusPermissionsFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ExperiencesViewState> {

        override fun createFromParcel(parcel: Parcel): ExperiencesViewState {

            // The auth token comes first: a leading int of 0 means no token, and any other value
            // means a token follows, read by AuthToken.CREATOR.
            val authToken: AuthToken? =
                when (parcel.readInt()) {
                    0 -> null
                    else -> AuthToken.CREATOR.createFromParcel(parcel)
                }

            // Fields are read back in exactly the order this list gives, one after another from
            // the same parcel, so the matching writeToParcel must write them in this same order;
            // swapping or inserting a field without changing both sides shifts every later read
            // onto the wrong bytes.
            return ExperiencesViewState(
                authToken = authToken,
                activitiesFields = ActivitiesFields.CREATOR.createFromParcel(parcel),
                setsWithFilterFields = SetsWithFilterFields.CREATOR.createFromParcel(parcel),
                activityFields = ActivityFields.CREATOR.createFromParcel(parcel),
                setFields = SetFields.CREATOR.createFromParcel(parcel),
                setActivitiesFields = SetActivitiesFields.CREATOR.createFromParcel(parcel),
                activitiesSearchFields = ActivitiesSearchFields.CREATOR.createFromParcel(parcel),
                setsSearchFields = SetsSearchFields.CREATOR.createFromParcel(parcel),
                filterParametersFields = FilterParametersFields.CREATOR.createFromParcel(parcel),
                setsFields = SetsFields.CREATOR.createFromParcel(parcel),
                wrappingFields = WrappingFields.CREATOR.createFromParcel(parcel),
                deliveryZoneFields = DeliveryZoneFields.CREATOR.createFromParcel(parcel),
                paymentLinkFields = PaymentLinkFields.CREATOR.createFromParcel(parcel),
                paymentResultFields = PaymentResultFields.CREATOR.createFromParcel(parcel),
                addressSearchFields = AddressSearchFields.CREATOR.createFromParcel(parcel),
                isUpdateMandatoryFields = IsUpdateMandatoryFields.CREATOR.createFromParcel(parcel),
                cityPositioningFields = CityListFields.CREATOR.createFromParcel(parcel),
                isFeedUpdateNeededFields = IsFeedUpdateNeededFields.CREATOR.createFromParcel(parcel),
                isToursUpdateNeededFields = IsToursUpdateNeededFields.CREATOR.createFromParcel(parcel),
                citySettingsFields = CitySettingsFields.CREATOR.createFromParcel(parcel),
                deliveryPriceTimeSlotFields = DeliveryPriceTimeSlotsFields.CREATOR.createFromParcel(parcel),
                isSwitchToCertificatesNeeded = IsSwitchToCertificatesNeeded.CREATOR.createFromParcel(parcel),
                getUserFeedback = GetUserFeedbackFields.CREATOR.createFromParcel(parcel),
                feedBannerFields = FeedBannerFields.CREATOR.createFromParcel(parcel),
                singleBannerFields = SingleBannerFields.CREATOR.createFromParcel(parcel),
                additionalGoodsFields = AdditionalGoodsFields.CREATOR.createFromParcel(parcel),
                additionalMainGoodPaymentFields = SetMainAdditionalGoodPayment.CREATOR.createFromParcel(parcel),
                additionalSubGoodPaymentFields = SetSubAdditionalGoodPayment.CREATOR.createFromParcel(parcel),
                checkPromocodeFields = CheckPromocodeFields.CREATOR.createFromParcel(parcel),
                checkPromocodeSetsFields = CheckPromocodeSetsFields.CREATOR.createFromParcel(parcel),
                updateFavoritesFields = UpdateFavoritesFields.CREATOR.createFromParcel(parcel),
                bonusPermissionsFields = BonusPermissionsFields.CREATOR.createFromParcel(parcel),
            )

        }

        override fun newArray(size: Int): Array<ExperiencesViewState?> {
            return arrayOfNulls(size)
        }
    }
}

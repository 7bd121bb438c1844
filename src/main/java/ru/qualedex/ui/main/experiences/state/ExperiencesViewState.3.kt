package ru.qualedex.ui.main.experiences.state

import android.os.Parcel
import android.os.Parcelable
import ru.qualedex.models.Activity
import ru.qualedex.models.AuthToken

/**
 * Holds the state of every experiences screen in one Parcelable object. Only authToken may be
 * null; every other field is lateinit and must be assigned before equals, hashCode, toString or
 * writeToParcel runs, or the access throws UninitializedPropertyAccessException.
 */
class ExperiencesViewState() : Parcelable {

    private var authToken: AuthToken? = null


    private lateinit var activitiesFields: ActivitiesFields


    private lateinit var setsWithFilterFields: SetsWithFilterFields


    private lateinit var activityFields: ActivityFields


    private lateinit var setFields: SetFields


    private lateinit var setActivitiesFields: SetActivitiesFields


    private lateinit var activitiesSearchFields: ActivitiesSearchFields


    private lateinit var setsSearchFields: SetsSearchFields


    private lateinit var filterParameters: FilterParametersFields


    private lateinit var setsFields: SetsFields


    private lateinit var wrappingFields: WrappingFields


    private lateinit var deliveryZoneFields: DeliveryZoneFields


    private lateinit var paymentLinkFields: PaymentLinkFields


    private lateinit var paymentResultFields: PaymentResultFields


    private lateinit var addressSearchFields: AddressSearchFields


    private lateinit var isUpdateMandatoryFields: IsUpdateMandatoryFields


    private lateinit var cityListFields: CityListFields


    private lateinit var isFeedUpdateNeededFields: IsFeedUpdateNeededFields


    private lateinit var isToursUpdateNeededFields: IsToursUpdateNeededFields


    private lateinit var citySettingsFields: CitySettingsFields


    private lateinit var deliveryPriceTimeSlotsFields: DeliveryPriceTimeSlotsFields


    private lateinit var isSwitchToCertificatesNeededFields: IsSwitchToCertificatesNeeded


    private lateinit var getUserFeedbackFields: GetUserFeedbackFields


    private lateinit var feedBannerFields: FeedBannerFields


    private lateinit var singleBannerFields: SingleBannerFields


    private lateinit var additionalGoodsFields: AdditionalGoodsFields


    private lateinit var setMainAdditionalGoodPayment: SetMainAdditionalGoodPayment


    private lateinit var setSubAdditionalGoodPayment: SetSubAdditionalGoodPayment


    private lateinit var checkPromocodeFields: CheckPromocodeFields


    private lateinit var checkPromocodeSetsFields: CheckPromocodeSetsFields


    private lateinit var updateFavoritesFields: UpdateFavoritesFields


    private lateinit var bonusPermissionsFields: BonusPermissionsFields


    /**
     * Compares every field, so the lateinit fields of both objects must be initialized. Two states
     * are equal only when all 32 fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperiencesViewState) return false

        if (authToken != other.authToken) return false
        if (activitiesFields != other.activitiesFields) return false
        if (setsWithFilterFields != other.setsWithFilterFields) return false
        if (activityFields != other.activityFields) return false
        if (setFields != other.setFields) return false
        if (setActivitiesFields != other.setActivitiesFields) return false
        if (activitiesSearchFields != other.activitiesSearchFields) return false
        if (setsSearchFields != other.setsSearchFields) return false
        if (filterParameters != other.filterParameters) return false
        if (setsFields != other.setsFields) return false
        if (wrappingFields != other.wrappingFields) return false
        if (deliveryZoneFields != other.deliveryZoneFields) return false
        if (paymentLinkFields != other.paymentLinkFields) return false
        if (paymentResultFields != other.paymentResultFields) return false
        if (addressSearchFields != other.addressSearchFields) return false
        if (isUpdateMandatoryFields != other.isUpdateMandatoryFields) return false
        if (cityListFields != other.cityListFields) return false
        if (isFeedUpdateNeededFields != other.isFeedUpdateNeededFields) return false
        if (isToursUpdateNeededFields != other.isToursUpdateNeededFields) return false
        if (citySettingsFields != other.citySettingsFields) return false
        if (deliveryPriceTimeSlotsFields != other.deliveryPriceTimeSlotsFields) return false
        if (isSwitchToCertificatesNeededFields != other.isSwitchToCertificatesNeededFields) return false
        if (getUserFeedbackFields != other.getUserFeedbackFields) return false
        if (feedBannerFields != other.feedBannerFields) return false
        if (singleBannerFields != other.singleBannerFields) return false
        if (additionalGoodsFields != other.additionalGoodsFields) return false
        if (setMainAdditionalGoodPayment != other.setMainAdditionalGoodPayment) return false
        if (setSubAdditionalGoodPayment != other.setSubAdditionalGoodPayment) return false
        if (checkPromocodeFields != other.checkPromocodeFields) return false
        if (checkPromocodeSetsFields != other.checkPromocodeSetsFields) return false
        if (updateFavoritesFields != other.updateFavoritesFields) return false
        if (bonusPermissionsFields != other.bonusPermissionsFields) return false

        return true
    }

    /**
     * Combines fields with the usual 31 multiplier, starting from 0 when authToken is null. It
     * covers the same fields as equals, keeping equal states at equal hashes.
     */
    override fun hashCode(): Int {
        var result = authToken?.hashCode() ?: 0
        result = 31 * result + activitiesFields.hashCode()
        result = 31 * result + setsWithFilterFields.hashCode()
        result = 31 * result + activityFields.hashCode()
        result = 31 * result + setFields.hashCode()
        result = 31 * result + setActivitiesFields.hashCode()
        result = 31 * result + activitiesSearchFields.hashCode()
        result = 31 * result + setsSearchFields.hashCode()
        result = 31 * result + filterParameters.hashCode()
        result = 31 * result + setsFields.hashCode()
        result = 31 * result + wrappingFields.hashCode()
        result = 31 * result + deliveryZoneFields.hashCode()
        result = 31 * result + paymentLinkFields.hashCode()
        result = 31 * result + paymentResultFields.hashCode()
        result = 31 * result + addressSearchFields.hashCode()
        result = 31 * result + isUpdateMandatoryFields.hashCode()
        result = 31 * result + cityListFields.hashCode()
        result = 31 * result + isFeedUpdateNeededFields.hashCode()
        result = 31 * result + isToursUpdateNeededFields.hashCode()
        result = 31 * result + citySettingsFields.hashCode()
        result = 31 * result + deliveryPriceTimeSlotsFields.hashCode()
        result = 31 * result + isSwitchToCertificatesNeededFields.hashCode()
        result = 31 * result + getUserFeedbackFields.hashCode()
        result = 31 * result + feedBannerFields.hashCode()
        result = 31 * result + singleBannerFields.hashCode()
        result = 31 * result + additionalGoodsFields.hashCode()
        result = 31 * result + setMainAdditionalGoodPayment.hashCode()
        result = 31 * result + setSubAdditionalGoodPayment.hashCode()
        result = 31 * result + checkPromocodeFields.hashCode()
        result = 31 * result + checkPromocodeSetsFields.hashCode()
        result = 31 * result + updateFavoritesFields.hashCode()
        result = 31 * result + bonusPermissionsFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperiencesViewState(" +
                "authToken=$authToken, " +
                "activitiesFields=$activitiesFields, " +
                "setsWithFilterFields=$setsWithFilterFields, " +
                "activityFields=$activityFields, " +
                "setFields=$setFields, " +
                "setActivitiesFields=$setActivitiesFields, " +
                "activitiesSearchFields=$activitiesSearchFields, " +
                "setsSearchFields=$setsSearchFields, " +
                "filterParameters=$filterParameters, " +
                "setsFields=$setsFields, " +
                "wrappingFields=$wrappingFields, " +
                "deliveryZoneFields=$deliveryZoneFields, " +
                "paymentLinkFields=$paymentLinkFields, " +
                "paymentResultFields=$paymentResultFields, " +
                "addressSearchFields=$addressSearchFields, " +
                "isUpdateMandatoryFields=$isUpdateMandatoryFields, " +
                "cityListFields=$cityListFields, " +
                "isFeedUpdateNeededFields=$isFeedUpdateNeededFields, " +
                "isToursUpdateNeededFields=$isToursUpdateNeededFields, " +
                "citySettingsFields=$citySettingsFields, " +
                "deliveryPriceTimeSlotsFields=$deliveryPriceTimeSlotsFields, " +
                "isSwitchToCertificatesNeededFields=$isSwitchToCertificatesNeededFields, " +
                "getUserFeedbackFields=$getUserFeedbackFields, " +
                "feedBannerFields=$feedBannerFields, " +
                "singleBannerFields=$singleBannerFields, " +
                "additionalGoodsFields=$additionalGoodsFields, " +
                "setMainAdditionalGoodPayment=$setMainAdditionalGoodPayment, " +
                "setSubAdditionalGoodPayment=$setSubAdditionalGoodPayment, " +
                "checkPromocodeFields=$checkPromocodeFields, " +
                "checkPromocodeSetsFields=$checkPromocodeSetsFields, " +
                "updateFavoritesFields=$updateFavoritesFields, " +
                "bonusPermissionsFields=$bonusPermissionsFields)"
    }

    /**
     * Field order here must match createFromParcel exactly; the format has no tags, so inserting,
     * removing or reordering one field on only one side shifts every later read onto the wrong
     * bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 then the token, or just 0 when authToken is null; this pairs with the flag
        // check in createFromParcel.
        authToken?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        activitiesFields.writeToParcel(parcel, flags)
        setsWithFilterFields.writeToParcel(parcel, flags)
        activityFields.writeToParcel(parcel, flags)
        setFields.writeToParcel(parcel, flags)
        setActivitiesFields.writeToParcel(parcel, flags)
        activitiesSearchFields.writeToParcel(parcel, flags)
        setsSearchFields.writeToParcel(parcel, flags)
        filterParameters.writeToParcel(parcel, flags)
        setsFields.writeToParcel(parcel, flags)
        wrappingFields.writeToParcel(parcel, flags)
        deliveryZoneFields.writeToParcel(parcel, flags)
        paymentLinkFields.writeToParcel(parcel, flags)
        paymentResultFields.writeToParcel(parcel, flags)
        addressSearchFields.writeToParcel(parcel, flags)
        isUpdateMandatoryFields.writeToParcel(parcel, flags)
        cityListFields.writeToParcel(parcel, flags)
        isFeedUpdateNeededFields.writeToParcel(parcel, flags)
        isToursUpdateNeededFields.writeToParcel(parcel, flags)
        citySettingsFields.writeToParcel(parcel, flags)
        deliveryPriceTimeSlotsFields.writeToParcel(parcel, flags)
        isSwitchToCertificatesNeededFields.writeToParcel(parcel, flags)
        getUserFeedbackFields.writeToParcel(parcel, flags)
        feedBannerFields.writeToParcel(parcel, flags)
        singleBannerFields.writeToParcel(parcel, flags)
        additionalGoodsFields.writeToParcel(parcel, flags)
        setMainAdditionalGoodPayment.writeToParcel(parcel, flags)
        setSubAdditionalGoodPayment.writeToParcel(parcel, flags)
        checkPromocodeFields.writeToParcel(parcel, flags)
        checkPromocodeSetsFields.writeToParcel(parcel, flags)
        updateFavoritesFields.writeToParcel(parcel, flags)
        bonusPermissionsFields.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds one page-based list of activities. pageNumber and isQueryExhausted may be null, and
     * the parcel keeps null apart from a value.
     */
    data class ActivitiesFields(
        var activities: MutableList<Activity>? = null,
        var pageNumber: Int? = null,
        var isQueryExhausted: Boolean? = false
    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses a javaClass check rather than is, so an instance of another class never
            // compares equal.
            if (javaClass != other?.javaClass) return false

            other as ActivitiesFields

            if (activities != other.activities) return false
            if (pageNumber != other.pageNumber) return false
            if (isQueryExhausted != other.isQueryExhausted) return false

            return true
        }

        override fun hashCode(): Int {
            var result = activities?.hashCode() ?: 0
            // A null pageNumber adds 0, the same as pageNumber 0; equals still tells them apart,
            // only their hashes match.
            result = 31 * result + (pageNumber ?: 0)
            result = 31 * result + (isQueryExhausted?.hashCode() ?: 0)
            return result
        }

        // Each nullable value is preceded by a 1/0 presence flag
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout is a flag, then the size, then each Activity in list order. Any empty list
            // writes flag 1 and size 0, so it reads back as an empty list, not null.
            activities.let {
                if (it != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    for (item in it) {
                        item.writeToParcel(parcel, flags)
                    }
                }
                else {
                    parcel.writeInt(0)
                }
            }
            pageNumber.let {
                if (it == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
            // Stores the Boolean as an int after its flag: 1 for true, 0 for false. A null value
            // writes only the 0 flag.
            isQueryExhausted.let {
                if (it == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (it == true) 1 else 0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ActivitiesFields> {
            override fun createFromParcel(parcel: Parcel): ActivitiesFields {
                return ActivitiesFields(
                    if (parcel.readInt() != 0) mutableListOf<Activity>().also {
                        // 1..n is empty when n is 0 or negative, so a count of 0 gives an empty
                        // list. Each loop step must consume exactly one Activity written by
                        // Activity.writeToParcel.
                        for (i in 1..parcel.readInt()) {
                            it.add(Activity.CREATOR.createFromParcel(parcel))
                        }
                    }
                    else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            /**
             * Required by Parcelable.Creator; returns an array of the requested size filled with
             * nulls.
             */
            override fun newArray(size: Int): Array<ActivitiesFields?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Reads fields in the same order writeToParcel writes them, from authToken through
     * bonusPermissionsFields. Each nested createFromParcel consumes exactly its own bytes, so a
     * change in any nested layout affects everything read after it.
     */
    companion object CREATOR : Parcelable.Creator<ExperiencesViewState> {
        override fun createFromParcel(parcel: Parcel): ExperiencesViewState {
            // The no-argument constructor leaves every lateinit field unset; apply fills them all
            // before the object is returned.
            return ExperiencesViewState(
            ).apply {
                // A leading int acts as a presence flag: 0 means no token and nothing more is read
                // for it; any non-zero value means an AuthToken follows.
                authToken = if (parcel.readInt() != 0) AuthToken.createFromParcel(parcel) else null
                activitiesFields = ActivitiesFields.createFromParcel(parcel)
                setsWithFilterFields = SetsWithFilterFields.createFromParcel(parcel)
                activityFields = ActivityFields.createFromParcel(parcel)
                setFields = SetFields.createFromParcel(parcel)
                setActivitiesFields = SetActivitiesFields.createFromParcel(parcel)
                activitiesSearchFields = ActivitiesSearchFields.createFromParcel(parcel)
                setsSearchFields = SetsSearchFields.createFromParcel(parcel)
                filterParameters = FilterParametersFields.createFromParcel(parcel)
                setsFields = SetsFields.createFromParcel(parcel)
                wrappingFields = WrappingFields.createFromParcel(parcel)
                deliveryZoneFields = DeliveryZoneFields.createFromParcel(parcel)
                paymentLinkFields = PaymentLinkFields.createFromParcel(parcel)
                paymentResultFields = PaymentResultFields.createFromParcel(parcel)
                addressSearchFields = AddressSearchFields.createFromParcel(parcel)
                isUpdateMandatoryFields = IsUpdateMandatoryFields.createFromParcel(parcel)
                cityListFields = CityListFields.createFromParcel(parcel)
                isFeedUpdateNeededFields = IsFeedUpdateNeededFields.createFromParcel(parcel)
                isToursUpdateNeededFields = IsToursUpdateNeededFields.createFromParcel(parcel)
                citySettingsFields = CitySettingsFields.createFromParcel(parcel)
                deliveryPriceTimeSlotsFields = DeliveryPriceTimeSlotsFields.createFromParcel(parcel)
                isSwitchToCertificatesNeededFields = IsSwitchToCertificatesNeeded.createFromParcel(parcel)
                getUserFeedbackFields = GetUserFeedbackFields.createFromParcel(parcel)
                feedBannerFields = FeedBannerFields.createFromParcel(parcel)
                singleBannerFields = SingleBannerFields.createFromParcel(parcel)
                additionalGoodsFields = AdditionalGoodsFields.createFromParcel(parcel)
                setMainAdditionalGoodPayment = SetMainAdditionalGoodPayment.createFromParcel(parcel)
                setSubAdditionalGoodPayment = SetSubAdditionalGoodPayment.createFromParcel(parcel)
                checkPromocodeFields = CheckPromocodeFields.createFromParcel(parcel)
                checkPromocodeSetsFields = CheckPromocodeSetsFields.createFromParcel(parcel)
                updateFavoritesFields = UpdateFavoritesFields.createFromParcel(parcel)
                bonusPermissionsFields = BonusPermissionsFields.createFromParcel(parcel)
            }
        }

        /**
         * Required by Parcelable.Creator; returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<ExperiencesViewState?> {
            return arrayOfNulls(size)
        }
    }
}

package ru.qualedex.ui.main.experiences.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.models.AuthToken

@Parcelize
class ExperiencesViewState(
    var authToken: AuthToken? = null,
    var activitiesFields: ActivitiesFields = ActivitiesFields(),
    var setsWithFilterFields: SetsWithFilterFields = SetsWithFilterFields(),
    var activityFields: ActivityFields = ActivityFields(),
    var setFields: SetFields = SetFields(),
    var setActivitiesFields: SetActivitiesFields = SetActivitiesFields(),
    var activitiesSearchFields: ActivitiesSearchFields = ActivitiesSearchFields(),
    var setsSearchFields: SetsSearchFields = SetsSearchFields(),
    var filterParameters: FilterParametersFields = FilterParametersFields(),
    var setsFields: SetsFields = SetsFields(),
    var wrappingFields: WrappingFields = WrappingFields(),
    var deliveryZoneFields: DeliveryZoneFields = DeliveryZoneFields(),
    var paymentLinkFields: PaymentLinkFields = PaymentLinkFields(),
    var paymentResultFields: PaymentResultFields = PaymentResultFields(),
    var addressSearchFields: AddressSearchFields = AddressSearchFields(),
    var isUpdateMandatoryFields: IsUpdateMandatoryFields = IsUpdateMandatoryFields(),
    var cityListFields: CityListFields = CityListFields(),
    var isFeedUpdateNeededFields: IsFeedUpdateNeededFields = IsFeedUpdateNeededFields(),
    var isToursUpdateNeededFields: IsToursUpdateNeededFields = IsToursUpdateNeededFields(),
    var citySettingsFields: CitySettingsFields = CitySettingsFields(),
    var deliveryPriceTimeSlotsFields: DeliveryPriceTimeSlotsFields = DeliveryPriceTimeSlotsFields(),
    var isSwitchToCertificatesNeededFields: IsSwitchToCertificatesNeeded = IsSwitchToCertificatesNeeded(),
    var getUserFeedbackFields: GetUserFeedbackFields = GetUserFeedbackFields(),
    var feedBannerFields: FeedBannerFields = FeedBannerFields(),
    var singleBannerFields: SingleBannerFields = SingleBannerFields(),
    var additionalGoodsFields: AdditionalGoodsFields = AdditionalGoodsFields(),
    var setMainAdditionalGoodPayment: SetMainAdditionalGoodPayment = SetMainAdditionalGoodPayment(),
    var setSubAdditionalGoodPayment: SetSubAdditionalGoodPayment = SetSubAdditionalGoodPayment(),
    var checkPromocodeFields: CheckPromocodeFields = CheckPromocodeFields(),
    var checkPromocodeSetsFields: CheckPromocodeSetsFields = CheckPromocodeSetsFields(),
    var updateFavoritesFields: UpdateFavoritesFields = UpdateFavoritesFields(),
    var bonusPermissionsFields: BonusPermissionsFields = BonusPermissionsFields()
) : Parcelable

/*
 * Drives paged loading of activities and routes results from incoming view states into the view
 * model. A first load clears the exhausted flag, resets the page to 0 and posts an
 * ActivitiesEvent. Each later next-page call raises the page by one and posts the same kind of
 * event. Both calls do nothing while isJobAlreadyActive reports an equal event as running. Each
 * handleIncoming function takes one field group of an ExperiencesViewState and hands its payload
 * to the matching setter: most skip the setter when the payload is null, the two banner handlers
 * pass nullable values through, and the last four require a non-null payload.
 */
package ru.qualedex.ui.main.experiences.viewmodels

import ru.qualedex.api.main.request.Filter
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState

/**
 * Writes page 0 into the current or new view state and publishes it, so paging starts over from
 * the beginning.
 */
fun ExperiencesViewModel.activitiesResetPage() {
    val update = getCurrentViewStateOrNew()
    update.activitiesFields.pageNumber = 0
    setViewState(update)
}

/**
 * Order matters here: the exhausted flag is cleared and the page reset before the event is posted,
 * so the page already reads 0 when the event goes out, and a later activitiesNextPage finds
 * isQueryExhausted set.
 */
fun ExperiencesViewModel.activitiesLoadFirstPage(authentication: String, filterRequest: Filter, selectedCity: String) {
    // An ActivitiesEvent built from the same three arguments is the key for the running-job check,
    // so a repeat call with equal arguments during a load is ignored.
    if (!isJobAlreadyActive(ExperiencesStateEvent.ActivitiesEvent(authentication, filterRequest, selectedCity))) {
        setActivitiesQueryExhausted(false)
        activitiesResetPage()
        setStateEvent(
            ExperiencesStateEvent.ActivitiesEvent(
                authentication,
                filterRequest,
                selectedCity
            )
        )
    }
}

fun ExperiencesViewModel.activitiesIncrementPageNumber() {
    val update = getCurrentViewStateOrNew()
    // A missing page counts as 0, so null becomes 1 and 2 becomes 3.
    val page = update.copy().activitiesFields.pageNumber?:0
    update.activitiesFields.pageNumber = page + 1
    setViewState(update)
}

/**
 * Meant to follow activitiesLoadFirstPage, which sets up the exhausted flag this function reads.
 */
fun ExperiencesViewModel.activitiesNextPage(authentication: String, filterRequest: Filter, selectedCity: String) {
    if (!isJobAlreadyActive(ExperiencesStateEvent.ActivitiesEvent(authentication, filterRequest, selectedCity))) {
        // Both !! throw when no view state value exists or isQueryExhausted is still null. Once
        // the query is exhausted, the page stays where it is and no event is posted.
        if (!viewState.value!!.activitiesFields.isQueryExhausted!!) {
            // The page is raised before the event is posted, so right after a reset to 0 the first
            // call here moves it to 1.
            activitiesIncrementPageNumber()
            setStateEvent(
                ExperiencesStateEvent.ActivitiesEvent(
                    authentication,
                    filterRequest,
                    selectedCity
                )
            )
        }
    }
}

/**
 * Calls setActivitiesData only when the activities list is non-null; a null list means no setter
 * call, so whatever the setter stored before is not touched here.
 */
fun ExperiencesViewModel.handleIncomingActivitiesData(viewState: ExperiencesViewState) {
    viewState.activitiesFields.let { activitiesFields ->
        activitiesFields.activities?.let { activities ->
            setActivitiesData(activities)
        }
    }
}

/**
 * Same null-skipping pattern as above, for the filtered sets payload.
 */
fun ExperiencesViewModel.handleIncomingSetsWithFilterData(viewState: ExperiencesViewState) {
    viewState.setsWithFilterFields.let { setsWithFilterFields ->
        setsWithFilterFields.sets?.let { sets ->
            setSetsWithFilterData(sets)
        }
    }
}

/**
 * Forwards search results for activities only when present, kept separate from the main activities
 * list.
 */
fun ExperiencesViewModel.handleIncomingActivitiesSearchData(viewState: ExperiencesViewState) {
    viewState.activitiesSearchFields.let { activitiesSearchFields ->
        activitiesSearchFields.activities?.let { activities ->
            setActivitiesSearchData(activities)
        }
    }
}

fun ExperiencesViewModel.handleIncomingSetsSearchData(viewState: ExperiencesViewState) {
    viewState.setsSearchFields.let { setsSearchFields ->
        setsSearchFields.sets?.let { sets ->
            setSetsSearchData(sets)
        }
    }
}

/**
 * Handles a single activity rather than a list; null means no call to setActivityData.
 */
fun ExperiencesViewModel.handleIncomingActivityData(viewState: ExperiencesViewState) {
    viewState.activityFields.let { activityFields ->
        activityFields.activity?.let { activity ->
            setActivityData(activity)
        }
    }
}

fun ExperiencesViewModel.handleIncomingSetData(viewState: ExperiencesViewState) {
    viewState.setFields.let { setFields ->
        setFields.set?.let { set ->
            setSetData(set)
        }
    }
}

fun ExperiencesViewModel.handleIncomingSetActivitiesData(viewState: ExperiencesViewState) {
    viewState.setActivitiesFields.let { setActivitiesFields ->
        setActivitiesFields.activities?.let { activities ->
            setSetActivitiesData(activities)
        }
    }
}

/**
 * The field group is filterParameters, and its own nested filterParameters payload is what gets
 * forwarded.
 */
fun ExperiencesViewModel.handleIncomingFilterParametersData(viewState: ExperiencesViewState) {
    viewState.filterParameters.let { filterParametersFields ->
        filterParametersFields.filterParameters?.let { filterParameters ->
            setFilterParametersData(filterParameters)
        }
    }
}

fun ExperiencesViewModel.handleIncomingSetsData(viewState: ExperiencesViewState) {
    viewState.setsFields.let { setsFields ->
        setsFields.sets?.let { sets ->
            setSetsData(sets)
        }
    }
}

fun ExperiencesViewModel.handleIncomingWrappingData(viewState: ExperiencesViewState) {
    viewState.wrappingFields.let { wrappingFields ->
        wrappingFields.wrapping?.let { wrapping ->
            setWrappingData(wrapping)
        }
    }
}

fun ExperiencesViewModel.handleIncomingDeliveryZoneData(viewState: ExperiencesViewState) {
    viewState.deliveryZoneFields.let { deliveryZoneFields ->
        deliveryZoneFields.deliveryZone?.let { deliveryZone ->
            setDeliveryZoneData(deliveryZone)
        }
    }
}

fun ExperiencesViewModel.handleIncomingPaymentLinkData(viewState: ExperiencesViewState) {
    viewState.paymentLinkFields.let { paymentLinkFields ->
        paymentLinkFields.paymentLink?.let { paymentLink ->
            setPaymentLinkData(paymentLink)
        }
    }
}

fun ExperiencesViewModel.handleIncomingAddressSearchData(viewState: ExperiencesViewState) {
    viewState.addressSearchFields.let { addressSearchFields ->
        addressSearchFields.addressSuggestions?.let { addressSuggestions ->
            setAddressSearchData(addressSuggestions)
        }
    }
}

/**
 * Only a null payload is skipped; any non-null value is passed on to setIsUpdateMandatoryData.
 */
fun ExperiencesViewModel.handleIncomingMandatoryUpdateData(viewState: ExperiencesViewState) {
    viewState.isUpdateMandatoryFields.let { isUpdateMandatoryFields ->
        isUpdateMandatoryFields.isUpdateMandatory?.let { isUpdateMandatory ->
            setIsUpdateMandatoryData(isUpdateMandatory)
        }
    }
}

fun ExperiencesViewModel.handleIncomingCityListData(viewState: ExperiencesViewState) {
    viewState.cityListFields.let { cityListFields ->
        cityListFields.cityList?.let { cityList ->
            setCityListData(cityList)
        }
    }
}

fun ExperiencesViewModel.handleIncomingCitySettingsData(viewState: ExperiencesViewState) {
    viewState.citySettingsFields.let { citySettingsFields ->
        citySettingsFields.citySettings?.let { citySettings ->
            setCitySettingsData(citySettings)
        }
    }
}

/**
 * The setter here is setDeliveryPriceTimeSlots, without a Data suffix, unlike most other handlers.
 */
fun ExperiencesViewModel.handleIncomingDeliveryPriceTimeSlotsData(viewState: ExperiencesViewState) {
    viewState.deliveryPriceTimeSlotsFields.let { deliveryPriceTimeSlotsFields ->
        deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots?.let { deliveryPriceTimeSlots ->
            setDeliveryPriceTimeSlots(deliveryPriceTimeSlots)
        }
    }
}

fun ExperiencesViewModel.handleIncomingGetUserFeedbackData(viewState: ExperiencesViewState) {
    viewState.getUserFeedbackFields.let { getUserFeedbackFields ->
        getUserFeedbackFields.askForFeedback?.let { askForFeedback ->
            setGetUserFeedbackData(askForFeedback)
        }
    }
}

/**
 * Unlike the null-guarded handlers, activity and isRunOnce go to the setter as they are, even when
 * null, so the setter decides how to treat missing values.
 */
fun ExperiencesViewModel.handleIncomingGetFeedBannerData(viewState: ExperiencesViewState) {
    viewState.feedBannerFields.let { feedBannerFields ->
        setGetFeedBannerData(
            feedBannerFields.activity,
            feedBannerFields.isRunOnce,
        )
    }
}
/**
 * Same pass-through as the feed banner: singleBanner and isRunOnce reach the setter even when
 * null.
 */
fun ExperiencesViewModel.handleIncomingSingleBannerData(viewState: ExperiencesViewState) {
    viewState.singleBannerFields.let { singleBannerFields ->
        setSingleBannerData(
            singleBannerFields.singleBanner,
            singleBannerFields.isRunOnce,
        )
    }
}

/**
 * The !! throws NullPointerException when categories is null, so this handler expects a state that
 * actually carries categories.
 */
fun ExperiencesViewModel.handleIncomingAdditionalGoodsData(viewState: ExperiencesViewState) {
    viewState.additionalGoodsFields.let { additionalGoodsFields ->
        setAdditionalGoodsData(
            additionalGoodsFields.categories!!
        )
    }
}

/**
 * Requires promocodeCheck to be non-null; the !! throws otherwise.
 */
fun ExperiencesViewModel.handleIncomingCheckPromocodeData(viewState: ExperiencesViewState) {
    viewState.checkPromocodeFields.let { checkPromocodeFields ->
        setCheckPromocodeData(
            checkPromocodeFields.promocodeCheck!!
        )
    }
}

/**
 * Reads promocodeCheck from the sets-specific group, not from checkPromocodeFields, and likewise
 * throws when it is null.
 */
fun ExperiencesViewModel.handleIncomingCheckPromocodeSetsData(viewState: ExperiencesViewState) {
    viewState.checkPromocodeSetsFields.let { checkPromocodeSetsFields ->
        setCheckPromocodeSetsData(
            checkPromocodeSetsFields.promocodeCheck!!
        )
    }
}

/**
 * Requires bonusPermissions to be present; a null value throws at the !! instead of being skipped.
 */
fun ExperiencesViewModel.handleIncomingBonusPermissionsData(viewState: ExperiencesViewState) {
    viewState.bonusPermissionsFields.let { bonusPermissionsFields ->
        setBonusPermissions(
            bonusPermissionsFields.bonusPermissions!!
        )
    }
}

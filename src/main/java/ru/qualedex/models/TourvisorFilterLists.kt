package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing all lists available in filtering parameters of request to tour search.
 */
data class TourvisorFilterLists (
    /**
     * List of regions of hotels in the selected country
     */
    @Json(name = "regions")
    var regions : TourvisorFilterRegionList,

    /**
     * List of food plans in the selected country
     */
    @Json(name = "meals")
    var meals : TourvisorFilterMealList,

    /**
     * List of services available in the selected country (air conditioner, minibar, etc.)
     */
    @Json(name = "services")
    var services : TourvisorFilterServiceList
) : Parcelable {
    /**
     * The three lists are read in a fixed order: regions, then meals, then services. Each one
     * starts with its own count, so they sit back to back with no separator.
     */
    constructor(parcel: Parcel) : this(
        TourvisorFilterRegionList.CREATOR.createFromParcel(parcel),
        TourvisorFilterMealList.CREATOR.createFromParcel(parcel),
        TourvisorFilterServiceList.CREATOR.createFromParcel(parcel)
    )

    /**
     * The write order must match the constructor's read order. If any two were swapped, each list
     * would be read from another list's bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        regions.writeToParcel(parcel, flags)
        meals.writeToParcel(parcel, flags)
        services.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorFilterLists> {
        override fun createFromParcel(parcel: Parcel): TourvisorFilterLists {
            return TourvisorFilterLists(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorFilterLists?> {
            return arrayOfNulls(size)
        }
    }
}

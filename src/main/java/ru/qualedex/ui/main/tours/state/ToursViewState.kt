/*
 * Holds the tours screen's view state as seven groups: departure cities, destination countries,
 * hot deals, a search request id, paged search results, filter lists and a search status. It lets
 * the whole state be written to and rebuilt from an Android Parcel. Each group writes and reads
 * its own fields, and the outer class chains the groups in one fixed order. Most nullable values
 * are stored as an int presence flag (1 present, 0 absent) followed by the value, and lists also
 * store a size before their items. Every field is a mutable var, so holders can swap or edit
 * groups in place.
 */
package ru.qualedex.ui.main.tours.state

import android.os.Parcel
import android.os.Parcelable
import ru.qualedex.models.TourvisorFilterLists
import ru.qualedex.models.TourvisorSearchResultsStatus
import ru.qualedex.models.TourvisorSingleDeparture
import ru.qualedex.models.TourvisorSingleDestination
import ru.qualedex.models.TourvisorSingleHotDeal
import ru.qualedex.models.TourvisorSingleHotel

/**
 * The default constructor builds every group with all inner fields null, so a fresh state carries
 * no data at all.
 */
data class ToursViewState(
    /* Departure cities list */
    var getDepartureCitiesListFields: GetDepartureCitiesListFields = GetDepartureCitiesListFields(),
    /* Destination countries list */
    var getDestinationCountriesListFields: GetDestinationCountriesListFields = GetDestinationCountriesListFields(),
    /* Hot deals list */
    var getHotDealsListFields: GetHotDealsListFields = GetHotDealsListFields(),
    /* Search request id */
    var getToursSearchRequestIdFields: GetToursSearchRequestIdFields = GetToursSearchRequestIdFields(),
    /* Search results */
    var getToursSearchResultsFields: GetToursSearchResultsFields = GetToursSearchResultsFields(),
    /* Search filter lists */
    var getToursFilterListsFields: GetToursFilterListsFields = GetToursFilterListsFields(),
    /* Search results status */
    var getToursSearchStatusResultsFields: GetToursSearchStatusResultsFields = GetToursSearchStatusResultsFields()
) : Parcelable {
    /**
     * A null list and an empty list stay distinct on the parcel: null writes just 0, while an
     * empty list writes 1 then 0 and reads back as an empty list.
     */
    data class GetDepartureCitiesListFields(
        /* list of all departures */
        var departures: List<TourvisorSingleDeparture>? = null
    ) : Parcelable {
        // Nullable list is stored as a presence flag, then size and items
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // The count is read inside repeat, after the flag, and then that many items are
                // read via the item CREATOR. For example, the ints 1, 2 followed by two encoded
                // departures rebuild a two-item list.
                mutableListOf<TourvisorSingleDeparture>().apply {
                    repeat(parcel.readInt()) { add(TourvisorSingleDeparture.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        /**
         * This writes the exact sequence the parcel constructor reads: flag, size, then each item.
         * Changing one side without the other shifts every later read in the outer parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The elvis branch runs only when departures is null, because the let block ends with
            // forEach, which returns Unit rather than null.
            departures?.let {
                parcel.writeInt(1)
                parcel.writeInt(departures!!.size)
                departures!!.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
        }

        /**
         * Returns 0 because the group declares no file descriptors among its contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this companion under the CREATOR name to rebuild the group, and
         * createFromParcel simply delegates to the parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<GetDepartureCitiesListFields> {
            override fun createFromParcel(parcel: Parcel): GetDepartureCitiesListFields {
                return GetDepartureCitiesListFields(parcel)
            }

            override fun newArray(size: Int): Array<GetDepartureCitiesListFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps the destination countries list and parcels it with the same flag, size and items
     * layout as the departure group.
     */
    data class GetDestinationCountriesListFields(
        /* list of all destinations */
        var destinations: List<TourvisorSingleDestination>? = null
    ) : Parcelable {
        /**
         * Reads the flag, then the count, then each destination via its CREATOR; a zero flag
         * yields null without reading a count.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                mutableListOf<TourvisorSingleDestination>().apply {
                    repeat(parcel.readInt()) { add(TourvisorSingleDestination.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        /**
         * Mirrors the constructor; a null list writes only the 0 flag, so nothing else is consumed
         * for this group on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            destinations?.let {
                parcel.writeInt(1)
                parcel.writeInt(destinations!!.size)
                destinations!!.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetDestinationCountriesListFields> {
            override fun createFromParcel(parcel: Parcel): GetDestinationCountriesListFields {
                return GetDestinationCountriesListFields(parcel)
            }

            override fun newArray(size: Int): Array<GetDestinationCountriesListFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps the hot deals list, using the same nullable list layout as the departure and
     * destination groups.
     */
    data class GetHotDealsListFields(
        /* list of all hot deals */
        var hotDeals: List<TourvisorSingleHotDeal>? = null
    ) : Parcelable {
        /**
         * This reads back what writeToParcel below wrote: flag, size, then that many hot deals.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                mutableListOf<TourvisorSingleHotDeal>().apply {
                    repeat(parcel.readInt()) { add(TourvisorSingleHotDeal.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        /**
         * As with the other lists, the elvis write of 0 happens only when hotDeals is null, since
         * let returns Unit otherwise.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            hotDeals?.let {
                parcel.writeInt(1)
                parcel.writeInt(hotDeals!!.size)
                hotDeals!!.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetHotDealsListFields> {
            override fun createFromParcel(parcel: Parcel): GetHotDealsListFields {
                return GetHotDealsListFields(parcel)
            }

            override fun newArray(size: Int): Array<GetHotDealsListFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The request id is the only group without a presence flag, because writeString and readString
     * carry a null string themselves in a single slot.
     */
    data class GetToursSearchRequestIdFields(
        /* requestId */
        var toursSearchRequestId: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(toursSearchRequestId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetToursSearchRequestIdFields> {
            override fun createFromParcel(parcel: Parcel): GetToursSearchRequestIdFields {
                return GetToursSearchRequestIdFields(parcel)
            }

            override fun newArray(size: Int): Array<GetToursSearchRequestIdFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups the found hotels with their status, page number and exhaustion flag. Each of the four
     * fields has its own presence flag, so any mix of nulls survives a round trip.
     */
    data class GetToursSearchResultsFields(
        /* list of all tours searched */
        var toursSearchResults: List<TourvisorSingleHotel>? = null,
        /* search status */
        var toursSearchResultsStatus: TourvisorSearchResultsStatus? = null,
        /* search page */
        var page: Int? = null,
        /* check if query is exhausted */
        var isQueryExhausted: Boolean? = null
    ) : Parcelable {
        /**
         * Arguments are read in declaration order: list, status, page, exhaustion. The Boolean
         * comes back from an int, so any nonzero value reads as true.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                mutableListOf<TourvisorSingleHotel>().apply {
                    repeat(parcel.readInt()) { add(TourvisorSingleHotel.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            if (parcel.readInt() != 0) TourvisorSearchResultsStatus.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )

        /**
         * The write order must match the constructor. For example, a list of null, a status of
         * null, page 3 and exhaustion null write the ints 0, 0, 1, 3, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            toursSearchResults?.let {
                parcel.writeInt(1)
                parcel.writeInt(toursSearchResults!!.size)
                toursSearchResults?.forEach {item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
            // The status is written as a nested parcelable after its flag, and its own layout is
            // read back by the status CREATOR.
            toursSearchResultsStatus?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
            // The page goes as the flag 1 followed by the int, so page 0 stays distinguishable
            // from an absent page.
            page?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            // The Boolean is encoded as 1 for true or 0 for false after the presence flag, which
            // takes two ints when the value is present.
            isQueryExhausted?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetToursSearchResultsFields> {
            override fun createFromParcel(parcel: Parcel): GetToursSearchResultsFields {
                return GetToursSearchResultsFields(parcel)
            }

            override fun newArray(size: Int): Array<GetToursSearchResultsFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one optional filter lists object, parcelled as a presence flag followed by that
     * object's own encoding.
     */
    data class GetToursFilterListsFields(
        /* lists of filters */
        var filterLists: TourvisorFilterLists? = null
    ) : Parcelable {
        /**
         * A zero flag yields null and reads nothing further; otherwise the nested object is read
         * via its CREATOR.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) TourvisorFilterLists.CREATOR.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            filterLists?.let {
                parcel.writeInt(1)
                filterLists!!.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetToursFilterListsFields> {
            override fun createFromParcel(parcel: Parcel): GetToursFilterListsFields {
                return GetToursFilterListsFields(parcel)
            }

            override fun newArray(size: Int): Array<GetToursFilterListsFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a search status separately from the one inside the search results group, using the
     * same flag plus nested object layout.
     */
    data class GetToursSearchStatusResultsFields(
        /* search status */
        var toursSearchResultsStatus: TourvisorSearchResultsStatus? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) TourvisorSearchResultsStatus.CREATOR.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            toursSearchResultsStatus?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetToursSearchStatusResultsFields> {
            override fun createFromParcel(parcel: Parcel): GetToursSearchStatusResultsFields {
                return GetToursSearchStatusResultsFields(parcel)
            }

            override fun newArray(size: Int): Array<GetToursSearchStatusResultsFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds the state by reading the seven groups in sequence from the same parcel. This order
     * must match writeToParcel exactly, since no group marks where it starts or ends.
     */
    constructor(parcel: Parcel) : this(
        GetDepartureCitiesListFields(parcel),
        GetDestinationCountriesListFields(parcel),
        GetHotDealsListFields(parcel),
        GetToursSearchRequestIdFields(parcel),
        GetToursSearchResultsFields(parcel),
        GetToursFilterListsFields(parcel),
        GetToursSearchStatusResultsFields(parcel)
    )

    /**
     * Each group appends its own encoding in the order the parcel constructor expects; the let
     * wrappers only call writeToParcel on the same property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        getDepartureCitiesListFields.let { getDepartureCitiesListFields.writeToParcel(parcel, flags) }
        getDestinationCountriesListFields.let { getDestinationCountriesListFields.writeToParcel(parcel, flags) }
        getHotDealsListFields.let { getHotDealsListFields.writeToParcel(parcel, flags) }
        getToursSearchRequestIdFields.let { getToursSearchRequestIdFields.writeToParcel(parcel, flags) }
        getToursSearchResultsFields.let { getToursSearchResultsFields.writeToParcel(parcel, flags) }
        getToursFilterListsFields.let { getToursFilterListsFields.writeToParcel(parcel, flags) }
        getToursSearchStatusResultsFields.let { getToursSearchStatusResultsFields.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the whole state through the parcel constructor, which reads every group in turn, so
     * one call restores all seven groups.
     */
    companion object CREATOR : Parcelable.Creator<ToursViewState> {
        override fun createFromParcel(parcel: Parcel): ToursViewState {
            return ToursViewState(parcel)
        }

        override fun newArray(size: Int): Array<ToursViewState?> {
            return arrayOfNulls(size)
        }
    }
}

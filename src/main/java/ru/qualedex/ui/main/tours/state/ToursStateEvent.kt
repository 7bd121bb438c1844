/*
 * Defines the closed set of tour-screen requests as a sealed class, so a `when` over
 * ToursStateEvent can cover every case without an else branch. Each subtype carries the parameters
 * its request needs, supplies a fixed error message through errorInfo, and overrides toString with
 * a constant label.
 */
package ru.qualedex.ui.main.tours.state

import ru.qualedex.util.StateEvent

sealed class ToursStateEvent : StateEvent {

    /**
     * A singleton object because fetching departure cities takes no parameters, so every use
     * shares one instance.
     */
    object DepartureCitiesListEvent: ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting departure cities list."
        }

        override fun toString(): String {
            return "DepartureCountriesListEvent"
        }
    }

    data class DestinationCountriesListEvent(
        var departureCityId: String
        ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting destination countries list."
        }

        /**
         * Overriding toString in a data class replaces the generated one, so two events differing
         * only in departureCityId print the same label, though the generated equals still tells
         * them apart.
         */
        override fun toString(): String {
            return "DestinationCountriesListEvent"
        }
    }

    data class HotDealsListEvent(
        var departureCityId: String
    ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting list of hot deals."
        }

        override fun toString(): String {
            return "HotDealsListEvent"
        }
    }

    /**
     * Every value is passed as a String; the eight non-null fields must always be supplied, while
     * nullable ones such as childAgeTwo or hotelMeal may be left null.
     */
    data class GetToursSearchRequestIdEvent(
        var departureCityId: String,
        var destinationCountryId: String,
        var dateFrom: String,
        var dateTo: String,
        var nightsFrom: String,
        var nightsTo: String,
        var adultsCount: String,
        var childCount: String,
        var childAgeOne: String?,
        var childAgeTwo: String?,
        var childAgeThree: String?,
        var hotelCategory: String?,
        var regions: String?,
        var hotelTypes: String?,
        var hotelMeal: String?,
        var hotelRating: String?,
        var priceFrom: String?,
        var priceTo: String?,
        var hotelServices: String?,
        var hideRegular: String?
        ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting tours search request id."
        }

        override fun toString(): String {
            return "GetToursSearchRequestIdEvent"
        }
    }

    /**
     * This event and the status event below are each keyed only by a requestId string.
     */
    data class GetToursSearchResultsEvent(
        var requestId: String
    ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting tours search results."
        }

        override fun toString(): String {
            return "GetToursSearchResultsEvent"
        }
    }

    data class GetToursSearchStatusResultsEvent(
        var requestId: String
    ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting tours search status results."
        }

        override fun toString(): String {
            return "GetToursSearchStatusResultsEvent"
        }
    }

    /**
     * Fields are var, so changing destinationCountryId after the event is stored in a hash-based
     * collection changes its generated hashCode.
     */
    data class GetToursFilterListsEvent(
        var destinationCountryId: String
    ): ToursStateEvent() {

        override fun errorInfo(): String {
            return "Error getting tours filter lists."
        }

        override fun toString(): String {
            return "GetToursFilterListsEvent"
        }
    }
}

/*
 * Lists the three favorites requests: loading the favorited activities for a city, adding an
 * activity, and removing one. Each event holds the authentication string with an id and gives a
 * fixed error message.
 */
package ru.qualedex.ui.main.favorites.state

import ru.qualedex.util.StateEvent

/*
    State events for the favorites screen.
    Each subclass carries its request parameters and its own error message.
 */

sealed class FavoritesStateEvent: StateEvent {

    /**
     * The properties are var, so this data class's equality and hash code follow their current
     * values.
     */
    data class FavoritedActivitiesEvent(
        var authentication: String,
        var cityId: String
    ): FavoritesStateEvent() {
        override fun errorInfo(): String {
            return "Error retrieving favorited activities."
        }

        /**
         * Overridden so logs show only the event name, which keeps the authentication value out of
         * the generated data class string.
         */
        override fun toString(): String {
            return "FavoritedActivitiesEvent"
        }
    }

    data class AddToFavoritesEvent(
        var authentication: String,
        var activityId: String
    ): FavoritesStateEvent() {
        override fun errorInfo(): String {
            return "Error adding to favorites."
        }

        override fun toString(): String {
            return "AddToFavoritesEvent"
        }
    }

    data class DeleteFromFavoritesEvent(
        var authentication: String,
        var activityId: String
    ): FavoritesStateEvent() {
        override fun errorInfo(): String {
            return "Error deleting from favorites."
        }

        override fun toString(): String {
            return "DeleteFromFavoritesEvent"
        }
    }
}

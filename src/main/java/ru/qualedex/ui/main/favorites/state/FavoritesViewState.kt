/*
 * Groups the favorites screen's state into four Parcelable parts whose defaults let an empty
 * instance be built.
 */
package ru.qualedex.ui.main.favorites.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.models.Activity

@Parcelize
data class FavoritesViewState(

    var favoritedActivitiesFields: FavoritedActivitiesFields = FavoritedActivitiesFields(),
    var updateAddFavoritesFields: UpdateAddFavoritesFields = UpdateAddFavoritesFields(),
    var updateRemoveFavoritesFields: UpdateRemoveFavoritesFields = UpdateRemoveFavoritesFields(),
    var isUpdateNeededFields: IsUpdateNeededFields = IsUpdateNeededFields()

) : Parcelable {

    /**
     * Only isQueryExhausted has a non-null default, false; activities and pageNumber start null.
     */
    @Parcelize
    data class FavoritedActivitiesFields(
        var activities: List<Activity>? = null,
        var pageNumber: Int? = null,
        var isQueryExhausted: Boolean? = false
    ) : Parcelable

    /**
     * Holds a single activity; assigning a new one replaces the previous value.
     */
    @Parcelize
    data class UpdateAddFavoritesFields(
        var updatedAddActivity: Activity? = null
    ) : Parcelable

    @Parcelize
    data class UpdateRemoveFavoritesFields(
        var updatedRemoveActivity: Activity? = null
    ) : Parcelable

    /**
     * Nullable, so null stays distinct from false.
     */
    @Parcelize
    data class IsUpdateNeededFields(
        var isUpdateNeeded: Boolean? = null
    ) : Parcelable
}

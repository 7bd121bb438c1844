/*
 * Writers for the favorites view state. Each one takes the current state or a new one, sets a
 * single field inside one of its field groups, and stores the result back through setViewState.
 * Observers of the view state therefore receive the change.
 */
package ru.qualedex.ui.main.favorites.viewmodels

import ru.qualedex.models.Activity

fun FavoritesViewModel.setFavoritesQueryExhausted(isExhausted: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.favoritedActivitiesFields.isQueryExhausted = isExhausted
    setViewState(update)
}

/**
 * Assigns the given list in place of any stored list; it does not append to it.
 */
fun FavoritesViewModel.setFavoritedActivitiesData(activities: List<Activity>) {
    val update = getCurrentViewStateOrNew()
    update.favoritedActivitiesFields.activities = activities
    setViewState(update)
}

fun FavoritesViewModel.updateAddFavoritesData(updatedAddActivity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.updateAddFavoritesFields.updatedAddActivity = updatedAddActivity
    setViewState(update)
}

fun FavoritesViewModel.updateRemoveFavoritesData(updatedRemoveActivity: Activity) {
    val update = getCurrentViewStateOrNew()
    update.updateRemoveFavoritesFields.updatedRemoveActivity = updatedRemoveActivity
    setViewState(update)
}

/**
 * Only the update flag changes; no request is started here.
 */
fun FavoritesViewModel.isUpdateNeededData(isUpdateNeeded: Boolean) {
    val update = getCurrentViewStateOrNew()
    update.isUpdateNeededFields.isUpdateNeeded = isUpdateNeeded
    setViewState(update)
}

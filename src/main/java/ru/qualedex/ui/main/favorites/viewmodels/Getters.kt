/*
 * Reads the current favorites page number, treating an unset page as 0.
 */
package ru.qualedex.ui.main.favorites.viewmodels

fun FavoritesViewModel.getFavoritesPage(): Int {
    return getCurrentViewStateOrNew().favoritedActivitiesFields.pageNumber ?: 0
}

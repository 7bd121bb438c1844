/*
 * Drives paged loading of favorites. A first-page load clears the exhausted flag and resets the
 * page to 0; a next-page load raises the page by one unless the query is exhausted. Both then send
 * a FavoritedActivitiesEvent, whose request reads that page. Every mutation edits the current view
 * state and writes it back through setViewState, and neither loader acts while a matching job is
 * active.
 */
package ru.qualedex.ui.main.favorites.viewmodels

import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.state.FavoritesViewState

fun FavoritesViewModel.favoritesResetPage() {
    val update = getCurrentViewStateOrNew()
    update.favoritedActivitiesFields.pageNumber = 0
    setViewState(update)
}

fun FavoritesViewModel.favoritesLoadFirstPage(authentication: String,  selectedCity: String) {
// skip if a favorites request is already running
    if (!isJobAlreadyActive(
            FavoritesStateEvent.FavoritedActivitiesEvent(
                authentication,
                selectedCity
            )
        )
    ) {
        // The flag and the page must be set before setStateEvent, because the request body reads
        // the page while the event is handled.
        setFavoritesQueryExhausted(false)
        favoritesResetPage()
        setStateEvent(
            FavoritesStateEvent.FavoritedActivitiesEvent(
                authentication,
                selectedCity
            )
        )
    }
}

fun FavoritesViewModel.favoritesIncrementPageNumber() {
    val update = getCurrentViewStateOrNew()
    val page = update.copy().favoritedActivitiesFields.pageNumber ?: 0
    // An unset page becomes 1, and page 3 becomes 4.
    update.favoritedActivitiesFields.pageNumber = page + 1
    setViewState(update)
}

fun FavoritesViewModel.favoritesNextPage(authentication: String,  selectedCity: String) {
    if (!isJobAlreadyActive(
            FavoritesStateEvent.FavoritedActivitiesEvent(
                authentication,
                selectedCity
            )
        )
    ) {
        // Both viewState.value and isQueryExhausted must be non-null here, or the !! operators
        // throw; favoritesLoadFirstPage sets the flag.
        if (!viewState.value!!.favoritedActivitiesFields.isQueryExhausted!!) {
            favoritesIncrementPageNumber()
            setStateEvent(FavoritesStateEvent.FavoritedActivitiesEvent(authentication, selectedCity))
        }
    }
}

fun FavoritesViewModel.handleIncomingFavoritedActivitiesData(viewState: FavoritesViewState) {
    viewState.favoritedActivitiesFields.activities?.let {
        setFavoritedActivitiesData(it)
    }
}

/*
 * Declares favourites calls that each return a Flow of DataState around FavoritesViewState.
 * Listing takes a RequestBody, authentication and cityId, while adding and removing take just an
 * activityId string and authentication, with no cityId.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.favorites.state.FavoritesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface FavoritesRepository {

    fun getFavorites(
        activitiesRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>>

    fun addToFavorites(
        activityId: String,
        authentication: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>>

    fun removeFromFavorites(
        activityId: String,
        authentication: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>>
}

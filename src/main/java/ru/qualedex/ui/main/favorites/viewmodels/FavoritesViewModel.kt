/*
 * Turns favorites state events into repository flows and hands them to the base view model's job
 * launcher, then copies activities from incoming view state into the stored state. A
 * FavoritedActivitiesEvent builds a JSON pagination body from the page number currently in the
 * view state, so the pagination helpers must set the page before the event is sent. Add and delete
 * events pass their activity id and authentication straight to the repository. When
 * isJobAlreadyActive reports the event as running, nothing is launched.
 */
package ru.qualedex.ui.main.favorites.viewmodels

import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import ru.qualedex.api.main.request.FavoritesPagination
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.main.FavoritesRepository
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.BaseViewModel
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.state.FavoritesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.Response
import ru.qualedex.util.StateEvent

@MainScope
class FavoritesViewModel
@Inject
constructor(
    private val sessionManager: SessionManager,
    private val favoritesRepository: FavoritesRepository,
    private val moshi: Moshi
): BaseViewModel<FavoritesViewState>()
{
    // Incoming state is acted on only when its activities list is non-null; other fields of the
    // incoming state are not read here.
    override fun handleNewData(data: FavoritesViewState) {
        data.favoritedActivitiesFields.let { favoritedActivitiesFields ->
            favoritedActivitiesFields.activities?.let { handleIncomingFavoritedActivitiesData(data) }
        }
    }

    override fun setStateEvent(stateEvent: StateEvent)
    {
        if (!isJobAlreadyActive(stateEvent)) {
            // Each branch yields a Flow of data states; an event type not matched here gets a
            // one-item flow carrying an "Unknown Error" response with both codes set to -1.
            val job: Flow<DataState<FavoritesViewState>> = when (stateEvent) {
                is FavoritesStateEvent.FavoritedActivitiesEvent ->
                    {
                        // The page is read when the event is handled, so after a reset and one
                        // increment the body carries page 1 with pageSize 10.
                        val pagination = FavoritesPagination(
                            page = getFavoritesPage(),
                            pageSize = 10)
                        // Moshi serializes the pagination object and the JSON string is sent with
                        // an application/json media type.
                        val requestBody = RequestBody.create(
                            "application/json".toMediaTypeOrNull(),
                            moshi.adapter(FavoritesPagination::class.java).toJson(pagination))
                        favoritesRepository.getFavorites(
                            activitiesRequest = requestBody,
                            authentication = stateEvent.authentication,
                            cityId = stateEvent.cityId,
                            stateEvent = stateEvent
                        )
                    }
                is FavoritesStateEvent.AddToFavoritesEvent ->
                {
                    favoritesRepository.addToFavorites(
                        activityId = stateEvent.activityId,
                        authentication = stateEvent.authentication,
                        stateEvent = stateEvent
                    )
                }
                is FavoritesStateEvent.DeleteFromFavoritesEvent ->
                {
                    favoritesRepository.removeFromFavorites(
                        activityId = stateEvent.activityId,
                        authentication = stateEvent.authentication,
                        stateEvent = stateEvent
                    )
                }
                else -> { flow { emit(DataState.error<FavoritesViewState>(
                    response = Response("Unknown Error", -1, -1),
                    stateEvent = stateEvent)) }
                }
            }
            launchJob(stateEvent, job)
        }
    }

    // Supplies the empty default state used before any data has arrived.
    override fun initNewViewState(): FavoritesViewState {
        return FavoritesViewState()
    }

    override fun onCleared() {
        super.onCleared()
        if (!areAnyJobsActive()) {
        cancelActiveJobs()
        }
    }
}

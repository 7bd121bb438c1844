/*
 * Fetches, adds and removes favorited activities over the network, with each operation returned as
 * a cold Flow that emits a single DataState. Every method runs its service call through
 * safeApiCall on Dispatchers.IO and hands the result to an anonymous ApiResponseHandler. That
 * handler's handleSuccess builds the success state, and the method emits whatever getResult
 * returns. The "Bearer " prefix is added here, so callers pass only the bare token. Because flow
 * builders are cold, no request is sent until the caller collects the returned flow.
 */
package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import ru.qualedex.api.main.QualeDexMainService
import ru.qualedex.api.main.response.ActivitiesResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.favorites.state.FavoritesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
class FavoritesRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexMainService: QualeDexMainService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : FavoritesRepository {

    override fun getFavorites(
        favoritesRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>> = flow {
        // The request runs on Dispatchers.IO inside safeApiCall, and its outcome is passed to the
        // handler below rather than being inspected here.
        val apiResult = safeApiCall(Dispatchers.IO) {
            // The service's leading parameters keep their defaults
            qualeDexMainService.favoritedActivities(
                authorization = "Bearer $authentication",
                cityId = cityId,
                favoritesRequest = favoritesRequest
            )
        }

        // getResult chooses between handleSuccess and the handler's other outcomes, so only the
        // success mapping is written in this method.
        val response = object : ApiResponseHandler<FavoritesViewState, List<ActivitiesResponse>>(
            response = apiResult,
            stateEvent = stateEvent
        ) {
            override suspend fun handleSuccess(resultObj: List<ActivitiesResponse>): DataState<FavoritesViewState> {
                // Converts each response by index and keeps the server's order, so three responses
                // give three activities in the same order and an empty list gives no activities.
                val favoritedActivities = MutableList(
                    resultObj.size,
                    init = { resultObj[it].toActivity() }
                )

                val viewState = FavoritesViewState(
                    FavoritesViewState.FavoritedActivitiesFields(activities = favoritedActivities)
                )
                // The success state carries only the view state and is tagged with the same
                // stateEvent that started the request.
                return DataState.data(
                    response = null,
                    data = viewState,
                    stateEvent = stateEvent
                )
            }
        }.getResult()
        // Each collection emits exactly one DataState, whichever outcome getResult produced.
        emit(response)
    }

    override fun addToFavorites(
        activityId: String,
        authentication: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.addToFavorites(
                activityId,
                "Bearer $authentication",
            )
        }

        val response = object : ApiResponseHandler<FavoritesViewState, Unit>(
            response = apiResult,
            stateEvent = stateEvent
        ) {
            // The service returns no body, so success yields a DataState with null data and null
            // stateEvent, unlike getFavorites, which passes its stateEvent along.
            override suspend fun handleSuccess(resultObj: Unit): DataState<FavoritesViewState> {
                return DataState.data(
                    response = null,
                    data = null,
                    stateEvent = null
                )
            }
        }.getResult()
        emit(response)
    }

    override fun removeFromFavorites(
        activityId: String,
        authentication: String,
        stateEvent: StateEvent
    ): Flow<DataState<FavoritesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.deleteFromFavorites(
                activityId,
                "Bearer $authentication",
            )
        }

        val response = object : ApiResponseHandler<FavoritesViewState, Unit>(
            response = apiResult,
            stateEvent = stateEvent
        ) {
            // Mirrors addToFavorites: success carries no view state and no stateEvent, and the
            // flow still emits exactly one value.
            override suspend fun handleSuccess(resultObj: Unit): DataState<FavoritesViewState> {
                return DataState.data(
                    response = null,
                    data = null,
                    stateEvent = null
                )
            }
        }.getResult()
        emit(response)
    }
}

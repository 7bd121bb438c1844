/*
 * Turns an address search request into a stream of screen state for the experiences screen.
 * addressSearch returns a cold flow, so nothing is sent until the flow is collected. Collection
 * makes one call on IO through safeApiCall and emits exactly one DataState. ApiResponseHandler
 * chooses between the success and failure paths. On success, the response is mapped by
 * toSuggestions into a fresh ExperiencesViewState that holds only the address suggestions.
 */
package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import ru.qualedex.api.main.QualeDexAddressSearchService
import ru.qualedex.api.main.response.AddressSearchResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.safeApiCall
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
class AddressSearchRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexAddressSearchService: QualeDexAddressSearchService,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : AddressSearchRepository {

    // The suggestions land in addressSearchFields.
    override fun addressSearch(
        addressSearchRequest: RequestBody?,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>> = flow {

        // The request body is passed on as given, null included. A failure comes back as an
        // ApiResult rather than as a thrown exception.
        val addressSearchResponse = safeApiCall(IO) {
            qualeDexAddressSearchService.addressSearch(
                addressSearchRequest = addressSearchRequest
            )
        }

        emit(
            object : ApiResponseHandler<ExperiencesViewState, AddressSearchResponse>(
                response = addressSearchResponse,
                stateEvent = stateEvent
            ) {
                // Only the success path is written here; error and network results are left to
                // ApiResponseHandler.getResult.
                override suspend fun handleSuccess(resultObj: AddressSearchResponse): DataState<ExperiencesViewState> {
                    return DataState.data(
                        response = null,
                        data = ExperiencesViewState(
                            addressSearchFields = ExperiencesViewState.AddressSearchFields(
                                addressSuggestions = resultObj.toSuggestions()
                            )
                        ),
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }
}

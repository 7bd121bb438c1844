/*
 * Declares a single address search whose results arrive as ExperiencesViewState, which is the same
 * state type that ExperiencesRepository emits.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface AddressSearchRepository {

    /**
     * The body parameter is nullable, so implementations must handle a null request.
     */
    fun addressSearch(
        addressSearchRequest: RequestBody?,
        stateEvent: StateEvent
    ): Flow<DataState<ExperiencesViewState>>
}

/*
 * Declares profile and phone verification calls, each returning a Flow of DataState around
 * ProfileViewState for the caller's StateEvent. The three profile calls take authentication and
 * cityId. The three phone and SMS calls take only a RequestBody, so the caller needs no
 * authentication string for them.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.profile.state.ProfileViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface ProfileRepository {

    fun getUserProfile(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>

    /**
     * The RequestBody comes first here, then authentication and cityId, which matches the order in
     * ExperiencesRepository.
     */
    fun createUpdateUserProfile(
        createUserRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>

    fun deleteUserProfile(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>

    fun getPhoneAuthProvider(
        phoneAuthProviderRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>

    fun sendVerificationSmsCode(
        sendSmsRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>

    fun checkVerificationSmsCode(
        checkSmsRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>>
}

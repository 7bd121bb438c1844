/*
 * Wraps the profile and SMS-verification endpoints of QualeDexMainService as flows of
 * DataState<ProfileViewState>. Every method follows one path: it passes one service call to
 * safeApiCall with the IO dispatcher, gives that result and the caller's StateEvent to an
 * anonymous ApiResponseHandler, and emits the single DataState returned by getResult. Only
 * handleSuccess is written here, so the other outcomes are left to ApiResponseHandler. The methods
 * share no mutable state and need no call order, and each flow is cold, so a request is sent only
 * when the flow is collected and again on every new collection.
 */
package ru.qualedex.repository.main

import android.app.Application
import android.content.SharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import ru.qualedex.api.main.QualeDexMainService
import ru.qualedex.api.main.response.CheckSmsResponse
import ru.qualedex.api.main.response.DeleteUserResponse
import ru.qualedex.api.main.response.PhoneAuthProviderResponse
import ru.qualedex.api.main.response.ProfileResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.profile.state.ProfileViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

/**
 * One instance is shared within the MainScope component, and its dependencies come in through the
 * injected constructor.
 */
@MainScope
class ProfileRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexMainService: QualeDexMainService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor
) : ProfileRepository {
    // The "Bearer " prefix is added here, so authentication must be the bare token; passing "abc"
    // sends "Bearer abc", while passing "Bearer abc" would send "Bearer Bearer abc".
    override fun getUserProfile(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        // Handing the call to safeApiCall together with IO keeps the request off the collector's
        // dispatcher, and its result is what the handler below turns into a DataState.
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.userProfile(
                authorization = "Bearer $authentication",
                cityId = cityId
            )
        }
        // Each collection emits exactly one value, whether the call succeeded or not.
        emit(
            object : ApiResponseHandler<ProfileViewState, ProfileResponse>(apiResult, stateEvent) {
                override suspend fun handleSuccess(resultObj: ProfileResponse): DataState<ProfileViewState> {
                    // Only profileFields is filled, and the other ProfileViewState sections keep
                    // their constructor defaults, so the receiver can see which operation produced
                    // this state.
                    val viewState = ProfileViewState(
                        profileFields = ProfileViewState.ProfileFields(
                            profile = resultObj.toProfile()
                        )
                    )
                    // The stateEvent given to the method goes back out with the data, tying the
                    // emitted state to the request that caused it.
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }

    // One endpoint serves both create and update, and the request body is forwarded unchanged. On
    // success the response is mapped with toProfile into profileFields, in the same way as
    // getUserProfile.
    override fun createUpdateUserProfile(
        createUserRequest: RequestBody,
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.createUpdateUser(
                authorization = "Bearer $authentication",
                cityId = cityId,
                userProfileRequest = createUserRequest
            )
        }
        emit(
            object : ApiResponseHandler<ProfileViewState, ProfileResponse>(apiResult, stateEvent) {
                override suspend fun handleSuccess(resultObj: ProfileResponse): DataState<ProfileViewState> {
                    val viewState = ProfileViewState(
                        profileFields = ProfileViewState.ProfileFields(
                            profile = resultObj.toProfile()
                        )
                    )
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }

    // On success only the server's success flag is copied into deleteProfileFields, and no profile
    // data is returned.
    override fun deleteUserProfile(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.deleteUserProfile(
                authorization = "Bearer $authentication",
                cityId = cityId
            )
        }
        emit(
            object : ApiResponseHandler<ProfileViewState, DeleteUserResponse>(apiResult, stateEvent) {
                override suspend fun handleSuccess(resultObj: DeleteUserResponse): DataState<ProfileViewState> {
                    val viewState = ProfileViewState(
                        deleteProfileFields = ProfileViewState.DeleteProfileFields(
                            success = resultObj.success
                        )
                    )
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }

    // No authorization header is sent here, unlike the three profile calls above.
    override fun sendVerificationSmsCode(
        sendSmsRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.sendSmsCode(
                sendSmsRequest = sendSmsRequest
            )
        }
        emit(
            object : ApiResponseHandler<ProfileViewState, Unit>(apiResult, stateEvent) {
                // The response type is Unit, so there is no body to read, and isRequestCompleted
                // is set to true only because this success branch was reached.
                override suspend fun handleSuccess(resultObj: Unit): DataState<ProfileViewState> {
                    val viewState = ProfileViewState(
                        sendVerificationSmsCodeFields = ProfileViewState.SendVerificationSmsCodeFields(
                            isRequestCompleted = true
                        )
                    )
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }

    // No authorization header is sent here, unlike the three profile calls above.
    override fun checkVerificationSmsCode(
        checkSmsRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.checkSmsCode(
                checkSmsRequest = checkSmsRequest
            )
        }
        emit(
            object : ApiResponseHandler<ProfileViewState, CheckSmsResponse>(apiResult, stateEvent) {
                // The token from the response is stored in checkVerificationSmsCodeFields for the
                // receiver to use.
                override suspend fun handleSuccess(resultObj: CheckSmsResponse): DataState<ProfileViewState> {
                    val viewState = ProfileViewState(
                        checkVerificationSmsCodeFields = ProfileViewState.CheckVerificationSmsCodeFields(
                            token = resultObj.token
                        )
                    )
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }

    // The request body is forwarded as given, with no authorization header.
    override fun getPhoneAuthProvider(
        phoneAuthProviderRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<ProfileViewState>> = flow {
        val apiResult = safeApiCall(IO) {
            qualeDexMainService.getPhoneAuthProvider(
                phoneAuthProviderRequest = phoneAuthProviderRequest
            )
        }
        emit(
            object : ApiResponseHandler<ProfileViewState, PhoneAuthProviderResponse>(apiResult, stateEvent) {
                // On success the response's authProvider is copied into
                // getPhoneAuthProviderFields, and every other section of the view state keeps its
                // default.
                override suspend fun handleSuccess(resultObj: PhoneAuthProviderResponse): DataState<ProfileViewState> {
                    val viewState = ProfileViewState(
                        getPhoneAuthProviderFields = ProfileViewState.GetPhoneAuthProviderFields(
                            authProvider = resultObj.authProvider
                        )
                    )
                    return DataState.data(
                        null,
                        viewState,
                        stateEvent
                    )
                }
            }.getResult()
        )
    }
}

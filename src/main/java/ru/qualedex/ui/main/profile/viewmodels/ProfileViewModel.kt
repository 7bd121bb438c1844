/*
 * ProfileViewModel turns profile and phone-verification state events into repository flows and
 * merges their results into one ProfileViewState. setStateEvent picks a flow by event type and
 * hands it to launchJob unless that event already has an active job. Request objects are first
 * serialized to JSON bodies with Moshi. Results come back through handleNewData, which routes each
 * non-null field to the extension handlers. Those handlers call setters that write the field into
 * the current state and publish it.
 */
package ru.qualedex.ui.main.profile.viewmodels

import com.squareup.moshi.Moshi

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import ru.qualedex.api.main.request.CheckSms
import ru.qualedex.api.main.request.PhoneAuthProvider
import ru.qualedex.api.main.request.SendSms
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.main.ProfileRepository
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.BaseViewModel
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.state.ProfileViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.Response
import ru.qualedex.util.StateEvent

@MainScope
class ProfileViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val profileRepository: ProfileRepository,
    private val moshi: Moshi
) : BaseViewModel<ProfileViewState>() {

    /**
     * Each field is checked on its own, so one incoming state with several non-null fields runs
     * several handlers, in the order written. The null checks also guard the two handlers that
     * force-unwrap.
     */
    override fun handleNewData(data: ProfileViewState) {
        if (data.profileFields.profile != null) {
            handleIncomingProfileData(data)
        }

        if (data.deleteProfileFields.success != null) {
            handleIncomingDeleteProfileData(data)
        }
        if (data.sendVerificationSmsCodeFields.isRequestCompleted != null) {
            handleIncomingSendVerificationSmsCodeData(data)
        }

        if (data.checkVerificationSmsCodeFields.token != null) {
            handleIncomingCheckVerificationSmsCodeData(data)
        }

        if (data.getPhoneAuthProviderFields.authProvider != null) {
            handleIncomingPhoneAuthProviderData(data)
        }
    }

    override fun setStateEvent(stateEvent: StateEvent) {
        // When isJobAlreadyActive reports a running job for this event, the whole call does
        // nothing. A second identical request is dropped rather than queued.
        if (!isJobAlreadyActive(stateEvent)) {
            // Profile fetch, create/update and delete pass authentication and cityId through. The
            // SMS and auth-provider calls send only a JSON body. Every branch also passes the
            // event itself so its results can be tied back to it.
            val job: Flow<DataState<ProfileViewState>> = when (stateEvent) {
                is ProfileStateEvent.ProfileEvent -> {
                    profileRepository.getUserProfile(
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }
                is ProfileStateEvent.CreateUpdateUserEvent -> {
                    // The request object is turned into a JSON string by a Moshi adapter for its
                    // class and wrapped as an application/json OkHttp body. The three requests
                    // below repeat this with their own request class.
                    val createUpdateUserRequestBody = RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        moshi.adapter(UserProfile::class.java).toJson(
                            stateEvent.userProfileRequest)
                    )

                    profileRepository.createUpdateUserProfile(
                        createUpdateUserRequestBody,
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }
                is ProfileStateEvent.DeleteProfileEvent -> {
                    profileRepository.deleteUserProfile(
                        stateEvent.authentication,
                        stateEvent.cityId,
                        stateEvent
                    )
                }
                is ProfileStateEvent.SendVerificationSmsCodeEvent -> {
                    val sendVerificationSmsCodeBody = RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        moshi.adapter(SendSms::class.java).toJson(
                            stateEvent.sendSmsRequest)
                    )

                    profileRepository.sendVerificationSmsCode(
                        sendVerificationSmsCodeBody,
                        stateEvent
                    )
                }
                is ProfileStateEvent.CheckVerificationSmsCodeEvent -> {
                    val checkVerificationSmsCodeBody = RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        moshi.adapter(CheckSms::class.java).toJson(
                            stateEvent.checkSmsRequest)
                    )

                    profileRepository.checkVerificationSmsCode(
                        checkVerificationSmsCodeBody,
                        stateEvent
                    )
                }
                is ProfileStateEvent.GetPhoneAuthProviderEvent -> {
                    val getPhoneAuthProviderBody = RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        moshi.adapter(PhoneAuthProvider::class.java).toJson(
                            stateEvent.phoneAuthProviderRequest)
                    )

                    profileRepository.getPhoneAuthProvider(
                        getPhoneAuthProviderBody,
                        stateEvent
                    )
                }

                else -> {
                    // Any other StateEvent still yields a result. It gets a one-shot flow emitting
                    // a single error DataState with message "Unknown Error" and both codes -1,
                    // tagged with the event, instead of being ignored silently.
                    flow {
                        emit(DataState.error<ProfileViewState>(
                            response = Response(
                                "Unknown Error",
                                -1,
                                -1
                            ),
                            stateEvent = stateEvent
                        ))
                    }
                }
            }
            // The job is launched with its event, which is what isJobAlreadyActive checks on later
            // calls.
            launchJob(stateEvent, job)
        }
    }

    override fun initNewViewState(): ProfileViewState {
        return ProfileViewState()
    }

    override fun onCleared() {
        super.onCleared()
        if(!areAnyJobsActive()){
            cancelActiveJobs()
        }
    }
}

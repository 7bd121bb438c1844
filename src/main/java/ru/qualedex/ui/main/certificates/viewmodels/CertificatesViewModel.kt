/*
 * Turns certificate-screen state events into repository flows, and merges the data in an incoming
 * view state back into the screen's state. setStateEvent picks a repository call by event type.
 * For the gift send, delete, peek and claim calls, it first serializes the request object to a
 * JSON body with Moshi. It then hands the resulting flow to launchJob together with the event.
 * handleNewData passes each non-null field of a view state to the handle functions in
 * Pagination.kt, which call the setters in Setters.kt to write into the current view state.
 */
package ru.qualedex.ui.main.certificates.viewmodels

import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import ru.qualedex.api.main.request.CheckGiftCertificate
import ru.qualedex.api.main.request.DeleteGiftCertificate
import ru.qualedex.api.main.request.SendGiftCertificate
import ru.qualedex.di.main.MainScope
import ru.qualedex.repository.main.CertificatesRepository
import ru.qualedex.ui.BaseViewModel
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.state.CertificatesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.Response
import ru.qualedex.util.StateEvent
import javax.inject.Inject

@MainScope
class CertificatesViewModel
@Inject
constructor(
    private val certificatesRepository: CertificatesRepository,
    private val moshi: Moshi
) : BaseViewModel<CertificatesViewState>() {

    // Each of the five fields is checked on its own, so one incoming state can update several
    // parts of the screen at once, and null fields leave the current state as it is. For example,
    // a state with only sendUuid set reaches only the send handler.
    override fun handleNewData(data: CertificatesViewState) {
        data.certificatesFields.certificates?.let { handleIncomingCertificatesData(data) }
        data.certificateDetailsFields.certificateDetails?.let { handleIncomingCertificateDetailsData(data) }
        data.sendGiftCertificateFields.sendUuid?.let { handleIncomingSendGiftCertificateData(data) }
        data.peekGiftCertificateFields.certificate?.let { handleIncomingPeekGiftCertificateData(data) }
        data.claimGiftCertificateFields.certificate?.let{ handleIncomingClaimGiftCertificateData(data) }
    }

    override fun setStateEvent(stateEvent: StateEvent) {
        // When isJobAlreadyActive reports this event, nothing is built or launched and the call
        // returns without effect.
        if (!isJobAlreadyActive(stateEvent)) {
            // The when picks the flow to launch, and every branch, including the fallback,
            // produces a Flow of DataState.
            val job: Flow<DataState<CertificatesViewState>> = when (stateEvent) {

                is CertificatesStateEvent.CertificatesEvent -> {
                    certificatesRepository.getCertificates(
                        authentication = stateEvent.authentication,
                        cityId = stateEvent.cityId,
                        stateEvent = stateEvent
                    )
                }

                is CertificatesStateEvent.CertificateDetailsEvent -> {
                    certificatesRepository.getCertificateDetails(
                        authentication = stateEvent.authentication,
                        id = stateEvent.id,
                        cityId = stateEvent.cityId,
                        stateEvent = stateEvent
                    )
                }

                is CertificatesStateEvent.SendGiftCertificateEvent -> {
                    // The request object is turned into JSON by a Moshi adapter for its class and
                    // wrapped in a body with the JSON media type. The delete, peek and claim
                    // branches repeat these three steps with their own request types.
                    val postRequestMediaType = "application/json".toMediaTypeOrNull()
                    val jsonAdapter = moshi.adapter(SendGiftCertificate::class.java)
                    val requestBody = RequestBody.create(postRequestMediaType, jsonAdapter.toJson(stateEvent.sendGiftCertificateRequest))
                    certificatesRepository.sendGiftCertificate(
                        authentication = stateEvent.authentication,
                        sendGiftCertificateRequest = requestBody,
                        stateEvent = stateEvent
                    )

                }

                is CertificatesStateEvent.DeleteGiftCertificateEvent -> {
                    val postRequestMediaType = "application/json".toMediaTypeOrNull()
                    val jsonAdapter = moshi.adapter(DeleteGiftCertificate::class.java)
                    val requestBody = RequestBody.create(postRequestMediaType, jsonAdapter.toJson(stateEvent.deleteGiftCertificateRequest))
                    certificatesRepository.deleteGiftCertificate(
                        authentication = stateEvent.authentication,
                        deleteGiftCertificateRequest = requestBody,
                        stateEvent = stateEvent
                    )
                }

                is CertificatesStateEvent.PeekGiftCertificateEvent -> {
                    val postRequestMediaType = "application/json".toMediaTypeOrNull()
                    // Peek passes no authentication to the repository, only the serialized body.
                    val jsonAdapter = moshi.adapter(CheckGiftCertificate::class.java)
                    val requestBody = RequestBody.create(postRequestMediaType, jsonAdapter.toJson(stateEvent.checkGiftCertificateRequest))
                    certificatesRepository.peekGiftCertificate(
                        checkGiftCertificateRequest = requestBody,
                        stateEvent = stateEvent
                    )
                }

                is CertificatesStateEvent.ClaimGiftCertificateEvent -> {
                    val postRequestMediaType = "application/json".toMediaTypeOrNull()
                    // Claim reuses the CheckGiftCertificate request type from peek but, unlike
                    // peek, also sends authentication.
                    val jsonAdapter = moshi.adapter(CheckGiftCertificate::class.java)
                    val requestBody = RequestBody.create(postRequestMediaType, jsonAdapter.toJson(stateEvent.checkGiftCertificateRequest))
                    certificatesRepository.claimGiftCertificate(
                        authentication = stateEvent.authentication,
                        checkGiftCertificateRequest = requestBody,
                        stateEvent = stateEvent
                    )
                }

                else -> {
                    // Any other event type gets a one-shot flow that emits a single error
                    // DataState with code and status -1. It is launched through launchJob like a
                    // real request.
                    flow{
                        emit(
                            DataState.error(
                                Response(
                                    message = "Unknown Error",
                                    code = -1,
                                    status = -1,
                                ),
                                stateEvent = stateEvent
                            )
                        )
                    }
                }
            }

            // The flow is launched under the same event that every repository call above also
            // receives.
            launchJob(stateEvent, job)
        }
    }

    // Supplies a view state built with its no-argument constructor, leaving every field at its
    // default value.
    override fun initNewViewState(): CertificatesViewState {
        return CertificatesViewState()
    }

    override fun onCleared() {
        super.onCleared()
        if (!areAnyJobsActive()) {
            cancelActiveJobs()
        }
    }

}

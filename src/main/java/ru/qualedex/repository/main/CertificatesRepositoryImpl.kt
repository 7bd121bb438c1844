/*
 * Turns each certificate-related server call into a cold Flow that emits a single DataState
 * carrying a CertificatesViewState. Every public method follows the same path. The injected
 * QualeDexMainService call runs inside safeApiCall with Dispatchers.IO, and the wrapped result
 * goes to an anonymous ApiResponseHandler whose getResult value is the one item emitted. Only the
 * success branch is written here, in handleSuccess, which maps response objects to Certificate
 * models with toCertificate and fills one field group of a fresh view state. The methods keep no
 * state between calls, and each collection of a returned flow issues a new request.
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
import ru.qualedex.api.main.response.CertificatesResponse
import ru.qualedex.api.main.response.SendGiftCertificateResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Certificate
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.safeApiCall
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.certificates.state.CertificatesViewState
import ru.qualedex.util.ApiResponseHandler
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
class CertificatesRepositoryImpl
@Inject
constructor(
    val application: Application,
    val qualeDexMainService: QualeDexMainService,
    val accountPropertiesDao: AccountPropertiesDao,
    val sessionManager: SessionManager,
    private val sharedPrefsEditor: SharedPreferences.Editor,
):CertificatesRepository{

    // Fetches the certificate list for one city. The raw token is prefixed here, so callers pass
    // it without the scheme: authentication "abc" is sent as "Bearer abc".
    override fun getCertificates(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow {
        // Nothing runs until the flow is collected, and the emit below waits for this result
        // before anything is emitted.
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.certificates(
                authorization = "Bearer $authentication",
                cityId = cityId
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, List<CertificatesResponse>>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // Maps every response entry to a Certificate in server order, so three
                // CertificatesResponse items give a three-element list. An empty response gives an
                // empty list, not an error.
                override suspend fun handleSuccess(resultObj: List<CertificatesResponse>): DataState<CertificatesViewState> {
                    val list: ArrayList<Certificate> = ArrayList()
                    for (certificatesResponse in resultObj) {
                        list.add(certificatesResponse.toCertificate())
                    }

                    // Only certificatesFields is passed to the constructor; no other field group
                    // is set by this call.
                    val viewState = CertificatesViewState(
                        certificatesFields = CertificatesViewState.CertificatesFields(
                           list
                        )
                    )
                    // response is null, so a successful load carries data with no message, and the
                    // incoming stateEvent is returned alongside it.
                    return DataState.data(
                        response = null,
                        data = viewState,
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }

    // Follows the same path as getCertificates for a single certificate chosen by id within
    // cityId. The server answers with one CertificatesResponse rather than a list.
    override fun getCertificateDetails(
        authentication: String,
        id: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.certificateDetails(
                authorization = "Bearer $authentication",
                cityId = cityId,
                id = id
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, CertificatesResponse>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // Builds a new view state with only certificateDetailsFields passed, holding the
                // one converted certificate.
                override suspend fun handleSuccess(resultObj: CertificatesResponse): DataState<CertificatesViewState> {
                    val viewState = CertificatesViewState(
                        certificateDetailsFields = CertificatesViewState.CertificateDetailsFields(
                            resultObj.toCertificate()
                        )
                    )
                    return DataState.data(
                        response = null,
                        data = viewState,
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }

    // The request body is sent exactly as given, so its content and encoding are set by the
    // caller.
    override fun sendGiftCertificate(
        authentication: String,
        sendGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.sendGiftCertificate(
                authorization = "Bearer $authentication",
                sendGiftCertificateRequest = sendGiftCertificateRequest
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, SendGiftCertificateResponse>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // Only sendUuid is taken from the response and placed in
                // sendGiftCertificateFields. Nothing else in the reply reaches the view state.
                override suspend fun handleSuccess(resultObj: SendGiftCertificateResponse): DataState<CertificatesViewState> {
                    val viewState = CertificatesViewState(
                        sendGiftCertificateFields = CertificatesViewState.SendGiftCertificateFields(
                            resultObj.sendUuid
                        )
                    )
                    return DataState.data(
                        response = null,
                        data = viewState,
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }

    // The reply body is typed Unit here, so a successful delete has no certificate data to map.
    override fun deleteGiftCertificate(
        authentication: String,
        deleteGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow  {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.deleteGiftCertificate(
                authorization = "Bearer $authentication",
                deleteGiftCertificateRequest = deleteGiftCertificateRequest
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, Unit>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // With no body to convert, success yields a DataState whose data is null instead
                // of a view state.
                override suspend fun handleSuccess(resultObj: Unit): DataState<CertificatesViewState> {
                    return DataState.data(
                        response = null,
                        data = null,
                        stateEvent = null
                    )
                }
            }.getResult()
        )
    }

    // Unlike every other method in this class, this call takes no authentication parameter and
    // sends no Authorization value, so it works without a token.
    override fun peekGiftCertificate(
        checkGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.peekGiftCertificate(
                checkGiftCertificateRequest = checkGiftCertificateRequest
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, CertificatesResponse>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // The result goes to peekGiftCertificateFields. This keeps a peek apart from a
                // claim, even though both parse the same CertificatesResponse type.
                override suspend fun handleSuccess(resultObj: CertificatesResponse): DataState<CertificatesViewState> {
                    val viewState = CertificatesViewState(
                        peekGiftCertificateFields = CertificatesViewState.PeekGiftCertificateFields(
                            resultObj.toCertificate()
                        )
                    )
                    return DataState.data(
                        response = null,
                        data = viewState,
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }

    // Takes the same kind of request body as peekGiftCertificate but sends the bearer token. Its
    // result lands in claimGiftCertificateFields.
    override fun claimGiftCertificate(
        authentication: String,
        checkGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>> = flow {
        val apiResult = safeApiCall(Dispatchers.IO) {
            qualeDexMainService.claimGiftCertificate(
                authorization = "Bearer $authentication",
                checkGiftCertificateRequest = checkGiftCertificateRequest
            )
        }

        emit(
            object : ApiResponseHandler<CertificatesViewState, CertificatesResponse>(
                response = apiResult,
                stateEvent = stateEvent
            ) {
                // Converts the response the same way as the peek path; only the target field group
                // differs.
                override suspend fun handleSuccess(resultObj: CertificatesResponse): DataState<CertificatesViewState> {
                    val viewState = CertificatesViewState(
                        claimGiftCertificateFields = CertificatesViewState.ClaimGiftCertificateFields(
                            resultObj.toCertificate()
                        )
                    )
                    return DataState.data(
                        response = null,
                        data = viewState,
                        stateEvent = stateEvent
                    )
                }
            }.getResult()
        )
    }

}

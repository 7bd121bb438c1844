/*
 * Declares the gift certificate calls. Each one takes the caller's StateEvent and returns a Flow
 * of DataState around CertificatesViewState, so every call feeds one shared view state type. The
 * two getters take plain id strings, while the remaining calls take a prebuilt okhttp RequestBody.
 */
package ru.qualedex.repository.main

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import ru.qualedex.di.main.MainScope
import ru.qualedex.ui.main.certificates.state.CertificatesViewState
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent

@MainScope
interface CertificatesRepository {

    fun getCertificates(
        authentication: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>

    fun getCertificateDetails(
        authentication: String,
        id: String,
        cityId: String,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>

    /**
     * Unlike claimGiftCertificate, which takes a body of the same kind, this call takes no
     * authentication string.
     */
    fun peekGiftCertificate(
        checkGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>

    /**
     * Authentication comes before the body here, which is the reverse of ExperiencesRepository's
     * order; named arguments keep the strings from being mixed up.
     */
    fun claimGiftCertificate(
        authentication: String,
        checkGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>

    fun sendGiftCertificate(
        authentication: String,
        sendGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>

    fun deleteGiftCertificate(
        authentication: String,
        deleteGiftCertificateRequest: RequestBody,
        stateEvent: StateEvent
    ): Flow<DataState<CertificatesViewState>>
}

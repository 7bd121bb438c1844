/*
 * Handlers that take one field from an incoming CertificatesViewState and pass it to the matching
 * setter. Each handler checks its own field for null again, so calling one with a state that lacks
 * that field does nothing. handleNewData calls each handler only when its field is set.
 */
package ru.qualedex.ui.main.certificates.viewmodels

import ru.qualedex.models.Certificate
import ru.qualedex.ui.main.certificates.state.CertificatesViewState

/**
 * The list is passed on whole, and the setter assigns it, so it replaces any earlier list instead
 * of being appended to it.
 */
fun CertificatesViewModel.handleIncomingCertificatesData(
    viewState: CertificatesViewState
) {
    viewState.certificatesFields.certificates?.let { certificatesList ->
        setCertificatesData(certificatesList)
    }
}

fun CertificatesViewModel.handleIncomingCertificateDetailsData(
    viewState: CertificatesViewState
) {
    viewState.certificateDetailsFields.certificateDetails?.let { certificateDetails ->
        setCertificateDetailsData(certificateDetails)
    }
}

fun CertificatesViewModel.handleIncomingSendGiftCertificateData(
    viewState: CertificatesViewState
) {
    viewState.sendGiftCertificateFields.sendUuid?.let { sendUuid ->
        setSendGiftCertificateData(sendUuid)
    }
}

fun CertificatesViewModel.handleIncomingPeekGiftCertificateData(
    viewState: CertificatesViewState
) {
    viewState.peekGiftCertificateFields.certificate?.let { certificate ->
        setPeekGiftCertificateData(certificate)
    }
}

fun CertificatesViewModel.handleIncomingClaimGiftCertificateData(
    viewState: CertificatesViewState
) {
    viewState.claimGiftCertificateFields.certificate?.let { certificate ->
        setClaimGiftCertificateData(certificate)
    }
}

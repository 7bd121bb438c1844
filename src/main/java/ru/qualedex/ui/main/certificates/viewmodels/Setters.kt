/*
 * Setters that write one value into the view model's view state. Each one reads the current state,
 * or a new one if none exists, and assigns the value to one field group. It then passes that same
 * object to setViewState, so every other field keeps its earlier value.
 */
package ru.qualedex.ui.main.certificates.viewmodels

import ru.qualedex.models.Certificate

fun CertificatesViewModel.setCertificatesData(certificates: List<Certificate>){
    val update = getCurrentViewStateOrNew()
    update.certificatesFields.certificates = certificates
    setViewState(update)
}

fun CertificatesViewModel.setCertificateDetailsData(certificateDetails: Certificate){
    val update = getCurrentViewStateOrNew()
    update.certificateDetailsFields.certificateDetails = certificateDetails
    setViewState(update)
}

/**
 * Changes only the refresh flag and leaves the certificates list unchanged.
 */
fun CertificatesViewModel.setRefreshCertificatesData(isRefreshing: Boolean){
    val update = getCurrentViewStateOrNew()
    update.refreshCertificatesFields.isRefreshing = isRefreshing
    setViewState(update)
}

fun CertificatesViewModel.setSendGiftCertificateData(sendUuid: String){
    val update = getCurrentViewStateOrNew()
    update.sendGiftCertificateFields.sendUuid = sendUuid
    setViewState(update)
}

fun CertificatesViewModel.setPeekGiftCertificateData(certificate: Certificate){
    val update = getCurrentViewStateOrNew()
    update.peekGiftCertificateFields.certificate = certificate
    setViewState(update)
}

/**
 * Claim writes to its own field group, so a certificate stored by peek stays in
 * peekGiftCertificateFields after a claim.
 */
fun CertificatesViewModel.setClaimGiftCertificateData(certificate: Certificate){
    val update = getCurrentViewStateOrNew()
    update.claimGiftCertificateFields.certificate = certificate
    setViewState(update)
}

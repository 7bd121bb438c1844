/*
 * Holds the certificates screen state as six parcelable groups of fields, one for each screen
 * action: the list, one certificate's details, the refresh flag, a gift send result, and the
 * certificate of a gift peek and of a gift claim. Every field has a default, so an empty state
 * needs no arguments. All fields are var, so a group can be changed in place.
 */
package ru.qualedex.ui.main.certificates.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.models.Certificate

/**
 * Parcelize builds the Parcelable code from the constructor properties, so each nested group must
 * itself be Parcelable.
 */
@Parcelize
data class CertificatesViewState(

    var certificatesFields: CertificatesFields = CertificatesFields(),
    var certificateDetailsFields: CertificateDetailsFields = CertificateDetailsFields(),
    var refreshCertificatesFields: RefreshCertificatesFields = RefreshCertificatesFields(),
    var sendGiftCertificateFields: SendGiftCertificateFields = SendGiftCertificateFields(),
    var peekGiftCertificateFields: PeekGiftCertificateFields = PeekGiftCertificateFields(),
    var claimGiftCertificateFields: ClaimGiftCertificateFields = ClaimGiftCertificateFields()

) : Parcelable {

    @Parcelize
    data class CertificatesFields(
        var certificates: List<Certificate>? = null
    ) : Parcelable

    @Parcelize
    data class CertificateDetailsFields(
        var certificateDetails: Certificate? = null
    ) : Parcelable

    @Parcelize
    data class RefreshCertificatesFields(
        var isRefreshing: Boolean = false
    ) : Parcelable

    @Parcelize
    data class SendGiftCertificateFields(
        var sendUuid: String? = null
    ) : Parcelable

    @Parcelize
    data class PeekGiftCertificateFields(
        var certificate: Certificate? = null
    ) : Parcelable

    @Parcelize
    data class ClaimGiftCertificateFields(
        var certificate: Certificate? = null
    ) : Parcelable
}

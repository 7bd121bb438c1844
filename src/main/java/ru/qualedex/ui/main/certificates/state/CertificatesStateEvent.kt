/*
 * Describes each certificate request the certificates screen can issue, with the data that request
 * needs, a fixed error message and a fixed label. Every subclass implements StateEvent by
 * returning a constant string from errorInfo. Each subclass also replaces the generated data-class
 * toString with a constant name, so field values such as authentication never appear in it.
 * Because the class is sealed, a when over it can cover every event without an else branch.
 */
package ru.qualedex.ui.main.certificates.state

import ru.qualedex.api.main.request.CheckGiftCertificate
import ru.qualedex.api.main.request.DeleteGiftCertificate
import ru.qualedex.api.main.request.SendGiftCertificate
import ru.qualedex.util.StateEvent

/**
 * Equality and hashCode come from the constructor vars, so changing a field after an event is put
 * in a hash-based collection changes its hash.
 */
sealed class CertificatesStateEvent: StateEvent {
    data class CertificatesEvent(
         var authentication:String, var cityId:String

    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error retrieving certificates."
        }

        override fun toString(): String {
            return "CertificatesEvent"
        }

    }

    /**
     * Takes the certificate id in addition to the authentication and city values of the list
     * request.
     */
    data class CertificateDetailsEvent(
         var authentication:String, var id:String, var cityId:String
    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error retrieving certificate details."
        }

        override fun toString(): String {
            return "CertificateDetailsEvent"
        }

    }

    data class SendGiftCertificateEvent(
         var authentication:String, var sendGiftCertificateRequest: SendGiftCertificate
    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error sending gift certificate."
        }

        override fun toString(): String {
            return "SendGiftCertificateEvent"
        }

    }

    data class DeleteGiftCertificateEvent(
         var authentication:String, var deleteGiftCertificateRequest: DeleteGiftCertificate
    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error deleting gift certificate."
        }

        override fun toString(): String {
            return "DeleteGiftCertificateEvent"
        }

    }

    /**
     * The only event without an authentication value; it carries just the check request.
     */
    data class PeekGiftCertificateEvent(
         var checkGiftCertificateRequest: CheckGiftCertificate
    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error peeking gift certificate."
        }

        override fun toString(): String {
            return "PeekGiftCertificateEvent"
        }

    }

    /**
     * Carries the same CheckGiftCertificate type as PeekGiftCertificateEvent, but adds
     * authentication.
     */
    data class ClaimGiftCertificateEvent(
         var authentication:String, var checkGiftCertificateRequest: CheckGiftCertificate
    ): CertificatesStateEvent(){
        override fun errorInfo(): String {
            return "Error claiming gift certificate."
        }

        override fun toString(): String {
            return "ClaimGiftCertificateEvent"
        }

    }

    
}

/*
 * Holds the four required string fields of a payment-link JSON reply and converts them into the
 * app's PaymentLink model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.PaymentLink

@JsonClass(generateAdapter = true)
class PaymentLinkResponse(
    @Json(name = "id")          var id: String,
    @Json(name = "failureUrl")  var failureUrl: String,
    @Json(name = "paymentUrl")  var paymentUrl: String,
    @Json(name = "successUrl")  var successUrl: String
) {
    /**
     * Arguments are passed by position in constructor order, and the fifth PaymentLink argument
     * has no source in the reply, so it is always null.
     */
    fun toPaymentLink() = PaymentLink(
        this.id,
        this.failureUrl,
        this.paymentUrl,
        this.successUrl,
        null
    )

    override fun toString(): String =
        "PaymentLinkResponse(id='$id', failureUrl='$failureUrl', paymentUrl='$paymentUrl', successUrl='$successUrl')"
}

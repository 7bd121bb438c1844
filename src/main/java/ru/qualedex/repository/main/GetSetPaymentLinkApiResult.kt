/*
 * Calls setPaymentLink on the repository's qualeDexMainService once per invoke. The constructor
 * values pass through unchanged, except that the credential gains a prefix.
 */
package ru.qualedex.repository.main

import okhttp3.RequestBody
import ru.qualedex.api.main.response.PaymentLinkResponse

internal class GetSetPaymentLinkApiResult(
    private val repository: ExperiencesRepositoryImpl,
    private val authentication: String,
    private val cityId: String,
    private val paymentLinkRequest: RequestBody
){
    suspend operator fun invoke(): PaymentLinkResponse =
        repository.qualeDexMainService.setPaymentLink(
            authorization = "Bearer $authentication",
            cityId = cityId,
            paymentLinkRequest = paymentLinkRequest)
}

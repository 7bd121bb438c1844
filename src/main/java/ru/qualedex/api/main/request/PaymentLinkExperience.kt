/*
 * Carries the body of a payment-link request for an experience, which Moshi converts to and from
 * JSON through a generated adapter. Each JSON key matches its property name. The class holds only
 * mutable data and no logic.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When decoding, absent keys take the defaults shown here: zero bonus and prices, and both
 * cashback flags true. priceIds, delivery and wrappingName have no default and must be present.
 */
@JsonClass(generateAdapter = true)
data class PaymentLinkExperience(
    @Json(name = "priceIds") var priceIds: Map<String, Int>,
    @Json(name = "bonus") var bonus: Int = 0,
    @Json(name = "certId") var certId: String?,
    @Json(name = "delivery") var delivery: String,
    @Json(name = "deliveryAddress") var deliveryAddress: String?,
    @Json(name = "deliveryComment") var deliveryComment: String?,
    @Json(name = "deliveryDateTime") var deliveryDateTime: String?,
    @Json(name = "deliveryPhone") var deliveryPhone: String?,
    @Json(name = "recipientPhone") var recipientPhone: String?,
    @Json(name = "deliveryPrice") var deliveryPrice: Double = 0.0,
    @Json(name = "wrappingName") var wrappingName: String,
    @Json(name = "wrappingPrice") var wrappingPrice: Double = 0.0,
    @Json(name = "bookingDates") var bookingDates: List<String>?,
    @Json(name = "serviceIds") var serviceIds: Map<String, List<Map<String, Int>>>?,
    @Json(name = "additionalGoods") var additionalGoods: List<AdditionalGoodPayment>?,
    @Json(name = "promocode") var promocode: String?,
    @Json(name = "cashbackOnlyForCerts") var cashbackOnlyForCerts: Boolean = true,
    @Json(name = "spendCashbackOnlyOnCerts") var spendCashbackOnlyOnCerts: Boolean = true
)

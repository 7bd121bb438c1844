/*
 * Holds the three required flags and the required discount of a promo-code check reply, and copies
 * them into PromocodeCheck.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.PromocodeCheck

@JsonClass(generateAdapter = true)
class PromocodeCheckResponse(
    @Json(name = "freeWrapping")    var freeWrapping: Boolean,
    @Json(name = "freeDelivery")    var freeDelivery: Boolean,
    @Json(name = "digitalCertOnly") var digitalCertOnly: Boolean,
    @Json(name = "certDiscount")    var certDiscount: Double
) {
    /**
     * Values are copied by position, so the argument order must follow the PromocodeCheck
     * constructor.
     */
    fun toPromocodeCheck() = PromocodeCheck(
        this.freeWrapping,
        this.freeDelivery,
        this.digitalCertOnly,
        this.certDiscount
    )

    override fun toString(): String =
        "PromocodeCheckResponse(freeWrapping=$freeWrapping, freeDelivery=$freeDelivery, " +
            "digitalCertOnly=$digitalCertOnly, certDiscount=$certDiscount)"
}

/*
 * Holds the two required permission flags read from JSON and copies them unchanged into the
 * BonusPermissions model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.BonusPermissions

@JsonClass(generateAdapter = true)
class BonusPermissionsResponse(
    @Json(name = "bonusSpendingAllowed")
    var bonusSpendingAllowed: Boolean,
    @Json(name = "promocodeAllowed")
    var promocodeAllowed: Boolean
) {

    /**
     * Each call builds a new model from the current values of the two flags.
     */
    fun toBonusPermissions() = BonusPermissions(
        bonusSpendingAllowed = bonusSpendingAllowed,
        promocodeAllowed = promocodeAllowed
    )

    override fun toString(): String {
        return "BonusPermissionsResponse(bonusSpendingAllowed=$bonusSpendingAllowed, promocodeAllowed=$promocodeAllowed)"
    }
}

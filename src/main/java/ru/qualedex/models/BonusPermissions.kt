/*
 * Holds two flags, whether bonus spending and promo codes are allowed; parcelable, with each field
 * bound to a JSON key of the same name.
 */
package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@android.annotation.SuppressLint("ParcelCreator")
@Parcelize
data class BonusPermissions(
        @Json(name = "bonusSpendingAllowed") var bonusSpendingAllowed: Boolean,
        @Json(name = "promocodeAllowed") var promocodeAllowed: Boolean
): Parcelable

/*
 * Holds bonus attributes: cashback and discount percentages, hit and new flags, an optional gift
 * type and a free-certificate flag. It is parcelable, and each field maps to a JSON key of the
 * same name.
 */
package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@android.annotation.SuppressLint("ParcelCreator")
@Parcelize
data class BonusesData(
        @Json(name = "cashbackPercent")       var cashbackPercent: Double,
        @Json(name = "discountPercent")       var discountPercent: Double,
        @Json(name = "isHit")                 var isHit: Boolean,
        @Json(name = "isNew")                 var isNew: Boolean,
        @Json(name = "giftType")              var giftType: String?,
        @Json(name = "giftFreeCert")          var giftFreeCert: Boolean
): Parcelable

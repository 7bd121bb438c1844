/*
 * A bonuses section whose type defaults to BONUSES and whose data is typed BonusesData. @Parcelize
 * supplies its Parcelable code, so the lint check is suppressed.
 */
package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@android.annotation.SuppressLint("ParcelCreator")
@Parcelize
data class ActivitySectionsBonuses(
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String,
    @Json(name = "type") var type: String = "BONUSES",
    @Json(name = "data") var data: BonusesData
) : ActivitySections, Parcelable

package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A description section carries no payload; ActivitiesResponse.toActivity always passes null data.
 */
@android.annotation.SuppressLint("ParcelCreator")
@Parcelize
data class ActivitySectionsDescription(
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String,
    @Json(name = "type") var type: String = "DESCRIPTION",
    @Json(name = "data") var data: @RawValue Any?
) : ActivitySections, Parcelable

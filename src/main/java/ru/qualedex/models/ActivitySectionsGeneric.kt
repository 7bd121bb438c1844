package ru.qualedex.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A section as the activities API sends it. data stays untyped here and is read again by
 * ActivitiesResponse.toActivity according to type.
 */
@JsonClass(generateAdapter = true)
data class ActivitySectionsGeneric(
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String,
    @Json(name = "type") var type: String,
    @Json(name = "data") var data: Any?
)

package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body of the filtered sets catalogue: the feed filter wrapped under one key.
 */
@JsonClass(generateAdapter = true)
data class Sets(
  @Json(name = "filter") var filter: Filter
)

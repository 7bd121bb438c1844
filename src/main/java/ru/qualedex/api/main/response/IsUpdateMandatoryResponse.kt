/*
 * Carries the one required shouldUpdate flag decoded from JSON.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IsUpdateMandatoryResponse(
    @Json(name = "shouldUpdate") var shouldUpdate: Boolean
)

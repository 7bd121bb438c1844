/*
 * Carries a JSON reply's single "result" field as a ToursSearchRequestId, with a Moshi adapter
 * generated for it.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.qualedex.models.ToursSearchRequestId

@JsonClass(generateAdapter = true)
class ToursSearchRequestIdResponse(
        @Json(name= "result") var result: ToursSearchRequestId
) {
    override fun toString(): String {
        return "ToursSearchRequestIdResponse(result=$result)"
    }
}

/*
 * Holds the decoded categories list and turns it into the WrappingCategories model. The list stays
 * nullable, so a missing or null field passes through unchanged.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories

@JsonClass(generateAdapter = true)
class WrappingResponse (
        @Json(name = "categories")
        var categories: List<Wrapping>?
) {
    fun toWrappingCategories(): WrappingCategories {
        return WrappingCategories(
                categories
        )
    }

    override fun toString(): String {
        return "WrappingResponse(categories=$categories)"
    }
}

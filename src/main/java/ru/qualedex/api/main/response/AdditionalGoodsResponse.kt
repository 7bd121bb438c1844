/*
 * Wraps the category list of an additional-goods reply; categories is nullable, so a missing or
 * null key decodes to null instead of failing.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.AdditionalGoodCategory

@JsonClass(generateAdapter = true)
class AdditionalGoodsResponse(@Json(name = "categories") var categories: List<AdditionalGoodCategory>?) {
    override fun toString(): String {
        return "AdditionalGoodsResponse(categories=$categories)"
    }
}

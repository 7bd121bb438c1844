/*
 * Request item naming a category, item and group by string id, with an integer amount, all
 * serialized under the same names.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdditionalGoodPayment(@Json(name = "categoryId")
                            var categoryId: String, @Json(name = "itemId")
                            var itemId: String, @Json(name = "amount")
                            var amount: Int, @Json(name = "groupId")
                            var groupId: String)

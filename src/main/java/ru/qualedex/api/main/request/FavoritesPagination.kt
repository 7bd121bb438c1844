/*
 * Holds a page number and a page size, sent under the keys page and page_size.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesPagination(@Json(name = "page") val page: Int,
                               @Json(name = "page_size") val pageSize: Int)

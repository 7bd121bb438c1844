/*
 * Request body for a paged activity query: page number, page size, an optional filter, and two
 * flags that default to true and false.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityPaginationAndFilter (
    @Json(name = "page")
    val page: Int,

    @Json(name = "page_size")
    val pageSize: Int,

    @Json(name = "filter")
    val filter: Filter?,

    @Json(name = "includeBase64ForImages")
    val includeBase64ForImages: Boolean = true,

    @Json(name = "includeHidden")
    val includeHidden: Boolean = false
) {
}

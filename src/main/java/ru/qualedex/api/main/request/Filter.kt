/*
 * Holds seven optional filter fields, each bound to a JSON key of the same name.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is a nullable var, so any key may be absent or null in JSON.
 */
@JsonClass(generateAdapter = true)
public data class Filter(@Json(name = "price") public var price: String?,
    @Json(name = "whom") public var whom: String?, @Json(name = "theme") public var theme: String?,
    @Json(name = "reason") public var reason: String?, @Json(name = "season") public var season: String?,
    @Json(name = "bonuses") public var bonuses: Boolean?, @Json(name = "text") public var text: String?)

/*
 * Holds the filter values read from JSON under five keys, each a non-null list of strings, and
 * converts them into the FilterParameters model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.FilterParameters

@JsonClass(generateAdapter = true)
class FilterParametersResponse(
    @Json(name = "price") var price: List<String>,
    @Json(name = "whom") var whom: List<String>,
    @Json(name = "theme") var theme: List<String>,
    @Json(name = "reason") var reason: List<String>,
    @Json(name = "season") var season: List<String>
) {

    /**
     * Maps each list by name into FilterParameters; an empty list is passed on as an empty list.
     */
    fun toFilterParameters(): FilterParameters {
        return FilterParameters(
            price = price,
            whom = whom,
            theme = theme,
            reason = reason,
            season = season
        )
    }

    /**
     * Prints all five lists in declaration order.
     */
    override fun toString(): String {
        return "FilterParametersResponse(price=$price, whom=$whom, theme=$theme, reason=$reason, season=$season)"
    }
}

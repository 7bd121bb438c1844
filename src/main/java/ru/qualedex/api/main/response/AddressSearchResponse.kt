/*
 * Wraps the suggestion list of an address search reply. toSuggestions exposes that same list as
 * the AddressSuggestions model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.AddressSuggestion
import ru.qualedex.models.AddressSuggestions

@JsonClass(generateAdapter = true)
class AddressSearchResponse(@Json(name = "suggestions") var suggestions: List<AddressSuggestion>) {
    fun toSuggestions(): AddressSuggestions = AddressSuggestions(suggestions)

    override fun toString(): String {
        return "AddressSearchResponse(suggestions=$suggestions)"
    }
}

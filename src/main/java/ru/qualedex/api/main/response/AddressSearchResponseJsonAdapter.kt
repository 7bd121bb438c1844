/*
 * Reads and writes AddressSearchResponse as a JSON object whose only recognized key is
 * suggestions. The list itself is handled by an adapter from the supplied Moshi. Unlike the
 * nullable categories field of AdditionalGoodsResponse, suggestions is required here. Decoding
 * fails unless the key is present with a non-null value, and other keys are skipped.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.qualedex.models.AddressSuggestion

class AddressSearchResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AddressSearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggestions")

    /**
     * The "suggestions" argument names the field in Moshi's error messages for this list.
     */
    private val listOfAddressSuggestionAdapter: JsonAdapter<List<AddressSuggestion>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AddressSuggestion::class.java),
                    emptySet(), "suggestions")

    override fun toString(): String {
        // 43 is exact: 21 characters for "GeneratedJsonAdapter(", 21 for "AddressSearchResponse"
        // and 1 for ')'.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("AddressSearchResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): AddressSearchResponse {
        reader.beginObject()
        // Nullable only while reading; if it is still null after the loop, the key never appeared.
        var suggestions: List<AddressSuggestion>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    suggestions = listOfAddressSuggestionAdapter.fromJson(reader)
                    // An explicit "suggestions": null fails at once with a JsonDataException that
                    // names the field and the reader path.
                    if (suggestions == null) {
                        throw Util.unexpectedNull("suggestions", "suggestions", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty. A duplicate key is accepted, and the last value
        // wins because each match overwrites suggestions.
        return AddressSearchResponse(
                suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressSearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestions")
        listOfAddressSuggestionAdapter.toJson(writer, value.suggestions)
        writer.endObject()
    }
}

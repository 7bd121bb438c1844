/*
 * Reads and writes the JSON envelope {"data": ...} around a TourvisorSearchResults, passing the
 * inner object to the adapter Moshi resolves for that type. Each key is matched against the
 * options table, which maps the only known key to index 0. Anything else is skipped. Decoding
 * requires a present, non-null data value, and encoding always writes exactly that one field.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.TourvisorSearchResults

class TourvisorSearchResultsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TourvisorSearchResultsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val tourvisorSearchResultsAdapter: JsonAdapter<TourvisorSearchResults> =
            moshi.adapter<TourvisorSearchResults>(TourvisorSearchResults::class.java, emptySet(),
            "data")

    /**
     * Capacity 52 is exactly the result length: 21 characters of prefix, 30 of type name and 1
     * closing paren.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("TourvisorSearchResultsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TourvisorSearchResultsResponse {
        var data_: TourvisorSearchResults? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null fails here with unexpectedNull, and a repeated key overwrites
                    // the earlier value.
                    data_ = this.tourvisorSearchResultsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TourvisorSearchResultsResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TourvisorSearchResultsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.tourvisorSearchResultsAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}

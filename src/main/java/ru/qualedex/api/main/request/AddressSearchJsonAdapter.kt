/*
 * Converts AddressSearch to and from a JSON object with Moshi. The query string and the
 * locations_boost list go through adapters that are obtained once from the Moshi instance when
 * this adapter is built. fromJson reads keys in any order into nullable locals and builds the
 * object only after the closing brace, so both keys must appear with non-null values. toJson
 * writes both keys in a fixed order, query first.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.qualedex.models.LocationsBoost

class AddressSearchJsonAdapter(moshi: Moshi) : JsonAdapter<AddressSearch>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for query, 1 for
     * locations_boost and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "locations_boost")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "query")

    private val listOfLocationsBoostAdapter: JsonAdapter<List<LocationsBoost>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            LocationsBoost::class.java
        ), emptySet(), "locationsBoost"
    )

    override fun toString(): String {
        // A capacity of 35 is the exact length of the result: 21 characters for the prefix, 13 for
        // the type name and 1 for the closing parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("AddressSearch").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AddressSearch {
        var query: String? = null
        var locationsBoost: List<LocationsBoost>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, it is read again and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once rather than leaving the field unset.
                    query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "query", "query", reader
                    )
                }

                1 -> {
                    locationsBoost = listOfLocationsBoostAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locationsBoost", "locations_boost", reader
                    )
                }

                -1 -> {
                    // An unknown key is skipped together with its whole value, including nested
                    // objects or arrays, so extra fields don't fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here, after the whole object
        // has been consumed.
        return AddressSearch(
            query = query ?: throw Util.missingProperty("query", "query", reader),
            locationsBoost = locationsBoost ?: throw Util.missingProperty("locationsBoost", "locations_boost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressSearch?) {
        // Null values are rejected, and wrapping the adapter with nullSafe() lets a null be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.name("locations_boost")
        listOfLocationsBoostAdapter.toJson(writer, value.locationsBoost)
        writer.endObject()
    }
}

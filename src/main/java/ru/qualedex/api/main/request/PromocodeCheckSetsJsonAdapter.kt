/*
 * Reads and writes PromocodeCheckSets as a JSON object with the keys "promocode" and "setId". Both
 * values are strings handled by one shared Moshi string adapter. fromJson accepts the keys in any
 * order and skips unknown ones. It builds the object only after the closing brace, so a missing
 * key or a JSON null value raises an error instead of giving a partial result.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromocodeCheckSetsJsonAdapter(moshi: Moshi) : JsonAdapter<PromocodeCheckSets>() {

    /**
     * Index 0 maps to "promocode" and index 1 to "setId", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "promocode",
        "setId"
    )

    /**
     * One adapter serves both string fields; the trailing name only labels it for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "promocode"
    )

    override fun toString(): String {
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(").append("PromocodeCheckSets").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): PromocodeCheckSets {
        var promocode: String? = null
        var setId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    promocode = stringAdapter.fromJson(reader)
                    if (promocode == null) {
                        throw Util.unexpectedNull("promocode", "promocode", reader)
                    }
                }
                1 -> {
                    setId = stringAdapter.fromJson(reader)
                    if (setId == null) {
                        // A setId given as JSON null fails immediately, while a missing setId
                        // fails at construction.
                        throw Util.unexpectedNull("setId", "setId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned, so an input like
                    // {"x":[1,2],"setId":"a"} still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject has succeeded, so malformed trailing input fails
        // before any object is returned.
        return PromocodeCheckSets(
            promocode = promocode ?: throw Util.missingProperty("promocode", "promocode", reader),
            setId = setId ?: throw Util.missingProperty("setId", "setId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromocodeCheckSets?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promocode")
        stringAdapter.toJson(writer, value_.promocode)
        writer.name("setId")
        stringAdapter.toJson(writer, value_.setId)
        writer.endObject()
    }
}

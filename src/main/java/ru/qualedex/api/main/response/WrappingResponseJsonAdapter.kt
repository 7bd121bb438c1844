/*
 * Converts WrappingResponse to and from a JSON object whose single recognized key is categories,
 * using a parameterized List<Wrapping> adapter for the value. Unknown keys are skipped, and the
 * field is optional in both directions.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.qualedex.models.Wrapping

class WrappingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val nullableListOfWrappingAdapter: JsonAdapter<List<Wrapping>?> =
            moshi.adapter<List<Wrapping>?>(Types.newParameterizedType(List::class.java, Wrapping::class.java), emptySet(), "categories")

    /**
     * 38 equals the built string's length: 21 for the prefix, 16 for the type name and 1 for the
     * paren.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("WrappingResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): WrappingResponse {
        var categories: List<Wrapping>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // There is no null check, so an absent key and an explicit null both leave
                // categories null. A repeated key keeps the last value.
                0 -> categories = this.nullableListOfWrappingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WrappingResponse(
            categories = categories
        )
    }

    override fun toJson(writer: JsonWriter, value_: WrappingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        // A null list goes through the list adapter's null handling, so whether the name appears
        // in the output depends on the writer's serializeNulls setting.
        this.nullableListOfWrappingAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}

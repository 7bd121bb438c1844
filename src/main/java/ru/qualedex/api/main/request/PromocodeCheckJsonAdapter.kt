/*
 * Reads and writes PromocodeCheck as a JSON object with the keys "promocode" and "priceIds". Each
 * value is handled by an adapter taken from the Moshi instance at construction. While reading,
 * values are kept in nullable locals in whatever order the keys arrive. The object is built only
 * after it closes, so both keys are required and neither may be JSON null. Writing always emits
 * both keys in that fixed order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromocodeCheckJsonAdapter(moshi: Moshi) : JsonAdapter<PromocodeCheck>() {

    /**
     * The order sets the indexes: selectName returns 0 for "promocode" and 1 for "priceIds", which
     * the branches in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "promocode",
        "priceIds"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "promocode"
    )

    /**
     * Map values use the boxed Integer type, because Java generic type arguments cannot be
     * primitive.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String, Int>>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Int::class.javaObjectType
        ),
        emptySet(),
        "priceIds"
    )

    override fun toString(): String {
        return StringBuilder(36).apply {
            append("GeneratedJsonAdapter(").append("PromocodeCheck").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): PromocodeCheck {
        var promocode: String? = null
        var priceIds: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    promocode = stringAdapter.fromJson(reader)
                    if (promocode == null) {
                        // A key present with a JSON null value fails here, which is a different
                        // error from an absent key, handled when the object is built below.
                        throw Util.unexpectedNull("promocode", "promocode", reader)
                    }
                }
                1 -> {
                    priceIds = mapOfStringIntAdapter.fromJson(reader)
                    if (priceIds == null) {
                        throw Util.unexpectedNull("priceIds", "priceIds", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's whole value, nested objects or arrays included,
                    // so the next hasNext looks at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, since each branch just overwrites its
        // local.
        return PromocodeCheck(
            promocode = promocode ?: throw Util.missingProperty("promocode", "promocode", reader),
            priceIds = priceIds ?: throw Util.missingProperty("priceIds", "priceIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromocodeCheck?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promocode")
        stringAdapter.toJson(writer, value_.promocode)
        writer.name("priceIds")
        mapOfStringIntAdapter.toJson(writer, value_.priceIds)
        writer.endObject()
    }
}

/*
 * Converts CheckSms to and from a JSON object, with one Moshi string adapter serving both fields.
 * fromJson gathers phone and code in any order and skips other keys. It builds the object only
 * once the JSON object ends, so both keys must be present and non-null. toJson writes phone first,
 * then code.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckSmsJsonAdapter(moshi: Moshi) : JsonAdapter<CheckSms>() {
    /**
     * The indexes follow this order: 0 is phone, 1 is code and -1 is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String {
        // 30 is the exact length of the result: 21 for the prefix, 8 for the type name and 1 for
        // the parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("CheckSms").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CheckSms {
        var phone: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value throws at once, and a repeated key overwrites the earlier
                    // value.
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phone", "phone", reader
                    )
                }

                1 -> {
                    // The same string adapter as for phone is reused, with the same null rule.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                }

                -1 -> {
                    // Skips the unknown name and its whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is missing, this throws, naming both the property and its JSON key.
        return CheckSms(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckSms?) {
        // Nulls are rejected, and wrapping with nullSafe() allows writing them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}

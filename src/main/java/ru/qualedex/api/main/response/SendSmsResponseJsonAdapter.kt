/*
 * Reads and writes SendSmsResponse as a JSON object with an optional message string. Unlike the
 * other adapters, a missing message key and an explicit null both leave message null instead of
 * throwing. So for this key, only malformed JSON or a non-string value makes fromJson fail.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendSmsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendSmsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun toString(): String {
        // Capacity 37 is 21 prefix characters, 15 for the type name and one parenthesis.
        return java.lang.StringBuilder(37).append("GeneratedJsonAdapter(").append("SendSmsResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SendSmsResponse {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check here, because the nullable adapter passes a JSON null
                // straight through to message.
                0 -> message = nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        return SendSmsResponse(
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendSmsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}

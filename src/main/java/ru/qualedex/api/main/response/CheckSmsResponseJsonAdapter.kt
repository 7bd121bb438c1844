/*
 * Reads and writes CheckSmsResponse as a JSON object whose one required property is the string
 * "token". fromJson skips every other name and builds the object after the closing brace; toJson
 * writes only that name.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckSmsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckSmsResponse>() {
        private val options: JsonReader.Options = JsonReader.Options.of("token")
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

        /**
         * 38 is the label's exact length: 21 characters for the prefix, 16 for the class name and
         * 1 for the closing parenthesis.
         */
        override fun toString(): String = buildString(38) {
                append("GeneratedJsonAdapter(").append("CheckSmsResponse").append(')')
        }

        override fun fromJson(reader: JsonReader): CheckSmsResponse {
            var token: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // A JSON null is reported here as an unexpected null, while an absent name is
                    // reported after the loop as a missing property; a repeated token overwrites
                    // the first.
                    0 -> token = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return CheckSmsResponse(
                    token = token ?: throw Util.missingProperty("token", "token", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value_: CheckSmsResponse?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("token")
            stringAdapter.toJson(writer, value_.token)
            writer.endObject()
        }
    }

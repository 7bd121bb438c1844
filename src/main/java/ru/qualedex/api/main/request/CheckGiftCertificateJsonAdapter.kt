/*
 * Converts CheckGiftCertificate to and from a one-key JSON object through a Moshi string adapter.
 * fromJson collects sendUuid, skips any other key and constructs the object after the closing
 * brace, while toJson writes just that key.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckGiftCertificateJsonAdapter(moshi: Moshi) : JsonAdapter<CheckGiftCertificate>() {
    /**
     * selectName returns 0 for sendUuid and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sendUuid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sendUuid")

    override fun toString(): String {
        // 42 is the exact length of the result: 21 for the prefix, 20 for the type name and 1 for
        // the parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("CheckGiftCertificate")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CheckGiftCertificate {
        var sendUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, and if the key repeats, the last value wins.
                    sendUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sendUuid", "sendUuid", reader
                    )
                }

                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields don't
                    // break the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if sendUuid never appeared in the object.
        return CheckGiftCertificate(
            sendUuid = sendUuid ?: throw Util.missingProperty("sendUuid", "sendUuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckGiftCertificate?) {
        // Nulls are rejected unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendUuid")
        stringAdapter.toJson(writer, value.sendUuid)
        writer.endObject()
    }
}

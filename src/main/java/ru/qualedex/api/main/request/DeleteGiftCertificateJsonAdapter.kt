/*
 * Converts DeleteGiftCertificate to and from a one-key JSON object through a Moshi string adapter.
 * fromJson reads certId, skips any other key and builds the object after the closing brace, while
 * toJson writes only certId.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteGiftCertificateJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteGiftCertificate>() {
    /**
     * selectName returns 0 for certId and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("certId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "certId")

    override fun toString(): String {
        // 43 is the exact length of the result: 21 for the prefix, 21 for the type name and 1 for
        // the parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("DeleteGiftCertificate")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeleteGiftCertificate {
        var certId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, and the last of any repeated keys wins.
                    certId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "certId", "certId", reader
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
        // Throws when certId never appeared.
        return DeleteGiftCertificate(
            certId = certId ?: throw Util.missingProperty("certId", "certId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteGiftCertificate?) {
        // Null is rejected, and wrapping with nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("certId")
        stringAdapter.toJson(writer, value.certId)
        writer.endObject()
    }
}

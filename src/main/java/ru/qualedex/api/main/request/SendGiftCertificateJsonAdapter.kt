/*
 * Reads and writes SendGiftCertificate as a JSON object with the keys "certId" and "sendMessage".
 * certId goes through a non-null string adapter and must be present and non-null. sendMessage goes
 * through a nullable adapter, so it may be absent or JSON null. Unknown keys are skipped, and the
 * object is built only after the JSON object closes.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendGiftCertificateJsonAdapter(moshi: Moshi) : JsonAdapter<SendGiftCertificate>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "certId",
        "sendMessage"
    )

    /**
     * Used only for certId, where null is rejected by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "certId"
    )

    /**
     * Same String type, but nullable, so a JSON null for sendMessage is returned as null instead
     * of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "sendMessage"
    )

    override fun toString(): String {
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("SendGiftCertificate").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SendGiftCertificate {
        var certId: String? = null
        var sendMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    certId = stringAdapter.fromJson(reader)
                    if (certId == null) {
                        throw Util.unexpectedNull("certId", "certId", reader)
                    }
                }
                1 -> {
                    // No null check here: {"certId":"c"} and {"certId":"c","sendMessage":null}
                    // both give sendMessage = null.
                    sendMessage = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only certId can be missing; sendMessage keeps its null start value when the key never
        // appeared.
        return SendGiftCertificate(
            certId = certId ?: throw Util.missingProperty("certId", "certId", reader),
            sendMessage = sendMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendGiftCertificate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("certId")
        stringAdapter.toJson(writer, value_.certId)
        writer.name("sendMessage")
        // A null sendMessage is handed to the nullable adapter, so the writer's own null handling
        // decides what appears in the output.
        nullableStringAdapter.toJson(writer, value_.sendMessage)
        writer.endObject()
    }
}

/*
 * Reads and writes SendGiftCertificateResponse as a JSON object with one required string key,
 * sendUuid. fromJson skips every other key and keeps the last sendUuid it sees. It throws if that
 * key is absent or its value is null. toJson always writes the key and refuses a null response
 * object.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendGiftCertificateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendGiftCertificateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sendUuid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sendUuid")

    override fun toString(): String {
        // Capacity 49 equals 21 prefix characters, plus 27 for the type name, plus the closing
        // parenthesis.
        return java.lang.StringBuilder(49).append("GeneratedJsonAdapter(").append("SendGiftCertificateResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SendGiftCertificateResponse {
        reader.beginObject()
        var sendUuid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> sendUuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sendUuid", "sendUuid", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // sendUuid can only still be null here if the key never appeared, because an explicit null
        // value already threw inside the loop.
        return SendGiftCertificateResponse(
                sendUuid = sendUuid
                        ?: throw Util.missingProperty("sendUuid", "sendUuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendGiftCertificateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendUuid")
        stringAdapter.toJson(writer, value_.sendUuid)
        writer.endObject()
    }
}

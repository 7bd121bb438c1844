/*
 * Converts FCMToken to and from a JSON object with the keys fcmToken and fid. fcmToken uses a
 * non-null string adapter, so a null value throws, and so does a missing key. fid uses a nullable
 * adapter. Unknown keys are skipped, and writing rejects a null FCMToken.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FCMTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FCMToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fcmToken", "fid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fcmToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fid")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FCMToken").append(')') }

  override fun fromJson(reader: JsonReader): FCMToken {
    var fcmToken: String? = null
    var fid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fcmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fcmToken",
            "fcmToken", reader)
        // There is no null check here. A JSON null keeps fid null, and since fid starts as null, a
        // missing key gives the same result.
        1 -> fid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FCMToken(
        fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcmToken", reader),
        fid = fid
    )
  }

  override fun toJson(writer: JsonWriter, value_: FCMToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fcmToken")
    stringAdapter.toJson(writer, value_.fcmToken)
    writer.name("fid")
    // A null fid becomes a JSON null, or the key is dropped if the writer does not serialize
    // nulls.
    nullableStringAdapter.toJson(writer, value_.fid)
    writer.endObject()
  }
}

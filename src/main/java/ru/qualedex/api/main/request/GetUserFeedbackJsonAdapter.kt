/*
 * Converts GetUserFeedback values to and from a JSON object whose only key, "appVersion", must
 * hold a non-null string. fromJson skips any other names and keeps the last appVersion it sees. It
 * fails if that value is null or never appears, and toJson writes the single key.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetUserFeedbackJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetUserFeedback>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  /**
   * 37 is 21 for "GeneratedJsonAdapter(" plus 15 for the class name plus 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GetUserFeedback").append(')') }

  public override fun fromJson(reader: JsonReader): GetUserFeedback {
    var appVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value is an error here, separate from the missing-key error raised after the
        // loop.
        0 -> appVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appVersion", "appVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetUserFeedback(
        appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetUserFeedback?): Unit {
    // Null input is rejected, so wrap this adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
  }
}

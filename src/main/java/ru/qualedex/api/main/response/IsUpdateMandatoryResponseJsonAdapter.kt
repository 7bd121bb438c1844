/*
 * Reads and writes IsUpdateMandatoryResponse as a JSON object holding one required boolean,
 * shouldUpdate. fromJson skips unknown keys and keeps the flag in a nullable local until
 * endObject, then builds the response, so {} fails with missingProperty rather than yielding
 * false. toJson writes the single key back.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsUpdateMandatoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IsUpdateMandatoryResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("shouldUpdate")

  /**
   * Uses the primitive boolean type, so the decoded value is never null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "shouldUpdate")

  /**
   * 47 is 21 prefix characters, plus 25 for the class name, plus 1 bracket.
   */
  override fun toString(): String = buildString(47) {append("GeneratedJsonAdapter(").append("IsUpdateMandatoryResponse").append(')') }

  override fun fromJson(reader: JsonReader): IsUpdateMandatoryResponse {
    var shouldUpdate: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected, so the flag is only ever the true or false that was sent.
        0 -> shouldUpdate =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldUpdate", "shouldUpdate",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IsUpdateMandatoryResponse(
        shouldUpdate = shouldUpdate ?: throw Util.missingProperty("shouldUpdate", "shouldUpdate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IsUpdateMandatoryResponse?) {
    // Null responses are refused; use nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shouldUpdate")
    booleanAdapter.toJson(writer, value.shouldUpdate)
    writer.endObject()
  }
}

/*
 * Reads and writes GetUserFeedbackResponse as a JSON object with one required boolean key,
 * askForFeedback. fromJson scans the keys, skipping any it does not know, and keeps the flag in a
 * nullable local so it can tell a missing key from false. The response is built after endObject
 * and fails with missingProperty if the key never appeared.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUserFeedbackResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUserFeedbackResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("askForFeedback")

  /**
   * Uses the primitive boolean type, so the field has no null state.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "askForFeedback")

  /**
   * 45 is 21 prefix characters, plus 23 for the class name, plus 1 bracket.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetUserFeedbackResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetUserFeedbackResponse {
    var askForFeedback: Boolean? = null
      reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the flag ends parsing with an exception instead of defaulting to false.
        0 -> askForFeedback =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("askForFeedback",
                "askForFeedback", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input {"other":1} skips other, leaves the local null, and throws here.
    return GetUserFeedbackResponse(
        askForFeedback = askForFeedback ?: throw Util.missingProperty("askForFeedback", "askForFeedback",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetUserFeedbackResponse?) {
    // A null response is refused; use nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
    writer.name("askForFeedback")
    booleanAdapter.toJson(writer, value.askForFeedback)
      writer.endObject()
  }
}

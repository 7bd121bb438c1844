/*
 * Moshi adapter that converts SendUserFeedback to and from a JSON object with an integer rating
 * and an optional feedback string. Keys may arrive in any order, and unknown ones are skipped.
 * rating must be present and non-null. feedback may be null or absent, and both cases read as
 * null.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SendUserFeedbackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendUserFeedback>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rating", "feedback")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rating")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "feedback")

  /**
   * 38 is the exact length: the 21-character prefix, the 16 letters of SendUserFeedback and one
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SendUserFeedback").append(')') }

  override fun fromJson(reader: JsonReader): SendUserFeedback {
    // The type is a boxed Int? so that a missing rating can be told apart from any real value,
    // including 0.
    var rating: Int? = null
    var feedback: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        // An explicit JSON null is accepted here, unlike for rating.
        1 -> feedback = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendUserFeedback(
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        feedback = feedback
    )
  }

  override fun toJson(writer: JsonWriter, value_: SendUserFeedback?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.name("feedback")
    nullableStringAdapter.toJson(writer, value_.feedback)
    writer.endObject()
  }
}

/*
 * Moshi adapter for Sets that reads and writes a JSON object whose filter key holds a Filter. It
 * hands that nested value to the Filter adapter taken from the shared Moshi instance. Extra keys
 * are skipped when reading, and a null or missing filter fails.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SetsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Sets>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filter")

  private val filterAdapter: JsonAdapter<Filter> = moshi.adapter(Filter::class.java, emptySet(),
      "filter")

  /**
   * 26 characters: the 21-character prefix, the 4 letters of Sets and the closing parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Sets").append(')') }

  override fun fromJson(reader: JsonReader): Sets {
    var filter: Filter? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter",
            "filter", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty covers the key being absent altogether; an explicit null was already
    // rejected inside the loop.
    return Sets(
        filter = filter ?: throw Util.missingProperty("filter", "filter", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Sets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter")
    filterAdapter.toJson(writer, value_.filter)
    writer.endObject()
  }
}

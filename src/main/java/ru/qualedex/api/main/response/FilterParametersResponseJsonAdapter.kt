/*
 * Reads and writes FilterParametersResponse as a JSON object whose five keys each hold a list of
 * strings. fromJson collects values into nullable locals while it scans keys, then builds the
 * response only after endObject, so a missing key is reported once the whole object has been
 * consumed. A key present with a JSON null fails at once with unexpectedNull, while an absent key
 * fails with missingProperty. Unknown keys are skipped, and when a key repeats, the later value
 * wins.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterParametersResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FilterParametersResponse>() {

  /**
   * The index of each name matches a when branch in fromJson: 0 for price through 4 for season.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("price",
      "whom",
      "theme",
      "reason",
      "season")

      /**
       * One List<String> adapter is shared by all five fields; the field name passed here is used
       * only in Moshi's error messages.
       */
      private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
          Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "price"
      )

  /**
   * 46 is 21 prefix characters, plus 24 for the class name, plus 1 closing bracket.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FilterParametersResponse").append(')') }

  override fun fromJson(reader: JsonReader): FilterParametersResponse {
    var price: List<String>? = null
    var whom: List<String>? = null
    var theme: List<String>? = null
    var reason: List<String>? = null
    var season: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      val selectedName = reader.selectName(options)
      when (selectedName) {
        0 -> {
            // An explicit JSON null is rejected here, not left for the missing-key check below, so
            // the error names a null value rather than a missing key.
            price = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        }

        1 -> {
          whom = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whom", "whom", reader)
        }

        2 -> {
            theme = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme", reader)
        }

        3 -> {
          reason = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
        }

        4 -> {
          season = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("season", "season", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input {"price":[],"whom":["x"]} parses both keys, then fails at theme with
    // missingProperty; the empty price list passes because only null is rejected.
    return FilterParametersResponse(
        price = price ?: throw Util.missingProperty("price", "price", reader),
        whom = whom ?: throw Util.missingProperty("whom", "whom", reader),
        theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
        season = season ?: throw Util.missingProperty("season", "season", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FilterParametersResponse?) {
    // Writing a null response is refused; wrap the adapter with nullSafe() to emit JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
      listOfStringAdapter.toJson(writer, value.price)
    writer.name("whom")
      listOfStringAdapter.toJson(writer, value.whom)
    writer.name("theme")
      listOfStringAdapter.toJson(writer, value.theme)
    writer.name("reason")
     listOfStringAdapter.toJson(writer, value.reason)
    writer.name("season")
      listOfStringAdapter.toJson(writer, value.season)
    writer.endObject()
  }
}

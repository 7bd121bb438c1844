/*
 * Converts between the JSON object {"result": ...} and ToursSearchRequestIdResponse, handing the
 * inner value to Moshi's adapter for ToursSearchRequestId. fromJson reads every property of the
 * object, keeps only "result", and fails if that value is null or absent. toJson always writes an
 * object with that single property.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.ToursSearchRequestId

class ToursSearchRequestIdResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ToursSearchRequestIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Looked up once per adapter instance from the supplied Moshi with no qualifier annotations, and
   * reused for both reading and writing.
   */
  private val toursSearchRequestIdAdapter: JsonAdapter<ToursSearchRequestId> =
      moshi.adapter(ToursSearchRequestId::class.java, emptySet(), "result")

  /**
   * Capacity 50 is the exact length: 21 for "GeneratedJsonAdapter(", 28 for the type name and 1
   * for ")".
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ToursSearchRequestIdResponse").append(')') }

  override fun fromJson(reader: JsonReader): ToursSearchRequestIdResponse {
    var result: ToursSearchRequestId? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "result" key overwrites the earlier value, so the last one wins.
          result = toursSearchRequestIdAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("result", "result", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ToursSearchRequestIdResponse(
        result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ToursSearchRequestIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    toursSearchRequestIdAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}

/*
 * Converts between TourvisorHotDealsResponse and the JSON object {"hottours": ...}, with Moshi's
 * TourvisorHotDeals adapter handling the nested value. Reading skips every key except "hottours"
 * and throws if it is null or never seen. Writing produces an object with only that key.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.TourvisorHotDeals

class TourvisorHotDealsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TourvisorHotDealsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hottours")

  /**
   * The key here is "hottours", not "lists" as in the sibling response adapters.
   */
  private val tourvisorHotDealsAdapter: JsonAdapter<TourvisorHotDeals> =
      moshi.adapter(TourvisorHotDeals::class.java, emptySet(), "hottours")

  /**
   * 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TourvisorHotDealsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TourvisorHotDealsResponse {
    var hottours: TourvisorHotDeals? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hottours = tourvisorHotDealsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hottours", "hottours", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If "hottours" appears twice, the later value is used. If it never appears, a
    // JsonDataException names the key and the reader path.
    return TourvisorHotDealsResponse(
        hottours ?: throw Util.missingProperty("hottours", "hottours", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourvisorHotDealsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The steps go beginObject, name, value, endObject in that order, because JsonWriter requires
    // a name before each value inside an object.
    writer.beginObject()
    writer.name("hottours")
    tourvisorHotDealsAdapter.toJson(writer, value_.hottours)
    writer.endObject()
  }
}

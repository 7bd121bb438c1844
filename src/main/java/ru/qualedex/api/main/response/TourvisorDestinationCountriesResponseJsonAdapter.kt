/*
 * Reads and writes TourvisorDestinationCountriesResponse as the JSON object {"lists": ...},
 * passing the inner value to Moshi's TourvisorDestination adapter. fromJson ignores every other
 * key and throws when "lists" is null or absent. toJson writes exactly that one key.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.TourvisorDestination

class TourvisorDestinationCountriesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TourvisorDestinationCountriesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lists")

  private val tourvisorDestinationAdapter: JsonAdapter<TourvisorDestination> =
      moshi.adapter(TourvisorDestination::class.java, emptySet(), "lists")

  /**
   * 59 is the exact length: 21 for "GeneratedJsonAdapter(", 37 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TourvisorDestinationCountriesResponse").append(')') }

  override fun fromJson(reader: JsonReader): TourvisorDestinationCountriesResponse {
    var lists: TourvisorDestination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lists = tourvisorDestinationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lists", "lists", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Without it the reader would stay inside this object, and a
    // caller reading further tokens would fail.
    reader.endObject()

    return TourvisorDestinationCountriesResponse(
        lists ?: throw Util.missingProperty("lists", "lists", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourvisorDestinationCountriesResponse?) {
    // A null value throws here instead of writing JSON null. Callers that need null output must
    // use the adapter's nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lists")
    tourvisorDestinationAdapter.toJson(writer, value_.lists)
    writer.endObject()
  }
}

/*
 * Maps the JSON object {"lists": ...} to TourvisorDepartureCitiesResponse and back, passing the
 * payload to Moshi's TourvisorDeparturesList adapter. Reading walks all properties, keeps only
 * "lists", and rejects a null or missing value. Writing emits that one property.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.TourvisorDeparturesList

class TourvisorDepartureCitiesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TourvisorDepartureCitiesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lists")

  private val tourvisorDeparturesListAdapter: JsonAdapter<TourvisorDeparturesList> =
      moshi.adapter(TourvisorDeparturesList::class.java, emptySet(), "lists")

  /**
   * 54 characters fit exactly: 21 for the prefix with its parenthesis, 32 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("TourvisorDepartureCitiesResponse").append(')') }

  override fun fromJson(reader: JsonReader): TourvisorDepartureCitiesResponse {
    var lists: TourvisorDeparturesList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lists = tourvisorDeparturesListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lists", "lists", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value of an unknown key, including nested objects or arrays, so
          // extra fields in the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The presence check runs only after the object is closed. An absent "lists" key therefore
    // throws a JsonDataException that names the property and the reader path.
    return TourvisorDepartureCitiesResponse(
        lists ?: throw Util.missingProperty("lists", "lists", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourvisorDepartureCitiesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lists")
    tourvisorDeparturesListAdapter.toJson(writer, value_.lists)
    writer.endObject()
  }
}

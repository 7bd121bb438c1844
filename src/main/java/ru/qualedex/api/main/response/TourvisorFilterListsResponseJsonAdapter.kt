/*
 * Turns the JSON object {"lists": ...} into TourvisorFilterListsResponse and back, with Moshi's
 * TourvisorFilterLists adapter handling the payload. Unknown keys are skipped. A null or missing
 * "lists" makes reading throw, and writing always emits that single key.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.qualedex.models.TourvisorFilterLists

class TourvisorFilterListsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TourvisorFilterListsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lists")

  private val tourvisorFilterListsAdapter: JsonAdapter<TourvisorFilterLists> =
      moshi.adapter(TourvisorFilterLists::class.java, emptySet(), "lists")

  /**
   * 50 characters fit exactly: 21 for the prefix, 28 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TourvisorFilterListsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TourvisorFilterListsResponse {
    var lists: TourvisorFilterLists? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 only for "lists". For any other name it returns -1 without consuming
      // the name, which is why that branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under "lists" throws a JsonDataException at once instead of being stored.
          lists = tourvisorFilterListsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lists", "lists", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return TourvisorFilterListsResponse(lists ?: throw Util.missingProperty("lists", "lists",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourvisorFilterListsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lists")
    tourvisorFilterListsAdapter.toJson(writer, value_.lists)
    writer.endObject()
  }
}

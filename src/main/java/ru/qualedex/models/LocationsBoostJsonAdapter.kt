/*
 * Converts LocationsBoost to and from a JSON object with one required kladr_id string. Reading
 * matches keys against a prebuilt options list and skips unknown keys. It fails on a null or
 * missing value, and writing always emits that single key.
 */
package ru.qualedex.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationsBoostJsonAdapter(moshi: Moshi) : JsonAdapter<LocationsBoost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kladr_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kladrId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LocationsBoost").append(')')
  }

  override fun fromJson(reader: JsonReader): LocationsBoost {
    var kladrId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for kladr_id and -1 for any other key, and a repeated kladr_id
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          kladrId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kladrId",
              "kladr_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is reported only after the whole object has been consumed.
    return LocationsBoost(
        kladrId = kladrId ?: throw Util.missingProperty("kladrId", "kladr_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocationsBoost?) {
    // Null input is rejected, so callers must wrap this adapter with nullSafe to write a JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kladr_id")
    stringAdapter.toJson(writer, value_.kladrId)
    writer.endObject()
  }
}

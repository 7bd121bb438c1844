/*
 * Converts DeliveryZone to and from a JSON object with the keys latitude, longitude and price. One
 * string adapter serves both coordinates, and an int adapter reads the price. fromJson stores each
 * value in a nullable local when its key appears, in any order, and skips unlisted keys. An
 * explicit null throws Util.unexpectedNull at once. A key that never appears throws
 * Util.missingProperty when the object is built.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeliveryZoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryZone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "latitude")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DeliveryZone").append(')') }

  override fun fromJson(reader: JsonReader): DeliveryZone {
    var latitude: String? = null
    var longitude: String? = null
    var price: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        1 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        // Moshi's int adapter rejects a number that is not a whole int, so a price such as 12.5
        // fails here rather than being cut down to 12.
        2 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeliveryZone(
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryZone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, starting with latitude.
    writer.beginObject()
    writer.name("latitude")
    stringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    stringAdapter.toJson(writer, value_.longitude)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}

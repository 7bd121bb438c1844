/*
 * Converts DeliveryPriceTimeSlots to and from a JSON object with the keys isRemoteArea and price.
 * Reading walks the object once and matches each key to its position in options. Values go into
 * nullable locals until the object closes, so key order does not matter. A known key set to null
 * throws at once, a key that never appears throws after endObject, and unknown keys are skipped.
 * Writing emits both keys in a fixed order and rejects a null value.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeliveryPriceTimeSlotsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryPriceTimeSlots>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isRemoteArea", "price")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRemoteArea")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeliveryPriceTimeSlots").append(')') }

  override fun fromJson(reader: JsonReader): DeliveryPriceTimeSlots {
    var isRemoteArea: Boolean? = null
    var price: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Cases 0 and 1 follow the order of the names in options, and -1 means the name is not
      // listed.
      when (reader.selectName(options)) {
        0 -> isRemoteArea = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isRemoteArea", "isRemoteArea", reader)
        1 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeliveryPriceTimeSlots(
        isRemoteArea = isRemoteArea ?: throw Util.missingProperty("isRemoteArea", "isRemoteArea",
            reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryPriceTimeSlots?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isRemoteArea")
    booleanAdapter.toJson(writer, value_.isRemoteArea)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}

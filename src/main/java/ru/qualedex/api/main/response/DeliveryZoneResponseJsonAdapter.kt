/*
 * Reads and writes DeliveryZoneResponse as a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against options by index, and keeps the last value seen for each field; keys
 * missing from the input leave their field null. toJson writes the three keys in the order price,
 * priceExpress, isRemoteArea. The field adapters are looked up once from the Moshi instance when
 * the adapter is built, and both directions share them.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeliveryZoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryZoneResponse>() {
  /**
   * The order here fixes the indices selectName returns: 0 price, 1 priceExpress, 2 isRemoteArea,
   * so reordering it means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("price", "priceExpress", "isRemoteArea")

  /**
   * Uses the boxed Integer type, so a JSON null decodes to null instead of failing; this one
   * adapter serves both price fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "price")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRemoteArea")

  /**
   * A capacity of 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeliveryZoneResponse").append(')') }

  override fun fromJson(reader: JsonReader): DeliveryZoneResponse {
    var price: Int? = null
    var priceExpress: Int? = null
    var isRemoteArea: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = nullableIntAdapter.fromJson(reader)
        1 -> priceExpress = nullableIntAdapter.fromJson(reader)
        2 -> isRemoteArea = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeliveryZoneResponse(
        price = price,
        priceExpress = priceExpress,
        isRemoteArea = isRemoteArea
    )
  }

  override fun toJson(writer: JsonWriter, value: DeliveryZoneResponse?) {
    // A null response is refused rather than written; callers that need JSON null output wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    nullableIntAdapter.toJson(writer, value.price)
    writer.name("priceExpress")
    nullableIntAdapter.toJson(writer, value.priceExpress)
    writer.name("isRemoteArea")
    nullableBooleanAdapter.toJson(writer, value.isRemoteArea)
    writer.endObject()
  }
}

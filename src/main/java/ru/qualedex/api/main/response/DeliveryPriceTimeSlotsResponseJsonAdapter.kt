/*
 * Converts between JSON and DeliveryPriceTimeSlotsResponse using only the "days" key. Any other
 * key is skipped, and an absent or null "days" gives a null list.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.qualedex.models.DeliveryPriceDay

class DeliveryPriceTimeSlotsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryPriceTimeSlotsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days")

  /**
   * The parameterized List<DeliveryPriceDay> type lets Moshi choose a collection adapter that
   * decodes each element with the DeliveryPriceDay adapter.
   */
  private val nullableListOfDeliveryPriceDayAdapter: JsonAdapter<List<DeliveryPriceDay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeliveryPriceDay::class.java),
      emptySet(), "days")

  override fun fromJson(reader: JsonReader): DeliveryPriceTimeSlotsResponse {
    var days: List<DeliveryPriceDay>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> days = nullableListOfDeliveryPriceDayAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeliveryPriceTimeSlotsResponse(
        days = days
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryPriceTimeSlotsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    nullableListOfDeliveryPriceDayAdapter.toJson(writer, value_.days)
    writer.endObject()
  }

  /**
   * 52 is 21 for the prefix, plus 30 for the type name, plus 1 for the parenthesis: the exact
   * length of the label.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DeliveryPriceTimeSlotsResponse").append(')') }
}

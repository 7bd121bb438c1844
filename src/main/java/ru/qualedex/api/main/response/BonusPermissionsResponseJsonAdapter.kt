/*
 * Reads and writes BonusPermissionsResponse as a JSON object whose two boolean keys are both
 * required. A single boolean adapter, fetched once from Moshi, serves both fields. Parsing
 * collects each value into a nullable local and builds the object only after the closing brace.
 * Because of that, a missing key is detected only after the whole object has been read, while an
 * explicit null fails at once.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BonusPermissionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BonusPermissionsResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("bonusSpendingAllowed", "promocodeAllowed")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "bonusSpendingAllowed")

  /**
   * The capacity of 46 is exact: 21 characters for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BonusPermissionsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BonusPermissionsResponse {
    var bonusSpendingAllowed: Boolean? = null
    var promocodeAllowed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the order of options: 0 is bonusSpendingAllowed and 1 is
      // promocodeAllowed. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          bonusSpendingAllowed = booleanAdapter.fromJson(reader)
          // A JSON null is rejected here with unexpectedNull, which keeps it distinct from an
          // absent key.
          if (bonusSpendingAllowed == null) {
            throw Util.unexpectedNull("bonusSpendingAllowed", "bonusSpendingAllowed", reader)
          }
        }
        1 -> {
          promocodeAllowed = booleanAdapter.fromJson(reader)
          if (promocodeAllowed == null) {
            throw Util.unexpectedNull("promocodeAllowed", "promocodeAllowed", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared raises missingProperty. For example, {"promocodeAllowed":true}
    // fails on bonusSpendingAllowed, which is checked first.
    return BonusPermissionsResponse(
        bonusSpendingAllowed = bonusSpendingAllowed ?:
            throw Util.missingProperty("bonusSpendingAllowed", "bonusSpendingAllowed", reader),
        promocodeAllowed = promocodeAllowed ?:
            throw Util.missingProperty("promocodeAllowed", "promocodeAllowed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusPermissionsResponse?) {
    // Null cannot be written directly. Callers that need it must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bonusSpendingAllowed")
    booleanAdapter.toJson(writer, value_.bonusSpendingAllowed)
    writer.name("promocodeAllowed")
    booleanAdapter.toJson(writer, value_.promocodeAllowed)
    writer.endObject()
  }
}

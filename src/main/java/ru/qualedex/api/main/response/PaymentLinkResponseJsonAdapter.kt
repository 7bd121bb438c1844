/*
 * Reads and writes PaymentLinkResponse as a JSON object in which all four fields are required,
 * non-null strings. fromJson walks the object once and matches each key to an index in a fixed
 * name table. It stores each value in a local that starts as null, and it checks that every field
 * was seen only after the whole object has been consumed. toJson writes the same four names in the
 * same order through one shared string adapter.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class PaymentLinkResponse(
 *   @Json(name = "id")
 *   var id: String,
 *   @Json(name = "failureUrl")
 *   var failureUrl: String,
 *   @Json(name = "paymentUrl")
 *   var paymentUrl: String,
 *   @Json(name = "successUrl")
 *   var successUrl: String
 * )
 * ```
 */
@Suppress(
  "DEPRECATION",
  "UNCHECKED_CAST",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "LocalVariableName",
  "CanBeVal",
  "PropertyName",
  "RemoveExplicitTypeArguments",
  "JSON_FORMAT_REDUNDANT",
  "PrivatePropertyName"
)
public class PaymentLinkResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentLinkResponse>() {
  /**
   * The order of this name table fixes the indices 0 to 3 used by selectName in fromJson, so
   * reordering it means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "failureUrl", "paymentUrl",
      "successUrl")

  /**
   * One String adapter serves all four fields, since they share the same type and carry no
   * qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PaymentLinkResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): PaymentLinkResponse {
    var id: String? = null
    var failureUrl: String? = null
    var paymentUrl: String? = null
    var successUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right here with the field name, while a key that never
        // appears is caught only after endObject. A repeated key overwrites its earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> failureUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("failureUrl", "failureUrl", reader)
        2 -> paymentUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentUrl", "paymentUrl", reader)
        3 -> successUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("successUrl", "successUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are dropped with their values, so extra fields in the reply do not
          // stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentLinkResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        failureUrl = failureUrl ?: throw Util.missingProperty("failureUrl", "failureUrl", reader),
        paymentUrl = paymentUrl ?: throw Util.missingProperty("paymentUrl", "paymentUrl", reader),
        successUrl = successUrl ?: throw Util.missingProperty("successUrl", "successUrl", reader)
    )
  }

  /**
   * A null value is refused instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: PaymentLinkResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("failureUrl")
    stringAdapter.toJson(writer, value_.failureUrl)
    writer.name("paymentUrl")
    stringAdapter.toJson(writer, value_.paymentUrl)
    writer.name("successUrl")
    stringAdapter.toJson(writer, value_.successUrl)
    writer.endObject()
  }
}

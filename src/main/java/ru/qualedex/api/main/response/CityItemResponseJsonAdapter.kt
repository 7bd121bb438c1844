/*
 * Converts between JSON objects and CityItemResponse with Moshi, reading and writing the keys
 * cityId, cityName and paperCertificatesAvailable. fromJson holds each value in a local variable
 * and builds the object only after the closing brace, so all three keys must be present with
 * non-null values. toJson writes the three keys in a fixed order.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CityItemResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CityItemResponse>() {
  /**
   * The order of these keys sets the indexes that selectName returns in fromJson, so the when
   * branches below must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cityId", "cityName",
      "paperCertificatesAvailable")

  /**
   * This one string adapter reads and writes both cityId and cityName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cityId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "paperCertificatesAvailable")

  override fun fromJson(reader: JsonReader): CityItemResponse {
    var cityId: String? = null
    var cityName: String? = null
    var paperCertificatesAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, while an absent key is caught only after endObject.
        // A repeated key overwrites the earlier value.
        0 -> cityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId",
            "cityId", reader)
        1 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName",
            "cityName", reader)
        2 -> paperCertificatesAvailable = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paperCertificatesAvailable", "paperCertificatesAvailable",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, which throws a missingProperty
    // error naming that key.
    return CityItemResponse(
        cityId = cityId ?: throw Util.missingProperty("cityId", "cityId", reader),
        cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
        paperCertificatesAvailable = paperCertificatesAvailable ?: throw
            Util.missingProperty("paperCertificatesAvailable", "paperCertificatesAvailable",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CityItemResponse?) {
    // A null value throws here instead of producing JSON null; callers who need nulls must wrap
    // the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cityId")
    stringAdapter.toJson(writer, value_.cityId)
    writer.name("cityName")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("paperCertificatesAvailable")
    booleanAdapter.toJson(writer, value_.paperCertificatesAvailable)
    writer.endObject()
  }

  /**
   * The initial capacity of 38 is the exact length of the result: 21 characters of prefix, 16 of
   * type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CityItemResponse").append(')') }
}

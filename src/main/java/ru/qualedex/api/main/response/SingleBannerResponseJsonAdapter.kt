/*
 * Converts SingleBannerResponse to and from a JSON object with two required fields, delegating to
 * Image and Boolean adapters taken from Moshi. fromJson accepts the names in any order and skips
 * unknown ones. It throws when either field is JSON null or absent. No bitmask or defaults
 * constructor is needed because the constructor is always called with both values. toJson writes
 * both fields in fixed order and rejects a null value.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ru.qualedex.models.Image

class SingleBannerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleBannerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "tapToOpenTours")

  private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
      "image")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "tapToOpenTours")

  /**
   * Capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SingleBannerResponse").append(')') }

  override fun fromJson(reader: JsonReader): SingleBannerResponse {
    var image: Image? = null
    var tapToOpenTours: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers 0 and 1 follow the order of names in options.
      when (reader.selectName(options)) {
        0 -> image = imageAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("image", "image", reader)
        1 -> tapToOpenTours = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tapToOpenTours", "tapToOpenTours", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is only detected after endObject, so the error comes after the whole object has been
    // consumed.
    return SingleBannerResponse(
        image = image ?: throw Util.missingProperty("image", "image", reader),
        tapToOpenTours = tapToOpenTours ?: throw Util.missingProperty("tapToOpenTours",
            "tapToOpenTours", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SingleBannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("tapToOpenTours")
    booleanAdapter.toJson(writer, value_.tapToOpenTours)
    writer.endObject()
  }
}

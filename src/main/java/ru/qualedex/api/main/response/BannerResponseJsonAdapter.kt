/*
 * Converts BannerResponse to and from a JSON object with one key, "banner". The value of that key
 * is handed to an ActivitiesResponse adapter, which is fetched once from the Moshi instance when
 * this adapter is built. Reading walks the object's names and matches them against a prebuilt
 * options table. Writing always emits that one key.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BannerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner")

  private val nullableActivitiesResponseAdapter: JsonAdapter<ActivitiesResponse?> =
      moshi.adapter<ActivitiesResponse?>(ActivitiesResponse::class.java, emptySet(), "banner")

  /**
   * The capacity of 36 is exact: 21 characters for the prefix, 14 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BannerResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BannerResponse {
    var banner: ActivitiesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "banner" and -1 for any other name. If the key repeats, the last
      // value wins.
      when (reader.selectName(options)) {
        0 -> banner = nullableActivitiesResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // An empty object and an explicit JSON null both leave banner null.
    reader.endObject()
    return BannerResponse(
        banner = banner
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner")
    // The key is written even when banner is null, and handling that null is left to the delegate
    // adapter.
    nullableActivitiesResponseAdapter.toJson(writer, value_.banner)
    writer.endObject()
  }
}

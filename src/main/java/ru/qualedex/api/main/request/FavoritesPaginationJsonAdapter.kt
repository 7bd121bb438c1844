/*
 * Converts FavoritesPagination values to and from a JSON object with two required integer keys,
 * "page" and "page_size". fromJson reads the names in any order, matches each one against the
 * options table by index and keeps the values in nullable locals. Only after the object closes
 * does it check that both values arrived, and then it builds the result. toJson always writes both
 * keys, page first, and both directions share one Int adapter taken from the given Moshi instance.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FavoritesPaginationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoritesPagination>() {
  /**
   * The order here matters: selectName returns 0 for "page" and 1 for "page_size", which are the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page",
      "page_size")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  /**
   * The capacity of 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FavoritesPagination").append(')') }

  public override fun fromJson(reader: JsonReader): FavoritesPagination {
    var page: Int? = null
    var pageSize: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once rather than being treated like an absent key.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "page_size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a body like {"page": 2} fails here on
    // pageSize.
    return FavoritesPagination(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FavoritesPagination?): Unit {
    // Null is rejected, so callers who need null support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}

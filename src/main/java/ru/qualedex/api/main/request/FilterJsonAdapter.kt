/*
 * Converts Filter values to and from a JSON object with seven optional keys, six strings and the
 * boolean "bonuses". fromJson fills one nullable local per key as the names arrive and skips
 * unknown names. It builds the Filter from whatever it found, so absent keys and explicit nulls
 * both end up as null properties with no error. toJson writes all seven keys in a fixed order. Two
 * adapters from the given Moshi instance are shared, one for every string field and one for the
 * boolean.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FilterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Filter>() {
  /**
   * Positions 0 to 6 here are the indices that the when in fromJson branches on, so reordering one
   * side without the other swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("price",
      "whom",
      "theme",
      "reason",
      "season",
      "bonuses",
      "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "price")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null can be read and written instead of
   * requiring a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bonuses")

  /**
   * 28 is 21 for "GeneratedJsonAdapter(" plus 6 for "Filter" plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Filter").append(')') }

  public override fun fromJson(reader: JsonReader): Filter {
    var price: String? = null
    var whom: String? = null
    var theme: String? = null
    var reason: String? = null
    var season: String? = null
    var bonuses: Boolean? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"bonuses": true, "sort": 1} gives index 5 for bonuses and -1 for sort, which
      // is then skipped. If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> price = nullableStringAdapter.fromJson(reader)
        1 -> whom = nullableStringAdapter.fromJson(reader)
        2 -> theme = nullableStringAdapter.fromJson(reader)
        3 -> reason = nullableStringAdapter.fromJson(reader)
        4 -> season = nullableStringAdapter.fromJson(reader)
        5 -> bonuses = nullableBooleanAdapter.fromJson(reader)
        6 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No key is required, so an empty object {} gives a Filter with all seven properties null.
    return Filter(
        price = price,
        whom = whom,
        theme = theme,
        reason = reason,
        season = season,
        bonuses = bonuses,
        text = text
    )
  }

  /**
   * Null properties are passed to the nullable adapters as JSON nulls, and whether the key still
   * appears depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Filter?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("whom")
    nullableStringAdapter.toJson(writer, value_.whom)
    writer.name("theme")
    nullableStringAdapter.toJson(writer, value_.theme)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("season")
    nullableStringAdapter.toJson(writer, value_.season)
    writer.name("bonuses")
    nullableBooleanAdapter.toJson(writer, value_.bonuses)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}

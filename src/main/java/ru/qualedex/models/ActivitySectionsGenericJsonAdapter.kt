/*
 * Converts ActivitySectionsGeneric to and from JSON for Moshi. fromJson reads the object in one
 * pass and matches each name against options by index, so the order of names in options must match
 * the when branches. title, description and type must be present and must be non-null strings.
 * data is read as any JSON value (object, list, string, number, boolean or null) and may also be
 * absent, in which case it stays null. toJson writes title, description, type and data in that
 * order and refuses a null section.
 */
package ru.qualedex.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivitySectionsGenericJsonAdapter(moshi: Moshi) : JsonAdapter<ActivitySectionsGeneric>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "type",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "data")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ActivitySectionsGeneric").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivitySectionsGeneric {
    var title: String? = null
    var description: String? = null
    var type: String? = null
    var data: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, or -1 for a name not listed. For example,
      // {"title":"A","extra":1} gives 0 and then -1, so "extra" and its value are skipped.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> data = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that throws here after the whole object
    // has been read. An explicit JSON null for title, description or type was already rejected
    // while reading.
    return ActivitySectionsGeneric(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivitySectionsGeneric?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}

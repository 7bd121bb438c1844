/*
 * Moshi adapter that maps UserProfile to a JSON object with birth, avatarUrl, gender and name.
 * Reading collects each recognised key into a local and skips the others, then builds the profile
 * once the object ends. Only name must be present and non-null. Writing emits the four keys in the
 * fixed order birth, avatarUrl, gender, name.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("birth", "avatarUrl", "gender",
      "name")

  /**
   * One nullable-string adapter is shared by birth, avatarUrl and gender.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "birth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * 33 characters: the 21-character prefix, the 11 letters of UserProfile and one parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserProfile").append(')') }

  override fun fromJson(reader: JsonReader): UserProfile {
    var birth: String? = null
    var avatarUrl: String? = null
    var gender: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 3 follow the order of the names given to options.
      when (reader.selectName(options)) {
        0 -> birth = nullableStringAdapter.fromJson(reader)
        1 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        2 -> gender = nullableStringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON object such as {"name":"A"} yields a profile with birth, avatarUrl and gender all
    // null.
    return UserProfile(
        birth = birth,
        avatarUrl = avatarUrl,
        gender = gender,
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birth")
    nullableStringAdapter.toJson(writer, value_.birth)
    writer.name("avatarUrl")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}

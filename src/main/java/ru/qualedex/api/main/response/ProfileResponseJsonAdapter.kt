/*
 * Converts ProfileResponse to and from JSON, treating each of its nine fields as optional.
 * fromJson reads keys in any order and resolves each one through the name table to an index. It
 * then decodes the value with one of three nullable adapters chosen by type. A missing key and an
 * explicit null both leave a field null, because no field is checked for presence. toJson hands
 * every field to its adapter, null or not, in name-table order. Whether null fields appear in the
 * output depends on the writer's null setting.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * class ProfileResponse(
 *   @Json(name = "id")
 *   var id: String?,
 *   @Json(name = "birth")
 *   var birth: String?,
 *   @Json(name = "bonus")
 *   var bonus: Int?,
 *   @Json(name = "gender")
 *   var gender: String?,
 *   @Json(name = "name")
 *   var name: String?,
 *   @Json(name = "isDeleted")
 *   var isDeleted: Boolean?,
 *   @Json(name = "cityId")
 *   var cityId: String?,
 *   @Json(name = "cityName")
 *   var cityName: String?,
 *   @Json(name = "phone")
 *   var phone: String?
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
public class ProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponse>() {
  /**
   * Indices run from id = 0 to phone = 8 and must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "birth", "bonus", "gender",
      "name", "isDeleted", "cityId", "cityName", "phone")

  /**
   * This nullable String adapter is shared by the seven text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The boxed Integer type lets a JSON null be read into bonus, where the primitive int adapter
   * would reject it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bonus")

  /**
   * Boolean is boxed for the same reason, so isDeleted can hold a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDeleted")

  /**
   * 37 is 21 characters of prefix, 15 for the class name and one for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProfileResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProfileResponse {
    var id: String? = null
    var birth: String? = null
    var bonus: Int? = null
    var gender: String? = null
    var name: String? = null
    var isDeleted: Boolean? = null
    var cityId: String? = null
    var cityName: String? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check is made here. An explicit null or an absent key leaves the local null, and
        // a repeated key keeps its last value.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> birth = nullableStringAdapter.fromJson(reader)
        2 -> bonus = nullableIntAdapter.fromJson(reader)
        3 -> gender = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> isDeleted = nullableBooleanAdapter.fromJson(reader)
        6 -> cityId = nullableStringAdapter.fromJson(reader)
        7 -> cityName = nullableStringAdapter.fromJson(reader)
        8 -> phone = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileResponse(
        id = id,
        birth = birth,
        bonus = bonus,
        gender = gender,
        name = name,
        isDeleted = isDeleted,
        cityId = cityId,
        cityName = cityName,
        phone = phone
    )
  }

  /**
   * A null profile is refused, although null fields inside a profile are accepted.
   */
  public override fun toJson(writer: JsonWriter, value_: ProfileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("birth")
    nullableStringAdapter.toJson(writer, value_.birth)
    writer.name("bonus")
    nullableIntAdapter.toJson(writer, value_.bonus)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("isDeleted")
    nullableBooleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("cityId")
    nullableStringAdapter.toJson(writer, value_.cityId)
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value_.cityName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}

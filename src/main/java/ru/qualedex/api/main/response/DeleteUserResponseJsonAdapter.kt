/*
 * Converts between JSON and DeleteUserResponse. A bit mask records whether the "success" key was
 * present, so that an absent key falls back to the constructor's default.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteUserResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteUserResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  /**
   * Caches the reflective defaults constructor. Because the field is volatile, a lookup made by
   * one thread is visible to others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeleteUserResponse>? = null

  override fun fromJson(reader: JsonReader): DeleteUserResponse {
    var success: Boolean? = null
    // A set bit means "use the default". All bits start set, and bit 0 belongs to success.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 marks success as supplied, even when the JSON value was an explicit
          // null. For example, -1 and 0xfffffffe gives -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"success":true}, mask0 ends at -2 and the constructor is called directly. For {}, it
    // stays at -1 and the reflective path runs, where bit 0 tells the constructor to apply the
    // default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DeleteUserResponse(
          success = success
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DeleteUserResponse> = this.constructorRef ?:
          DeleteUserResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter that identifies the defaults constructor.
      localConstructor.newInstance(
          success,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeleteUserResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeleteUserResponse").append(')') }
}

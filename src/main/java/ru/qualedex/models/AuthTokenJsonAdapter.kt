/*
 * Converts AuthToken to and from JSON objects with keys accountId and auth_token. fromJson accepts
 * the keys in any order, skips unknown ones and records which keys it saw in a bitmask. It then
 * either calls the constructor directly or, through reflection, the Kotlin defaults constructor so
 * that missing fields keep their declared defaults. toJson always writes both keys.
 */
package ru.qualedex.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "auth_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authToken")

  @Volatile
  private var constructorRef: Constructor<AuthToken>? = null

  override fun toString(): String {
    return buildString(31) {
      append("GeneratedJsonAdapter(").append("AuthToken").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): AuthToken? {
    var accountId: String? = null
    var authToken: String? = null
    // Each set bit marks a parameter that still needs its default: bit 0 is accountId and bit 1 is
    // authToken.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for accountId is an error, not a default.
          accountId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("accountId", "accountId", reader)
          mask0 = mask0 and 0xfffffffe.toInt() 
        }
        1 -> {
          authToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt() 
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys were seen, bits 0 and 1 are cleared and no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AuthToken(
          accountId = accountId as String,
          authToken = authToken
      )
    } else {
      // The reflective constructor is looked up once and cached; a race can only repeat the same
      // lookup.
      val localConstructor: Constructor<AuthToken> = this.constructorRef ?:
          AuthToken::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // For example, input with only auth_token leaves mask0 at 0xfffffffd, so accountId takes its
      // default of an empty string.
      return localConstructor.newInstance(
          accountId,
          authToken,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("auth_token")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.endObject()
  }
}

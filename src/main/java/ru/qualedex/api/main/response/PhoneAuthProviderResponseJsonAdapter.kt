/*
 * Maps PhoneAuthProviderResponse to and from a JSON object that holds one required string,
 * authProvider. fromJson scans every key, keeps the value at index 0 of the name table and skips
 * all others. It checks for presence only after the object is closed. toJson writes the one field
 * back under the same name.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class PhoneAuthProviderResponse(
 *   @Json(name = "authProvider")
 *   var authProvider: String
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
class PhoneAuthProviderResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PhoneAuthProviderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authProvider")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "authProvider")

    /**
     * The capacity of 47 is exact: 21 characters of prefix, 25 for the class name and one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PhoneAuthProviderResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneAuthProviderResponse {
        var authProvider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null fails at once, and an absent key falls through to the
                // missingProperty check below. If the key appears more than once, the last value
                // wins.
                0 -> authProvider = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("authProvider", "authProvider", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneAuthProviderResponse(
                authProvider = authProvider ?: throw Util.missingProperty("authProvider",
                        "authProvider", reader)
        )
    }

    /**
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PhoneAuthProviderResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authProvider")
        stringAdapter.toJson(writer, value_.authProvider)
        writer.endObject()
    }
}

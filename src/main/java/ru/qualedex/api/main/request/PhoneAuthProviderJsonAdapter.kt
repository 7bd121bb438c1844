/*
 * Reads and writes PhoneAuthProvider JSON objects with Moshi, using one String adapter for both
 * properties. fromJson requires phone and uses bit 1 of a mask to track whether secretKey arrived.
 * If it did, the data class constructor is called directly; otherwise a cached reflective call to
 * the Kotlin defaults constructor lets the class supply its default secretKey. toJson writes both
 * names in order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneAuthProviderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneAuthProvider>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "secretKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phone")

    @Volatile
    private var constructorRef: Constructor<PhoneAuthProvider>? = null

    override fun toString(): String {
        // Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1
        // for the parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("PhoneAuthProvider").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PhoneAuthProvider {
        var phone: String? = null
        var secretKey: String? = null
        // Bit 1 stands for secretKey, the second parameter; it stays set, meaning use the default,
        // until a secretKey value is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                1 -> {
                    secretKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secretKey",
                            "secretKey", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd only after secretKey was read, and a JSON null would already
        // have thrown unexpectedNull, so the cast never sees null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PhoneAuthProvider(
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                secretKey = secretKey as String
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PhoneAuthProvider> = this.constructorRef ?:
                PhoneAuthProvider::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached for later calls; the lookup lists the two String parameters, then the
                    // mask int and the DefaultConstructorMarker that Kotlin appends.
                    this.constructorRef = it
                }
        // secretKey is null on this path, but because bit 1 is still set, the defaults constructor
        // replaces it with the class default.
        return localConstructor.newInstance(
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            secretKey,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhoneAuthProvider?) {
        // A null value is rejected here; nullable output needs the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("secretKey")
        stringAdapter.toJson(writer, value_.secretKey)
        writer.endObject()
    }
}

/*
 * Converts between PromocodeCheckResponse and a JSON object with the keys freeWrapping,
 * freeDelivery, digitalCertOnly and certDiscount, using Moshi's Boolean and Double adapters.
 * fromJson keeps each value in a nullable local while it walks the object, and builds the response
 * only after the object closes. All four keys must therefore be present and non-null, or a
 * JsonDataException is thrown. toJson writes the four keys in a fixed order.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromocodeCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PromocodeCheckResponse>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches 0 to 3
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("freeWrapping", "freeDelivery", "digitalCertOnly", "certDiscount")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "freeWrapping")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "certDiscount")

    override fun toString(): String {
        // Capacity 44 is the exact length of the result: 21 characters of prefix, 22 for the type
        // name and one closing parenthesis.
        return java.lang.StringBuilder(44).append("GeneratedJsonAdapter(").append("PromocodeCheckResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): PromocodeCheckResponse {
        reader.beginObject()
        var freeWrapping: Boolean? = null
        var freeDelivery: Boolean? = null
        var digitalCertOnly: Boolean? = null
        var certDiscount: Double? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not listed in options, and a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but holds JSON null fails here at once. An absent key is
                // caught only after the loop.
                0 -> freeWrapping = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeWrapping", "freeWrapping", reader)
                1 -> freeDelivery = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeDelivery", "freeDelivery", reader)
                2 -> digitalCertOnly = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("digitalCertOnly", "digitalCertOnly", reader)
                3 -> certDiscount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("certDiscount", "certDiscount", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // A local that is still null at this point means its key never appeared in the object.
        return PromocodeCheckResponse(
                freeWrapping = freeWrapping
                        ?: throw Util.missingProperty("freeWrapping", "freeWrapping", reader),
                freeDelivery = freeDelivery
                        ?: throw Util.missingProperty("freeDelivery", "freeDelivery", reader),
                digitalCertOnly = digitalCertOnly
                        ?: throw Util.missingProperty("digitalCertOnly", "digitalCertOnly", reader),
                certDiscount = certDiscount
                        ?: throw Util.missingProperty("certDiscount", "certDiscount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromocodeCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeWrapping")
        booleanAdapter.toJson(writer, value_.freeWrapping)
        writer.name("freeDelivery")
        booleanAdapter.toJson(writer, value_.freeDelivery)
        writer.name("digitalCertOnly")
        booleanAdapter.toJson(writer, value_.digitalCertOnly)
        writer.name("certDiscount")
        doubleAdapter.toJson(writer, value_.certDiscount)
        writer.endObject()
    }
}

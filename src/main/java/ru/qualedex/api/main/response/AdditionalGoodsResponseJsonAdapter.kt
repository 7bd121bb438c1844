/*
 * Reads and writes AdditionalGoodsResponse as a JSON object whose only recognized key is
 * categories. The list itself is handled by an adapter obtained from the supplied Moshi. The
 * @JsonClass(generateAdapter = true) annotation makes Moshi look up an adapter named after the
 * class with a JsonAdapter suffix, and this class provides that name.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.qualedex.models.AdditionalGoodCategory

class AdditionalGoodsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdditionalGoodsResponse>() {
    /**
     * Pre-encoded key table: selectName returns 0 for "categories" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val nullableListOfAdditionalGoodCategoryAdapter:
            JsonAdapter<List<AdditionalGoodCategory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AdditionalGoodCategory::class.java), emptySet(), "categories")

    override fun toString(): String {
        // A capacity of 45 is exact: 21 characters of "GeneratedJsonAdapter(", 23 of the class
        // name and 1 for the closing parenthesis.
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("AdditionalGoodsResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): AdditionalGoodsResponse {
        reader.beginObject()
        // Stays null if the key is absent, and an explicit JSON null also stores null, so both
        // cases reach the constructor as null.
        var categories: List<AdditionalGoodCategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categories = nullableListOfAdditionalGoodCategoryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be consumed, or the next selectName would
                    // land on the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdditionalGoodsResponse(
                categories = categories
        )
    }

    override fun toJson(writer: JsonWriter, value: AdditionalGoodsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        // A null categories value is handed to the list adapter unchanged.
        nullableListOfAdditionalGoodCategoryAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}

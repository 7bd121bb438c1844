/*
 * Reads and writes AdditionalGoodPayment as a JSON object with four required keys. fromJson
 * collects values by key index into nullable locals and then calls the constructor, failing if any
 * key was missing. toJson writes the four keys in a fixed order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdditionalGoodPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalGoodPayment>() {
    /**
     * The index of each name here selects the matching branch in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "categoryId",
                    "itemId",
                    "amount",
                    "groupId",
            )

    /**
     * Shared by the three string fields: categoryId, itemId and groupId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "categoryId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(AdditionalGoodPayment)"

    /**
     * A key present with a JSON null throws at once, and a key never seen throws after the object
     * ends. Repeated keys keep the last value, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): AdditionalGoodPayment {
        reader.beginObject()
        var categoryId: String? = null
        var itemId: String? = null
        var amount: Int? = null
        var groupId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                        categoryId =
                                stringAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 ->
                        itemId =
                                stringAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                2 ->
                        amount =
                                intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                3 ->
                        groupId =
                                stringAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing check runs in argument order, so the error names the first absent key in
        // the order categoryId, itemId, amount, groupId.
        return AdditionalGoodPayment(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader)
        )
    }

    /**
     * Passing null throws, so callers must wrap the adapter to write a nullable value.
     */
    override fun toJson(writer: JsonWriter, value_: AdditionalGoodPayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }
}

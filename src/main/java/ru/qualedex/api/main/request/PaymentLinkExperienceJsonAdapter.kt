/*
 * Converts JSON objects to and from PaymentLinkExperience with Moshi. The constructor resolves one
 * delegate adapter per distinct value type, and fromJson and toJson both use them. Reading stores
 * each recognised property in a local and records in a bitmask which properties with constructor
 * defaults were seen. It then calls the primary constructor directly, or calls the Kotlin defaults
 * constructor through reflection so the class's own defaults fill the gaps. Writing emits all
 * eighteen properties in a fixed order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegates are resolved once here from the given Moshi instance, so one adapter instance can
 * serve many reads and writes.
 */
class PaymentLinkExperienceJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentLinkExperience>() {
    /**
     * The position of each name in this list is the index that selectName returns in fromJson, so
     * the when branches must keep the same order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priceIds",
            "bonus", "certId", "delivery", "deliveryAddress", "deliveryComment", "deliveryDateTime",
            "deliveryPhone", "recipientPhone", "deliveryPrice", "wrappingName", "wrappingPrice",
            "bookingDates", "serviceIds", "additionalGoods", "promocode", "cashbackOnlyForCerts",
            "spendCashbackOnlyOnCerts")

    /**
     * Map values use the boxed Integer type because generic type arguments cannot be primitive.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(), "priceIds")

    /**
     * A JSON null read through this adapter comes back as Kotlin null, so fromJson rejects it with
     * unexpectedNull rather than storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bonus")

    /**
     * Shared by every optional string property (certId, the delivery detail fields and promocode);
     * null read here is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "certId")

    /**
     * Used for delivery and wrappingName, which must be non-null: fromJson throws when either
     * reads as null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "delivery")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
            "deliveryPrice")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "bookingDates")

    /**
     * Nested type for serviceIds: each string key maps to a list of string-to-Int maps, and the
     * whole value may be null.
     */
    private val nullableMapOfStringListOfMapOfStringIntAdapter: JsonAdapter<Map<String, List<Map<String, Int>>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType))), emptySet(), "serviceIds")

    private val nullableListOfAdditionalGoodPaymentAdapter: JsonAdapter<List<AdditionalGoodPayment>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdditionalGoodPayment::class.java), emptySet(),
            "additionalGoods")

    /**
     * Shared by cashbackOnlyForCerts and spendCashbackOnlyOnCerts, and both reject null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "cashbackOnlyForCerts")

    /**
     * Caches the reflective defaults constructor. It is read without locking, so two threads may
     * each look it up, and either result is stored; both are the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentLinkExperience>? = null

    override fun fromJson(reader: JsonReader): PaymentLinkExperience {
        var priceIds: Map<String, Int>? = null
        // These starting values only fill the argument slot. While a property's mask bit is still
        // set, the defaults constructor ignores the passed value and uses the class default.
        var bonus: Int? = 0
        var certId: String? = null
        var delivery: String? = null
        var deliveryAddress: String? = null
        var deliveryComment: String? = null
        var deliveryDateTime: String? = null
        var deliveryPhone: String? = null
        var recipientPhone: String? = null
        var deliveryPrice: Double? = 0.0
        var wrappingName: String? = null
        var wrappingPrice: Double? = 0.0
        var bookingDates: List<String>? = null
        var serviceIds: Map<String, List<Map<String, Int>>>? = null
        var additionalGoods: List<AdditionalGoodPayment>? = null
        var promocode: String? = null
        var cashbackOnlyForCerts: Boolean? = false
        var spendCashbackOnlyOnCerts: Boolean? = false
        // All 32 bits start set; each defaultable property clears the bit at its constructor
        // parameter index once read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a bit that is already cleared stays
            // cleared.
            when (reader.selectName(options)) {
                // priceIds has no default bit: it is required, so null throws now and absence
                // throws after the loop.
                0 -> priceIds = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceIds", "priceIds", reader)
                1 -> {
                    bonus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonus", "bonus", reader)
                    // Clears bit 1, the bonus parameter index.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> certId = nullableStringAdapter.fromJson(reader)
                3 -> delivery = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery", "delivery", reader)
                4 -> deliveryAddress = nullableStringAdapter.fromJson(reader)
                5 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                6 -> deliveryDateTime = nullableStringAdapter.fromJson(reader)
                7 -> deliveryPhone = nullableStringAdapter.fromJson(reader)
                8 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                9 -> {
                    deliveryPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryPrice", "deliveryPrice", reader)
                    // Clears bit 9, the deliveryPrice parameter index.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                // wrappingName is required like priceIds and has no default bit.
                10 -> wrappingName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrappingName", "wrappingName", reader)
                11 -> {
                    wrappingPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrappingPrice", "wrappingPrice", reader)
                    // Clears bit 11, the wrappingPrice parameter index.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> bookingDates = nullableListOfStringAdapter.fromJson(reader)
                13 -> serviceIds = nullableMapOfStringListOfMapOfStringIntAdapter.fromJson(reader)
                14 -> additionalGoods = nullableListOfAdditionalGoodPaymentAdapter.fromJson(reader)
                15 -> promocode = nullableStringAdapter.fromJson(reader)
                16 -> {
                    cashbackOnlyForCerts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cashbackOnlyForCerts", "cashbackOnlyForCerts", reader)
                    // Clears bit 16, the cashbackOnlyForCerts parameter index.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    spendCashbackOnlyOnCerts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spendCashbackOnlyOnCerts", "spendCashbackOnlyOnCerts", reader)
                    // Clears bit 17, the spendCashbackOnlyOnCerts parameter index.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed too, so unknown fields, even nested objects, leave the
                    // reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 1, 9, 11, 16 and 17 cleared, -1 becomes 0xfffcf5fd. For example, if only bonus
        // is missing, bit 1 stays set, the mask is 0xfffcf5ff, and the reflective path supplies
        // bonus's default.
        if (mask0 == 0xfffcf5fd.toInt()) {
            // All parameters with reflection-defaults are present.
            return PaymentLinkExperience(
                    priceIds = priceIds ?: throw Util.missingProperty("priceIds", "priceIds", reader),
                    bonus = bonus!!,
                    certId = certId,
                    delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
                    deliveryAddress = deliveryAddress,
                    deliveryComment = deliveryComment,
                    deliveryDateTime = deliveryDateTime,
                    deliveryPhone = deliveryPhone,
                    recipientPhone = recipientPhone,
                    deliveryPrice = deliveryPrice!!,
                    wrappingName = wrappingName ?: throw Util.missingProperty("wrappingName", "wrappingName", reader),
                    wrappingPrice = wrappingPrice!!,
                    bookingDates = bookingDates,
                    serviceIds = serviceIds,
                    additionalGoods = additionalGoods,
                    promocode = promocode,
                    cashbackOnlyForCerts = cashbackOnlyForCerts!!,
                    spendCashbackOnlyOnCerts = spendCashbackOnlyOnCerts!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    PaymentLinkExperience::class.java.getDeclaredConstructor(MutableMap::class.java,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, Double::class.javaPrimitiveType, String::class.java,
                            Double::class.javaPrimitiveType, MutableList::class.java, MutableMap::class.java,
                            MutableList::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                // Stored after the first lookup so later reads skip getDeclaredConstructor.
                this@PaymentLinkExperienceJsonAdapter.constructorRef = this
            }
            // Objects in array will get unboxed
            return localConstructor.newInstance(
                    priceIds ?: throw Util.missingProperty("priceIds", "priceIds", reader),
                    bonus,
                    certId,
                    delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
                    deliveryAddress,
                    deliveryComment,
                    deliveryDateTime,
                    deliveryPhone,
                    recipientPhone,
                    deliveryPrice,
                    wrappingName ?: throw Util.missingProperty("wrappingName", "wrappingName", reader),
                    wrappingPrice,
                    bookingDates,
                    serviceIds,
                    additionalGoods,
                    promocode,
                    cashbackOnlyForCerts,
                    spendCashbackOnlyOnCerts,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes each property under its JSON name with the same delegate adapters used for reading,
     * so output read back by fromJson gives equal values.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentLinkExperience?) {
        if (value_ == null) {
            // The value itself must not be null; callers that need null support wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceIds")
        // No property is skipped: the optional ones go through their nullable adapters even when
        // they hold null.
        mapOfStringIntAdapter.toJson(writer, value_.priceIds)
        writer.name("bonus")
        intAdapter.toJson(writer, value_.bonus)
        writer.name("certId")
        nullableStringAdapter.toJson(writer, value_.certId)
        writer.name("delivery")
        stringAdapter.toJson(writer, value_.delivery)
        writer.name("deliveryAddress")
        nullableStringAdapter.toJson(writer, value_.deliveryAddress)
        writer.name("deliveryComment")
        nullableStringAdapter.toJson(writer, value_.deliveryComment)
        writer.name("deliveryDateTime")
        nullableStringAdapter.toJson(writer, value_.deliveryDateTime)
        writer.name("deliveryPhone")
        nullableStringAdapter.toJson(writer, value_.deliveryPhone)
        writer.name("recipientPhone")
        nullableStringAdapter.toJson(writer, value_.recipientPhone)
        writer.name("deliveryPrice")
        doubleAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("wrappingName")
        stringAdapter.toJson(writer, value_.wrappingName)
        writer.name("wrappingPrice")
        doubleAdapter.toJson(writer, value_.wrappingPrice)
        writer.name("bookingDates")
        nullableListOfStringAdapter.toJson(writer, value_.bookingDates)
        writer.name("serviceIds")
        nullableMapOfStringListOfMapOfStringIntAdapter.toJson(writer, value_.serviceIds)
        writer.name("additionalGoods")
        nullableListOfAdditionalGoodPaymentAdapter.toJson(writer, value_.additionalGoods)
        writer.name("promocode")
        nullableStringAdapter.toJson(writer, value_.promocode)
        writer.name("cashbackOnlyForCerts")
        booleanAdapter.toJson(writer, value_.cashbackOnlyForCerts)
        writer.name("spendCashbackOnlyOnCerts")
        booleanAdapter.toJson(writer, value_.spendCashbackOnlyOnCerts)
        writer.endObject()
    }

    /**
     * The capacity 43 covers the fixed text exactly: 21 characters of prefix, 21 of class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentLinkExperience").append(')')
    }
}

/*
 * Converts PaymentLinkSet to and from a JSON object with Moshi, passing each value to a per-type
 * adapter that is looked up once from the Moshi instance. Reading matches each name against a
 * fixed option table and stores its value in a local variable. For five of the properties, it also
 * clears the matching bit in an int mask when a value arrives. When the object closes, a mask with
 * all five bits cleared leads to the plain constructor; otherwise the Kotlin defaults constructor
 * is looked up once, cached, and called with the mask. Writing emits all sixteen properties in a
 * fixed order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentLinkSetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentLinkSet>() {
    /**
     * Order matters: selectName returns a name's position in this list, and both the when branches
     * in fromJson and the mask bit positions are keyed to those indexes, so inserting a name
     * shifts every case after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("setId", "bonus", "certId",
            "delivery", "deliveryAddress", "deliveryComment", "deliveryDateTime", "deliveryPhone",
            "recipientPhone", "deliveryPrice", "wrappingName", "wrappingPrice", "additionalGoods",
            "promocode", "cashbackOnlyForCerts", "spendCashbackOnlyOnCerts")

    /**
     * One non-null String adapter is shared by setId, delivery and wrappingName; a JSON null read
     * through it comes back as null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "setId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "bonus")

    /**
     * Shared by the seven optional string properties; an absent value and an explicit JSON null
     * both leave the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "certId")

    /**
     * Shared by deliveryPrice and wrappingPrice, mapped to Java's primitive double.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "deliveryPrice")

    /**
     * The parameterized List<AdditionalGoodPayment> type lets Moshi build the element adapter for
     * AdditionalGoodPayment; the list as a whole may be null.
     */
    private val nullableListOfAdditionalGoodPaymentAdapter:
            JsonAdapter<List<AdditionalGoodPayment>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java,
                            AdditionalGoodPayment::class.java), emptySet(), "additionalGoods")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "cashbackOnlyForCerts")

    @Volatile
    private var constructorRef: Constructor<PaymentLinkSet>? = null

    override fun toString(): String {
        // Capacity 36 is the exact result length: 21 for the prefix, 14 for the class name and 1
        // for the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PaymentLinkSet").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PaymentLinkSet {
        var setId: String? = null
        // Defaulted properties start with placeholder values (0, 0.0, false) so the reflective
        // call has non-null primitives to pass; while a property's mask bit stays set, the
        // defaults constructor ignores that value and uses the class's own default.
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
        var additionalGoods: List<AdditionalGoodPayment>? = null
        var promocode: String? = null
        var cashbackOnlyForCerts: Boolean? = false
        var spendCashbackOnlyOnCerts: Boolean? = false
        // Each bit stands for the parameter at the same position; -1 starts with every bit set,
        // meaning use the default, and reading a defaulted property clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching option, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required property fails here with
                    // unexpectedNull; an absent property fails only after the loop, with
                    // missingProperty.
                    setId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setId",
                            "setId", reader)
                }
                1 -> {
                    bonus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonus",
                            "bonus", reader)
                    // bonus is option 1, so bit 1 is cleared: starting from -1 the mask becomes
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> certId = nullableStringAdapter.fromJson(reader)
                3 -> delivery = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery",
                        "delivery", reader)
                4 -> deliveryAddress = nullableStringAdapter.fromJson(reader)
                5 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                6 -> deliveryDateTime = nullableStringAdapter.fromJson(reader)
                7 -> deliveryPhone = nullableStringAdapter.fromJson(reader)
                8 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                9 -> {
                    deliveryPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deliveryPrice", "deliveryPrice", reader)
                    // deliveryPrice is option 9, so bit 9 is cleared.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> wrappingName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wrappingName", "wrappingName", reader)
                11 -> {
                    wrappingPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "wrappingPrice", "wrappingPrice", reader)
                    // wrappingPrice is option 11, so bit 11 is cleared.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> additionalGoods = nullableListOfAdditionalGoodPaymentAdapter.fromJson(reader)
                13 -> promocode = nullableStringAdapter.fromJson(reader)
                14 -> {
                    cashbackOnlyForCerts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cashbackOnlyForCerts", "cashbackOnlyForCerts", reader)
                    // Bits 14 and 15 belong to the two cashback flags, options 14 and 15.
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    spendCashbackOnlyOnCerts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "spendCashbackOnlyOnCerts", "spendCashbackOnlyOnCerts", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff35fd is -1 with bits 1, 9, 11, 14 and 15 cleared, so all five defaulted properties
        // were read. If only bonus is missing, the mask ends as 0xffff35ff, fails this test, and
        // the reflective path lets bonus take its default.
        if (mask0 == 0xffff35fd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentLinkSet(
                setId = setId ?: throw Util.missingProperty("setId", "setId", reader),
                bonus = bonus as Int,
                certId = certId,
                delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
                deliveryAddress = deliveryAddress,
                deliveryComment = deliveryComment,
                deliveryDateTime = deliveryDateTime,
                deliveryPhone = deliveryPhone,
                recipientPhone = recipientPhone,
                deliveryPrice = deliveryPrice as Double,
                wrappingName = wrappingName ?: throw Util.missingProperty("wrappingName",
                        "wrappingName", reader),
                wrappingPrice = wrappingPrice as Double,
                additionalGoods = additionalGoods,
                promocode = promocode,
                cashbackOnlyForCerts = cashbackOnlyForCerts as Boolean,
                spendCashbackOnlyOnCerts = spendCashbackOnlyOnCerts as Boolean
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PaymentLinkSet> = this.constructorRef ?:
                PaymentLinkSet::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Double::class.javaPrimitiveType,
                        String::class.java, Double::class.javaPrimitiveType,
                        List::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored so that later reads skip getDeclaredConstructor; the parameter list mirrors the
        // sixteen properties, followed by the mask int and the marker that Kotlin appends to the
        // synthetic constructor.
        this.constructorRef = it
                }
        // Arguments follow the declared order, then the mask and a null marker; a required
        // property that is absent still throws missingProperty here.
        return localConstructor.newInstance(
            setId ?: throw Util.missingProperty("setId", "setId", reader),
            bonus,
            certId,
            delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
            deliveryAddress,
            deliveryComment,
            deliveryDateTime,
            deliveryPhone,
            recipientPhone,
            deliveryPrice,
            wrappingName ?: throw Util.missingProperty("wrappingName", "wrappingName",
                    reader),
            wrappingPrice,
            additionalGoods,
            promocode,
            cashbackOnlyForCerts,
            spendCashbackOnlyOnCerts,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentLinkSet?) {
        if (value_ == null) {
            // A null value is rejected; callers who want null output must wrap the adapter with
            // nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nulls included; whether a null name/value pair actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("setId")
        stringAdapter.toJson(writer, value_.setId)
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
}

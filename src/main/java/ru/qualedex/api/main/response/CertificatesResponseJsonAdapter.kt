/*
 * Converts between a JSON object and CertificatesResponse for Moshi. The constructor gets one
 * child adapter per value type from the given Moshi, and both directions pass every property to
 * those adapters. fromJson matches each name against a fixed list of 39 names, keeps the values in
 * locals and calls the constructor after the closing brace. toJson writes the same 39 names in
 * that list's order. isExtended is the only property that must be present and non-null; any other
 * property may be absent or null, and then it stays null.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.qualedex.models.Image

/**
 * The Moshi instance is used only while the field initializers run, and Moshi throws there if it
 * has no adapter for one of the requested types.
 */
class CertificatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CertificatesResponse>() {
        /**
         * The selection methods to decode this object.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
                "id", "type", "activityId", "title", "description", "descriptionVerbose", "photo",
                "giftType", "pdfUrl", "status", "location", "addressTitle", "addressDescription",
                "delivery", "deliveryAddress", "deliveryDateTime", "deliveryComment",
                "deliveryPhone", "price", "paidPrice", "deliveryPrice", "purchaseDate",
                "eventDateTime", "expiryDate", "activationDate", "isExtended", "wrappingImage",
                "wrappingName", "pdfMonkeyCertNumber", "cityName", "cityId", "bookedDate",
                "bookedDates", "b24Id", "extensionPrice", "priceIds", "sendUuid", "sendMessage",
                "userId"
        )
        /**
         * The various dependencies required for instantiating [CertificatesResponse].
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                "id")
        /**
         * The String? adapter above serves all 31 String properties, and this Image adapter serves
         * only photo; the last argument of each lookup is just the property name Moshi cites if
         * the lookup fails.
         */
        private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
                emptySet(), "photo")
        /**
         * javaObjectType selects the boxed Double, so a JSON null can come back as null; this one
         * adapter serves price, paidPrice, deliveryPrice and extensionPrice.
         */
        private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
                emptySet(), "price")
        /**
         * Boolean::class.java is the primitive boolean type, so this adapter never returns null,
         * and a JSON null for isExtended makes the read fail instead of storing null.
         */
        private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
                emptySet(), "isExtended")
        /**
         * The List<String> type is built at runtime because a Kotlin class literal cannot carry
         * type arguments; each element goes through Moshi's String adapter.
         */
        private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
                Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "bookedDates")
        /**
         * Map values use the boxed Integer type and the keys are the nested object's names, so
         * {"a": 3} reads as a map from "a" to 3.
         */
        private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> = moshi.adapter(
                Types.newParameterizedType(Map::class.java, String::class.java,
                        Int::class.javaObjectType), emptySet(), "priceIds")

        /**
         * The capacity 42 is the label's exact length: 21 characters for the prefix with its
         * opening parenthesis, 20 for the class name and 1 for the closing parenthesis.
         */
        override fun toString(): String = buildString(42) {
                append("GeneratedJsonAdapter(").append("CertificatesResponse").append(')')
        }

        /**
         * Every local starts as null, so a name that never appears leaves its property null. The
         * reader must be at the start of an object, and the method consumes that object through
         * its closing brace.
         */
        override fun fromJson(reader: JsonReader): CertificatesResponse {
            var id: String? = null
            var type: String? = null
            var activityId: String? = null
            var title: String? = null
            var description: String? = null
            var descriptionVerbose: String? = null
            var photo: Image? = null
            var giftType: String? = null
            var pdfUrl: String? = null
            var status: String? = null
            var location: String? = null
            var addressTitle: String? = null
            var addressDescription: String? = null
            var delivery: String? = null
            var deliveryAddress: String? = null
            var deliveryDateTime: String? = null
            var deliveryComment: String? = null
            var deliveryPhone: String? = null
            var price: Double? = null
            var paidPrice: Double? = null
            var deliveryPrice: Double? = null
            var purchaseDate: String? = null
            var eventDateTime: String? = null
            var expiryDate: String? = null
            var activationDate: String? = null
            var isExtended: Boolean? = null
            var wrappingImage: String? = null
            var wrappingName: String? = null
            var pdfMonkeyCertNumber: String? = null
            var cityName: String? = null
            var cityId: String? = null
            var bookedDate: String? = null
            var bookedDates: List<String>? = null
            var b24Id: String? = null
            var extensionPrice: Double? = null
            var priceIds: Map<String, Int>? = null
            var sendUuid: String? = null
            var sendMessage: String? = null
            var userId: String? = null
            // This throws if the next token is not the start of an object, for example a top-level
            // JSON null; accepting that needs the nullSafe() wrapper.
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName returns the name's position in options, or -1 for any other name, so
                // each branch number must equal that position. Inserting a name anywhere but at
                // the end shifts every later index. A repeated name overwrites the earlier value.
                when (reader.selectName(options)) {
                    0 -> id = nullableStringAdapter.fromJson(reader)
                    1 -> type = nullableStringAdapter.fromJson(reader)
                    2 -> activityId = nullableStringAdapter.fromJson(reader)
                    3 -> title = nullableStringAdapter.fromJson(reader)
                    4 -> description = nullableStringAdapter.fromJson(reader)
                    5 -> descriptionVerbose = nullableStringAdapter.fromJson(reader)
                    6 -> photo = nullableImageAdapter.fromJson(reader)
                    7 -> giftType = nullableStringAdapter.fromJson(reader)
                    8 -> pdfUrl = nullableStringAdapter.fromJson(reader)
                    9 -> status = nullableStringAdapter.fromJson(reader)
                    10 -> location = nullableStringAdapter.fromJson(reader)
                    11 -> addressTitle = nullableStringAdapter.fromJson(reader)
                    12 -> addressDescription = nullableStringAdapter.fromJson(reader)
                    13 -> delivery = nullableStringAdapter.fromJson(reader)
                    14 -> deliveryAddress = nullableStringAdapter.fromJson(reader)
                    15 -> deliveryDateTime = nullableStringAdapter.fromJson(reader)
                    16 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                    17 -> deliveryPhone = nullableStringAdapter.fromJson(reader)
                    // A JSON integer such as 1500 is read as 1500.0, here and for the other three
                    // Double properties.
                    18 -> price = nullableDoubleAdapter.fromJson(reader)
                    19 -> paidPrice = nullableDoubleAdapter.fromJson(reader)
                    20 -> deliveryPrice = nullableDoubleAdapter.fromJson(reader)
                    21 -> purchaseDate = nullableStringAdapter.fromJson(reader)
                    22 -> eventDateTime = nullableStringAdapter.fromJson(reader)
                    23 -> expiryDate = nullableStringAdapter.fromJson(reader)
                    24 -> activationDate = nullableStringAdapter.fromJson(reader)
                    // The throw on a null result means a null local at the end can only mean the
                    // name never appeared, which is then reported as missing rather than as null.
                    25 -> {
                        isExtended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExtended",
                                "isExtended", reader)
                    }
                    26 -> wrappingImage = nullableStringAdapter.fromJson(reader)
                    27 -> wrappingName = nullableStringAdapter.fromJson(reader)
                    28 -> pdfMonkeyCertNumber = nullableStringAdapter.fromJson(reader)
                    29 -> cityName = nullableStringAdapter.fromJson(reader)
                    30 -> cityId = nullableStringAdapter.fromJson(reader)
                    31 -> bookedDate = nullableStringAdapter.fromJson(reader)
                    // bookedDates is an array of strings while bookedDate is a single string; the
                    // two are read independently, so the JSON may hold either one, both or
                    // neither.
                    32 -> bookedDates = nullableListOfStringAdapter.fromJson(reader)
                    33 -> b24Id = nullableStringAdapter.fromJson(reader)
                    34 -> extensionPrice = nullableDoubleAdapter.fromJson(reader)
                    35 -> priceIds = nullableMapOfStringIntAdapter.fromJson(reader)
                    36 -> sendUuid = nullableStringAdapter.fromJson(reader)
                    37 -> sendMessage = nullableStringAdapter.fromJson(reader)
                    38 -> userId = nullableStringAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipName has to run before skipValue, because selectName leaves an
                        // unmatched name unconsumed; skipValue then discards a nested array or
                        // object whole.
                        reader.skipValue()
                    }
                }
            }
            // This checks that the closing brace comes next and leaves the reader just past this
            // object for the caller.
            reader.endObject()
            // The constructor runs only once the whole object has been read, so property order in
            // the JSON does not matter. For example, {"isExtended": true} alone yields isExtended
            // true with every other property null, while an object without isExtended throws
            // through missingProperty.
            return CertificatesResponse(
                    id = id,
                    type = type,
                    activityId = activityId,
                    title = title,
                    description = description,
                    descriptionVerbose = descriptionVerbose,
                    photo = photo,
                    giftType = giftType,
                    pdfUrl = pdfUrl,
                    status = status,
                    location = location,
                    addressTitle = addressTitle,
                    addressDescription = addressDescription,
                    delivery = delivery,
                    deliveryAddress = deliveryAddress,
                    deliveryDateTime = deliveryDateTime,
                    deliveryComment = deliveryComment,
                    deliveryPhone = deliveryPhone,
                    price = price,
                    paidPrice = paidPrice,
                    deliveryPrice = deliveryPrice,
                    purchaseDate = purchaseDate,
                    eventDateTime = eventDateTime,
                    expiryDate = expiryDate,
                    activationDate = activationDate,
                    isExtended = isExtended ?: throw Util.missingProperty("isExtended", "isExtended", reader),
                    wrappingImage = wrappingImage,
                    wrappingName = wrappingName,
                    pdfMonkeyCertNumber = pdfMonkeyCertNumber,
                    cityName = cityName,
                    cityId = cityId,
                    bookedDate = bookedDate,
                    bookedDates = bookedDates,
                    b24Id = b24Id,
                    extensionPrice = extensionPrice,
                    priceIds = priceIds,
                    sendUuid = sendUuid,
                    sendMessage = sendMessage,
                    userId = userId
            )
        }

        /**
         * Names are written in the same order as the options list, and every property goes through
         * its adapter even when it is null. Whether a null value keeps its name in the output
         * depends on the writer's serializeNulls setting.
         */
        override fun toJson(writer: JsonWriter, value_: CertificatesResponse?) {
            // A null value_ is rejected here, so writing a JSON null requires the nullSafe()
            // wrapper around this adapter.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.name("activityId")
            nullableStringAdapter.toJson(writer, value_.activityId)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            writer.name("descriptionVerbose")
            nullableStringAdapter.toJson(writer, value_.descriptionVerbose)
            writer.name("photo")
            nullableImageAdapter.toJson(writer, value_.photo)
            writer.name("giftType")
            nullableStringAdapter.toJson(writer, value_.giftType)
            writer.name("pdfUrl")
            nullableStringAdapter.toJson(writer, value_.pdfUrl)
            writer.name("status")
            nullableStringAdapter.toJson(writer, value_.status)
            writer.name("location")
            nullableStringAdapter.toJson(writer, value_.location)
            writer.name("addressTitle")
            nullableStringAdapter.toJson(writer, value_.addressTitle)
            writer.name("addressDescription")
            nullableStringAdapter.toJson(writer, value_.addressDescription)
            writer.name("delivery")
            nullableStringAdapter.toJson(writer, value_.delivery)
            writer.name("deliveryAddress")
            nullableStringAdapter.toJson(writer, value_.deliveryAddress)
            writer.name("deliveryDateTime")
            nullableStringAdapter.toJson(writer, value_.deliveryDateTime)
            writer.name("deliveryComment")
            nullableStringAdapter.toJson(writer, value_.deliveryComment)
            writer.name("deliveryPhone")
            nullableStringAdapter.toJson(writer, value_.deliveryPhone)
            writer.name("price")
            nullableDoubleAdapter.toJson(writer, value_.price)
            writer.name("paidPrice")
            nullableDoubleAdapter.toJson(writer, value_.paidPrice)
            writer.name("deliveryPrice")
            nullableDoubleAdapter.toJson(writer, value_.deliveryPrice)
            writer.name("purchaseDate")
            nullableStringAdapter.toJson(writer, value_.purchaseDate)
            writer.name("eventDateTime")
            nullableStringAdapter.toJson(writer, value_.eventDateTime)
            writer.name("expiryDate")
            nullableStringAdapter.toJson(writer, value_.expiryDate)
            writer.name("activationDate")
            nullableStringAdapter.toJson(writer, value_.activationDate)
            writer.name("isExtended")
            // isExtended is a non-null Boolean, so it is always written as true or false.
            booleanAdapter.toJson(writer, value_.isExtended)
            writer.name("wrappingImage")
            nullableStringAdapter.toJson(writer, value_.wrappingImage)
            writer.name("wrappingName")
            nullableStringAdapter.toJson(writer, value_.wrappingName)
            writer.name("pdfMonkeyCertNumber")
            nullableStringAdapter.toJson(writer, value_.pdfMonkeyCertNumber)
            writer.name("cityName")
            nullableStringAdapter.toJson(writer, value_.cityName)
            writer.name("cityId")
            nullableStringAdapter.toJson(writer, value_.cityId)
            writer.name("bookedDate")
            nullableStringAdapter.toJson(writer, value_.bookedDate)
            writer.name("bookedDates")
            // A null list is handed to its adapter as it is, not replaced by an empty array, and
            // the same holds for priceIds below.
            nullableListOfStringAdapter.toJson(writer, value_.bookedDates)
            writer.name("b24Id")
            nullableStringAdapter.toJson(writer, value_.b24Id)
            writer.name("extensionPrice")
            nullableDoubleAdapter.toJson(writer, value_.extensionPrice)
            writer.name("priceIds")
            nullableMapOfStringIntAdapter.toJson(writer, value_.priceIds)
            writer.name("sendUuid")
            nullableStringAdapter.toJson(writer, value_.sendUuid)
            writer.name("sendMessage")
            nullableStringAdapter.toJson(writer, value_.sendMessage)
            writer.name("userId")
            nullableStringAdapter.toJson(writer, value_.userId)
            writer.endObject()
        }
    }

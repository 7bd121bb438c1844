/*
 * Converts between JSON objects and ActivitiesResponse with Moshi, reading and writing 24 named
 * properties through per-type delegate adapters that are created once from the Moshi instance.
 * Reading makes one pass over the object. Each name is matched against a fixed options table, and
 * its value goes into a local variable. A bit mask records which of eight tracked properties were
 * seen. If all eight appeared, the primary constructor is called; otherwise a constructor that
 * also takes the mask is found by reflection, cached, and left to fill in the class defaults.
 * Writing emits all 24 properties in the same order as the options table.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import ru.qualedex.models.ActivitySectionsGeneric
import ru.qualedex.models.Booking
import ru.qualedex.models.Image
import ru.qualedex.models.Rating

// Код, сгенерированный moshi для дата-класса ActivitiesResponse
internal class ActivitiesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ActivitiesResponse>() {
    /**
     * The position of each name in this list is the index that selectName returns, and the when
     * branches in fromJson are keyed on those indexes. Inserting or reordering a name therefore
     * shifts every later branch. A name that is not listed makes selectName return -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
                "id", "title", "whom", "theme", "reason", "season",
                "numberOfParticipants", "duration", "shareURL", "minPrice", "minPriceBeforeDiscount",
                "cashbackPercent", "discountPercent", "isHit", "isNew", "giftType",
                "giftFreeCert", "hasAnyBonuses", "sections", "photos", "photosSmall",
                "booking", "rating", "isFavorite")

    /**
     * One adapter is kept per distinct type and shared by every property of that type. This one
     * reads and writes all non-null String properties (title, season, duration and the rest), not
     * only id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "whom")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "minPrice")
    /**
     * Requested for the boxed Double so that minPriceBeforeDiscount can hold null. Its read in
     * fromJson has no null check.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "minPriceBeforeDiscount")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cashbackPercent")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isHit")
    /**
     * Used only for giftType, which, unlike the other strings, accepts a JSON null without
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "giftType")
    private val listOfActivitySectionsGenericAdapter: JsonAdapter<List<ActivitySectionsGeneric>> =
        moshi.adapter<List<ActivitySectionsGeneric>>(
                Types.newParameterizedType(List::class.java, ActivitySectionsGeneric::class.java),
                emptySet(), "sections")
    /**
     * Shared by photos and photosSmall, since both are lists of Image.
     */
    private val listOfImageAdapter: JsonAdapter<List<Image>> =
        moshi.adapter<List<Image>>(
                Types.newParameterizedType(List::class.java, Image::class.java),
                emptySet(), "photos")
    private val bookingAdapter: JsonAdapter<Booking> =
        moshi.adapter(Booking::class.java, emptySet(), "booking")
    private val ratingAdapter: JsonAdapter<Rating> =
        moshi.adapter(Rating::class.java, emptySet(), "rating")

    /**
     * Labels the adapter with its target type when it is printed.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ActivitiesResponse").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<ActivitiesResponse>? = null


    /**
     * Duplicate names overwrite the earlier value. A JSON null for a non-null property throws
     * unexpectedNull as soon as it is read. An absent required property is detected only after
     * endObject, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): ActivitiesResponse = run {
        var id: String? = null
        var title: String? = null
        var whom: List<String>? = null
        var theme: List<String>? = null
        var reason: List<String>? = null
        var season: String? = null
        var numberOfParticipants: String? = null
        var duration: String? = null
        var shareURL: String? = null
        var minPrice: Double? = null
        var minPriceBeforeDiscount: Double? = null
        // The eight properties tracked by mask, which include season and minPriceBeforeDiscount,
        // start from placeholders (null, 0, false). When one is absent, its bit stays set and the
        // fallback constructor replaces the placeholder with the class default.
        var cashbackPercent: Int = 0
        var discountPercent: Int = 0
        var isHit: Boolean = false
        var isNew: Boolean = false
        var giftType: String? = null
        var giftFreeCert: Boolean = false
        var hasAnyBonuses: Boolean = false
        var sections: List<ActivitySectionsGeneric>? = null
        var photos: List<Image>? = null
        var photosSmall: List<Image>? = null
        var booking: Booking? = null
        var rating: Rating? = null
        // Declared as Boolean? rather than starting at false like the other booleans, because it
        // has no mask bit. Null here means the property was absent, and that leads to
        // missingProperty.
        var isFavorite: Boolean? = null
        // Each bit is cleared once the matching property with a default value has been read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch index equals the name's position in options.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                2 -> whom = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("whom", "whom", reader)
                3 -> theme = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("theme", "theme", reader)
                4 -> reason = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("reason", "reason", reader)
                5 -> {
                    season = stringAdapter.fromJson(reader) ?: throw unexpectedNull("season", "season", reader)
                    // The bit number equals the property's zero-based constructor parameter index:
                    // season is parameter 5, giving 0x20. Likewise, cashbackPercent at index 11
                    // clears 0x800.
                    mask = mask and 0x20.inv()
                }
                6 -> numberOfParticipants = stringAdapter.fromJson(reader) ?: throw unexpectedNull("numberOfParticipants", "numberOfParticipants", reader)
                7 -> duration = stringAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
                8 -> shareURL = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shareURL", "shareURL", reader)
                9 -> minPrice = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("minPrice", "minPrice", reader)
                10 -> {
                    // A JSON null is accepted and stored, and the bit is still cleared. An
                    // explicit null therefore reaches the constructor as null rather than being
                    // replaced by the default.
                    minPriceBeforeDiscount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    cashbackPercent = intAdapter.fromJson(reader) ?: throw unexpectedNull("cashbackPercent", "cashbackPercent", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    discountPercent = intAdapter.fromJson(reader) ?: throw unexpectedNull("discountPercent", "discountPercent", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    isHit = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isHit", "isHit", reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    isNew = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isNew", "isNew", reader)
                    mask = mask and 0x4000.inv()
                }
                // Null is accepted and no bit is cleared, so giftType plays no part in the mask
                // check that chooses the constructor.
                15 -> giftType = nullableStringAdapter.fromJson(reader)
                16 -> {
                    giftFreeCert = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("giftFreeCert", "giftFreeCert", reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    hasAnyBonuses = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasAnyBonuses", "hasAnyBonuses", reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> sections = listOfActivitySectionsGenericAdapter.fromJson(reader) ?: throw unexpectedNull("sections", "sections", reader)
                19 -> photos = listOfImageAdapter.fromJson(reader) ?: throw unexpectedNull("photos", "photos", reader)
                20 -> photosSmall = listOfImageAdapter.fromJson(reader) ?: throw unexpectedNull("photosSmall", "photosSmall", reader)
                21 -> booking = bookingAdapter.fromJson(reader) ?: throw unexpectedNull("booking", "booking", reader)
                22 -> rating = ratingAdapter.fromJson(reader) ?: throw unexpectedNull("rating", "rating", reader)
                // This property is required: it has no mask bit, so an absent value fails in
                // either constructor branch.
                23 -> isFavorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isFavorite", "isFavorite", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well; otherwise the next selectName would land
                    // on it instead of on a name.
                    reader.skipValue()
                }
            }
        }
        // Called only after hasNext returns false, so the reader is left just past this object.
        reader.endObject()
        // -228385 is -1 with 0x20, 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x10000 and 0x20000
        // cleared (these sum to 228384), meaning all eight tracked properties were read. If, for
        // example, only isHit is missing, mask ends at -228385 + 0x2000 = -220193 and the else
        // branch runs.
        if (mask == -228385) {
            // Every property with a default value was present, so the primary constructor is called directly.
            ActivitiesResponse(
                    id = id ?: throw missingProperty("id", "id", reader),
                    title = title ?: throw missingProperty("title", "title", reader),
                    whom = whom ?: throw missingProperty("whom", "whom", reader),
                    theme = theme ?: throw missingProperty("theme", "theme", reader),
                    reason = reason ?: throw missingProperty("reason", "reason", reader),
                    season = season as String,
                    numberOfParticipants = numberOfParticipants ?: throw missingProperty("numberOfParticipants", "numberOfParticipants", reader),
                    duration = duration ?: throw missingProperty("duration", "duration", reader),
                    shareURL = shareURL ?: throw missingProperty("shareURL", "shareURL", reader),
                    minPrice = minPrice ?: throw missingProperty("minPrice", "minPrice", reader),
                    minPriceBeforeDiscount = minPriceBeforeDiscount,
                    cashbackPercent = cashbackPercent,
                    discountPercent = discountPercent,
                    isHit = isHit,
                    isNew = isNew,
                    giftType = giftType,
                    giftFreeCert = giftFreeCert,
                    hasAnyBonuses = hasAnyBonuses,
                    sections = sections ?: throw missingProperty("sections", "sections", reader),
                    photos = photos ?: throw missingProperty("photos", "photos", reader),
                    photosSmall = photosSmall ?: throw missingProperty("photosSmall", "photosSmall", reader),
                    booking = booking ?: throw missingProperty("booking", "booking", reader),
                    rating = rating ?: throw missingProperty("rating", "rating", reader),
                    isFavorite = isFavorite ?: throw missingProperty("isFavorite", "isFavorite", reader))
        } else {
            // The parameter list mirrors the 24 properties in constructor order. Non-null Double,
            // Int and Boolean use primitive classes, and minPriceBeforeDiscount uses the boxed
            // Double. Two extra parameters follow: the Int mask and the marker type, which
            // together form Kotlin's default-argument constructor. If these types drift from
            // ActivitiesResponse's declaration, getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: ActivitiesResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Double::class.javaPrimitiveType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    List::class.java, List::class.java, List::class.java,
                    Booking::class.java, Rating::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // For each set bit in mask, the constructor ignores the passed placeholder and uses
            // the declared default; cleared bits keep the read value. Required properties are
            // checked in parameter order before the call, so the first absent one is reported. The
            // trailing null fills the marker parameter. Exceptions thrown inside the constructor
            // arrive wrapped in InvocationTargetException.
            localConstructor.newInstance(
                    id ?: throw missingProperty("id", "id", reader),
                    title ?: throw missingProperty("title", "title", reader),
                    whom ?: throw missingProperty("whom", "whom", reader),
                    theme ?: throw missingProperty("theme", "theme", reader),
                    reason ?: throw missingProperty("reason", "reason", reader),
                    season,
                    numberOfParticipants ?: throw missingProperty("numberOfParticipants", "numberOfParticipants", reader),
                    duration ?: throw missingProperty("duration", "duration", reader),
                    shareURL ?: throw missingProperty("shareURL", "shareURL", reader),
                    minPrice ?: throw missingProperty("minPrice", "minPrice", reader),
                    minPriceBeforeDiscount,
                    cashbackPercent,
                    discountPercent,
                    isHit,
                    isNew,
                    giftType,
                    giftFreeCert,
                    hasAnyBonuses,
                    sections ?: throw missingProperty("sections", "sections", reader),
                    photos ?: throw missingProperty("photos", "photos", reader),
                    photosSmall ?: throw missingProperty("photosSmall", "photosSmall", reader),
                    booking ?: throw missingProperty("booking", "booking", reader),
                    rating ?: throw missingProperty("rating", "rating", reader),
                    isFavorite ?: throw missingProperty("isFavorite", "isFavorite", reader),
                    mask,
                    null
            )
        }
    }


    /**
     * A null value is rejected outright; callers wanting null must wrap the adapter with
     * nullSafe(). Every property is written under the same name and through the same delegate
     * adapter that fromJson reads it with, so the emitted names match the options table.
     */
    override fun toJson(writer: JsonWriter, value_: ActivitiesResponse?): Unit = run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("whom")
        listOfStringAdapter.toJson(writer, value_.whom)
        writer.name("theme")
        listOfStringAdapter.toJson(writer, value_.theme)
        writer.name("reason")
        listOfStringAdapter.toJson(writer, value_.reason)
        writer.name("season")
        stringAdapter.toJson(writer, value_.season)
        writer.name("numberOfParticipants")
        stringAdapter.toJson(writer, value_.numberOfParticipants)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("shareURL")
        stringAdapter.toJson(writer, value_.shareURL)
        writer.name("minPrice")
        doubleAdapter.toJson(writer, value_.minPrice)
        writer.name("minPriceBeforeDiscount")
        // This property may be null, and the nullable adapter hands that null to the writer
        // instead of failing.
        nullableDoubleAdapter.toJson(writer, value_.minPriceBeforeDiscount)
        writer.name("cashbackPercent")
        intAdapter.toJson(writer, value_.cashbackPercent)
        writer.name("discountPercent")
        intAdapter.toJson(writer, value_.discountPercent)
        writer.name("isHit")
        booleanAdapter.toJson(writer, value_.isHit)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("giftType")
        // giftType may also be null and is written the same way as minPriceBeforeDiscount.
        nullableStringAdapter.toJson(writer, value_.giftType)
        writer.name("giftFreeCert")
        booleanAdapter.toJson(writer, value_.giftFreeCert)
        writer.name("hasAnyBonuses")
        booleanAdapter.toJson(writer, value_.hasAnyBonuses)
        writer.name("sections")
        // The nested lists and objects below are serialized entirely by their delegate adapters,
        // in the same order fromJson expects them.
        listOfActivitySectionsGenericAdapter.toJson(writer, value_.sections)
        writer.name("photos")
        listOfImageAdapter.toJson(writer, value_.photos)
        writer.name("photosSmall")
        listOfImageAdapter.toJson(writer, value_.photosSmall)
        writer.name("booking")
        bookingAdapter.toJson(writer, value_.booking)
        writer.name("rating")
        ratingAdapter.toJson(writer, value_.rating)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.endObject()
    }
}

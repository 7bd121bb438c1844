/*
 * Converts ActivityPaginationAndFilter to and from JSON through Moshi's streaming reader and
 * writer. Reading matches each name against a fixed option list, fills local variables, and
 * records in a bitmask which defaulted fields appeared. When both flags were present the normal
 * constructor is used. Otherwise a reflectively found constructor that takes the mask is called
 * and cached. Writing emits all five fields in declaration order.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityPaginationAndFilterJsonAdapter(moshi: Moshi) :
        JsonAdapter<ActivityPaginationAndFilter>() {
    /**
     * Order matters: selectName returns the index in this list, and the when branches in fromJson
     * use those indices.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "page",
                    "page_size",
                    "filter",
                    "includeBase64ForImages",
                    "includeHidden",
            )

    /**
     * One Int adapter serves both page and page_size, and one Boolean adapter below serves both
     * flags.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    private val nullableFilterAdapter: JsonAdapter<Filter?> =
            moshi.adapter(Filter::class.java, emptySet(), "filter")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "includeBase64ForImages")

    /**
     * Looked up on first need and then reused; a concurrent first call may look it up twice, and
     * each write stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityPaginationAndFilter>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActivityPaginationAndFilter)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ActivityPaginationAndFilter {
        reader.beginObject()
        var page: Int? = null
        var pageSize: Int? = null
        var filter: Filter? = null
        // These false values are placeholders: if the key is absent its mask bit stays set and the
        // constructor applies the declared default instead.
        var includeBase64ForImages: Boolean? = false
        var includeHidden: Boolean? = false
        // All bits start set; bit 3 (0x8) is cleared when includeBase64ForImages is read and bit 4
        // (0x10) when includeHidden is read.
        var mask = -1
        while (reader.hasNext()) {
            // Returns -1 for names not in options, which are skipped together with their values.
            when (reader.selectName(options)) {
                0 ->
                        page =
                                intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("page", "page", reader)
                1 ->
                        pageSize =
                                intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("pageSize", "page_size", reader)
                // The filter may be null, so a JSON null or an absent key both leave it null
                // without an error.
                2 -> filter = nullableFilterAdapter.fromJson(reader)
                3 -> {
                    includeBase64ForImages =
                            booleanAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("includeBase64ForImages",
                                            "includeBase64ForImages", reader)
                    // Clears bit 3, the position of includeBase64ForImages among the constructor
                    // parameters.
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    includeHidden =
                            booleanAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("includeHidden", "includeHidden", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE7 is -1 with bits 3 and 4 cleared, meaning both flags came from JSON. For
        // example, input with only page and page_size keeps mask at -1 and takes the else path,
        // where includeBase64ForImages becomes true.
        if (mask == 0xFFFFFFE7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivityPaginationAndFilter(
                    page = page ?: throw Util.missingProperty("page", "page", reader),
                    pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader),
                    filter = filter,
                    includeBase64ForImages = includeBase64ForImages!!,
                    includeHidden = includeHidden!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily cached)
            var localConstructor = constructorRef
            // The lookup uses the five parameter types followed by an Int mask and the marker
            // class, matching the arguments passed to newInstance below.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor =
                        ActivityPaginationAndFilter::class.java.getDeclaredConstructor(
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Filter::class.java,
                                Boolean::class.javaPrimitiveType,
                                Boolean::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored only after a successful lookup; if getDeclaredConstructor throws, nothing
                // is cached.
                this.constructorRef = localConstructor
            }
            // page and pageSize are still checked here, so a missing required key throws before
            // any object is built.
            return localConstructor.newInstance(
                    page ?: throw Util.missingProperty("page", "page", reader),
                    pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader),
                    filter,
                    includeBase64ForImages,
                    includeHidden,
                    mask,
                    /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityPaginationAndFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("filter")
        nullableFilterAdapter.toJson(writer, value_.filter)
        writer.name("includeBase64ForImages")
        booleanAdapter.toJson(writer, value_.includeBase64ForImages)
        writer.name("includeHidden")
        booleanAdapter.toJson(writer, value_.includeHidden)
        writer.endObject()
    }
}

/*
 * Converts SetsResponse to and from a JSON object with Moshi, handing each field to a per-type
 * adapter fetched once at construction. fromJson matches names against a fixed options table and
 * skips unknown names. It throws when any field other than shareURL is JSON null or absent, and
 * records in a bitmask whether shareURL appeared. If shareURL appeared, the ordinary constructor
 * is called; if not, a reflective defaults constructor, cached in constructorRef, is used so the
 * class can supply its own shareURL value. toJson writes all nine fields in a fixed order and
 * refuses a null value.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import ru.qualedex.models.Image

class SetsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetsResponse>() {
  /**
   * Position in this list is the number selectName returns, so the branch numbers in fromJson
   * depend on this order; a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "shareURL",
      "price", "photo", "photoSquare", "description", "duration", "cashbackPercent")

  /**
   * Shared by the four required string fields: id, title, description and duration.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used only for shareURL, whose JSON null is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shareURL")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "price")

  /**
   * Shared by photo and photoSquare.
   */
  private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
      "photo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "cashbackPercent")

  @Volatile
  private var constructorRef: Constructor<SetsResponse>? = null

  /**
   * Capacity 34 is the exact result length: 21 for the prefix, 12 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SetsResponse").append(')') }

  override fun fromJson(reader: JsonReader): SetsResponse {
    // Locals start null so that, after the loop, a null required field means its key never
    // appeared.
    var id: String? = null
    var title: String? = null
    var shareURL: String? = null
    var price: Double? = null
    var photo: Image? = null
    var photoSquare: Image? = null
    var description: String? = null
    var duration: String? = null
    var cashbackPercent: Int? = null
    // Each set bit marks a parameter whose default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> {
          // An explicit JSON null lands here as null and still counts as present.
          shareURL = nullableStringAdapter.fromJson(reader)
          // shareURL was present, so its default is not used.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> price = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("price", "price", reader)
        4 -> photo = imageAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("photo", "photo", reader)
        5 -> photoSquare = imageAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("photoSquare", "photoSquare", reader)
        6 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        7 -> duration = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("duration", "duration", reader)
        8 -> cashbackPercent = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("cashbackPercent", "cashbackPercent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both consumed so the next hasNext call starts at the
          // following name.
          reader.skipValue()
        }
      }
    }
    // If a key repeats, the later value overwrites the earlier one.
    reader.endObject()
    // mask0 starts as -1 with all bits set; clearing bit 2, worth 4, gives -5, so this test is
    // true exactly when the shareURL key was read.
    if (mask0 == -5) {
      return SetsResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          shareURL = shareURL,
          price = price ?: throw Util.missingProperty("price", "price", reader),
          photo = photo ?: throw Util.missingProperty("photo", "photo", reader),
          photoSquare = photoSquare ?: throw Util.missingProperty("photoSquare", "photoSquare",
              reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          cashbackPercent = cashbackPercent ?: throw Util.missingProperty("cashbackPercent",
              "cashbackPercent", reader)
      )
    } else {
      // Use the synthetic defaults constructor so missing fields get their default values.
      val localConstructor: Constructor<SetsResponse> = this.constructorRef
          ?: SetsResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Double::class.javaPrimitiveType,
              Image::class.java, Image::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The nine field values are followed by mask0 and a null marker, which is why the looked-up
      // signature has two int parameters. A still-set bit 2 makes Kotlin's synthetic constructor
      // ignore the passed null and compute shareURL's default. Required fields are checked here
      // too, so a missing one still throws.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          shareURL,
          price ?: throw Util.missingProperty("price", "price", reader),
          photo ?: throw Util.missingProperty("photo", "photo", reader),
          photoSquare ?: throw Util.missingProperty("photoSquare", "photoSquare", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          cashbackPercent ?: throw Util.missingProperty("cashbackPercent", "cashbackPercent",
              reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine names are written in fixed order with no mask involved, shareURL included even when
    // its value is null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("shareURL")
    nullableStringAdapter.toJson(writer, value_.shareURL)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("photo")
    imageAdapter.toJson(writer, value_.photo)
    writer.name("photoSquare")
    imageAdapter.toJson(writer, value_.photoSquare)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("cashbackPercent")
    intAdapter.toJson(writer, value_.cashbackPercent)
    writer.endObject()
  }
}

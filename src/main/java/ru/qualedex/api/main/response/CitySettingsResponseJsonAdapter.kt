/*
 * Converts between JSON objects and CitySettingsResponse with Moshi over seven keys. fromJson
 * keeps each value in a local variable that starts as null, so absent keys, explicit nulls and
 * unknown keys never cause a failure, and an object is built once the closing brace is reached.
 * The nested screen and chats objects are handed to adapters that are taken from the shared Moshi
 * instance at construction. toJson writes all seven names in the same order as the options.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.qualedex.models.AboutUsScreen
import ru.qualedex.models.CertificateScreen
import ru.qualedex.models.ChatsSettings
import ru.qualedex.models.PaymentScreen

class CitySettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CitySettingsResponse>() {
  /**
   * selectName returns indexes 0 to 6 in this order. A new key must be added here and also get a
   * matching branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cityId", "cityName",
      "bitrixChatUrl", "paymentScreen", "aboutUsScreen", "certificateScreen", "chats")

  /**
   * This adapter is shared by cityId, cityName and bitrixChatUrl. It accepts JSON null and returns
   * it as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cityId")

  /**
   * Each nested adapter is looked up once, when this class is constructed, so the Moshi instance
   * must be able to build an adapter for that type at that time. Otherwise construction throws.
   */
  private val nullablePaymentScreenAdapter: JsonAdapter<PaymentScreen?> =
      moshi.adapter(PaymentScreen::class.java, emptySet(), "paymentScreen")

  private val nullableAboutUsScreenAdapter: JsonAdapter<AboutUsScreen?> =
      moshi.adapter(AboutUsScreen::class.java, emptySet(), "aboutUsScreen")

  private val nullableCertificateScreenAdapter: JsonAdapter<CertificateScreen?> =
      moshi.adapter(CertificateScreen::class.java, emptySet(), "certificateScreen")

  private val nullableChatsSettingsAdapter: JsonAdapter<ChatsSettings?> =
      moshi.adapter(ChatsSettings::class.java, emptySet(), "chats")

  override fun fromJson(reader: JsonReader): CitySettingsResponse {
    var cityId: String? = null
    var cityName: String? = null
    var bitrixChatUrl: String? = null
    var paymentScreen: PaymentScreen? = null
    var aboutUsScreen: AboutUsScreen? = null
    var certificateScreen: CertificateScreen? = null
    var chats: ChatsSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps the later value, because each branch simply assigns.
      when (reader.selectName(options)) {
        0 -> cityId = nullableStringAdapter.fromJson(reader)
        1 -> cityName = nullableStringAdapter.fromJson(reader)
        2 -> bitrixChatUrl = nullableStringAdapter.fromJson(reader)
        3 -> paymentScreen = nullablePaymentScreenAdapter.fromJson(reader)
        4 -> aboutUsScreen = nullableAboutUsScreenAdapter.fromJson(reader)
        5 -> certificateScreen = nullableCertificateScreenAdapter.fromJson(reader)
        6 -> chats = nullableChatsSettingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CitySettingsResponse(
        cityId = cityId,
        cityName = cityName,
        bitrixChatUrl = bitrixChatUrl,
        paymentScreen = paymentScreen,
        aboutUsScreen = aboutUsScreen,
        certificateScreen = certificateScreen,
        chats = chats
    )
  }

  override fun toJson(writer: JsonWriter, value_: CitySettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null. Whether a null entry actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("cityId")
    nullableStringAdapter.toJson(writer, value_.cityId)
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value_.cityName)
    writer.name("bitrixChatUrl")
    nullableStringAdapter.toJson(writer, value_.bitrixChatUrl)
    writer.name("paymentScreen")
    nullablePaymentScreenAdapter.toJson(writer, value_.paymentScreen)
    writer.name("aboutUsScreen")
    nullableAboutUsScreenAdapter.toJson(writer, value_.aboutUsScreen)
    writer.name("certificateScreen")
    nullableCertificateScreenAdapter.toJson(writer, value_.certificateScreen)
    writer.name("chats")
    nullableChatsSettingsAdapter.toJson(writer, value_.chats)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the label: 21 for the prefix, 20 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CitySettingsResponse").append(')') }
}

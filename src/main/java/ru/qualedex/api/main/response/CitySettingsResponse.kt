/*
 * Holds the city settings payload as Moshi reads it, with every field nullable, and copies it into
 * the CitySettings model. toCitySettings passes each of the seven fields across one to one, so
 * nulls in the response reach the model unchanged.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.AboutUsScreen
import ru.qualedex.models.CertificateScreen
import ru.qualedex.models.ChatsSettings
import ru.qualedex.models.CitySettings
import ru.qualedex.models.PaymentScreen

@JsonClass(generateAdapter = true)
class CitySettingsResponse(
  @Json(name = "cityId") var cityId: String?,
  @Json(name = "cityName") var cityName: String?,
  @Json(name = "bitrixChatUrl") var bitrixChatUrl: String?,
  @Json(name = "paymentScreen") var paymentScreen: PaymentScreen?,
  @Json(name = "aboutUsScreen") var aboutUsScreen: AboutUsScreen?,
  @Json(name = "certificateScreen") var certificateScreen: CertificateScreen?,
  @Json(name = "chats") var chats: ChatsSettings?
) {
  fun toCitySettings(): CitySettings {
    return CitySettings(
        cityId = cityId,
        cityName = cityName,
        bitrixChatUrl = bitrixChatUrl,
        paymentScreen = paymentScreen,
        aboutUsScreen = aboutUsScreen,
        certificateScreen = certificateScreen,
        chats = chats
    )
  }

  /**
   * The string fields are wrapped in single quotes, so a null value prints as 'null'.
   */
  override fun toString(): String =
      "CitySettingsResponse(cityId='$cityId', cityName='$cityName', bitrixChatUrl='$bitrixChatUrl', " +
          "paymentScreen=$paymentScreen, aboutUsScreen=$aboutUsScreen, certificateScreen=$certificateScreen)"
}

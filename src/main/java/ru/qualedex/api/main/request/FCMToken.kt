/*
 * Carries a required push token and an optional fid that may be null.
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FCMToken(
  @Json(name = "fcmToken") var fcmToken: String,
  @Json(name = "fid") var fid: String?
)

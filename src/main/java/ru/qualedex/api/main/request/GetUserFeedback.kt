/*
 * Request body holding one required appVersion string, sent under the key "appVersion".
 */
package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetUserFeedback(@Json(name = "appVersion") public var appVersion: String)

package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body of the user rating and feedback sent from the feedback prompt.
 */
@JsonClass(generateAdapter = true)
data class SendUserFeedback(
  @Json(name = "rating") var rating: Int,
  @Json(name = "feedback") var feedback: String?
)

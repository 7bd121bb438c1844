/*
 * Carries the single required askForFeedback flag read from JSON and prints it in readable form.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetUserFeedbackResponse(
    @Json(name = "askForFeedback") var askForFeedback: Boolean
) {
    override fun toString(): String {
        return "GetUserFeedbackResponse(askForFeedback=$askForFeedback)"
    }
}

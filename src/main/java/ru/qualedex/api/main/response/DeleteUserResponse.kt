/*
 * Wraps the delete-user result, whose success flag defaults to null.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteUserResponse(
  @Json(name = "success") var success: Boolean? = null
)

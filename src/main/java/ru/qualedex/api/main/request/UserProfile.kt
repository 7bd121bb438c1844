package ru.qualedex.api.main.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body of POST user (create or update the profile); the names follow the server's
 * profile (birth, gender, name). name is required, the others may be null.
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
    @Json(name = "birth") var birth: String?,
    @Json(name = "avatarUrl") var avatarUrl: String?,
    @Json(name = "gender") var gender: String?,
    @Json(name = "name") var name: String
)

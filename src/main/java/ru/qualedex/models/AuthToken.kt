package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * With no JSON field, accountId becomes "" while authToken stays null.
 */
@android.annotation.SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
@Parcelize
data class AuthToken(
    var accountId: String = "",
    @Json(name = "auth_token") var authToken: String? = null
) : Parcelable

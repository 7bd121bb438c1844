/*
 * Room entity for table auth_token, keyed by account id with a nullable token; parcelable, and
 * readable as JSON through AuthTokenJsonAdapter.
 */
package ru.qualedex.models

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@android.annotation.SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
@Parcelize
@Entity(tableName = "auth_token")
data class AuthToken(
    @PrimaryKey
    @ColumnInfo(name = "account_id") var accountId: String = "",
    @ColumnInfo(name = "auth_token") @Json(name = "auth_token") var authToken: String? = null
) : Parcelable

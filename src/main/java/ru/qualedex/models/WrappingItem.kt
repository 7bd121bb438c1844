/*
 * Data holder that Moshi fills from JSON keys name, imageSmall and imageBig; @Parcelize makes it
 * passable in Bundles, and isActive defaults to false.
 */
package ru.qualedex.models

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WrappingItem(
    @Json(name="name") var name: String?,
    @Json(name="imageSmall") var imageSmall: String,
    @Json(name="imageBig") var imageBig: String,
    var isActive: Boolean = false
    ) : Parcelable

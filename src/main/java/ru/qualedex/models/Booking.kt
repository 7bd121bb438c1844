/*
 * Holds booking settings: an enabled flag, start and end integers and an optional last selected
 * variant id, plus an isBookingActive flag that defaults to false.
 */
package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@android.annotation.SuppressLint("ParcelCreator")
@Parcelize
data class Booking(
        @Json(name = "isEnabled") var isEnabled: Boolean,
        @Json(name = "bookingStart") var bookingStart: Int,
        @Json(name = "bookingEnd") var bookingEnd: Int,
        @Json(name = "lastSelectedVariantB24Id") var lastSelectedVariantB24Id: String?,
        var isBookingActive: Boolean = false
): Parcelable

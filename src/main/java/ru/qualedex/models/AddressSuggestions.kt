package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Класс разметки данных предложенных адресов
 *
 * @param[suggestions] Список предлагаемых адресов
 *
 */
@Parcelize
data class AddressSuggestions(
    @Json(name = "suggestions") var suggestions: List<AddressSuggestion>
)
    : Parcelable

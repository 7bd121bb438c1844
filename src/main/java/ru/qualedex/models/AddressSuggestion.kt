package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Класс разметки предложенного адреса
 *
 * @param[value] Наименование адреса
 * @param[data] Данные адреса
 *
 */
@Parcelize
data class AddressSuggestion(
    @Json(name = "value") var value: String,
    @Json(name = "data") var data: AddressData
)
    : Parcelable

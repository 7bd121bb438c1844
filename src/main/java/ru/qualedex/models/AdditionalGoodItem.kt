package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Класс разметки дополнительных товаров в корзине
 *
 * @param[id] Идентификатор
 * @param[name] Наименование
 * @param[description] Описание
 * @param[price] Цена
 * @param[images] Список изображений
 * @param[quantity] Количество
 * @param[displayPrice] Цена (стоимость) товара в корзине с учетом его количества
 */
@Parcelize
data class AdditionalGoodItem(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String,
    @Json(name = "description") var description: String,
    @Json(name = "price") var price: Double,
    @Json(name = "images") var images: List<Image>,
    var quantity: Int = 0,
    var displayPrice: Double = quantity*price
)
    : Parcelable

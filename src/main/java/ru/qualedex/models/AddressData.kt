package ru.qualedex.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Класс разметки данных предложенного адреса
 *
 * @param[cityWithType] Город с указанием типа
 * @param[city] Город
 * @param[streetWithType] Улица с указанием типа
 * @param[street] Улица
 * @param[houseType] Тип дома
 * @param[house] Номер дома
 * @param[flatType] Тип квартиры
 * @param[flat] Номер квартиры
 * @param[geoLat] Географическая широта
 * @param[geoLon] Географическая долгота
 *
 */
@Parcelize
data class AddressData(
    @Json(name = "city_with_type") var cityWithType: String?,
    @Json(name = "city") var city: String?,
    @Json(name = "street_with_type") var streetWithType: String?,
    @Json(name = "street") var street: String?,
    @Json(name = "house_type") var houseType: String?,
    @Json(name = "house") var house: String?,
    @Json(name = "flat_type") var flatType: String?,
    @Json(name = "flat") var flat: String?,
    @Json(name = "geo_lat") var geoLat: String?,
    @Json(name = "geo_lon") var geoLon: String?
)
    : Parcelable

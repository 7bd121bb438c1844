/*
 * Carries a user profile reply in which every field is nullable, and passes the fields unchanged
 * into the Profile model.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.Profile

@JsonClass(generateAdapter = true)
class ProfileResponse(
    @Json(name = "id")          var id: String?,
    @Json(name = "birth")       var birth: String?,
    @Json(name = "bonus")       var bonus: Int?,
    @Json(name = "gender")      var gender: String?,
    @Json(name = "name")        var name: String?,
    @Json(name = "isDeleted")   var isDeleted: Boolean?,
    @Json(name = "cityId")      var cityId: String?,
    @Json(name = "cityName")    var cityName: String?,
    @Json(name = "phone")       var phone: String?
) {
    /**
     * Arguments are positional, so their order must match the Profile constructor. Each null from
     * the reply stays null in the model, and no defaults are filled in.
     */
    fun toProfile() = Profile(
        id,
        birth,
        bonus,
        gender,
        name,
        isDeleted,
        cityId,
        cityName,
        phone
    )

    override fun toString(): String =
        "ProfileResponse(id=$id, birth=$birth, bonus=$bonus, gender=$gender, name=$name, " +
            "isDeleted=$isDeleted, cityId=$cityId, cityName=$cityName, phone=$phone)"
}

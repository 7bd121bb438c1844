/*
 * Holds a set's JSON fields, including two images and a cashback percentage, and copies them into
 * the Set model through toSet.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.Image
import ru.qualedex.models.Set

/**
 * shareURL is the only nullable field. Its empty-string default applies only when the constructor
 * is called without that argument.
 */
@JsonClass(generateAdapter = true)
class SetsResponse(
        @Json(name = "id")
        var id: String,
        @Json(name = "title")
        var title: String,
        @Json(name = "shareURL")
        var shareURL: String? = "",
        @Json(name = "price")
        var price: Double,
        @Json(name = "photo")
        var photo: Image,
        @Json(name = "photoSquare")
        var photoSquare: Image,
        @Json(name = "description")
        var description: String,
        @Json(name = "duration")
        var duration: String,
        @Json(name ="cashbackPercent")
        var cashbackPercent: Int


) {

    /**
     * The arguments are positional, so they must follow Set's parameter order. id, title,
     * description and duration are all strings, so swapping any of them would still compile.
     */
    fun toSet() = Set(
            id,
            title,
            shareURL,
            price,
            photo,
            photoSquare,
            description,
            duration,
            cashbackPercent
    )

    override fun toString(): String {
        return "SetsResponse(id='$id', title='$title', shareURL=$shareURL, price=$price, photo=$photo, photoSquare=$photoSquare, description='$description', duration='$duration', cashbackPercent=$cashbackPercent)"
    }
}

/*
 * Holds one activity as decoded from JSON and converts it into the Activity model. Moshi fills the
 * constructor parameters by their JSON names. Parameters with defaults (season,
 * minPriceBeforeDiscount, cashbackPercent, discountPercent and the boolean flags except
 * isFavorite) take those values when the key is absent. toActivity copies the other fields across
 * unchanged and rebuilds only sections. Each generic section becomes a typed section, and its raw
 * data is decoded by a Moshi adapter chosen by the section's type string.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySections
import ru.qualedex.models.ActivitySectionsBonuses
import ru.qualedex.models.ActivitySectionsDescription
import ru.qualedex.models.ActivitySectionsGeneric
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.ActivitySectionsRestrictions
import ru.qualedex.models.BonusesData
import ru.qualedex.models.Booking
import ru.qualedex.models.Image
import ru.qualedex.models.PriceData
import ru.qualedex.models.Rating
import ru.qualedex.models.RestrictionsData

@JsonClass(generateAdapter = true)
class ActivitiesResponse(
    @Json(name = "id") var id: String,
    @Json(name = "title") var title: String,
    @Json(name = "whom") var whom: List<String>,
    @Json(name = "theme") var theme: List<String>,
    @Json(name = "reason") var reason: List<String>,
    @Json(name = "season") var season: String = "",
    @Json(name = "numberOfParticipants") var numberOfParticipants: String,
    @Json(name = "duration") var duration: String,
    @Json(name = "shareURL") var shareURL: String,
    @Json(name = "minPrice") var minPrice: Double,
    @Json(name = "minPriceBeforeDiscount") var minPriceBeforeDiscount: Double? = null,
    @Json(name = "cashbackPercent") var cashbackPercent: Int = 0,
    @Json(name = "discountPercent") var discountPercent: Int = 0,
    @Json(name = "isHit") var isHit: Boolean = false,
    @Json(name = "isNew") var isNew: Boolean = false,
    @Json(name = "giftType") var giftType: String?,
    @Json(name = "giftFreeCert") var giftFreeCert: Boolean = false,
    @Json(name = "hasAnyBonuses") var hasAnyBonuses: Boolean = false,
    @Json(name = "sections") var sections: List<ActivitySectionsGeneric>,
    @Json(name = "photos") var photos: List<Image>,
    @Json(name = "photosSmall") var photosSmall: List<Image>,
    @Json(name = "booking") var booking: Booking,
    @Json(name = "rating") var rating: Rating,
    @Json(name = "isFavorite") var isFavorite: Boolean) {
    /**
     * Walks sections once, in order, so the result keeps the incoming section order apart from
     * sections that are dropped.
     */
    fun toActivity(): Activity {
        var sections = mutableListOf<ActivitySections>()

        for (section in this.sections) {
            // Matching is on exact strings. A section whose type is anything else, such as
            // "REVIEWS" or lowercase "price", falls through the when and is left out of the result
            // without error.
            when (section.type) {
                "PRICE" -> {
                    // PRICE data is a JSON array, so the adapter is built for List<PriceData>
                    // through a parameterized type; an adapter for PriceData alone would reject an
                    // array. fromJsonValue converts an already-parsed value instead of reading
                    // text. If it yields null, for example when data is JSON null, the !! throws a
                    // NullPointerException and the whole conversion fails.
                    val priceData = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter<List<PriceData>>(Types.newParameterizedType(List::class.java, PriceData::class.java))
                        .fromJsonValue(section.data)!!

                    // Title, description and type are copied from the generic section, so the
                    // typed section still reports "PRICE" as its type.
                    sections.add(ActivitySectionsPrice(
                        title = section.title,
                        description = section.description,
                        type = section.type,
                        data = priceData
                    ))
                }
                "DESCRIPTION" -> {
                    // DESCRIPTION sections carry their content in title and description only, so
                    // section.data is never read and data is set to null.
                    sections.add(ActivitySectionsDescription(
                        title = section.title,
                        description = section.description,
                        type = section.type,
                        data = null
                    ))
                }
                "BONUSES" -> {
                    // BONUSES data is a single JSON object decoded into BonusesData. A null result
                    // throws through !!, and a value that does not match the shape makes Moshi
                    // throw.
                    val bonusesData = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(BonusesData::class.java)
                        .fromJsonValue(section.data)!!

                    sections.add(ActivitySectionsBonuses(
                        title = section.title,
                        description = section.description,
                        type = section.type,
                        data = bonusesData
                    ))
                }
                "RESTRICTIONS" -> {
                    // Decoded in the same single-object way as BONUSES, into RestrictionsData,
                    // with the same failure on null.
                    val restrictionsData = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(RestrictionsData::class.java)
                        .fromJsonValue(section.data)!!

                    sections.add(ActivitySectionsRestrictions(
                        title = section.title,
                        description = section.description,
                        type = section.type,
                        data = restrictionsData
                    ))
                }
            }
        }

        // Every field except sections is passed on as it is from this response. sections is the
        // list built above, not the raw generic list.
        return Activity(
            id = this.id,
            title = this.title,
            whom = this.whom,
            theme = this.theme,
            reason = this.reason,
            season = this.season,
            numberOfParticipants = this.numberOfParticipants,
            duration = this.duration,
            shareURL = this.shareURL,
            minPrice = this.minPrice,
            minPriceBeforeDiscount = this.minPriceBeforeDiscount,
            cashbackPercent = this.cashbackPercent,
            discountPercent = this.discountPercent,
            isHit = this.isHit,
            isNew = this.isNew,
            giftType = this.giftType,
            giftFreeCert = this.giftFreeCert,
            hasAnyBonuses = this.hasAnyBonuses,
            sections = sections,
            photos = this.photos,
            photosSmall = this.photosSmall,
            booking = this.booking,
            rating = this.rating,
            isFavorite = this.isFavorite
        )
    }

    /**
     * Only the fields up to photos appear in the text; photosSmall, booking, rating and isFavorite
     * are not printed.
     */
    override fun toString(): String {
        return "ActivitiesResponse(id='$id', title='$title', whom=$whom, theme=$theme, reason=$reason, season='$season', numberOfParticipants='$numberOfParticipants', duration='$duration', shareURL='$shareURL', minPrice=$minPrice, minPriceBeforeDiscount=$minPriceBeforeDiscount, cashbackPercent=$cashbackPercent, discountPercent=$discountPercent, isHit=$isHit, isNew=$isNew, giftType='$giftType', giftFreeCert=$giftFreeCert, hasAnyBonuses=$hasAnyBonuses, sections=$sections, photos=$photos)"
    }
}

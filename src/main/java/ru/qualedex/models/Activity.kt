/*
 * Activity is a data model whose properties Moshi maps from JSON keys, and which Android can also
 * pass through a Parcel. writeToParcel writes the fields into a flat stream in a fixed order, and
 * the CREATOR companion's createFromParcel reads them back in exactly that order, so the two
 * methods must always change together. minPriceBeforeDiscount and sets are preceded by a 0/1
 * presence flag, and booleans travel as ints. Lists are written as a count followed by their
 * elements. Image, Booking, Rating and Set elements are written inline with their own
 * writeToParcel and read back through their creators.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

/**
 * createFromParcel passes all 25 values to this constructor by position, so reordering these
 * parameters silently mismatches that call.
 */
data class Activity(
    @Json(name = "id") var id : String,
    @Json(name = "title") var title : String,
    @Json(name = "whom") var whom : List<String>,
    @Json(name = "theme") var theme : List<String>,
    @Json(name = "reason") var reason : List<String>,
    @Json(name = "season") var season : String = "",
    @Json(name = "numberOfParticipants") var numberOfParticipants : String,
    @Json(name = "duration") var duration : String,
    @Json(name = "shareURL") var shareURL : String,
    @Json(name = "minPrice") var minPrice : Double,
    @Json(name = "minPriceBeforeDiscount") var minPriceBeforeDiscount : Double? = null,
    @Json(name = "cashbackPercent") var cashbackPercent : Int = 0,
    @Json(name = "discountPercent") var discountPercent : Int = 0,
    @Json(name = "isHit") var isHit : Boolean = false,
    @Json(name = "isNew") var isNew : Boolean = false,
    @Json(name = "giftType") var giftType : String?,
    @Json(name = "giftFreeCert") var giftFreeCert : Boolean = false,
    @Json(name = "hasAnyBonuses") var hasAnyBonuses : Boolean = false,
    @Json(name = "sections") var sections : List<Any>,
    @Json(name = "photos") var photos : List<Image>,
    @Json(name = "photosSmall") var photosSmall : List<Image>,
    @Json(name = "booking") var booking : Booking,
    @Json(name = "rating") var rating : Rating,
    @Json(name = "isFavorite") var isFavorite : Boolean,
    var sets : List<Set>? = null
) : Parcelable {


        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
         * framework looks up on this class.
         */
        companion object CREATOR : Parcelable.Creator<Activity> {
            /**
             * Needed for the unchecked cast of sections to List<Any> in the constructor call
             * below.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Activity {
                // The non-null assertions hold because writeToParcel writes these from non-null
                // String and List properties; a parcel with null here throws.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val whom = parcel.createStringArrayList()!!
                val theme = parcel.createStringArrayList()!!
                val reason = parcel.createStringArrayList()!!
                val season = parcel.readString()!!
                val numberOfParticipants = parcel.readString()!!
                val duration = parcel.readString()!!
                val shareURL = parcel.readString()!!
                val minPrice = parcel.readDouble()

                // Reads the presence flag first: a stream of 1 then 19.99 yields 19.99, while a
                // lone 0 yields null and consumes no double.
                val minPriceBeforeDiscount = if(parcel.readInt() == 0) null else parcel.readDouble()
                val cashbackPercent = parcel.readInt()
                val discountPercent = parcel.readInt()

                val isHit = parcel.readInt() != 0
                val isNew = parcel.readInt() != 0

                // readString returns null when null was written, which matches the nullable
                // giftType.
                val giftTupe = parcel.readString()
                val giftFreeCert = parcel.readInt() != 0
                val hasAnyBonuses = parcel.readInt() != 0

                // Each element is read with readValue using this class's loader, mirroring
                // writeValue on the write side, so elements must be types Parcel.writeValue can
                // marshal.
                val sectionsSize = parcel.readInt()
                val sections = ArrayList<Any?>(sectionsSize)
                for (i in 0 until sectionsSize) {
                    sections.add(parcel.readValue(Activity::class.java.classLoader))
                }

                val photosSize = parcel.readInt()
                val photos = ArrayList<Image>(photosSize)
                for (i in 0 until photosSize) {
                    photos.add(Image.CREATOR.createFromParcel(parcel))
                }

                val photosSmallSize = parcel.readInt()
                val photosSmall = ArrayList<Image>(photosSmallSize)
                for (i in 0 until photosSmallSize) {
                    photosSmall.add(Image.CREATOR.createFromParcel(parcel))
                }

                // Booking's creator is resolved through kotlinx.parcelize; it must consume exactly
                // what booking.writeToParcel produces below.
                val booking = parcelableCreator<Booking>().createFromParcel(parcel)
                val rating = Rating.CREATOR.createFromParcel(parcel)
                val isFavorite = parcel.readInt() != 0

                // Two sets are stored as 1, 2, then each set's data; a null list is stored as a
                // single 0.
                val sets = if(parcel.readInt() == 0) null  else {
                    val size = parcel.readInt()
                    ArrayList<Set>(size).apply {
                        for (i in 0 until size){
                            add(Set.CREATOR.createFromParcel(parcel))
                        }
                    }
                }


                return Activity(id, title, whom, theme, reason, season, numberOfParticipants, duration, shareURL, minPrice, minPriceBeforeDiscount, cashbackPercent, discountPercent, isHit, isNew, giftTupe, giftFreeCert, hasAnyBonuses, sections as List<Any>, photos, photosSmall, booking, rating, isFavorite, sets)
            }

            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }

        }

    /**
     * Zero declares that the parcel content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here is matched by a read at the same position in createFromParcel; adding a
     * field means adding it to both places in the same slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeStringList(whom)
        parcel.writeStringList(theme)
        parcel.writeStringList(reason)
        parcel.writeString(season)
        parcel.writeString(numberOfParticipants)
        parcel.writeString(duration)
        parcel.writeString(shareURL)
        parcel.writeDouble(minPrice)

        // Writes a 1/0 presence flag before the double so the reader knows whether a double
        // follows.
        minPriceBeforeDiscount.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }

        parcel.writeInt(cashbackPercent)
        parcel.writeInt(discountPercent)

        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isHit) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)

        parcel.writeString(giftType)
        parcel.writeInt(if (giftFreeCert) 1 else 0)
        parcel.writeInt(if (hasAnyBonuses) 1 else 0)

        // The count comes first so the reader knows how many readValue calls to make.
        parcel.writeInt(sections.size)
        for (section in sections) {
            parcel.writeValue(section)
        }

        parcel.writeInt(photos.size)
        for (photo in photos) {
            photo.writeToParcel(parcel, flags)
        }

        parcel.writeInt(photosSmall.size)
        for (photo in photosSmall) {
            photo.writeToParcel(parcel, flags)
        }

        booking.writeToParcel(parcel, flags)
        rating.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFavorite) 1 else 0)

        // sets is a mutable property, so the compiler cannot smart-cast it after the null check,
        // hence the non-null assertions below.
        if(sets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sets!!.size)
            for (set in sets!!) {
                set.writeToParcel(parcel, flags)
            }
        }
    }
}

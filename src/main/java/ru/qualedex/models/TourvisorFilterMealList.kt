/*
 * Holds the meal plans from the JSON key "meal". They are flattened into a parcel as an Int count
 * followed by each TourvisorFilterSingleMeal in order. The Parcel constructor reads them back the
 * same way, so the two sides must stay in step.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Describes an object representing list of food plans available in the selected country
 */
data class TourvisorFilterMealList (
    @Json(name = "meal")
    var meal : List<TourvisorFilterSingleMeal>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<TourvisorFilterSingleMeal>().apply {
            // With a stored count of 2, exactly two meal records are read; with 0, the list stays
            // empty.
            val count = parcel.readInt()

            for( i in 0 until count ) {
                add(TourvisorFilterSingleMeal.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the size first lets the constructor above know where the meal entries end.
        parcel.writeInt(meal.count())

        meal.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TourvisorFilterMealList> {
        override fun createFromParcel(parcel: Parcel): TourvisorFilterMealList {
            return TourvisorFilterMealList(parcel)
        }

        override fun newArray(size: Int): Array<TourvisorFilterMealList?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Bundles the inputs of a tour search: a departure object and a destination object, start and end
 * dates split into year, month and day ints, a nights range and visitor counts by age group. It
 * has no JSON annotations. The Parcel constructor and writeToParcel must stay in step: the two
 * nested objects come first, then eleven ints in one fixed order.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable

data class ToursSearchObject(
    var departureCity: TourvisorSingleDeparture,
    var destinationCountry: TourvisorSingleDestination,
    var dateFromYear: Int,
    var dateFromMonth: Int,
    var dateFromDay: Int,
    var dateToYear: Int,
    var dateToMonth: Int,
    var dateToDay: Int,
    var nightsFrom: Int,
    var nightsTo: Int,
    var visitorsAdultsCount: Int,
    var visitorsKidsBeforeTwoCount: Int,
    var visitorsKidsFromTwoToFifteenCount: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ToursSearchObject> {
        override fun createFromParcel(parcel: Parcel) = ToursSearchObject(parcel)
        override fun newArray(size: Int): Array<ToursSearchObject?> = arrayOfNulls(size)
    }

    // Nested objects are written inline, without class names
    constructor(source: Parcel) : this(
        TourvisorSingleDeparture.CREATOR.createFromParcel(source),
        TourvisorSingleDestination.CREATOR.createFromParcel(source),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        departureCity.writeToParcel(this, flags)
        destinationCountry.writeToParcel(this, flags)
        writeInt(dateFromYear)
        writeInt(dateFromMonth)
        writeInt(dateFromDay)
        writeInt(dateToYear)
        writeInt(dateToMonth)
        writeInt(dateToDay)
        writeInt(nightsFrom)
        writeInt(nightsTo)
        writeInt(visitorsAdultsCount)
        writeInt(visitorsKidsBeforeTwoCount)
        writeInt(visitorsKidsFromTwoToFifteenCount)
    }
}

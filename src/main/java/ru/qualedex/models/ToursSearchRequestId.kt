/*
 * Wraps one non-null request id, read from the lowercase JSON key "requestid" into the camel-case
 * property, and passes it between components through a Parcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ToursSearchRequestId(
    @Json(name = "requestid")
    var requestId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ToursSearchRequestId> {
        override fun createFromParcel(parcel: Parcel) = ToursSearchRequestId(parcel)
        override fun newArray(size: Int): Array<ToursSearchRequestId?> = arrayOfNulls(size)
    }

    /**
     * A null string in the parcel makes !! throw NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(requestId)
    }
}

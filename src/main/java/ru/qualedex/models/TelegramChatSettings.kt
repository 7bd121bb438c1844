/*
 * Carries a non-null phone value and channel id, read from JSON keys of the same names, and passes
 * them between components through a Parcel.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TelegramChatSettings(
    @Json(name = "phone")
    var phone: String,
    @Json(name = "channelId")
    var channelId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TelegramChatSettings> {
        override fun createFromParcel(parcel: Parcel) = TelegramChatSettings(parcel)
        override fun newArray(size: Int): Array<TelegramChatSettings?> = arrayOfNulls(size)
    }

    /**
     * If the parcel holds a null string at either position, the !! calls throw
     * NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(phone)
        writeString(channelId)
    }
}

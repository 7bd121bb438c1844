/*
 * Holds a WhatsApp chat's phone and channel id, mapped by Moshi from "phone" and "channelId", and
 * passes them through a Parcel as two strings.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class WhatsappChatSettings(
    @Json(name = "phone") var phone: String,
    @Json(name = "channelId") var channelId: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(phone)
        writeString(channelId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WhatsappChatSettings> {
        override fun createFromParcel(parcel: Parcel): WhatsappChatSettings {
            // Reads phone then channelId, matching the order in writeToParcel; the !! fails on a
            // null string.
            return WhatsappChatSettings(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WhatsappChatSettings?> = arrayOfNulls(size)
    }
}

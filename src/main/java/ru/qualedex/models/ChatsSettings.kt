/*
 * Groups two optional chat settings objects that Moshi reads from JSON. To parcel them, each
 * nested object is written after an int flag. createFromParcel reads the flag first and then hands
 * the same parcel to the nested creator, so the write order and the read order must match.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChatsSettings (
    @Json(name = "telegram")
    var telegram: TelegramChatSettings?,
    @Json(name = "whatsapp")
    var whatsapp: WhatsappChatSettings?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested value is preceded by a presence flag (0 = null, 1 = present)
        val telegram = this.telegram
        if (telegram == null) parcel.writeInt(0) else { parcel.writeInt(1); telegram.writeToParcel(parcel, flags) }
        val whatsapp = this.whatsapp
        if (whatsapp == null) parcel.writeInt(0) else { parcel.writeInt(1); whatsapp.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatsSettings> {
        override fun createFromParcel(parcel: Parcel): ChatsSettings {
            return ChatsSettings(
                if (parcel.readInt() == 0) null else TelegramChatSettings.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WhatsappChatSettings.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChatsSettings?> {
            return arrayOfNulls(size)
        }
    }
}

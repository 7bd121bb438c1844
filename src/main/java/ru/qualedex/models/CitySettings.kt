/*
 * Collects a city's settings as parsed by Moshi: three nullable strings and four optional nested
 * screen and chat objects. writeToParcel writes the strings first and then each nested object
 * after an int presence flag. createFromParcel reads them back in exactly that order and passes
 * each present object to its own CREATOR on the same parcel. Adding or reordering a field means
 * changing both methods together.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CitySettings(
    @Json(name = "cityId")
    var cityId: String?,
    @Json(name = "cityName")
    var cityName: String?,
    @Json(name = "bitrixChatUrl")
    var bitrixChatUrl: String?,
    @Json(name = "paymentScreen")
    var paymentScreen: PaymentScreen?,
    @Json(name = "aboutUsScreen")
    var aboutUsScreen: AboutUsScreen?,
    @Json(name = "certificateScreen")
    var certificateScreen: CertificateScreen?,
    @Json(name = "chats")
    var chats: ChatsSettings?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        // The strings need no presence flag, because Parcel's writeString and readString already
        // handle null.
        parcel.writeString(bitrixChatUrl)
        // Each nested value is preceded by a presence flag (0 = null, 1 = present)
        val paymentScreen = this.paymentScreen
        // For example, a null paymentScreen writes only 0. A present one writes 1 followed by its
        // own fields, and PaymentScreen.CREATOR must read all of those fields before the next flag
        // is read.
        if (paymentScreen == null) parcel.writeInt(0) else { parcel.writeInt(1); paymentScreen.writeToParcel(parcel, flags) }
        val aboutUsScreen = this.aboutUsScreen
        if (aboutUsScreen == null) parcel.writeInt(0) else { parcel.writeInt(1); aboutUsScreen.writeToParcel(parcel, flags) }
        val certificateScreen = this.certificateScreen
        if (certificateScreen == null) parcel.writeInt(0) else { parcel.writeInt(1); certificateScreen.writeToParcel(parcel, flags) }
        val chats = this.chats
        if (chats == null) parcel.writeInt(0) else { parcel.writeInt(1); chats.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CitySettings> {
        override fun createFromParcel(parcel: Parcel): CitySettings {
            return CitySettings(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PaymentScreen.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AboutUsScreen.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CertificateScreen.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChatsSettings.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CitySettings?> {
            return arrayOfNulls(size)
        }
    }
}

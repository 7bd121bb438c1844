/*
 * Holds one certificate record decoded from JSON by Moshi, using the @Json names for each field,
 * and lets that record travel between Android components as a Parcelable. writeToParcel flattens
 * the fields into the Parcel in a fixed order. Creator.createFromParcel reads them back in exactly
 * that order to build a new instance; the two methods share nothing but that sequence. Nullable
 * numbers, the photo and the price map are each preceded by an int flag, 0 for null and 1 for a
 * value, so the reader knows whether a payload follows. Adding, removing or reordering a field
 * needs the same change in both methods.
 */
package ru.qualedex.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Certificate(

    @Json(name = "id") var id: String?,
    @Json(name = "type") var type: String?,
    @Json(name = "activityId") var activityId: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "description") var description: String?,
    @Json(name = "descriptionVerbose") var descriptionVerbose: String?,
    @Json(name = "photo") var photo: Image?,
    @Json(name = "giftType") var giftType: String?,
    @Json(name = "pdfUrl") var pdfUrl: String?,
    @Json(name = "status") var status: String?,
    @Json(name = "location") var location: String?,
    @Json(name = "addressTitle") var addressTitle: String?,
    @Json(name = "addressDescription") var addressDescription: String?,
    @Json(name = "delivery") var delivery: String?,
    @Json(name = "deliveryAddress") var deliveryAddress: String?,
    @Json(name = "deliveryDateTime") var deliveryDateTime: String?,
    @Json(name = "deliveryComment") var deliveryComment: String?,
    @Json(name = "deliveryPhone") var deliveryPhone: String?,
    @Json(name = "price") var price: Double?,
    @Json(name = "paidPrice") var paidPrice: Double?,
    @Json(name = "deliveryPrice") var deliveryPrice: Double?,
    @Json(name = "purchaseDate") var purchaseDate: String?,
    @Json(name = "eventDateTime") var eventDateTime: String?,
    @Json(name = "expiryDate") var expiryDate: String?,
    @Json(name = "activationDate") var activationDate: String?,
    @Json(name = "isExtended") var isExtended: Boolean = false,
    @Json(name = "wrappingImage") var wrappingImage: String?,
    @Json(name = "wrappingName") var wrappingName: String?,
    @Json(name = "pdfMonkeyCertNumber") var pdfMonkeyCertNumber: String?,
    @Json(name = "cityName") var cityName: String?,
    @Json(name = "cityId") var cityId: String?,
    @Json(name = "bookedDate") var bookedDate: String?,
    @Json(name = "bookedDates") var bookedDates: List<String>?,
    @Json(name = "b24Id") var b24Id: String?,
    @Json(name = "extensionPrice") var extensionPrice: Double?,
    @Json(name = "priceIds") var priceIds: MutableMap<String, Int>?,
    @Json(name = "sendUuid") var sendUuid: String?,
    @Json(name = "sendMessage") var sendMessage: String?,
    @Json(name = "userId") var userId: String?,

    var pickupAddress: String?,
    var pickupAddressWorkingHours: String?

) : Parcelable {

    // Returns 0 because no field holds a file descriptor or other special object that the Parcel
    // would need to be told about.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the wire format. createFromParcel reads the same fields in the same
    // sequence, and any mismatch shifts every later read onto the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(activityId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(descriptionVerbose)
        // The flag int comes first because the nested photo writes its own fields and cannot
        // signal null by itself. createFromParcel reads this flag before deciding whether to call
        // Image.CREATOR.
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(giftType)
        parcel.writeString(pdfUrl)
        parcel.writeString(status)
        parcel.writeString(location)
        parcel.writeString(addressTitle)
        parcel.writeString(addressDescription)
        parcel.writeString(delivery)
        parcel.writeString(deliveryAddress)
        parcel.writeString(deliveryDateTime)
        parcel.writeString(deliveryComment)
        parcel.writeString(deliveryPhone)
        // Parcel has no nullable double, so each optional price is written as a flag plus a value.
        // A price of 12.5 becomes 1 then 12.5, while a null price becomes a single 0 and nothing
        // else.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price!!.let{ parcel.writeDouble(it) }
        }
        if (paidPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paidPrice!!.let { parcel.writeDouble(it) }
        }
        if (deliveryPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryPrice!!.let { parcel.writeDouble(it) }
        }
        parcel.writeString(purchaseDate)
        parcel.writeString(eventDateTime)
        parcel.writeString(expiryDate)
        parcel.writeString(activationDate)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt((if (isExtended) 1 else 0))
        parcel.writeString(wrappingImage)
        parcel.writeString(wrappingName)
        parcel.writeString(pdfMonkeyCertNumber)
        parcel.writeString(cityName)
        parcel.writeString(cityId)
        parcel.writeString(bookedDate)
        // writeStringList records the list length itself and uses -1 for a null list, so no
        // separate flag is needed here. In that case createStringArrayList gives back null.
        parcel.writeStringList(bookedDates)
        parcel.writeString(b24Id)
        if (extensionPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extensionPrice!!.let {  parcel.writeDouble(it) }
        }
        // The map is written as a presence flag, then its entry count, then alternating keys and
        // values. For example, {"a": 2, "b": 3} becomes 1, 2, "a", 2, "b", 3, and a null map
        // becomes just 0.
        if (priceIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceIds!!.size)
            for (entry in priceIds!!.entries) {
                parcel.writeString(entry.key)
                parcel.writeInt(entry.value)
            }
        }
        // These strings close the sequence, so any field appended here must also be read last in
        // createFromParcel.
        parcel.writeString(sendUuid)
        parcel.writeString(sendMessage)
        parcel.writeString(userId)
        parcel.writeString(pickupAddress)
        parcel.writeString(pickupAddressWorkingHours)
    }

    // Rebuilds a Certificate by reading the Parcel in the order writeToParcel used. Each value is
    // read into a local first, so the read sequence is explicit and does not depend on how the
    // constructor call is laid out.
    class Creator : Parcelable.Creator<Certificate> {
        override fun createFromParcel(parcel: Parcel): Certificate {
            val id = parcel.readString()
            val type = parcel.readString()
            val activityId = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val descriptionVerbose = parcel.readString()
            // A 0 flag means no photo was written, so nothing more is consumed. Otherwise
            // Image.CREATOR reads the nested fields from the current position.
            val photo = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val giftType = parcel.readString()
            val pdfUrl = parcel.readString()
            val status = parcel.readString()
            val location = parcel.readString()
            val addressTitle = parcel.readString()
            val addressDescription = parcel.readString()
            val delivery = parcel.readString()
            val deliveryAddress = parcel.readString()
            val deliveryDateTime = parcel.readString()
            val deliveryComment = parcel.readString()
            val deliveryPhone = parcel.readString()
            // The flag is read first on each of these lines, and readDouble runs only when the
            // flag was non-zero. This matches the shape written above: 0, or 1 followed by a
            // double.
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            val paidPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val deliveryPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val purchaseDate = parcel.readString()
            val eventDateTime = parcel.readString()
            val expiryDate = parcel.readString()
            val activationDate = parcel.readString()
            val isExtended = parcel.readInt() != 0
            val wrappingImage = parcel.readString()
            val wrappingName = parcel.readString()
            val pdfMonkeyCertNumber = parcel.readString()
            val cityName = parcel.readString()
            val cityId = parcel.readString()
            val bookedDate = parcel.readString()
            val bookedDates = parcel.createStringArrayList()
            val b24Id = parcel.readString()
            val extensionPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            // The map is created only when the flag is non-zero. A LinkedHashMap keeps entries in
            // the order they are read, which is the iteration order of the map that was written.
            val priceIds = if (parcel.readInt() == 0) null else LinkedHashMap<String?, Int>()
            priceIds?.let {
                val size = parcel.readInt()

                // Reads exactly the stored number of key and value pairs. With a count of 0 the
                // loop body never runs and the result is an empty map.
                for (i in 0 until size) {
                    val key = parcel.readString()
                    priceIds[key] = parcel.readInt()
                }
            }
            val sendUuid = parcel.readString()
            val sendMessage = parcel.readString()
            val userId = parcel.readString()
            val pickupAddress = parcel.readString()
            val pickupAddressWorkingHours = parcel.readString()

            // priceIds was built with String? keys because readString returns String?. It is cast
            // to the non-null key type that the constructor expects.
            return Certificate(
                id = id,
                type = type,
                activityId = activityId,
                title = title,
                description = description,
                descriptionVerbose = descriptionVerbose,
                photo = photo,
                giftType = giftType,
                pdfUrl = pdfUrl,
                status = status,
                location = location,
                addressTitle = addressTitle,
                addressDescription = addressDescription,
                delivery = delivery,
                deliveryAddress = deliveryAddress,
                deliveryDateTime = deliveryDateTime,
                deliveryComment = deliveryComment,
                deliveryPhone = deliveryPhone,
                price = price,
                paidPrice = paidPrice,
                deliveryPrice = deliveryPrice,
                purchaseDate = purchaseDate,
                eventDateTime = eventDateTime,
                expiryDate = expiryDate,
                activationDate = activationDate,
                isExtended = isExtended,
                wrappingImage = wrappingImage,
                wrappingName = wrappingName,
                pdfMonkeyCertNumber = pdfMonkeyCertNumber,
                cityName = cityName,
                cityId = cityId,
                bookedDate = bookedDate,
                bookedDates = bookedDates,
                b24Id = b24Id,
                extensionPrice = extensionPrice,
                priceIds = @Suppress("UNCHECKED_CAST")
                (priceIds as MutableMap<String, Int>?),
                sendUuid = sendUuid,
                sendMessage = sendMessage,
                userId = userId,
                pickupAddress = pickupAddress,
                pickupAddressWorkingHours = pickupAddressWorkingHours
            )
        }

        /**
         * Parcel calls this when reading arrays of certificates. It only allocates the slots, and
         * each slot is filled later by createFromParcel.
         */
        override fun newArray(size: Int): Array<Certificate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Certificate> = Creator()
    }
}

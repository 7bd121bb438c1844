/*
 * Carries one certificate record as read from JSON and maps it onto the Certificate model. Every
 * property is nullable except isExtended, so an absent or null field stays null instead of taking
 * a default. toCertificate copies the values across and converts only priceIds. toString prints
 * every property.
 */
package ru.qualedex.api.main.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.qualedex.models.Certificate
import ru.qualedex.models.Image

/**
 * Prices are Doubles. Dates and times stay as plain strings with no parsing here. bookedDates and
 * priceIds keep the shapes of a JSON array and a JSON object.
 */
@JsonClass(generateAdapter = true)
class CertificatesResponse(
    @Json(name = "id")
    var id: String?,
    @Json(name = "type")
    var type: String?,
    @Json(name = "activityId")
    var activityId: String?,
    @Json(name = "title")
    var title: String?,
    @Json(name = "description")
    var description: String?,
    @Json(name = "descriptionVerbose")
    var descriptionVerbose: String?,
    @Json(name = "photo")
    var photo: Image?,
    @Json(name = "giftType")
    var giftType: String?,
    @Json(name = "pdfUrl")
    var pdfUrl: String?,
    @Json(name = "status")
    var status: String?,
    @Json(name = "location")
    var location: String?,
    @Json(name = "addressTitle")
    var addressTitle: String?,
    @Json(name = "addressDescription")
    var addressDescription: String?,
    @Json(name = "delivery")
    var delivery: String?,
    @Json(name = "deliveryAddress")
    var deliveryAddress: String?,
    @Json(name = "deliveryDateTime")
    var deliveryDateTime: String?,
    @Json(name = "deliveryComment")
    var deliveryComment: String?,
    @Json(name = "deliveryPhone")
    var deliveryPhone: String?,
    @Json(name = "price")
    var price: Double?,
    @Json(name = "paidPrice")
    var paidPrice: Double?,
    @Json(name = "deliveryPrice")
    var deliveryPrice: Double?,
    @Json(name = "purchaseDate")
    var purchaseDate: String?,
    @Json(name = "eventDateTime")
    var eventDateTime: String?,
    @Json(name = "expiryDate")
    var expiryDate: String?,
    @Json(name = "activationDate")
    var activationDate: String?,
    @Json(name = "isExtended")
    var isExtended: Boolean,
    @Json(name = "wrappingImage")
    var wrappingImage: String?,
    @Json(name = "wrappingName")
    var wrappingName: String?,
    @Json(name = "pdfMonkeyCertNumber")
    var pdfMonkeyCertNumber: String?,
    @Json(name = "cityName")
    var cityName: String?,
    @Json(name = "cityId")
    var cityId: String?,
    @Json(name = "bookedDate")
    var bookedDate: String?,
    @Json(name = "bookedDates")
    var bookedDates: List<String>?,
    @Json(name = "b24Id")
    var b24Id: String?,
    @Json(name = "extensionPrice")
    var extensionPrice: Double?,
    @Json(name = "priceIds")
    var priceIds: Map<String, Int>?,
    @Json(name = "sendUuid")
    var sendUuid: String?,
    @Json(name = "sendMessage")
    var sendMessage: String?,
    @Json(name = "userId")
    var userId: String?,
) {

    // The two trailing unnamed nulls are positional. Kotlin accepts them only because every named
    // argument sits in its own position, so they fill Certificate's last two parameters and take
    // no value from this response. bookedDates and photo are passed as the same objects. priceIds
    // is copied into a new mutable map, so changes made through the Certificate's map do not reach
    // this response, and a null map stays null.
    fun toCertificate() : Certificate = Certificate(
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
        priceIds = priceIds?.toMutableMap(),
        sendUuid = sendUuid,
        sendMessage = sendMessage,
        userId = userId,
        null,
        null
    )

    // Lists all 39 properties in declaration order. Null values print as null, and Doubles print
    // with a decimal, so a price of 1500 appears as price=1500.0.
    override fun toString(): String {
        return "CertificatesResponse(id=$id, type=$type, activityId=$activityId, title=$title, description=$description, descriptionVerbose=$descriptionVerbose, photo=$photo, giftType=$giftType, pdfUrl=$pdfUrl, status=$status, location=$location, addressTitle=$addressTitle, addressDescription=$addressDescription, delivery=$delivery, deliveryAddress=$deliveryAddress, deliveryDateTime=$deliveryDateTime, deliveryComment=$deliveryComment, deliveryPhone=$deliveryPhone, price=$price, paidPrice=$paidPrice, deliveryPrice=$deliveryPrice, purchaseDate=$purchaseDate, eventDateTime=$eventDateTime, expiryDate=$expiryDate, activationDate=$activationDate, isExtended=$isExtended, wrappingImage=$wrappingImage, wrappingName=$wrappingName, pdfMonkeyCertNumber=$pdfMonkeyCertNumber, cityName=$cityName, cityId=$cityId, bookedDate=$bookedDate, bookedDates=$bookedDates, b24Id=$b24Id, extensionPrice=$extensionPrice, priceIds=$priceIds, sendUuid=$sendUuid, sendMessage=$sendMessage, userId=$userId)"
    }
}

/*
 * Declares the main backend's HTTP API as a Retrofit interface of suspend functions, one per
 * endpoint, each naming its verb, relative path and the headers, path segments, query values or
 * body it sends. Callers pass plain strings for the per-request headers and an already serialized
 * okhttp3 RequestBody for each POST body. They get back a parsed response model, a list of them,
 * or nothing. Most methods fill Content-Type and env from the defaults at the bottom of the file,
 * so a caller usually supplies only cityId, Authorization and the payload. Since every method
 * suspends, calls must be made from a coroutine.
 */
package ru.qualedex.api.main

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.qualedex.api.main.response.ActivitiesResponse
import ru.qualedex.api.main.response.AdditionalGoodsResponse
import ru.qualedex.api.main.response.BannerResponse
import ru.qualedex.api.main.response.BonusPermissionsResponse
import ru.qualedex.api.main.response.CertificatesResponse
import ru.qualedex.api.main.response.CheckSmsResponse
import ru.qualedex.api.main.response.CitySettingsResponse
import ru.qualedex.api.main.response.DeleteUserResponse
import ru.qualedex.api.main.response.DeliveryPriceTimeSlotsResponse
import ru.qualedex.api.main.response.DeliveryZoneResponse
import ru.qualedex.api.main.response.FilterParametersResponse
import ru.qualedex.api.main.response.GetUserFeedbackResponse
import ru.qualedex.api.main.response.IsUpdateMandatoryResponse
import ru.qualedex.api.main.response.PaymentLinkResponse
import ru.qualedex.api.main.response.PhoneAuthProviderResponse
import ru.qualedex.api.main.response.ProfileResponse
import ru.qualedex.api.main.response.PromocodeCheckResponse
import ru.qualedex.api.main.response.SendGiftCertificateResponse
import ru.qualedex.api.main.response.SetsResponse
import ru.qualedex.api.main.response.SingleBannerResponse
import ru.qualedex.api.main.response.WrappingResponse
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CityItem

/**
 * Headers
 */
private const val HEADER_CONTENT_TYPE = "Content-Type"
private const val HEADER_USER_ENV = "env"
/**
 * Sends the city id as a string header. No method gives this parameter a default, so every method
 * that declares it needs an explicit city id from the caller. Some methods do not declare it and
 * send no city at all: getSingleBanner, addToFavorites, deleteFromFavorites, getPhoneAuthProvider,
 * sendSmsCode, checkSmsCode and the four gift certificate calls (claim, give, delete and peek).
 */
private const val HEADER_CITY_ID = "cityId"
/**
 * The Authorization value is sent exactly as passed, because the interface adds no scheme prefix,
 * so the caller must supply the complete header value. No method gives it a default, so it can
 * never be left out of a method that declares it. Some methods do not declare it: sendGuestToken
 * posts to its own path without it, unlike sendFCMToken. The getPhoneAuthProvider, sendSmsCode,
 * checkSmsCode and peekGiftCertificate calls also send no Authorization header.
 */
private const val HEADER_USER_AUTHORIZATION = "Authorization"

/**
 * Retrofit builds an implementation of this interface at runtime and resolves each relative path
 * against the base URL of the Retrofit instance that created it. A suspend method with a return
 * type resumes with the converted body on a 2xx status and throws retrofit2.HttpException on any
 * other status. Network failures surface as IOException. For a Kotlin caller, default header
 * arguments are filled in at the call site, so Retrofit always receives concrete values. Some
 * paths are told apart only by verb: GET user reads the profile while POST user creates or updates
 * it. Likewise GET sets lists the catalog while POST sets takes a filter body.
 */
@MainScope
interface QualeDexMainService {

    /**
     * Get app banners list.
     *
     * @param cityId current city id.
     *
     * @return app banner objects
     */
    @GET("assets/bannerAndroid")
    suspend fun getFeedBanner(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): BannerResponse

    /**
     * Get app single banner.
     *
     * @return app banner objects
     */
    @GET("assets/bannerSingle")
    suspend fun getSingleBanner(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
    ): SingleBannerResponse

    /**
     * Get app filtering and sorting parameters.
     *
     * @param cityId current city id.
     *
     * @return app filter objects
     */
    @GET("activities/filters")
    suspend fun filterParameters(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): FilterParametersResponse


    /**
     * Get app goods list.
     *
     * @param cityId current city id.
     *
     * @return app goods objects
     */
    @GET("assets/additionalGoods")
    suspend fun getAdditionalGoods(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): AdditionalGoodsResponse


    /**
     * Get app wrapping list.
     *
     * @param cityId current city id.
     *
     * @return app wraps objects
     */
    @GET("assets/wrappingList")
    suspend fun wrapping(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): WrappingResponse

    /**
     * Get app bonus permissions.
     *
     * @param cityId current city id.
     *
     * @return app bonus permissions object
     */
    @GET("assets/bonusPermissions")
    suspend fun getBonusPermissions(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): BonusPermissionsResponse

    /**
     * Send updated user FCM token to server.
     *
     * @param fcmTokenRequest fcmTokenRequest request body - [FCMTokenRequest]
     *
     */
    @POST("user/androidToken")
    suspend fun sendFCMToken(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body fcmTokenRequest: RequestBody
    )


    /**
     * Send guest user FCM token to server.
     *
     * @param guestTokenRequest request body - [GuestTokenRequest]
     *
     */
    @POST("user/androidTokenGuest")
    suspend fun sendGuestToken(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body guestTokenRequest: RequestBody
    )


    /**
     * Get app user certificates list.
     *
     * @return app user certificate objects
     */
    @GET("certificates")
    suspend fun certificates(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String
    ): List<CertificatesResponse>


    /**
     * Get app user certificate details.
     *
     * @param id certificate id.
     *
     * @return app user certificate object
     */
    @GET("certificates/details/{id}")
    suspend fun certificateDetails(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Path("id") id: String
    ): CertificatesResponse


    /**
     * Get app user profile
     */
    @GET("user")
    suspend fun userProfile(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String
    ): ProfileResponse


    /**
     * Creates or updates user with input user details.
     */
    @POST("user")
    suspend fun createUpdateUser(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body userProfileRequest: RequestBody
    ): ProfileResponse


    /**
     * Get all city list.
     */
    @GET("cities/cityList")
    suspend fun cityList(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): List<CityItem>


    /**
     * Get settings for current cityId.
     */
    @GET("cities/citySettings")
    suspend fun citySettings(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String
    ): CitySettingsResponse


    /**
     * Get app activity by id.
     *
     * @param id activity id.
     *
     * @return app activity objects.
     */
    @GET("activities/{id}")
    suspend fun activity(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Path("id") id: String
    ): ActivitiesResponse


    /**
     * Get app activities list.
     *
     * @return app activities objects
     */
    @POST("activities")
    suspend fun activities(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body activitiesRequest: RequestBody
    ): List<ActivitiesResponse>


    /**
     * Get a list of activities by search
     *
     * @return app activities objects
     */
    @GET("activities/search")
    suspend fun activitiesSearch(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Query("text") text: String
    ): List<ActivitiesResponse>


    /**
     * Get a list of the user's favorite activities
     *
     * @return app activities objects
     */
    @POST("activities/favorites")
    suspend fun favoritedActivities(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body favoritesRequest: RequestBody
    ): List<ActivitiesResponse>


    /**
     * Add activity to favorites
     */
    @GET("activities/favorites/add")
    suspend fun addToFavorites(
        @Query("activityId") activityId: String,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
    )


    /**
     * Delete activity from favorites
     */
    @GET("activities/favorites/delete")
    suspend fun deleteFromFavorites(
        @Query("activityId") activityId: String,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
    )

    /**
     * Delete user profile
     */
    @GET("user/delete")
    suspend fun deleteUserProfile(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String
    ): DeleteUserResponse


    /**
     * Returns set for selected set id.
     */
    @GET("sets/{id}")
    suspend fun set(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Path("id") id: String
    ): SetsResponse


    /**
     * Returns activity list for selected set.
     */
    @GET("sets/{id}/activities")
    suspend fun setActivities(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Path("id") id: String
    ): List<ActivitiesResponse>


    /**
     * Returns certificates purchase payment link.
     */
    @POST("pay")
    suspend fun paymentLink(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body paymentLinkRequest: RequestBody
    ): PaymentLinkResponse


    /**
     * Returns sets purchase payment link.
     */
    @POST("sets/pay")
    suspend fun setPaymentLink(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body paymentLinkRequest: RequestBody
    ): PaymentLinkResponse


    /**
     * Get the phone authorization provider.
     */
    @POST("user/getPhoneAuthProvider")
    suspend fun getPhoneAuthProvider(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Body phoneAuthProviderRequest: RequestBody
    ): PhoneAuthProviderResponse


    /**
     * Send an SMS code.
     */
    @POST("user/sms/send")
    suspend fun sendSmsCode(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Body sendSmsRequest: RequestBody
    )


    /**
     * Verification of the received code and receipt of user credentials
     */
    @POST("user/sms/check")
    suspend fun checkSmsCode(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Body checkSmsRequest: RequestBody
    ): CheckSmsResponse


    /**
     * Promotion code availability check
     */
    @POST("pay/checkPromocode")
    suspend fun checkPromocode(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body promocodeCheckRequest: RequestBody
    ): PromocodeCheckResponse


    /**
     * Promotion code availability check Sets
     */
    @POST("sets/checkPromocode")
    suspend fun checkPromocodeSets(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body promocodeCheckRequest: RequestBody
    ): PromocodeCheckResponse


    /**
     * Getting a set of delivery parameters
     */
    @POST("pay/delivery-zone2")
    suspend fun deliveryZone(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body deliveryZoneRequest: RequestBody
    ): DeliveryZoneResponse


    /**
     *  Getting Delivery Price and Time Slots
     */
    @POST("pay/deliveryPriceTimeSlots")
    suspend fun deliveryPriceTimeSlots(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body deliveryPriceTimeSlotsRequest: RequestBody
    ): DeliveryPriceTimeSlotsResponse


    /**
     * Claim gift certificate to user account.
     */
    @POST("certificates/send/claim")
    suspend fun claimGiftCertificate(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body checkGiftCertificateRequest: RequestBody
    ): CertificatesResponse


    /**
     * Send gift certificate to another user.
     */
    @POST("certificates/send/give")
    suspend fun sendGiftCertificate(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body sendGiftCertificateRequest: RequestBody
    ): SendGiftCertificateResponse


    /**
     * Delete gift certificate sent to another user.
     */
    @POST("certificates/send/delete")
    suspend fun deleteGiftCertificate(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Body deleteGiftCertificateRequest: RequestBody
    )


    /**
     * Check is gift certificate already claimed.
     */
    @POST("certificates/send/peek")
    suspend fun peekGiftCertificate(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Body checkGiftCertificateRequest: RequestBody
    ): CertificatesResponse


    /**
     * Get is mandatory update app by version.
     */
    @POST("assets/isAndroidUpdateMandatory")
    suspend fun isUpdateMandatory(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body updateRequiredRequest: RequestBody
    ): IsUpdateMandatoryResponse


    /**
     * Get user ratting feedback window params.
     */
    @POST("assets/userFeedback/show")
    suspend fun getUserFeedback(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body getUserFeedbackRequest: RequestBody
    ): GetUserFeedbackResponse


    /**
     * Send user rating and feedback.
     */
    @POST("assets/userFeedback")
    suspend fun sendUserFeedback(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body sendUserFeedbackRequest: RequestBody
    )


    /**
     * Returns sets catalog
     */
    @GET("sets")
    suspend fun sets(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String
    ): List<SetsResponse>


    /**
     * Get a list of sets by search
     *
     * @return app sets objects
     */
    @GET("sets/search")
    suspend fun setsSearch(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_CITY_ID) cityId: String,
        @Query("text") text: String
    ): List<SetsResponse>


    /**
     * Returns sets catalog with filter
     */
    @POST("sets")
    suspend fun setsWithFilter(
        @Header(HEADER_CONTENT_TYPE) contentType: String = MOBLIE_APP_TOKEN,
        @Header(HEADER_USER_ENV) env: String = COMMON,
        @Header(HEADER_USER_AUTHORIZATION) authorization: String,
        @Header(HEADER_CITY_ID) cityId: String,
        @Body setsRequest: RequestBody
    ): List<SetsResponse>
}

/**
 * Every method except addToFavorites and deleteFromFavorites sends this value as its default
 * Content-Type header, so request bodies are declared as application/json unless the caller passes
 * something else. The constant is public and top-level, so other files can also refer to it. It is
 * declared after the interface whose defaults use it, which Kotlin allows because top-level
 * declaration order does not matter. Changing this value changes the header on every call that
 * relies on the default.
 */
const val MOBLIE_APP_TOKEN = "application/json"
/**
 * This is the default env header value for every method that declares env. Unless a caller passes
 * another string, each such request sends android-prod. To send a different value you must either
 * override the argument on each call or change this constant, which affects every default at once.
 * Methods that do not declare env are not affected by either choice.
 */
const val COMMON = "android-prod"

package ru.qualedex.api.main

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import ru.qualedex.api.main.response.AddressSearchResponse
import ru.qualedex.di.main.MainScope

/**
 * Retrofit service interface for the address suggestion API (DaData base URL, see AppModule).
 */
@MainScope
interface QualeDexAddressSearchService {

    /**
     * Get address suggestions for the query.
     *
     * @param addressSearchRequest request body - [ru.qualedex.api.main.request.AddressSearch]
     *
     * @return address suggestions
     */
    @POST("address")
    suspend fun addressSearch(
        @Body addressSearchRequest: RequestBody?
    ): AddressSearchResponse
}

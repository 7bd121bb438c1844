package ru.qualedex.api.main

import retrofit2.http.GET
import retrofit2.http.Query
import ru.qualedex.api.main.response.ToursSearchRequestIdResponse
import ru.qualedex.api.main.response.TourvisorDepartureCitiesResponse
import ru.qualedex.api.main.response.TourvisorDestinationCountriesResponse
import ru.qualedex.api.main.response.TourvisorFilterListsResponse
import ru.qualedex.api.main.response.TourvisorHotDealsResponse
import ru.qualedex.api.main.response.TourvisorSearchResultsResponse
import ru.qualedex.di.main.MainScope

/**
 * Retrofit service interface for the Tourvisor tours API (base URL https://tourvisor.ru/xml/).
 * Every method is suspend and asks for JSON. All values, counts and ids included, travel as query
 * strings; a null value leaves its query parameter out of the request.
 */
@MainScope
interface QualeDexToursService {

    /**
     * Get departure cities list.
     *
     * @return departure cities
     */
    @GET("list.php?type=departure&format=json")
    suspend fun departureCitiesList(): TourvisorDepartureCitiesResponse

    /**
     * Get destination countries list.
     *
     * @param departureCityId departure city id.
     *
     * @return destination countries available from the departure city
     */
    @GET("list.php?type=country&format=json")
    suspend fun destinationCountriesList(
        @Query("cndep") departureCityId: String
    ): TourvisorDestinationCountriesResponse

    /**
     * Get hot deals list.
     *
     * @param departureCityId departure city id.
     *
     * @return hot tours from the departure city
     */
    @GET("hottours.php?format=json")
    suspend fun hotDealsList(
        @Query("city") departureCityId: String
    ): TourvisorHotDealsResponse

    /**
     * Start a tours search.
     *
     * @return search request id to be used for status and results
     */
    @GET("search.php?format=json")
    suspend fun getToursSearchRequestId(
        @Query("departure") departureCityId: String,
        @Query("country") destinationCountryId: String,
        @Query("datefrom") dateFrom: String,
        @Query("dateto") dateTo: String,
        @Query("nightsfrom") nightsFrom: String,
        @Query("nightsto") nightsTo: String,
        @Query("adults") adultsCount: String,
        @Query("child") childCount: String,
        @Query("childage1") childAgeOne: String?,
        @Query("childage2") childAgeTwo: String?,
        @Query("childage3") childAgeThree: String?,
        @Query("stars") hotelCategory: String?,
        @Query("regions") regions: String?,
        @Query("hoteltypes") hotelTypes: String?,
        @Query("meal") hotelMeal: String?,
        @Query("rating") hotelRating: String?,
        @Query("pricefrom") priceFrom: String?,
        @Query("priceto") priceTo: String?,
        @Query("services") hotelServices: String?,
        @Query("hideregular") hideRegular: String?
    ): ToursSearchRequestIdResponse

    /**
     * Get a page of tours search results.
     *
     * @param requestId search request id.
     * @param page page number.
     *
     * @return search status and hotels of the page
     */
    @GET("result.php?type=result&format=json")
    suspend fun getToursSearchResults(
        @Query("requestid") requestId: String,
        @Query("page") page: String
    ): TourvisorSearchResultsResponse

    /**
     * Get tours search status.
     *
     * @param requestId search request id.
     *
     * @return search status
     */
    @GET("result.php?type=status&format=json")
    suspend fun getToursSearchStatusResults(
        @Query("requestid") requestId: String
    ): TourvisorSearchResultsResponse

    /**
     * Get tours search filter lists.
     *
     * @param destinationCountryId destination country id.
     *
     * @return regions, meals and services of the destination country
     */
    @GET("list.php?type=region,meal,service&format=json")
    suspend fun getToursFilterLists(
        @Query("regcountry") destinationCountryId: String
    ): TourvisorFilterListsResponse
}

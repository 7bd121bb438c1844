/*
 * Sends a prebuilt filter body to setsWithFilter for one city with a Bearer credential and returns
 * the matching sets. The body is passed through without being read here.
 */
package ru.qualedex.repository.main

import okhttp3.RequestBody
import ru.qualedex.api.main.response.SetsResponse

internal class GetSetsWithFilterApiResult(
    private val repository: ExperiencesRepositoryImpl,
    private val authentication: String,
    private val cityId: String,
    private val setsRequest: RequestBody
){
    suspend operator fun invoke(): List<SetsResponse> =
        repository.qualeDexMainService.setsWithFilter(
            authorization = "Bearer $authentication",
            cityId = cityId,
            setsRequest = setsRequest)
}

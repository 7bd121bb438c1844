/*
 * Fetches the list of sets for one city from qualeDexMainService on each invoke, sending the
 * stored credential with a Bearer prefix.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SetsResponse

internal class GetSetsApiResult(
    private val repository: ExperiencesRepositoryImpl,
    private val authentication: String,
    private val cityId: String
){
    suspend operator fun invoke(): List<SetsResponse> =
        repository.qualeDexMainService.sets(
            authorization = "Bearer $authentication",
            cityId = cityId)
}

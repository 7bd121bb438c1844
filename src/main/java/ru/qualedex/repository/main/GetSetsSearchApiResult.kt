/*
 * Runs a text search over sets for one city on qualeDexMainService. Unlike the other sets calls
 * here, it sends no authorization header.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SetsResponse

internal class GetSetsSearchApiResult(
    private val repository: ExperiencesRepositoryImpl,
    private val cityId: String,
    private val text: String,
){
    suspend operator fun invoke(): List<SetsResponse> =
        repository.qualeDexMainService.setsSearch(
            cityId = cityId,
            text = text)
}

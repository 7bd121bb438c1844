/*
 * Fetches a single banner from qualeDexMainService. No credential or city id is sent with the
 * request.
 */
package ru.qualedex.repository.main

import ru.qualedex.api.main.response.SingleBannerResponse

internal class GetSingleBannerApiResult(
    private val repository: ExperiencesRepositoryImpl,
){
    suspend operator fun invoke(): SingleBannerResponse =
        repository.qualeDexMainService.getSingleBanner()
}

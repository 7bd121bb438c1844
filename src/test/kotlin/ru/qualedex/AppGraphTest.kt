/*
 * Checks the main dependency graph end to end. It verifies that the injected view model factory
 * returns each main view model with a stable identity. It also verifies that a refused server
 * request reaches the profile screen's state message with the server's raw body.
 */
package ru.qualedex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.SearchActivity
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel

class AppGraphTest : AppTest() {

    @Test
    fun mainComponentGivesEachViewModelOnce() {
        // The activity is created only as an injection target and is never started.
        val activity = SearchActivity()
        app.mainComponent().injectIntoSearchActivity(activity)
        val factory = activity.viewModelFactory
        for (type in listOf(ExperiencesViewModel::class.java, ToursViewModel::class.java,
                CertificatesViewModel::class.java, FavoritesViewModel::class.java, ProfileViewModel::class.java)) {
            val vm = factory.create(type)
            assertTrue(type.isInstance(vm))
            // Repeated requests share one instance, as the scoped providers behind
            // MainViewModelFactory give.
            assertSame(vm, factory.create(type))
        }
    }

    @Test
    fun failedAnswerReachesTheScreenAsAStateMessageWithTheServersBody() {
        val activity = SearchActivity()
        app.mainComponent().injectIntoSearchActivity(activity)
        val profile = activity.viewModelFactory.create(ProfileViewModel::class.java)
        // a guest has no token: GET user is refused with 401 and a JSON message
        profile.setStateEvent(ProfileStateEvent.ProfileEvent(authentication = "", cityId = "krasnoyarsk"))
        // Waits for the request and its resulting error state to arrive.
        waitUntil("the error") { profile.stateMessage.value != null }
        val response = profile.stateMessage.value!!.response
        assertEquals(401, response.code)
        // The message is the error body unparsed, since ApiResponseHandler copies GenericError's
        // errorMessage.
        assertEquals("{\"message\":\"Unauthorized\"}", response.message)
        profile.clearStateMessage()
        assertNull(profile.stateMessage.value)
    }
}

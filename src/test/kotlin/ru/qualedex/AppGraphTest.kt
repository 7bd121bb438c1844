package ru.qualedex

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.SearchActivity
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun mainComponentGivesEachViewModelOnce() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val activity = SearchActivity()
        app.mainComponent().injectIntoSearchActivity(activity)
        val factory = activity.viewModelFactory
        for (type in listOf(ExperiencesViewModel::class.java, ToursViewModel::class.java,
                CertificatesViewModel::class.java, FavoritesViewModel::class.java, ProfileViewModel::class.java)) {
            val vm = factory.create(type)
            assertTrue(type.isInstance(vm))
            assertSame(vm, factory.create(type))
        }
    }
}

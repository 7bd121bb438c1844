/*
 * Checks MainActivity's bottom navigation. tabs maps each menu id, in menu order, to the root
 * fragment class its tab must host; shownRoot finds the host fragment tagged with that id and
 * returns its only child, or null. One test selects every tab in turn; the other checks that back
 * from another tab returns to experiences first and that only a second back finishes the activity.
 */
package ru.qualedex

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.certificates.CertificatesFragment
import ru.qualedex.ui.main.experiences.ExperiencesFragment
import ru.qualedex.ui.main.favorites.FavoritesFragment
import ru.qualedex.ui.main.profile.ProfileFragment
import ru.qualedex.ui.main.tours.ToursFragment

class MainActivityTest : AppTest() {

    /**
     * linkedMapOf keeps insertion order, which the first test compares with the menu's item order.
     */
    private val tabs = linkedMapOf(
        R.id.menu_nav_experiences to ExperiencesFragment::class.java,
        R.id.menu_nav_tours to ToursFragment::class.java,
        R.id.menu_nav_certificates to CertificatesFragment::class.java,
        R.id.menu_nav_favorites to FavoritesFragment::class.java,
        R.id.menu_nav_profile to ProfileFragment::class.java
    )

    /**
     * singleOrNull gives null for zero or several children, so the assertion reports the mismatch
     * instead of throwing.
     */
    private fun MainActivity.shownRoot(tab: Int): Fragment? =
        supportFragmentManager.findFragmentByTag(tab.toString())?.childFragmentManager?.fragments?.singleOrNull()

    @Test
    fun eachOfTheFiveTabsShowsItsRootFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        assertEquals(tabs.keys.toList(), (0 until nav.menu.size()).map { nav.menu.getItem(it).itemId })
        for ((tab, root) in tabs) {
            // Setting selectedItemId selects the tab as a tap would; idle lets the fragment
            // transaction commit.
            nav.selectedItemId = tab
            idle()
            val shown = activity.shownRoot(tab)
            assertTrue("$tab shows $shown", root.isInstance(shown))
            assertNotNull(shown!!.view)
            assertTrue(shown.isVisible)
        }
    }

    @Test
    fun backFromASecondTabReturnsToExperiences() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        nav.selectedItemId = R.id.menu_nav_profile
        idle()
        // The first back only switches to the experiences tab.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.menu_nav_experiences, nav.selectedItemId)
        assertTrue(activity.shownRoot(R.id.menu_nav_experiences)!!.isVisible)
        assertFalse(activity.isFinishing)
        // A back on the experiences tab finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

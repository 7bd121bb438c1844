/*
 * Switches between five bottom-navigation tabs, each hosted by its own NavHostFragment in its own
 * container and tagged with its menu item id as a string. A selection goes through
 * onNavigationItemSelected. The first time a tab is picked, addFragment adds its host, built by
 * createNavHost. Then showFragment shows and resumes that host while hiding the others and capping
 * them at STARTED, and the tab is recorded in BackStack before both listeners are notified.
 * onBackPressed first pops inside the visible tab's own NavController, and only when that tab is
 * at its root does it fall back through BackStack to an earlier tab, to the start tab, or to
 * finishing the activity. The context must be a FragmentActivity, and
 * setupBottomNavigationBackStack and setOnItemNavigationChanged must both run before any selection
 * or back press, because the lateinit state they set is read there.
 */
package ru.qualedex.util

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ru.qualedex.R
import ru.qualedex.fragments.main.certificates.CertificatesNavHostFragment
import ru.qualedex.fragments.main.experiences.ExperiencesNavHostFragment
import ru.qualedex.fragments.main.favorites.FavoritesNavHostFragment
import ru.qualedex.fragments.main.profile.ProfileNavHostFragment
import ru.qualedex.fragments.main.tours.ToursNavHostFragment

/**
 * Each *ContainerId is the view id where that tab's host is added and where onBackPressed later
 * looks it up with findFragmentById, so every tab needs a distinct container.
 * appStartDestinationId seeds a fresh BackStack and is the tab that back returns to before the
 * activity is finished.
 */
class BottomNavController(
    val context: Context,
    val experiencesContainerId: Int,
    val toursContainerId: Int,
    val certificatesContainerId: Int,
    val favoritesContainerId: Int,
    val profileContainerId: Int,
    val appStartDestinationId: Int,
    private val graphChangeListener: OnNavigationGraphChanged?
) {
    /**
     * Called at the end of every onNavigationItemSelected with the selected menu id, after
     * BackStack has been rewritten; a null listener passed to the constructor is simply skipped.
     */
    interface OnNavigationGraphChanged {
        fun onGraphChange(itemId: Int)
    }

    /**
     * Only created by setOnItemNavigationChanged, which wraps a lambda in it; it fires just before
     * OnNavigationGraphChanged on each selection.
     */
    interface OnNavigationItemChanged {
        fun onItemChanged(itemId: Int)
    }

    interface OnNavigationReselectedListener {
        fun onReselectNavItem(navController: NavController, fragment: Fragment)
    }

    /**
     * Tab menu ids in visit order, the last entry being the visible tab. Set by
     * setupBottomNavigationBackStack; reading it before that throws
     * UninitializedPropertyAccessException, and the default argument of onNavigationItemSelected
     * and every branch of onBackPressed read it.
     */
    lateinit var navigationBackStack: BackStack
    /**
     * Only assigned in init when context is an Activity. The cast there throws ClassCastException
     * for an Activity that is not a FragmentActivity, and a non-Activity context leaves both this
     * and activity uninitialised, so every later transaction would throw.
     */
    lateinit var fragmentManager: FragmentManager
    /**
     * Used only by onBackPressed to finish when there is nothing left to go back to.
     */
    lateinit var activity: Activity
    /**
     * Read without a null check in onNavigationItemSelected, so setOnItemNavigationChanged has to
     * be called before the first selection.
     */
    private lateinit var navItemChangeListener: OnNavigationItemChanged
    /**
     * These five flags record whether this instance has selected a tab once, so addFragment runs
     * only on that first selection; they are never cleared. A newly built controller starts with
     * all five false, and addFragment then reuses a host it finds under its tag instead of adding
     * a second copy.
     */
    private var isExperiencesFragmentSelected: Boolean = false
    private var isToursFragmentSelected: Boolean = false
    private var isCertificatesFragmentSelected: Boolean = false
    private var isFavoritesFragmentSelected: Boolean = false
    private var isProfileFragmentSelected: Boolean = false

    init {
        if (context is Activity) {
            activity = context
            fragmentManager = (activity as FragmentActivity).supportFragmentManager
        }
    }

    /**
     * Sets up the [BackStack] for bottom navigation
     *
     * @param previousBackStack - the back stack to restore, if there is one
     */
    fun setupBottomNavigationBackStack(previousBackStack: BackStack?) {
        // A restored stack is used as it is; otherwise the stack starts as
        // [appStartDestinationId]. The fresh stack does not go through moveLast, so until the
        // first selection it can hold a single id other than experiences.
        navigationBackStack = previousBackStack ?: BackStack.of(appStartDestinationId)
    }

    /**
     * Adds a tab's host to its own container once. The lookup by tag finds a host the
     * FragmentManager already holds, for example one restored with the activity, and only when
     * none exists is a new one built by createNavHost. The tag is the menu id as a string, the
     * same key showFragment searches for, so the two must stay in step. Ids outside the five tabs
     * match no branch and add nothing.
     */
    private fun addFragment(menuItemId: Int) {
        if (menuItemId == R.id.menu_nav_experiences) {
            val experiencesNavHostFragment: Fragment =
                fragmentManager.findFragmentByTag(menuItemId.toString())
                    ?: createNavHost(menuItemId)
            // Skips a host that is already added, since adding the same fragment instance twice
            // makes the FragmentManager throw.
            if (!experiencesNavHostFragment.isAdded) {
                // addToBackStack(null) records this add on the FragmentManager's own back stack,
                // which is separate from BackStack and is not popped by onBackPressed here. The
                // four fade resources cover enter, exit, pop enter and pop exit.
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .add(
                        experiencesContainerId,
                        experiencesNavHostFragment,
                        menuItemId.toString()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
        // The tours, certificates, favorites and profile branches repeat the experiences steps and
        // differ only in the container id, so a change to one branch needs the same change in the
        // other four.
        if (menuItemId == R.id.menu_nav_tours) {
            val toursNavHostFragment: Fragment =
                fragmentManager.findFragmentByTag(menuItemId.toString())
                    ?: createNavHost(menuItemId)
            if (!toursNavHostFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .add(
                        toursContainerId,
                        toursNavHostFragment,
                        menuItemId.toString()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }

        if (menuItemId == R.id.menu_nav_certificates) {
            val certificatesNavHostFragment: Fragment =
                fragmentManager.findFragmentByTag(menuItemId.toString())
                    ?: createNavHost(menuItemId)
            if (!certificatesNavHostFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .add(
                        certificatesContainerId,
                        certificatesNavHostFragment,
                        menuItemId.toString()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
        if (menuItemId == R.id.menu_nav_favorites) {
            val favoritesNavHostFragment: Fragment =
                fragmentManager.findFragmentByTag(menuItemId.toString())
                    ?: createNavHost(menuItemId)
            if (!favoritesNavHostFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .add(
                        favoritesContainerId,
                        favoritesNavHostFragment,
                        menuItemId.toString()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
        if (menuItemId == R.id.menu_nav_profile) {
            val profileNavHostFragment: Fragment =
                fragmentManager.findFragmentByTag(menuItemId.toString())
                    ?: createNavHost(menuItemId)
            if (!profileNavHostFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .add(
                        profileContainerId,
                        profileNavHostFragment,
                        menuItemId.toString()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }

    }

    /**
     * Makes menuItemId's host the only visible, resumed tab. The matching branch runs five
     * separate transactions, one per tab. The selected host gets RESUMED as its maximum lifecycle
     * and is shown, while the other four are hidden and capped at STARTED. A tab whose tag is not
     * found makes checkNotNull throw IllegalStateException, and the empty catch skips just that
     * tab, so tabs never opened are left alone. An id matching none of the five branches changes
     * nothing.
     */
    private fun showFragment(menuItemId: Int) {
        // Example: selecting experiences after tours and profile were opened earlier shows
        // experiences and hides tours and profile. Certificates and favorites are skipped in their
        // catch blocks because no fragment carries their tags yet.
        if (menuItemId == R.id.menu_nav_experiences) {

            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())
                )
                // The isAdded check lets only hosts that are already added to this manager reach
                // setMaxLifecycle and show; anything else is left untouched.
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .setMaxLifecycle(didFragment, Lifecycle.State.RESUMED)
                    .show(didFragment)
                    .commit()

            } catch (e: Exception) {

            }
            // Each tab has its own try, so a failure for one tab does not stop the hiding of the
            // rest.
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
                )
                // hide keeps the host and its view in the container and only changes visibility
                // and the lifecycle cap. The tab's inner NavController back stack therefore
                // survives the switch and is still there when the tab is shown again.
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_certificates.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_favorites.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_profile.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
        }
        // Tours branch: the same five transactions run with tours in the shown-and-RESUMED slot.
        // The branches differ only in which tag gets that slot.
        if (menuItemId == R.id.menu_nav_tours) {
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .setMaxLifecycle(didFragment, Lifecycle.State.RESUMED)
                    .show(didFragment)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_certificates.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_favorites.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_profile.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
        }
        // Certificates branch: certificates is shown and resumed, and the other four are hidden
        // and capped at STARTED.
        if (menuItemId == R.id.menu_nav_certificates) {
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_certificates.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .setMaxLifecycle(didFragment, Lifecycle.State.RESUMED)
                    .show(didFragment)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_favorites.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_profile.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
        }
        // Favorites branch, following the same pattern with favorites as the shown tab.
        if (menuItemId == R.id.menu_nav_favorites) {
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_certificates.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_favorites.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .setMaxLifecycle(didFragment, Lifecycle.State.RESUMED)
                    .show(didFragment)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_profile.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
        }
        // Profile branch, the last of the five, with profile shown and the other four hidden.
        if (menuItemId == R.id.menu_nav_profile) {
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_certificates.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_favorites.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .hide(didFragment)
                    .setMaxLifecycle(didFragment, Lifecycle.State.STARTED)
                    .commit()

            } catch (e: Exception) {

            }
            try {
                val didFragment = checkNotNull(
                    fragmentManager.findFragmentByTag(R.id.menu_nav_profile.toString())
                )
                if (didFragment.isAdded) fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    .setMaxLifecycle(didFragment, Lifecycle.State.RESUMED)
                    .show(didFragment)
                    .commit()

            } catch (e: Exception) {

            }
        }
    }

    // Выбор раздела нижней навигации; вызывается в т.ч. из ф-и onBackPressed
    fun onNavigationItemSelected(menuItemId: Int = navigationBackStack.last()): Boolean {
        // Добавление и выбор фрагментов в меню навигации
        if (menuItemId == R.id.menu_nav_experiences) {
            // On the first selection of a tab, its host is added and then shown. The order matters
            // because showFragment finds the host by the tag addFragment gives it. Later
            // selections of the same tab skip the add and only show and hide.
            if (!isExperiencesFragmentSelected) {
                addFragment(menuItemId)
                showFragment(menuItemId)
                isExperiencesFragmentSelected = true
            } else {
                showFragment(menuItemId)
            }
        }
        // The remaining four tabs follow the same add-once-then-show rule, each with its own flag.
        if (menuItemId == R.id.menu_nav_tours) {
            if (!isToursFragmentSelected) {
                addFragment(menuItemId)
                showFragment(menuItemId)
                isToursFragmentSelected = true
            } else {
                showFragment(menuItemId)
            }
        }
        if (menuItemId == R.id.menu_nav_certificates) {
            if (!isCertificatesFragmentSelected) {
                addFragment(menuItemId)
                showFragment(menuItemId)
                isCertificatesFragmentSelected = true
            } else {
                showFragment(menuItemId)
            }
        }
        if (menuItemId == R.id.menu_nav_favorites) {
            if (!isFavoritesFragmentSelected) {
                addFragment(menuItemId)
                showFragment(menuItemId)
                isFavoritesFragmentSelected = true
            } else {
                showFragment(menuItemId)
            }
        }
        if (menuItemId == R.id.menu_nav_profile) {
            if (!isProfileFragmentSelected) {
                addFragment(menuItemId)
                showFragment(menuItemId)
                isProfileFragmentSelected = true
            } else {
                showFragment(menuItemId)
            }
        }
        // moveLast rewrites the stack rather than appending, so after any selection it is
        // [experiences] or [experiences, menuItemId]. Example: selecting tours and then
        // certificates leaves [experiences, certificates], not three entries.
        navigationBackStack.moveLast(menuItemId)
        // Listeners run after the stack is updated, so a listener reading navigationBackStack sees
        // the new last entry.
        navItemChangeListener.onItemChanged(menuItemId)
        graphChangeListener?.onGraphChange(menuItemId)
        // Always returns true for any id. Ids outside the five tabs still reach moveLast and both
        // listeners.
        return true
    }

    /**
     * Builds a new host with the graph matching the tab. addFragment calls this only inside its
     * five branches; any other id gets the experiences host and graph.
     */
    private fun createNavHost(menuItemId: Int): NavHostFragment =
        when (menuItemId) {
            R.id.menu_nav_experiences -> ExperiencesNavHostFragment
                .create(R.navigation.nav_experiences)
            R.id.menu_nav_tours -> ToursNavHostFragment
                .create(R.navigation.nav_tours)
            R.id.menu_nav_certificates -> CertificatesNavHostFragment
                .create(R.navigation.nav_certificates)
            R.id.menu_nav_favorites -> FavoritesNavHostFragment
                .create(R.navigation.nav_favorites)
            R.id.menu_nav_profile -> ProfileNavHostFragment
                .create(R.navigation.nav_profile)
            else -> ExperiencesNavHostFragment
                .create(R.navigation.nav_experiences)
        }

    /**
     * Requires a non-empty navigationBackStack, since every branch calls last(), which throws
     * NoSuchElementException on an empty list. All five controllers are looked up first, though
     * the pop branches only use the one whose id is the last stack entry.
     */
    fun onBackPressed() {
        // findFragmentById returns the fragment added to that container. checkNotNull throws when
        // the tab was never added, and findNavController throws when no NavController is found.
        // Both cases yield null, and that tab is then skipped in the checks below.
        val experiencesNavController: NavController? = try {
            val experiencesNavHostFragment =
                checkNotNull(fragmentManager.findFragmentById(experiencesContainerId))
            experiencesNavHostFragment.findNavController()
        } catch (e: Exception) {
            null
        }

        // The same lookup for tours; this block and the three below differ only in the container
        // id.
        val toursNavController: NavController? = try {
            val toursNavHostFragment =
                checkNotNull(fragmentManager.findFragmentById(toursContainerId))
            toursNavHostFragment.findNavController()
        } catch (e: Exception) {
            null
        }

        val certificatesNavController: NavController? = try {
            val certificatesNavHostFragment =
                checkNotNull(fragmentManager.findFragmentById(certificatesContainerId))
            certificatesNavHostFragment.findNavController()
        } catch (e: Exception) {
            null
        }

        val favoritesNavController: NavController? = try {
            val favoritesNavHostFragment =
                checkNotNull(fragmentManager.findFragmentById(favoritesContainerId))
            favoritesNavHostFragment.findNavController()
        } catch (e: Exception) {
            null
        }

        val profileNavController: NavController? = try {
            val profileNavHostFragment =
                checkNotNull(fragmentManager.findFragmentById(profileContainerId))
            profileNavHostFragment.findNavController()
        } catch (e: Exception) {
            null
        }

        // Only the visible tab (the last entry of navigationBackStack) is popped when it is deeper
        // than its root. A NavController back stack counts the graph entry plus the start
        // destination, so a size above 2 means at least one screen sits above the tab's root.
        if ((navigationBackStack.last() == R.id.menu_nav_experiences) && (experiencesNavController != null) && (experiencesNavController.currentBackStack.value.size > 2)) {
            // Если навигация не в корне для раздела навигации Experiences, то возврат к предыдущему экрану
            experiencesNavController.popBackStack()
        } else if ((navigationBackStack.last() == R.id.menu_nav_tours) && (toursNavController != null) && (toursNavController.currentBackStack.value.size > 2)) {
            // Если навигация не в корне для раздела навигации Tours, то возврат к предыдущему экрану
            toursNavController.popBackStack()
        } else if ((navigationBackStack.last() == R.id.menu_nav_certificates) && (certificatesNavController != null) && (certificatesNavController.currentBackStack.value.size > 2)) {
            // если навигация не в корне для раздела навигации Certificates, то возврат к предыдущему экрану
            certificatesNavController.popBackStack()
        } else if ((navigationBackStack.last() == R.id.menu_nav_favorites) && (favoritesNavController != null) && (favoritesNavController.currentBackStack.value.size > 2)) {
            // если навигация не в корне для раздела навигации Favorites, то возврат к предыдущему экрану
            favoritesNavController.popBackStack()
        } else if ((navigationBackStack.last() == R.id.menu_nav_profile) && (profileNavController != null) && (profileNavController.currentBackStack.value.size > 2)) {
            // если навигация не в корне для раздела навигации Profile, то возврат к предыдущему экрану
            profileNavController.popBackStack()
        } else if (navigationBackStack.size > 1) {
            // Переключение вкладки нижней панели навигации к предыдущей
            // (если в стеке нижней навигации более 1 элемента)
            navigationBackStack.removeLast()
            // No argument is passed, so the default reads the new last entry. Because moveLast
            // keeps at most two entries, the stack here was [experiences, X]; removing X and
            // reselecting shows experiences and leaves [experiences]. Example: on certificates at
            // its root, back goes to experiences.
            onNavigationItemSelected()
        } else if (navigationBackStack.last() != appStartDestinationId) {
            // Если стек навигации содержит только один элемент и он еще не стартовый раздел, то возврат к стартовому разделу
            navigationBackStack.removeLast()
            // Inserting at index 0 of the now empty stack makes appStartDestinationId its only
            // entry, so the reselect below picks that tab. Example: a lone tours entry with
            // experiences as the start id becomes [experiences], and experiences is shown.
            navigationBackStack.add(0, appStartDestinationId)
            onNavigationItemSelected()
        } else {
            // Если в стеке навигации содержится только один элемент и мы уже находимся в стартовом разделе, то активити завершается
            activity.finish()
        }
    }

    /**
     * Stores the lambda behind OnNavigationItemChanged; calling this again replaces the earlier
     * listener. It has to run before the first onNavigationItemSelected, which calls this listener
     * unconditionally.
     */
    fun setOnItemNavigationChanged(listener: (Int) -> Unit) {
        navItemChangeListener = object : OnNavigationItemChanged {
            override fun onItemChanged(itemId: Int) {
                listener.invoke(itemId)
            }
        }
    }


    /**
     * Ordered list of tab menu ids whose last entry is the visible tab. It is Parcelable so it can
     * be written to a Parcel and later handed back to setupBottomNavigationBackStack.
     */
    class BackStack : ArrayList<Int>(), Parcelable {

        /**
         * These overrides only forward to ArrayList and change no behaviour. remove(element) drops
         * the first matching id while removeAt(index) removes by position, and for a list of Int
         * the two must not be confused.
         */
        override fun contains(element: Int) = super.contains(element)
        override fun indexOf(element: Int) = super.indexOf(element)
        override fun lastIndexOf(element: Int) = super.lastIndexOf(element)
        override fun remove(element: Int) = super.remove(element)
        override fun removeAt(index: Int) = super.removeAt(index)
        override val size: Int
            get() = super.size

        /**
         * Drops the newest id. On an empty stack, size - 1 is -1 and removeAt throws
         * IndexOutOfBoundsException.
         */
        fun removeLast() = removeAt(size - 1)
        /**
         * Despite the name, this replaces the whole contents. Experiences is always the bottom
         * entry, and item is added on top unless it is experiences, so no id is stored twice.
         * Example: moveLast(favorites) gives [experiences, favorites], and moveLast(experiences)
         * gives [experiences].
         */
        fun moveLast(item: Int) {
            clear()
            add(R.id.menu_nav_experiences)
            if (item != R.id.menu_nav_experiences) {
                add(item)
            }
        }

        /**
         * Returns 0 because the parcel holds only ints and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the stack's ids as one int array. createFromParcel reads that same array, so the
         * two must stay in step for the parcel position to line up.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeIntArray(toIntArray())
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStack> = Creator()
            /**
             * Builds a stack holding elements in the given order, and an empty one when no
             * arguments are given. toTypedArray boxes the ints so that addAll can accept them.
             */
            fun of(vararg elements: Int): BackStack {
                val stack = BackStack()
                stack.addAll(elements.toTypedArray())
                return stack
            }
        }

        class Creator : Parcelable.Creator<BackStack> {
            /**
             * createIntArray returns null only when a null array was written. writeToParcel always
             * writes a real array, and the !! would throw a NullPointerException otherwise.
             */
            override fun createFromParcel(parcel: Parcel): BackStack {
                // Reads the ids written by writeToParcel, in the same order.
                return of(*parcel.createIntArray()!!)
            }

            /**
             * Required by Parcelable.Creator; returns an array of the requested size with every
             * slot null.
             */
            override fun newArray(size: Int): Array<BackStack?> {
                return arrayOfNulls(size)
            }

        }
    }
}

/*
 * Connects a BottomNavigationView to a BottomNavController in both directions, so bar taps drive
 * navigation and navigation changes update the bar.
 */
package ru.qualedex.util

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Wires the bar to the controller: a selection goes to onNavigationItemSelected, a reselection to
 * onReselectListener with the tab's NavController and the fragment it shows, and the controller's
 * own tab changes (back presses) check the matching item.
 */
fun BottomNavigationView.setUpNavigation(
    bottomNavController: BottomNavController,
    onReselectListener: BottomNavController.OnNavigationReselectedListener
) {
    setOnItemSelectedListener {
        // The controller's Boolean answer decides whether the bar marks the tapped item as
        // selected.
        bottomNavController.onNavigationItemSelected(it.itemId)
    }

    setOnItemReselectedListener {
        // Each tab's host fragment must be registered under its item id as a string tag. Without
        // that host, or without a child fragment in it, a reselection does nothing.
        val navHostFragment = bottomNavController
            .fragmentManager
            .findFragmentByTag(it.itemId.toString()) as NavHostFragment?
        navHostFragment?.childFragmentManager?.fragments?.firstOrNull()?.let { fragment ->
            onReselectListener.onReselectNavItem(
                navHostFragment.navController,
                fragment
            )
        }
    }

    bottomNavController.setOnItemNavigationChanged { itemId ->
        menu.findItem(itemId).isChecked = true
    }
}

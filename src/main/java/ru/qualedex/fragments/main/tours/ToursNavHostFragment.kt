/*
 * Hosts the tours navigation graph, and create builds instances with an optional graph id in their
 * arguments.
 */
package ru.qualedex.fragments.main.tours

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.fragment.NavHostFragment
import ru.qualedex.ui.main.MainActivity

/**
 * Nav host of the tours tab. Its child fragments come from MainActivity's injected
 * toursFragmentFactory, set before super.onCreate restores or creates them.
 */
class ToursNavHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException under any activity other than MainActivity.
        childFragmentManager.fragmentFactory =
            (requireActivity() as MainActivity).toursFragmentFactory
        super.onCreate(savedInstanceState)
    }

    companion object {
        // The argument NavHostFragment reads its graph from.
        const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"

        @JvmStatic
        fun create(@NavigationRes graphId: Int = 0): ToursNavHostFragment {
            var bundle: Bundle? = null
            // The default 0 keeps arguments null; create(4), for example, stores 4 under
            // KEY_GRAPH_ID in a new bundle.
            if (graphId != 0) {
                bundle = Bundle()
                bundle.putInt(KEY_GRAPH_ID, graphId)
            }
            return ToursNavHostFragment().apply {
                arguments = bundle
            }
        }
    }
}

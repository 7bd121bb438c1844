/*
 * Hosts the experiences navigation graph, and create builds instances with an optional graph id in
 * their arguments.
 */
package ru.qualedex.fragments.main.experiences

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.fragment.NavHostFragment
import ru.qualedex.ui.main.MainActivity

/**
 * Nav host of the experiences tab. Its child fragments come from MainActivity's injected
 * experiencesFragmentFactory, set before super.onCreate restores or creates them.
 */
class ExperiencesNavHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireActivity throws when the fragment is detached, and the cast fails with
        // ClassCastException if the host activity is not MainActivity.
        childFragmentManager.fragmentFactory =
            (requireActivity() as MainActivity).experiencesFragmentFactory
        super.onCreate(savedInstanceState)
    }

    companion object {
        // The argument NavHostFragment reads its graph from.
        const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"

        @JvmStatic
        fun create(@NavigationRes graphId: Int = 0): ExperiencesNavHostFragment {
            var bundle: Bundle? = null
            // With the default 0, arguments stay null and no graph id is stored; create(7), for
            // example, puts 7 under KEY_GRAPH_ID.
            if (graphId != 0) {
                bundle = Bundle()
                bundle.putInt(KEY_GRAPH_ID, graphId)
            }
            return ExperiencesNavHostFragment().apply {
                arguments = bundle
            }
        }
    }
}

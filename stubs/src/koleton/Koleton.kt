/*
 * Stand-in for Koleton (koleton.*, skeleton loading placeholders), which no registry here serves: compiled with
 * the app in place of the library, with only the members the app calls. Koleton.skeletonLoader(context).load(...)
 * shows a RecyclerViewSkeleton; see koleton/api/Views.kt for how it is shown and hidden.
 */
package koleton

import android.content.Context
import koleton.api.showSkeleton
import koleton.skeleton.RecyclerViewSkeleton

object Koleton {
    /**
     * The context is ignored here, while Koleton builds its default loader from it on first use.
     */
    fun skeletonLoader(context: Context): SkeletonLoader = SkeletonLoader

    object SkeletonLoader {
        fun load(skeleton: RecyclerViewSkeleton) {
            skeleton.target?.showSkeleton(skeleton)
        }
    }
}

/*
 * Stand-in for Koleton's RecyclerView skeleton request (Koleton is served by no registry here): the item layout
 * to repeat, how many times (3 unless itemCount says otherwise, as in Koleton) and the RecyclerView to show it in.
 */
package koleton.skeleton

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSkeleton private constructor(
    val itemLayout: Int,
    val itemCount: Int,
    val target: RecyclerView?
) {
    /**
     * Only the layout, count and target are kept. Koleton's builder also sets colour, corner
     * radius and shimmer.
     */
    class Builder(private val context: Context, @param:LayoutRes private val itemLayout: Int) {
        private var itemCount = 3
        private var target: RecyclerView? = null

        fun itemCount(itemCount: Int) = apply { this.itemCount = itemCount }

        fun target(recyclerView: RecyclerView) = apply { target = recyclerView }

        fun build() = RecyclerViewSkeleton(itemLayout, itemCount, target)
    }
}

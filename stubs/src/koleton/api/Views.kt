/*
 * Stand-in for Koleton's view extensions (koleton.api.loadSkeleton / hideSkeleton; Koleton is served by no
 * registry here). A plain skeleton, without the shimmer: loadSkeleton puts in an adapter that shows the skeleton
 * item layout itemCount times and keeps the RecyclerView's own adapter; hideSkeleton gives that adapter back,
 * unless the app has set another one meanwhile.
 */
package koleton.api

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import koleton.skeleton.RecyclerViewSkeleton

private val hiddenAdapters = WeakHashMap<RecyclerView, RecyclerView.Adapter<*>?>()

fun RecyclerView.loadSkeleton(
    @LayoutRes itemLayout: Int,
    builder: RecyclerViewSkeleton.Builder.() -> Unit = {}
) {
    showSkeleton(RecyclerViewSkeleton.Builder(context, itemLayout).apply(builder).target(this).build())
}

/**
 * Acts only on a RecyclerView that is showing a skeleton adapter. Koleton can also lay skeletons
 * over other views and hide them, but this stub never shows those.
 */
fun View.hideSkeleton() {
    if (this !is RecyclerView || adapter !is SkeletonAdapter) return
    adapter = hiddenAdapters.remove(this)
}

internal fun RecyclerView.showSkeleton(skeleton: RecyclerViewSkeleton) {
    if (adapter !is SkeletonAdapter) hiddenAdapters[this] = adapter
    adapter = SkeletonAdapter(skeleton.itemLayout, skeleton.itemCount)
}

private class SkeletonAdapter(
    @param:LayoutRes private val itemLayout: Int,
    private val count: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount() = count
}

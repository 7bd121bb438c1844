/*
 * Lets a RecyclerView's rows be swiped away, reporting each swipe to a listener instead of
 * changing the list itself.
 */
package ru.qualedex.util

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-delete for a list: items are not moved, a swiped item is reported to the listener with
 * its adapter position.
 */
class DeletionSwipeHelper(
    dragDirs: Int,
    swipeDirs: Int,
    context: Context,
    private val listener: OnSwipeListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface OnSwipeListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder?, position: Int)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drags never reorder rows, even when dragDirs allows dragging.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION if the row is no longer bound to the
        // adapter.
        listener.onSwiped(viewHolder, viewHolder.bindingAdapterPosition)
    }
}

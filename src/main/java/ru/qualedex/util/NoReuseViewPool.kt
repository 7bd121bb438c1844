/*
 * Keeps RecyclerView from reusing any holder by discarding each one handed back, so every row gets
 * a newly created holder.
 */
package ru.qualedex.util

import androidx.recyclerview.widget.RecyclerView

/**
 * For lists whose view type is only the item's position while a holder's layout follows the item it
 * was made for: a recycled holder is dropped, so after the list changes no row gets one made for
 * another item.
 */
class NoReuseViewPool : RecyclerView.RecycledViewPool() {
    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {}
}

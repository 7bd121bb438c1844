/*
 * Shows departure cities in a RecyclerView and reports the tapped city with its position.
 * submitList gives an AsyncListDiffer a copy of the list, and the differ compares it with the
 * shown list off the main thread. It passes inserts, removals, moves and changes to the inner
 * callback, which turns them into adapter notifications. Item count and binding both read
 * differ.currentList, so they always follow the list the differ last settled on.
 */
package ru.qualedex.ui.main.tours

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import ru.qualedex.databinding.ToursDepartureCityListItemBinding
import ru.qualedex.models.TourvisorSingleDeparture

/**
 * Departure cities of the departure-city dialog. A city flagged with isIndexNeeded shows its
 * initial letter as a header in front of its name.
 */
class ToursDepartureCityListAdapter(
    private val interaction: DepartureCityInteraction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorSingleDeparture>() {
        // Rows are matched by id. A city that keeps its id between lists is treated as the same
        // row and updated in place, not removed and reinserted.
        override fun areItemsTheSame(oldItem: TourvisorSingleDeparture, newItem: TourvisorSingleDeparture): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TourvisorSingleDeparture, newItem: TourvisorSingleDeparture): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * The callback gets this adapter so that diff results become notify calls on it. The differ's
     * current list starts empty, so the count is zero until the first submitList has been diffed.
     */
    private val differ = AsyncListDiffer(
        DepartureCityRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DepartureCityViewHolder(
            ToursDepartureCityListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DepartureCityViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<TourvisorSingleDeparture>) {
        // A copy is submitted, so the caller may keep changing its own list.
        differ.submitList(list.toMutableList())
    }

    inner class DepartureCityRecyclerChangeCallback(
        private val adapter: ToursDepartureCityListAdapter
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            // Removals redraw the whole list rather than animating the removed range.
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    class DepartureCityViewHolder
    constructor(
        private val binding: ToursDepartureCityListItemBinding,
        private val interaction: DepartureCityInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorSingleDeparture) = with(binding) {
            container.setOnClickListener {
                // adapterPosition is read when the row is tapped, not when it is bound, so it
                // gives the row's place at the moment of the tap.
                interaction?.onDepartureCityItemSelected(adapterPosition, item)
            }
            toursDepartureCityButtonText.text = item.name
            if (item.isIndexNeeded) {
                toursDepartureCityButtonIndexText.text = item.indexChar.toString()
                toursDepartureCityButtonIndexText.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the header's space, so a row takes the same room
                // with or without a letter.
                toursDepartureCityButtonIndexText.visibility = View.INVISIBLE
            }
        }
    }

    interface DepartureCityInteraction {
        fun onDepartureCityItemSelected(position: Int, item: TourvisorSingleDeparture)
    }
}

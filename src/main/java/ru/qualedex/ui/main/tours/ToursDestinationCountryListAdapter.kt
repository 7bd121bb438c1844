/*
 * Lists destination countries in a RecyclerView and reports the tapped country with its position.
 * submitList passes a copy to an AsyncListDiffer. Once the diff against the shown list is done,
 * the inner callback turns its results into adapter notifications. Counts and binds then read
 * differ.currentList, and each row shows only the country name.
 */
package ru.qualedex.ui.main.tours

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import ru.qualedex.databinding.ToursDestinationCountryListItemBinding
import ru.qualedex.models.TourvisorSingleDestination

/**
 * Destination countries of the destination-country dialog.
 */
class ToursDestinationCountryListAdapter(
    private val interaction: DestinationCountryInteraction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorSingleDestination>() {
        // Same id means same row, so the row is updated in place when its other fields change.
        override fun areItemsTheSame(oldItem: TourvisorSingleDestination, newItem: TourvisorSingleDestination): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TourvisorSingleDestination, newItem: TourvisorSingleDestination): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Until the first submitted list has been diffed, currentList is empty and no rows are shown.
     */
    private val differ = AsyncListDiffer(
        DestinationCountryRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DestinationCountryViewHolder(
            ToursDestinationCountryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DestinationCountryViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Each call replaces the whole shown list; an empty list clears the rows once the diff is
     * done.
     */
    fun submitList(list: List<TourvisorSingleDestination>) {
        // A copy is submitted, so the caller may keep changing its own list.
        differ.submitList(list.toMutableList())
    }

    inner class DestinationCountryRecyclerChangeCallback(
        private val adapter: ToursDestinationCountryListAdapter
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            // Inserts and content changes are notified by range, so only those rows are animated
            // and rebound; the payload is passed on unchanged.
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            // A move redraws every row instead of animating the row from one position to the
            // other.
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    class DestinationCountryViewHolder
    constructor(
        private val binding: ToursDestinationCountryListItemBinding,
        private val interaction: DestinationCountryInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorSingleDestination) = with(binding) {
            container.setOnClickListener {
                // The position is read at tap time, while the item is the one captured when this
                // holder was last bound.
                interaction?.onDestinationCountryItemSelected(adapterPosition, item)
            }
            toursDestinationCountryButtonText.text = item.name
        }
    }

    interface DestinationCountryInteraction {
        fun onDestinationCountryItemSelected(position: Int, item: TourvisorSingleDestination)
    }
}

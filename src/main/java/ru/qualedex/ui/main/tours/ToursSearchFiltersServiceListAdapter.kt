/*
 * Lists hotel services grouped under header rows, and each regular service shows a toggle icon. As
 * in the region list, submitList passes a copy to an AsyncListDiffer that matches items by id and
 * compares them by hashCode. The changes reach the adapter through the change callback. Every row
 * uses one holder and one layout, and bind decides from the item whether the row acts as a group
 * header or as a tappable service. Taps on services go to the optional interaction.
 */
package ru.qualedex.ui.main.tours

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import ru.qualedex.R
import ru.qualedex.databinding.LayoutSearchFiltersServicesListItemBinding
import ru.qualedex.models.TourvisorFilterSingleService

/**
 * Hotel services of the tours search filters dialog. An item with id "-1" is the header of its
 * group and shows only the group name; the others can be toggled.
 */
class ToursSearchFiltersServiceListAdapter(
    private val interaction: ToursSearchFiltersServiceInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared before differ, since the differ's config reads it while the adapter is being
     * constructed.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorFilterSingleService>() {
        override fun areItemsTheSame(oldItem: TourvisorFilterSingleService, newItem: TourvisorFilterSingleService): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TourvisorFilterSingleService, newItem: TourvisorFilterSingleService): Boolean {
            // Rows are rebound only when the item's hashCode changes, so a changed isSelected
            // redraws its icon only if it changes that hash.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(
        ToursSearchFiltersServiceRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so a recycled holder can move from header to service or
        // back, and bind must reset everything it touches.
        return ToursSearchFiltersServiceViewHolder(
            LayoutSearchFiltersServicesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToursSearchFiltersServiceViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * A null list empties the adapter and, through onRemoved, redraws every row.
     */
    fun submitList(list: List<TourvisorFilterSingleService>?) {
        // A copy is submitted: the caller changes isSelected on its own list and submits it again.
        differ.submitList(list?.toMutableList())
    }

    /**
     * Insertions and content changes go on as ranges; removals and moves redraw the whole list.
     */
    inner class ToursSearchFiltersServiceRecyclerChangeCallback(
        private val adapter: ToursSearchFiltersServiceListAdapter
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    class ToursSearchFiltersServiceViewHolder
    constructor(
        private val binding: LayoutSearchFiltersServicesListItemBinding,
        private val interaction: ToursSearchFiltersServiceInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorFilterSingleService) = with(binding) {
            // Both branches set the click listener and every view's visibility, because the holder
            // may last have shown the other kind of row. Clearing the listener for a header drops
            // one that a recycled service row left behind.
            if (item.id == "-1") {
                // Group header
                itemView.setOnClickListener(null)
                toursSearchFiltersServicesDivider.text = item.group
                toursSearchFiltersServicesDivider.visibility = View.VISIBLE
                toursSearchFiltersServicesIcon.visibility = View.GONE
                toursSearchFiltersServicesTitle.visibility = View.GONE
            } else {
                itemView.setOnClickListener {
                    // The position is read at tap time, so it follows later shifts and can be
                    // RecyclerView.NO_POSITION during a removal.
                    interaction?.onSearchFiltersServiceItemSelected(adapterPosition, item)
                }
                toursSearchFiltersServicesDivider.visibility = View.GONE
                toursSearchFiltersServicesIcon.visibility = View.VISIBLE
                toursSearchFiltersServicesTitle.visibility = View.VISIBLE
                toursSearchFiltersServicesTitle.text = item.name
                // Selection shows only through the icon drawable; the title looks the same either
                // way.
                if (item.isSelected) {
                    toursSearchFiltersServicesIcon.setImageResource(R.drawable.plus_services_active)
                } else {
                    toursSearchFiltersServicesIcon.setImageResource(R.drawable.plus_services)
                }
            }
        }
    }

    /**
     * Receives the tapped service's current position and the service bound to that row.
     */
    interface ToursSearchFiltersServiceInteraction {
        fun onSearchFiltersServiceItemSelected(position: Int, item: TourvisorFilterSingleService)
    }
}

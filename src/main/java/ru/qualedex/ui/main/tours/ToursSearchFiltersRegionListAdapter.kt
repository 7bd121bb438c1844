/*
 * Shows a filters dialog's region choices as a list whose rows switch layout with selection.
 * submitList hands a copy of the caller's list to an AsyncListDiffer. The differ diffs it off the
 * main thread against the current list using DIFF_CALLBACK, then reports the changes through the
 * change callback as adapter notifications. getItemViewType picks the active or inactive row from
 * each item's isSelected, and onCreateViewHolder inflates the matching binding. Both holder types
 * bind the name and pass taps to the optional interaction, which decides what a selection does.
 */
package ru.qualedex.ui.main.tours

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import ru.qualedex.databinding.LayoutToursFilterMealActiveBinding
import ru.qualedex.databinding.LayoutToursFilterMealInactiveBinding
import ru.qualedex.models.TourvisorFilterSingleRegion

/**
 * Regions of the tours search filters regions dialog. They use the meal option rows: a selected
 * region the active layout, any other the inactive one.
 */
class ToursSearchFiltersRegionListAdapter(
    private val interaction: ToursSearchFiltersRegionInteractions? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared above differ because property initializers run top to bottom; placed after it, the
     * differ's config would be built while this is still null. An item keeps its row while its id
     * stays the same.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorFilterSingleRegion>() {
        override fun areItemsTheSame(oldItem: TourvisorFilterSingleRegion, newItem: TourvisorFilterSingleRegion): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TourvisorFilterSingleRegion, newItem: TourvisorFilterSingleRegion): Boolean {
            // Contents count as unchanged when the two hashCode values match, so a row is redrawn
            // only for a change that alters the item's hashCode.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Every position, count and item the adapter serves comes from differ.currentList, which
     * changes only once a submitted list's diff has been applied.
     */
    private val differ = AsyncListDiffer(
        ToursSearchFiltersRegionRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than REGION_ACTIVE gets the inactive row layout.
        return if (viewType == REGION_ACTIVE) {
            ToursSearchFiltersRegionActiveViewHolder(
                LayoutToursFilterMealActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        } else {
            ToursSearchFiltersRegionInactiveViewHolder(
                LayoutToursFilterMealInactiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Flipping isSelected changes the view type, so that item is redrawn in a holder of the
        // other layout rather than rebound in place.
        return if (differ.currentList[position].isSelected) REGION_ACTIVE else REGION_INACTIVE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToursSearchFiltersRegionActiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is ToursSearchFiltersRegionInactiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * A null list empties the adapter; the differ reports that as a removal, which here redraws
     * every row.
     */
    fun submitList(list: List<TourvisorFilterSingleRegion>?) {
        // A copy is submitted: the caller changes isSelected on its own list and submits it again.
        differ.submitList(list?.toMutableList())
    }

    /**
     * Insertions and content changes are passed on as ranges, while removals and moves redraw the
     * whole list.
     */
    inner class ToursSearchFiltersRegionRecyclerChangeCallback(
        private val adapter: ToursSearchFiltersRegionListAdapter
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

    class ToursSearchFiltersRegionActiveViewHolder
    constructor(
        private val binding: LayoutToursFilterMealActiveBinding,
        private val interaction: ToursSearchFiltersRegionInteractions?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorFilterSingleRegion) = with(binding) {
            // The position is read when the row is tapped, not when it was bound, so it follows
            // later shifts; it can be RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener {
                interaction?.onSearchFiltersRegionItemSelected(adapterPosition, item)
            }
            toursFilterMealTitle.text = item.name
        }
    }

    class ToursSearchFiltersRegionInactiveViewHolder
    constructor(
        private val binding: LayoutToursFilterMealInactiveBinding,
        private val interaction: ToursSearchFiltersRegionInteractions?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorFilterSingleRegion) = with(binding) {
            itemView.setOnClickListener {
                interaction?.onSearchFiltersRegionItemSelected(adapterPosition, item)
            }
            toursFilterMealTitle.text = item.name
        }
    }

    /**
     * Receives the tapped row's position and the region bound to that row.
     */
    interface ToursSearchFiltersRegionInteractions {
        fun onSearchFiltersRegionItemSelected(position: Int, item: TourvisorFilterSingleRegion)
    }

    companion object {
        private const val REGION_INACTIVE = 0
        private const val REGION_ACTIVE = 1
    }
}

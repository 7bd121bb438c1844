/*
 * Lists meal options for the tours search filter and reports a tapped meal with its position. Each
 * row's look depends on the item's isSelected flag. getItemViewType maps that flag to one of two
 * view types, onCreateViewHolder inflates the active or inactive layout to match, and
 * onBindViewHolder dispatches on the holder class. submitList passes a copy to an AsyncListDiffer,
 * whose inner callback turns diff results into adapter notifications. Both holders bind the same
 * way and differ only in their layout.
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
import ru.qualedex.models.TourvisorFilterSingleMeal

/**
 * Meal options of the tours search filters dialog. A selected meal uses the active layout, any
 * other the inactive one.
 */
class ToursSearchFiltersMealListAdapter(
    private val interaction: ToursSearchFiltersMealInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorFilterSingleMeal>() {
        override fun areItemsTheSame(oldItem: TourvisorFilterSingleMeal, newItem: TourvisorFilterSingleMeal): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TourvisorFilterSingleMeal, newItem: TourvisorFilterSingleMeal): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(
        ToursSearchFiltersMealRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType only ever comes from getItemViewType here, so any value other than MEAL_ACTIVE
        // gets the inactive layout.
        return if (viewType == MEAL_ACTIVE) {
            ToursSearchFiltersMealActiveViewHolder(
                LayoutToursFilterMealActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        } else {
            ToursSearchFiltersMealInactiveViewHolder(
                LayoutToursFilterMealInactiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The flag is read from the current list when RecyclerView asks for it. When a diff
        // reports a change at a position whose flag has flipped, that row is recreated with the
        // other layout instead of being rebound in the old one.
        return if (differ.currentList[position].isSelected) MEAL_ACTIVE else MEAL_INACTIVE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when matches holder classes, not view types, so a holder of any other class is left
        // unbound.
        when (holder) {
            is ToursSearchFiltersMealActiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is ToursSearchFiltersMealInactiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * A null list clears the shown rows, since the differ treats it as empty.
     */
    fun submitList(list: List<TourvisorFilterSingleMeal>?) {
        // A copy is submitted: the caller changes isSelected on its own list and submits it again.
        differ.submitList(list?.toMutableList())
    }

    inner class ToursSearchFiltersMealRecyclerChangeCallback(
        private val adapter: ToursSearchFiltersMealListAdapter
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            // Removals and moves both redraw every row, while inserts and changes are notified by
            // range.
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    class ToursSearchFiltersMealActiveViewHolder
    constructor(
        private val binding: LayoutToursFilterMealActiveBinding,
        private val interaction: ToursSearchFiltersMealInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorFilterSingleMeal) = with(binding) {
            itemView.setOnClickListener {
                // Active and inactive rows send the same callback, and the listener decides which
                // state the meal moves to.
                interaction?.onSearchFiltersMealItemSelected(adapterPosition, item)
            }
            toursFilterMealTitle.text = item.russianFull
        }
    }

    class ToursSearchFiltersMealInactiveViewHolder
    constructor(
        private val binding: LayoutToursFilterMealInactiveBinding,
        private val interaction: ToursSearchFiltersMealInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorFilterSingleMeal) = with(binding) {
            itemView.setOnClickListener {
                interaction?.onSearchFiltersMealItemSelected(adapterPosition, item)
            }
            toursFilterMealTitle.text = item.russianFull
        }
    }

    interface ToursSearchFiltersMealInteraction {
        fun onSearchFiltersMealItemSelected(position: Int, item: TourvisorFilterSingleMeal)
    }

    companion object {
        /**
         * These view-type codes are private to this adapter and only need to differ from each
         * other.
         */
        private const val MEAL_INACTIVE = 0
        private const val MEAL_ACTIVE = 1
    }
}

/*
 * Shows delivery days as buttons, drawing the selected one with the active background. Taps are
 * reported with their position and day through an optional listener. The adapter itself never
 * changes selection; it only draws the isSelected values it receives.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.R
import ru.qualedex.databinding.LayoutFilterOptionBinding
import ru.qualedex.models.DeliveryPriceDay

/**
 * Horizontal day list of the delivery date picker. The selected day is highlighted; a tap reports
 * the position so the picker can load that day's time slots.
 */
class DeliveryDateListAdapter(
    private val interaction: DeliveryDateInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DeliveryPriceDay>() {
        // Days match by dayName. After a selection change, the differ rebinds a day when its hash
        // code differs from the old one.
        override fun areItemsTheSame(oldItem: DeliveryPriceDay, newItem: DeliveryPriceDay): Boolean {
            return oldItem.dayName == newItem.dayName
        }

        override fun areContentsTheSame(oldItem: DeliveryPriceDay, newItem: DeliveryPriceDay): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Public so callers can read currentList. AsyncListDiffer skips a list that is the same object
     * as its current one, so each submit needs a new list.
     */
    val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeliveryDateViewHolder(
            LayoutFilterOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeliveryDateViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<DeliveryPriceDay>) {
        // A copy is submitted: the picker changes isSelected on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class DeliveryDateViewHolder
    constructor(
        private val binding: LayoutFilterOptionBinding,
        private val interaction: DeliveryDateInteraction?,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeliveryPriceDay) = with(binding) {
            // The position is read at tap time, so it matches the current list even after the
            // holder is recycled or moved.
            itemView.setOnClickListener {
                interaction?.onDeliveryDateItemSelected(adapterPosition, item)
            }
            filterOptionButtonText.text = item.dayName
            // Both branches set the background, so a recycled button never keeps the previous
            // day's highlight.
            if (item.isSelected) {
                filterOptionButton.background =
                    ContextCompat.getDrawable(context, R.drawable.date_time_button_active_selected)
            } else {
                filterOptionButton.background =
                    ContextCompat.getDrawable(context, R.drawable.date_time_button_inactive)
            }
        }
    }

    interface DeliveryDateInteraction {
        fun onDeliveryDateItemSelected(position: Int, item: DeliveryPriceDay)
    }
}

/*
 * Options go from submitList into AsyncListDiffer, and FilterOptionsViewHolder draws each one with
 * its title only. Taps go back through FilterOptionsInteraction with the position and option.
 * Nothing here marks a chosen option, so all handling of the choice rests with the listener.
 */
package ru.qualedex.ui.main.experiences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.databinding.LayoutFilterOptionBinding
import ru.qualedex.models.Filter

/**
 * The option list of one filter in the filter bottom sheet; a tap reports the chosen option.
 */
class FilterOptionsListAdapter(
    private val interaction: FilterOptionsInteraction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Filter>() {
        override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            // Options are matched by title alone, so two options with the same title count as one
            // item to the diff.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterOptionsViewHolder(
            LayoutFilterOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterOptionsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Filter>) {
        // The list is passed without a copy. Submitting the same instance again is ignored by
        // AsyncListDiffer, so a changed option list must arrive as a new instance.
        differ.submitList(list)
    }

    class FilterOptionsViewHolder
    constructor(
        private val binding: LayoutFilterOptionBinding,
        private val interaction: FilterOptionsInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Filter) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is taken at tap time and is RecyclerView.NO_POSITION if the row
                // is being removed.
                interaction?.onFilterOptionsItemSelected(adapterPosition, item)
            }
            filterOptionButtonText.text = item.title
        }
    }

    interface FilterOptionsInteraction {
        fun onFilterOptionsItemSelected(position: Int, item: Filter)
    }
}

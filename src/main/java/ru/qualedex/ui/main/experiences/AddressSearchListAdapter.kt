/*
 * Shows one row for each address suggestion, displaying its value text and reporting a tap with
 * its position through an optional listener. Lists come in through submitList and are diffed by
 * AsyncListDiffer.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.databinding.LayoutAddressSearchListItemBinding
import ru.qualedex.models.AddressSuggestion

/**
 * The address suggestions of the address search screen. A tap reports the suggestion; the screen
 * decides whether it is a complete delivery address.
 */
class AddressSearchListAdapter(
    private val interaction: AddressSearchInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Suggestions with the same value text count as the same row, so two entries with equal values
     * share one identity in the diff. Contents match when the hash codes match.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AddressSuggestion>() {

        override fun areItemsTheSame(oldItem: AddressSuggestion, newItem: AddressSuggestion): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: AddressSuggestion, newItem: AddressSuggestion): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Computes diffs off the main thread and then notifies this adapter. onBindViewHolder and
     * getItemCount both read its currentList.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressSearchViewHolder(
            LayoutAddressSearchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddressSearchViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The list is passed as it is, so a caller that edits and resubmits the same list object gets
     * no update, because AsyncListDiffer skips a list that is its current one.
     */
    fun submitList(list: List<AddressSuggestion>) {
        differ.submitList(list)
    }

    class AddressSearchViewHolder
    constructor(
        private val binding: LayoutAddressSearchListItemBinding,
        private val interaction: AddressSearchInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AddressSuggestion) = with(binding) {
            // The listener is set on each bind and reads adapterPosition at tap time, so a
            // recycled row reports its current position. With no interaction, the tap does
            // nothing.
            container.setOnClickListener {
                interaction?.onAddressSearchItemSelected(adapterPosition, item)
            }
            addressSearchButtonText.text = item.value
        }
    }

    interface AddressSearchInteraction {
        fun onAddressSearchItemSelected(position: Int, item: AddressSuggestion)
    }
}

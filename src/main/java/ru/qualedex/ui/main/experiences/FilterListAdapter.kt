/*
 * The feed submits its chip list, and AsyncListDiffer diffs it by chip id. FilterViewHolder.bind
 * then sets the title, background and close icon from isActive. getItemId returns the same ids, so
 * when stable ids are on, RecyclerView keys rows by them. Taps go back through FilterInteraction
 * with the position and chip, and the adapter keeps no active state of its own.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.R
import ru.qualedex.databinding.LayoutFilterButtonBinding
import ru.qualedex.models.Filter

/**
 * The horizontal row of filter chips above the feed. An active chip is highlighted; a tap reports
 * the chip so the feed can open its options or clear it.
 */
class FilterListAdapter(
    private val interaction: FilterInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Filter>() {
        override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            // Chips are matched by id. Contents are compared by hash code, so toggling isActive
            // rebinds the same row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterViewHolder(
            LayoutFilterButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // Stable ids (set by the feed) are the chip ids, which are unique within the row.
    override fun getItemId(position: Int): Long {
        // This agrees with areItemsTheSame, which also uses id, so a chip keeps one stable id
        // across every diff.
        return differ.currentList[position].id.toLong()
    }

    fun submitList(list: List<Filter>) {
        // A copy is submitted: the feed changes its chip list in place and submits it again.
        differ.submitList(list.toMutableList())
    }

    class FilterViewHolder
    constructor(
        private val binding: LayoutFilterButtonBinding,
        private val interaction: FilterInteraction?,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Filter) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time and is RecyclerView.NO_POSITION if the chip
                // is being removed.
                interaction?.onFilterItemSelected(adapterPosition, item)
            }
            filterButtonText.text = item.title
            if (item.isActive) {
                // The background is set on both branches, so a recycled row never keeps the look
                // of a chip it showed before.
                filterButton.background =
                    ContextCompat.getDrawable(context, R.drawable.tours_search_filter_button_active_background)
                filterButtonIcon.visibility = View.VISIBLE
                filterButtonIcon.setImageResource(R.drawable.ic_close_dark)
            } else {
                filterButton.background =
                    ContextCompat.getDrawable(context, R.drawable.filter_round_background)
                // GONE rather than INVISIBLE, so an inactive chip reserves no space for the icon
                // and is narrower than an active one.
                filterButtonIcon.visibility = View.GONE
            }
        }
    }

    interface FilterInteraction {
        fun onFilterItemSelected(position: Int, item: Filter)
    }
}

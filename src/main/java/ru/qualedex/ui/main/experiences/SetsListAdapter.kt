/*
 * Shows a list of Set cards in a RecyclerView. submitList hands each new list to an
 * AsyncListDiffer, which diffs it against the current list off the main thread and then updates
 * this adapter. onBindViewHolder reads rows from the differ's current list. Each SetsViewHolder
 * binds one Set: it loads the photo through the shared Glide RequestManager, writes the title and
 * a space-grouped price, and forwards taps with the row position to the optional SetsInteraction.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutExperienceSetBinding
import ru.qualedex.models.Set

/**
 * The sets catalogue (ExperienceSetsActivity and its fragment twin): one card per set with photo,
 * title and price; a tap reports the set.
 */
class SetsListAdapter(
    private val interaction: SetsInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Two rows are the same item when their ids match. Their contents count as unchanged when
     * their hash codes match, so a row is rebound only when the hash differs.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Set>() {
        override fun areItemsTheSame(oldItem: Set, newItem: Set): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Set, newItem: Set): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * The differ is built with this adapter, so its computed inserts, removals and changes go
     * straight to it. getItemCount and onBindViewHolder must both read the differ's currentList.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SetsViewHolder(
            LayoutExperienceSetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SetsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The swap is asynchronous: getItemCount keeps returning the old size until the diff has
     * finished.
     */
    fun submitList(list: List<Set>) {
        differ.submitList(list)
    }

    class SetsViewHolder
    constructor(
        private val binding: LayoutExperienceSetBinding,
        private val interaction: SetsInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Set) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so it follows moves made since
                // binding. It is NO_POSITION (-1) if the row has already been removed. Without an
                // interaction the tap is ignored.
                interaction?.onSetsItemSelected(adapterPosition, item)
            }

            requestManager
                .load(item.photo.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(experienceSetPhoto)

            experienceSetTitle.text = item.title

            // The price is grouped as in the feed cards, e.g. 12500 becomes "12 500".
            val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // The pattern has no fraction digits and groups by three, so 1234567 becomes 1,234,567
            // and then 1 234 567.
            val priceFormatted = decimalFormat.format(item.price).replace(",", " ")
            experienceSetPriceText.text = context.getString(R.string.experience_price_text, priceFormatted)
        }
    }

    interface SetsInteraction {
        fun onSetsItemSelected(position: Int, item: Set)
    }
}

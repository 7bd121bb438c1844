/*
 * Lists RecentSearch entries as plain title rows and reports taps through RecentSearchInteraction.
 * The caller's list goes straight into the AsyncListDiffer, which diffs it against the previous
 * list off the main thread. Rows are matched by id and redrawn when their hashCode changes, and
 * only the title is bound on each row.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.qualedex.databinding.LayoutSearchRecentListItemBinding
import ru.qualedex.models.RecentSearch

/**
 * The recent searches of the search screen, newest first. A tap reports the search so the screen
 * can open its activity; rows are removed by swiping (DeletionSwipeHelper on the same list).
 */
class RecentSearchListAdapter(
    private val interaction: RecentSearchInteraction? = null,
    private val experienceSetSmallInteraction: ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecentSearch>() {

        override fun areItemsTheSame(oldItem: RecentSearch, newItem: RecentSearch): Boolean {
            // Items are matched by id, so a search whose title changes under the same id is
            // animated as an update rather than as a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RecentSearch, newItem: RecentSearch): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecentSearchViewHolder(
            LayoutSearchRecentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecentSearchViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The list is kept as currentList without copying, so the caller must not change it after
     * submitting. Resubmitting the same instance is ignored by AsyncListDiffer.
     */
    fun submitList(list: List<RecentSearch>) {
        differ.submitList(list)
    }

    class RecentSearchViewHolder
    constructor(
        private val binding: LayoutSearchRecentListItemBinding,
        private val interaction: RecentSearchInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RecentSearch) = with(binding) {
            itemView.setOnClickListener {
                // The position is read at click time. It can be RecyclerView.NO_POSITION if the
                // row is being removed, for example right after a swipe deletion.
                interaction?.onRecentSearchItemSelected(adapterPosition, item)
            }
            searchRecentText.text = item.title
        }
    }

    interface RecentSearchInteraction {
        fun onRecentSearchItemSelected(position: Int, item: RecentSearch)
    }
}

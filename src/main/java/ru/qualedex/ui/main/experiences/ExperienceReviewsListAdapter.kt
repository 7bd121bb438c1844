/*
 * Reviews go from submitList through AsyncListDiffer, and ExperienceReviewViewHolder.bind then
 * writes the name and body and sets the five star images. The click reports neither position nor
 * review, so the listener learns only that some card was tapped.
 */
package ru.qualedex.ui.main.experiences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.R
import ru.qualedex.databinding.ReviewListItemBinding
import ru.qualedex.models.Review

/**
 * Review cards in the rating row of the experience details list: name, text and one star per
 * rating point. A tap on a card opens the reviews screen.
 */
class ExperienceReviewsListAdapter(
    private val interaction: ExperienceReviewsInteraction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Review>() {
        // No id is compared here. A review counts as the same item only when it equals the old
        // one, and any review that does not is handled as a removal plus an insertion. Contents
        // are then compared by hash code.
        override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExperienceReviewViewHolder(
            ReviewListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExperienceReviewViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Review>) {
        // A new list instance is passed each time, because AsyncListDiffer ignores a list
        // identical to the one it already holds.
        differ.submitList(list.toMutableList())
    }

    class ExperienceReviewViewHolder
    constructor(
        private val binding: ReviewListItemBinding,
        private val interaction: ExperienceReviewsInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Review) = with(binding) {
            // The listener is set again on every bind. It needs no item, since the callback takes
            // no arguments.
            itemView.setOnClickListener {
                interaction?.onReviewItemClicked()
            }
            reviewName.text = item.name
            reviewBody.text = item.text
            // Star n is active when the rating is at least n.
            listOf(reviewStar1, reviewStar2, reviewStar3, reviewStar4, reviewStar5)
                .forEachIndexed { index, star ->
                    if (item.rating > index) {
                        // Indexes are zero-based, so a rating of 3 passes for indexes 0 to 2:
                        // stars 1 to 3 are active, and 4 and 5 are inactive. A rating of 5 or more
                        // lights all five; 0 or less lights none.
                        star.setImageResource(R.drawable.rating_star_active)
                    } else {
                        // Every star gets an image on every bind, so a recycled card never keeps
                        // stars from another review.
                        star.setImageResource(R.drawable.rating_star_inactive)
                    }
                }
        }
    }

    interface ExperienceReviewsInteraction {
        fun onReviewItemClicked()
    }
}

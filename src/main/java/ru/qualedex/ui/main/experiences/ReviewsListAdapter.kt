/*
 * Binds Review items into rows showing a name, five stars, the body text and an optional nested
 * horizontal photo list. Each time a row with photos is bound, a fresh ReviewsPhotoListAdapter is
 * created holding that Review, so a photo tap reports the whole review through the shared
 * ReviewsPhotoInteraction. The outer list is diffed by AsyncListDiffer and is copied on submit, so
 * the caller may keep changing its own list.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.qualedex.R
import ru.qualedex.databinding.LayoutReviewsListItemBinding
import ru.qualedex.models.Review

/**
 * Full review list of the reviews screen: name, stars, text and a horizontal row of the review's
 * photos. A tap on a photo is passed on through the photo interaction.
 */
class ReviewsListAdapter(
    private val interaction: ReviewsPhotoListAdapter.ReviewsPhotoInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * areItemsTheSame uses equality. A review that changes in any field that equality covers is
     * therefore treated as a removed item plus a new one, rather than as an update.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Review>() {
        override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewsViewHolder(
            LayoutReviewsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Review>) {
        differ.submitList(list.toMutableList())
    }

    class ReviewsViewHolder
    constructor(
        private val binding: LayoutReviewsListItemBinding,
        private val interaction: ReviewsPhotoListAdapter.ReviewsPhotoInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Review) = with(binding) {
            reviewsName.text = item.name
            reviewsBody.text = item.text
            // Star n is active when the rating is at least n.
            listOf(reviewsStar1, reviewsStar2, reviewsStar3, reviewsStar4, reviewsStar5)
                .forEachIndexed { index, star ->
                    if (item.rating > index) {
                        // Example: with a rating of 3 this branch runs for indexes 0, 1 and 2, and
                        // indexes 3 and 4 get the inactive star below. A rating of 0 leaves all
                        // five inactive.
                        star.setImageResource(R.drawable.rating_star_active)
                    } else {
                        star.setImageResource(R.drawable.rating_star_inactive)
                    }
                }
            // Both branches set visibility because holders are recycled. A row without photos may
            // reuse a holder whose photo list was shown for another review.
            if (item.images.isEmpty()) {
                reviewsPhotosRecyclerView.visibility = View.GONE
            } else {
                reviewsPhotosRecyclerView.visibility = View.VISIBLE
                reviewsPhotosRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter is built on every bind because it carries this review for its
                // click reports. Keeping the previous adapter would report the review that holder
                // showed before.
                val photoAdapter = ReviewsPhotoListAdapter(interaction, requestManager, item)
                reviewsPhotosRecyclerView.adapter = photoAdapter
                photoAdapter.submitList(item.images)
            }
        }
    }
}

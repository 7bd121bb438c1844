/*
 * Binds one review's Image list into tappable, center-cropped thumbnails. The outer reviews row
 * creates this adapter with its Review and submits that review's images. Every holder keeps the
 * same Review, so whichever photo is tapped, onReviewPhotoClicked receives the review rather than
 * the image or its position. The images arrive through AsyncListDiffer as a copy of the submitted
 * list.
 */
package ru.qualedex.ui.main.experiences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.qualedex.R
import ru.qualedex.databinding.LayoutReviewsPhotoListItemBinding
import ru.qualedex.models.Image
import ru.qualedex.models.Review

/**
 * Photos of one review in the reviews list. A tap on any photo opens the gallery for the whole
 * review.
 */
class ReviewsPhotoListAdapter(
    private val interaction: ReviewsPhotoInteraction? = null,
    private val requestManager: RequestManager,
    private val reviewItem: Review
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Image>() {
        override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
            // Thumbnails are matched by url. Contents are compared by hashCode, so a changed Image
            // under the same url is rebound only when its hashCode differs.
            return oldItem.url == newItem.url
        }

        override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewsPhotoViewHolder(
            LayoutReviewsPhotoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            reviewItem
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewsPhotoViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The copy keeps the differ's list separate from the review's own images list.
     */
    fun submitList(list: List<Image>) {
        differ.submitList(list.toMutableList())
    }

    class ReviewsPhotoViewHolder
    constructor(
        private val binding: LayoutReviewsPhotoListItemBinding,
        private val interaction: ReviewsPhotoInteraction?,
        private val requestManager: RequestManager,
        private val reviewItem: Review
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Image) = with(binding) {
            itemView.setOnClickListener {
                // The review comes from the adapter's constructor, not from item, so every photo
                // in a row reports the same review.
                interaction?.onReviewPhotoClicked(reviewItem)
            }
            // centerCrop fills the thumbnail's bounds and trims the overflow. into replaces any
            // load still pending on this recycled view, and default_image is shown if the load
            // fails.
            requestManager
                .load(item.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(reviewPhoto)
        }
    }

    interface ReviewsPhotoInteraction {
        fun onReviewPhotoClicked(item: Review)
    }
}

/*
 * Shows each Image of a gallery as one full-width photo, loaded from its url by Glide. The screen
 * hands a list to submitList, and the AsyncListDiffer diffs it against the previous list on a
 * background thread and posts the row changes. After that, onBindViewHolder starts one Glide
 * request per visible row. The RequestManager is passed in rather than created here, so image
 * loads follow the lifecycle of whoever owns it.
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
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPhotoGalleryListItemBinding
import ru.qualedex.models.Image

/**
 * Full-width photos of the photo gallery screen (a review's photos or an additional good's).
 */
class PhotoGalleryListAdapter(
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Photos are matched by url, so two entries with the same url are treated as the same item
     * when diffing.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Image>() {
        override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem.url == newItem.url
        }

        override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoGalleryViewHolder(
            LayoutPhotoGalleryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            requestManager
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoGalleryViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Image>) {
        differ.submitList(list.toMutableList())
    }

    class PhotoGalleryViewHolder
    constructor(
        private val binding: LayoutPhotoGalleryListItemBinding,
        private val requestManager: RequestManager
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Image) = with(binding) {
            // into cancels any earlier request on this recycled ImageView before starting the new
            // one. ALL caches both the downloaded data and the resized result, and default_image
            // is shown if the load fails.
            requestManager
                .load(item.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .into(galleryImage)
        }
    }
}

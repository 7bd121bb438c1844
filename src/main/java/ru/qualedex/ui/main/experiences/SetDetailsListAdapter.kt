/*
 * Builds a mixed list for a set's details screen, where Set and Activity items share one
 * List<Any>. getItemViewType picks a row type from the item at each position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the item to the
 * type that holder expects. List changes go through AsyncListDiffer with a custom
 * ListUpdateCallback: inserts and content changes are reported per range, while removals and moves
 * reload every row. Taps on activity rows go to SetDetailsInteraction.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.qualedex.R
import ru.qualedex.databinding.LayoutSetExperienceBottomListItemBinding
import ru.qualedex.databinding.LayoutSetExperienceListItemBinding
import ru.qualedex.databinding.LayoutSetExperienceTopListItemBinding
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.PriceData
import ru.qualedex.models.Set

/**
 * The set details list: the set itself first (title and description), then one row per activity
 * of the set, then the set again as the closing row. The list holds both Set and Activity items.
 */
class SetDetailsListAdapter(
    private val interaction: SetDetailsInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {

        // Set entries and Activity entries are each matched by id, so a Set never matches an
        // Activity. Any other pairing falls back to equality.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is Activity && newItem is Activity) {
                oldItem.id == newItem.id
            } else if (oldItem is Set && newItem is Set) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Contents are compared by hashCode for both types, so an item whose hashCode is
            // unchanged is not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * The differ reports through SetDetailsRecyclerChangeCallback instead of the adapter itself.
     * AsyncDifferConfig runs the diff on its default background executor.
     */
    private val differ =
        AsyncListDiffer(
            SetDetailsRecyclerChangeCallback(this),
            AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
        )

    inner class SetDetailsRecyclerChangeCallback(
        private val adapter: SetDetailsListAdapter
    ) : ListUpdateCallback {

        // Inserts are passed on per range, so rows added when activities arrive animate in. For
        // example, [set, set] growing to [set, a1, a2, set] can be reported as two rows inserted
        // at position 1.
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        // A removal or a move redraws every row.
        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        // The payload is passed through, but this adapter overrides only the two-argument
        // onBindViewHolder, so the full bind runs.
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 is the set header (first row), 1 an experience row, 2 the closing Set row.
        return if (viewType == 0) {
            SetDetailsTopViewHolder(
                LayoutSetExperienceTopListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == 1) {
            SetDetailsExperienceViewHolder(
                LayoutSetExperienceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction,
                requestManager,
                context
            )
        } else {
            SetDetailsBottomViewHolder(
                LayoutSetExperienceBottomListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context
            )
        }
    }

    // By content, not position: the list grows from [set, set] to [set, experiences…, set], and a
    // holder made for one kind of row must never be bound to another.
    override fun getItemViewType(position: Int): Int {
        // Example: [set, a1, a2, set] gives types 0, 1, 1, 2. Any non-Activity after the first row
        // gets type 2, not only the last one.
        return if (position == 0) 0 else if (differ.currentList[position] is Activity) 1 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SetDetailsTopViewHolder -> {
                // These casts hold only because getItemViewType chose the holder from the same
                // item. Position 0 must be a Set, and so must every non-Activity row after it.
                holder.bind(differ.currentList[position] as Set)
            }
            is SetDetailsExperienceViewHolder -> {
                holder.bind(differ.currentList[position] as Activity)
            }
            is SetDetailsBottomViewHolder -> {
                holder.bind(differ.currentList[position] as Set)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Any>) {
        // A copy is submitted: the activity refills and resubmits the same list.
        differ.submitList(list.toMutableList())
    }

    class SetDetailsTopViewHolder
    constructor(
        private val binding: LayoutSetExperienceTopListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Set) = with(binding) {
            setTitle.text = item.title
            setDescription.text = item.description
        }
    }

    class SetDetailsExperienceViewHolder
    constructor(
        private val binding: LayoutSetExperienceListItemBinding,
        private val interaction: SetDetailsInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Activity) = with(binding) {
            itemView.setOnClickListener {
                interaction?.onSetExperienceClicked(adapterPosition, item)
            }

            // A leading video entry is skipped and the next photo is shown instead.
            var photoIndex = 0
            // Example: photos [video, photo] shows index 1, while a lone [video] keeps index 0.
            // item.photos must hold at least one entry for photos[0] to exist.
            if (item.photos[0].type == "video" && item.photos.size > 1) {
                photoIndex = 1
            }

            // Stays null if Base64.decode throws on malformed data. The Glide request below runs
            // either way.
            var decodedImage: Drawable? = null
            try {
                val decodedString: ByteArray = Base64.decode(item.photos[photoIndex].base64, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                decodedImage = BitmapDrawable(context.resources, decodedByte)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // override requests the image at the photo's own width and height, and centerCrop then
            // fits it to the view. default_image is shown if loading fails.
            requestManager
                .load(item.photos[photoIndex].url)
                .placeholder(decodedImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(item.photos[photoIndex].width, item.photos[photoIndex].height)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(setExperienceImage)

            // The description line after this requires the first section to be an
            // ActivitySectionsPrice whose data starts with a PriceData. Otherwise its casts throw
            // ClassCastException.
            setExperienceTitle.text = item.title

            // The description shown is that of the first price entry of the first section.
            setExperienceDescription.text = ((item.sections[0] as ActivitySectionsPrice).data[0] as PriceData).description
        }
    }

    class SetDetailsBottomViewHolder
    constructor(
        private val binding: LayoutSetExperienceBottomListItemBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        // The closing row names how long the set certificate stays valid.
        fun bind(item: Set) = with(binding) {
            // The text is the title resource, then a fixed colon and space, then duration exactly
            // as given.
            setExpiration.text = context.getString(R.string.set_expiration_title) + ": " + item.duration
        }
    }

    interface SetDetailsInteraction {
        fun onSetExperienceClicked(position: Int, item: Activity)
    }
}

/*
 * Sets go from submitList straight into AsyncListDiffer, and ExperienceSetSmallViewHolder.bind
 * draws each one. The holder loads the square photo through the RequestManager handed in by the
 * caller, so image requests follow that caller's Glide lifecycle, then sets the title. Taps go
 * back through ExperienceSetSmallInteraction with the position and set.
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
import ru.qualedex.databinding.LayoutExperienceSetSmallBinding
import ru.qualedex.models.Set

/**
 * The horizontal sets carousel (head of the feed and search screen): one small card per set; a tap
 * reports the set.
 */
class ExperienceSetsSmallListAdapter(
    private val interaction: ExperienceSetSmallInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Set>() {
        override fun areItemsTheSame(oldItem: Set, newItem: Set): Boolean {
            // Sets are matched by id. A set with the same id but a different hash code is rebound
            // in place rather than replaced.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Set, newItem: Set): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExperienceSetSmallViewHolder(
            LayoutExperienceSetSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExperienceSetSmallViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Set>) {
        // The list is passed as given, without a copy. AsyncListDiffer skips a list identical to
        // the one it holds, so an updated set list must arrive as a new instance.
        differ.submitList(list)
    }

    class ExperienceSetSmallViewHolder
    constructor(
        private val binding: LayoutExperienceSetSmallBinding,
        private val interaction: ExperienceSetSmallInteraction?,
        private val requestManager: RequestManager
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Set) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens and is RecyclerView.NO_POSITION if
                // the card is being removed at that moment.
                interaction?.onExperienceSetSmallItemSelected(adapterPosition, item)
            }

            // Glide clears any request still pending on this recycled ImageView before starting
            // the new one, so a slow earlier photo cannot land on this card. DiskCacheStrategy.ALL
            // keeps both the downloaded file and the cropped result on disk.
            requestManager
                .load(item.photoSquare.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(experienceSetPhoto)

            setTitle.text = item.title
        }
    }

    interface ExperienceSetSmallInteraction {
        fun onExperienceSetSmallItemSelected(position: Int, item: Set)
    }
}

/*
 * Binds Activity search results into cards with a photo, title, bonus badges, trip facts, price
 * and rating, and reports taps through SearchResultInteraction. For the photo, the first small
 * photo's inline base64 data is decoded into a drawable. That drawable serves as Glide's
 * placeholder while the full image at its url downloads. Every optional view is first set to a
 * default and then shown only if the item has the data, because holders are recycled across
 * results. The submitted list is diffed by AsyncListDiffer against the previous one, matching
 * activities by id.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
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
import ru.qualedex.databinding.LayoutSearchResultsListItemBinding
import ru.qualedex.models.Activity

/**
 * The activities found by the search screen. A tap reports the activity so the screen can store it
 * as a recent search and open its details.
 */
class SearchResultsListAdapter(
    private val interaction: SearchResultInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Activity>() {

        // Activities are matched by id, so a result that reappears with new prices or a new rating
        // is rebound in place. Contents count as changed when the hashCode differs.
        override fun areItemsTheSame(oldItem: Activity, newItem: Activity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Activity, newItem: Activity): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchResultViewHolder(
            LayoutSearchResultsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchResultViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The caller's list is kept without copying, so it must stay unchanged after submission.
     * Resubmitting the same instance is ignored by AsyncListDiffer.
     */
    fun submitList(list: List<Activity>) {
        differ.submitList(list)
    }

    class SearchResultViewHolder
    constructor(
        private val binding: LayoutSearchResultsListItemBinding,
        private val interaction: SearchResultInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Activity) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is taken at click time, not at bind time. It is
                // RecyclerView.NO_POSITION if the row is being removed.
                interaction?.onSearchResultItemSelected(adapterPosition, item)
            }

            // The base64 thumbnail is the placeholder while the full photo loads.
            if (item.photosSmall.isNotEmpty()) {
                // Stays null if Base64.decode throws on malformed data. The Glide request below is
                // made either way.
                var decodedImage: Drawable? = null
                try {
                    val thumbnail = Base64.decode(item.photosSmall[0].base64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                    decodedImage = BitmapDrawable(context.resources, bitmap)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                // Only the first small photo is used: its url gives the full image and its base64
                // gives the instant preview. default_image is shown if the download fails.
                requestManager
                    .load(item.photosSmall[0].url)
                    .placeholder(decodedImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(searchExperienceImage)
            } else {
                // clear cancels any request left over from a previous result on this recycled
                // view. Without it, that photo could arrive later and overwrite this empty image.
                requestManager.clear(searchExperienceImage)
                searchExperienceImage.setImageDrawable(null)
            }

            searchExperienceTitle.text = item.title

            // Bonuses: cashback on the main badge, discount on the secondary badge with its percent
            searchExperienceBonusContainerMain.visibility = View.GONE
            // Both badges are hidden first and reopened below only when their percent is above
            // zero. A zero or negative percent leaves the badge hidden.
            searchExperienceBonusContainerSecondary.visibility = View.GONE
            if (item.cashbackPercent > 0) {
                searchExperienceBonusContainerMain.visibility = View.VISIBLE
                searchExperienceBonusContainerMainIcon.setImageResource(R.drawable.ic_bonus_cashback)
            }
            if (item.discountPercent > 0) {
                searchExperienceBonusContainerSecondary.visibility = View.VISIBLE
                searchExperienceBonusContainerSecondaryIcon.setImageResource(R.drawable.ic_bonus_discount)
                searchExperienceBonusContainerSecondaryText.text =
                    context.getString(R.string.bonus_discount_text, item.discountPercent.toString())
            }

            // Duration, participants and season are shown only when present
            searchExperienceDurationIcon.visibility = if (item.duration.isNotEmpty()) View.VISIBLE else View.GONE
            // Each fact's icon and text share one test, so an empty duration, participant count or
            // season hides both views together.
            searchExperienceDurationText.visibility = if (item.duration.isNotEmpty()) View.VISIBLE else View.GONE
            searchExperienceDurationText.text = item.duration
            searchExperiencePersonCounterIcon.visibility = if (item.numberOfParticipants.isNotEmpty()) View.VISIBLE else View.GONE
            searchExperiencePersonCounterText.visibility = if (item.numberOfParticipants.isNotEmpty()) View.VISIBLE else View.GONE
            searchExperiencePersonCounterText.text = item.numberOfParticipants
            searchExperienceSeasonIcon.visibility = if (item.season.isNotEmpty()) View.VISIBLE else View.GONE
            searchExperienceSeasonText.visibility = if (item.season.isNotEmpty()) View.VISIBLE else View.GONE
            searchExperienceSeasonText.text = item.season

            // Prices, grouped in thousands with spaces
            val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // Example: a minPrice of 4990 becomes "4,990" and then "4 990". The pattern has no
            // fraction digits, so 1234.6 is rounded to "1 235".
            val priceFormatted = decimalFormat.format(item.minPrice).replace(",", " ")
            searchExperienceMainPriceText.text = context.getString(R.string.experience_price_text, priceFormatted)
            // Hidden first so a recycled holder does not keep a crossed-out price from an earlier
            // result. It shows only when minPriceBeforeDiscount is non-null.
            searchExperienceBeforeDiscountPriceText.visibility = View.GONE
            if (item.minPriceBeforeDiscount != null) {
                searchExperienceBeforeDiscountPriceText.visibility = View.VISIBLE
                val beforeDiscPriceFormatted =
                    decimalFormat.format(item.minPriceBeforeDiscount).replace(",", " ")
                searchExperienceBeforeDiscountPriceText.text =
                    context.getString(R.string.experience_price_text, beforeDiscPriceFormatted)
            }

            // Ratings
            if (item.rating.reviewsCount > 0) {
                // With at least one review, the string receives the rating value and the review
                // count as its two arguments, for example "4.8" and "12". With no reviews, both
                // views are hidden.
                searchExperienceRatingCounterIcon.visibility = View.VISIBLE
                searchExperienceRatingCounterText.visibility = View.VISIBLE
                searchExperienceRatingCounterText.text = context.getString(
                    R.string.reviews_counter_text,
                    item.rating.rating.toString(),
                    item.rating.reviewsCount.toString()
                )
            } else {
                searchExperienceRatingCounterIcon.visibility = View.GONE
                searchExperienceRatingCounterText.visibility = View.GONE
            }
        }
    }

    interface SearchResultInteraction {
        fun onSearchResultItemSelected(position: Int, item: Activity)
    }
}

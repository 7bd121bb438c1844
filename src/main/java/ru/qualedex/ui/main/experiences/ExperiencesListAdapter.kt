/*
 * Shows a vertical list of activities in three row layouts, chosen by item id: "-1" gives a
 * horizontal carousel of sets, "-99" a single image banner, and any other id a full activity card.
 * Lists go in through submitList, where an AsyncListDiffer compares old and new items by id and
 * hash code and forwards the changes as adapter notifications. The adapter's own currentList is
 * set only after those notifications, and every count, holder creation and bind reads it. Touches
 * and clicks go back to the host through the optional ExperiencesInteraction and
 * ExperienceSetSmallInteraction callbacks.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import ru.qualedex.R
import ru.qualedex.databinding.LayoutExperienceSetTitleBinding
import ru.qualedex.databinding.LayoutExperiencesBinding
import ru.qualedex.databinding.LayoutExperiencesSingleBannerLayoutBinding
import ru.qualedex.models.Activity
import ru.qualedex.util.NoReuseViewPool

class ExperiencesListAdapter
constructor(
        private val interaction: ExperiencesInteraction? = null,
        private val experienceSetSmallInteraction: ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction? = null,
        private val requestManager: RequestManager,
        private val context: Context

): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Null until the first submitList completes; getItemCount then reports 0, so the non-null
    // assertions in create and bind are not reached before a list exists.
    var currentList: List<Activity>? = null

    // Items count as the same entry when their ids match, so the differ reports an edit in place
    // rather than a remove plus an insert.
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Activity>() {

        override fun areItemsTheSame(oldItem: Activity, newItem: Activity): Boolean {
            return oldItem.id == newItem.id
        }

        // Contents are compared only by hashCode, so two items whose hash codes are equal are
        // treated as unchanged and are not rebound.
        override fun areContentsTheSame(oldItem: Activity, newItem: Activity): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    // The differ runs DIFF_CALLBACK off the main thread and delivers the resulting ranges to
    // ExperiencesRecyclerChangeCallback on the main thread. Its own list is not read; the
    // adapter's currentList is what backs the rows.
    private val differ =
            AsyncListDiffer<Activity>(
                ExperiencesRecyclerChangeCallback(this),
                AsyncDifferConfig.Builder(DIFF_CALLBACK).build())

    // viewType is the item position (see getItemViewType)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType equals the position, so the item at that position picks the layout; for
        // example, an item with id "-99" at position 3 gets a single-banner holder.
        return if(currentList!![viewType].id == "-1") {
            // experienceSetSmallInteraction must be non-null whenever the list holds an item with
            // id "-1", or the non-null assertion throws here.
            ExperiencesBannerViewHolder(
                LayoutExperienceSetTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction,
                experienceSetSmallInteraction!!,
                requestManager,
                context
            )
        } else if(currentList!![viewType].id == "-99") {
        ExperiencesSingleBannerViewHolder(
            LayoutExperiencesSingleBannerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    } else {
            ExperiencesViewHolder(
                LayoutExperiencesBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction,
                requestManager,
                context
            )
        }
    }
    // Returning the position makes each row its own view type, so a holder is created for, and
    // matched to, exactly one position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Replaces the list's recycled view pool with a NoReuseViewPool as soon as the adapter is
        // attached.
        recyclerView.setRecycledViewPool(NoReuseViewPool())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ExperiencesViewHolder -> {
                // If the position is past the end of currentList, the exception is printed and the
                // first item is bound instead.
                try {
                    holder.bind(currentList!![position])
                } catch (err: IndexOutOfBoundsException) {
                    err.printStackTrace()
                    holder.bind(currentList!![0])
                }
            }
            is ExperiencesBannerViewHolder -> {
                holder.bind(currentList!![position])
            }
            is ExperiencesSingleBannerViewHolder -> {
                holder.bind(currentList!![position])
            }
        }
    }

    override fun getItemCount(): Int {
        return currentList?.size ?: 0
    }

    // A list that equals the previous one yields no change callbacks, but currentList is still
    // replaced once the differ finishes.
    fun submitList(list: List<Activity>){
        // currentList is set once the differ has dispatched its change callbacks for the new
        // list, so counts and binds read the list those callbacks describe.
        differ.submitList(list) { currentList = list }
    }

    // Insertions and in-place changes are forwarded as ranges; removals and moves trigger a full
    // rebind of every row.
    inner class ExperiencesRecyclerChangeCallback(
        private val adapter: ExperiencesListAdapter
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }

    }
    class ExperiencesViewHolder
    constructor(
            private val binding: LayoutExperiencesBinding,
            private val interaction: ExperiencesInteraction?,
            private val requestManager: RequestManager,
            private val context: Context

    ) : RecyclerView.ViewHolder(binding.root) {

        // Bind order is touch handling, favorite state, photos, bonus badges, text details, prices
        // and then rating. Each step writes only its own views.
        fun bind(item: Activity) = with(binding) {
            if(item.title.isNotEmpty()){
                // The listener is attached only to rows with a title and returns true, consuming
                // every event. The row shrinks to 90% on press and returns to full size on release
                // or cancel, and only a release reports the selection.
                itemView.setOnTouchListener { v, event ->
                    when(event.action){
                        MotionEvent.ACTION_DOWN-> {
                            v.animate()
                                .scaleY(0.9f)
                                .scaleX(0.9f)
                                .setDuration(200)
                                .start()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            v.animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .setDuration(200)
                                .start()
                        }
                        MotionEvent.ACTION_UP -> {
                            v.animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .setDuration(200)
                                .start()
                            // adapterPosition is read when the finger lifts, not when bind runs,
                            // so it reflects the row's position at that moment.
                            interaction?.onExperienceItemSelected(adapterPosition, item)
                        }
                    }
                    true
                }
            }
            // The favorite click passes the item captured at bind time, and the icon shows that
            // item's isFavorite state.
            favoritesButton.setOnClickListener {
                interaction?.onFavoriteButtonClicked(adapterPosition, item)
            }
            if(item.isFavorite){
                favoritesButtonIcon.setImageResource(R.drawable.ic_favorites_active)
            } else {
                favoritesButtonIcon.setImageResource(R.drawable.ic_favorites_inactive)
            }

            // Cards need at least one small photo. Each photo's embedded base64 thumbnail is
            // decoded into a placeholder that is shown while Glide fetches the full image from its
            // url at the stated width and height.
            if(item.id != "-1"){
                val thumbnail = Base64.decode(item.photosSmall[0].base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                requestManager
                    .load(item.photosSmall[0].url)
                    .placeholder(bitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(item.photosSmall[0].width, item.photosSmall[0].height)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(experienceMainPhoto)
                // The second and third photo slots fill only when two or three photos exist; with
                // one photo both are left untouched.
                if(item.photosSmall.size > 1) {
                    val thumbnailOne = Base64.decode(item.photosSmall[1].base64, Base64.DEFAULT)
                    val bitmapOne = BitmapFactory.decodeByteArray(thumbnailOne, 0, thumbnailOne.size)
                    val bitmapDrawableOne = BitmapDrawable(context.resources, bitmapOne)
                    requestManager
                        .load(item.photosSmall[1].url)
                        .placeholder(bitmapDrawableOne)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(item.photosSmall[1].width, item.photosSmall[1].height)
                        .error(R.drawable.default_image)
                        .centerCrop()
                        .into(experiencePhotoOne)

                    if(item.photosSmall.size > 2) {
                        val thumbnailTwo = Base64.decode(item.photosSmall[2].base64, Base64.DEFAULT)
                        val bitmapTwo = BitmapFactory.decodeByteArray(thumbnailTwo, 0, thumbnailTwo.size)
                        val bitmapDrawableTwo = BitmapDrawable(context.resources, bitmapTwo)
                        requestManager
                            .load(item.photosSmall[2].url)
                            .placeholder(bitmapDrawableTwo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .override(item.photosSmall[2].width, item.photosSmall[2].height)
                            .error(R.drawable.default_image)
                            .centerCrop()
                            .into(experiencePhotoTwo)
                    }
                }
            }
            //Bonuses
            mainBonusContainer.visibility = View.GONE
            // All three badge slots start hidden. The checks below then fill them in a fixed
            // order: new, gift, cashback, discount and hit.
            secondBonusContainer.visibility = View.GONE
            thirdBonusContainer.visibility = View.GONE

            // true while the corresponding bonus slot is still free
            var hasMainBonus = true
            // The flags are set to false as slots fill. Example: a new item with 5% cashback and
            // 10% discount and no gift shows "new" in the main slot, cashback in the second and
            // discount in the third.
            var hasSecondBonus = true
            var hasThirdBonus = true

            if(item.isNew){
                mainBonusContainer.visibility = View.VISIBLE
                mainBonusIcon.setImageResource(R.drawable.ic_bonus_new)
                mainBonusText.setText(R.string.bonus_new_text)
                hasMainBonus = false
            }
            // No gift means the third slot stays free. Otherwise the gift goes to the third slot
            // when any other badge may claim the main one, or to the main slot with gift text when
            // the gift is the only perk.
            if((!item.giftFreeCert && item.giftType == null)){
                hasThirdBonus = true
            } else if(item.isNew || item.isHit || (item.discountPercent != 0) || item.cashbackPercent != 0)
            {
                thirdBonusContainer.visibility = View.VISIBLE
                thirdBonusIcon.setImageResource(R.drawable.ic_bonus_gift)
                hasThirdBonus = false
            } else {
                mainBonusContainer.visibility = View.VISIBLE
                mainBonusIcon.setImageResource(R.drawable.ic_bonus_gift)
                mainBonusText.setText(R.string.bonus_gift_text)
                hasMainBonus = false
            }

            // Only the main slot carries the cashback percentage text; in the second slot,
            // cashback shows as an icon alone.
            if(item.cashbackPercent > 0){
                if(hasMainBonus){
                    mainBonusContainer.visibility = View.VISIBLE
                    mainBonusIcon.setImageResource(R.drawable.ic_bonus_cashback)
                    mainBonusText.text = context.getString(R.string.bonus_cashback_text, item.cashbackPercent.toString())
                    hasMainBonus = false
                } else {
                    secondBonusContainer.visibility = View.VISIBLE
                    secondBonusIcon.setImageResource(R.drawable.ic_bonus_cashback)
                    hasSecondBonus = false
                }
            }

            // A discount falls through to the first free slot, and only the main slot shows the
            // percentage.
            if(item.discountPercent > 0 ){
                if(hasMainBonus){
                    mainBonusContainer.visibility = View.VISIBLE
                    mainBonusIcon.setImageResource(R.drawable.ic_bonus_discount)
                    mainBonusText.text = context.getString(R.string.bonus_discount_text, item.discountPercent.toString())
                    hasMainBonus = false
                } else if(hasSecondBonus) {
                    secondBonusContainer.visibility = View.VISIBLE
                    secondBonusIcon.setImageResource(R.drawable.ic_bonus_discount)
                    hasSecondBonus = false
                } else if(hasThirdBonus){
                    thirdBonusContainer.visibility = View.VISIBLE
                    thirdBonusIcon.setImageResource(R.drawable.ic_bonus_discount)
                    hasThirdBonus = false
                }
            }
            // The hit badge is checked last, so the slot flags are not updated afterwards. In the
            // second or third slot it uses the gift icon.
            if(item.isHit){
                if(hasMainBonus){
                    mainBonusContainer.visibility = View.VISIBLE
                    mainBonusIcon.setImageResource(R.drawable.ic_bonus_hit)
                    mainBonusText.setText(R.string.bonus_hit_text)
                } else if(hasSecondBonus) {
                    secondBonusContainer.visibility = View.VISIBLE
                    secondBonusIcon.setImageResource(R.drawable.ic_bonus_gift)
                } else if(hasThirdBonus){
                    thirdBonusContainer.visibility = View.VISIBLE
                    thirdBonusIcon.setImageResource(R.drawable.ic_bonus_gift)
                }
            }
            //Duration and participants
            if(item.title.isEmpty()) {
                // An empty title hides the whole description container; the title is still written
                // to the text view.
                experienceDescriptionContainer.visibility = View.GONE
            }
            experienceDescription.text = item.title
            // Participants, duration and season become visible only when their text is non-empty,
            // and this bind does not hide them when the text is empty.
            if(item.numberOfParticipants.isNotEmpty()){
                experiencePersonCounterIcon.visibility = View.VISIBLE
                experiencePersonCounterText.visibility = View.VISIBLE
                experiencePersonCounterText.text = item.numberOfParticipants
            }
            if(item.duration.isNotEmpty()){
                experienceDurationIcon.visibility = View.VISIBLE
                experienceDurationText.visibility = View.VISIBLE
                experienceDurationText.text = item.duration
            }
            if(item.season.isNotEmpty()){
                experienceSeasonIcon.visibility = View.VISIBLE
                experienceSeasonText.visibility = View.VISIBLE
                experienceSeasonText.text = item.season
            }

            //Prices
            val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // The English symbols fix the grouping separator as a comma, which is then swapped for
            // a space: 12500 becomes "12,500" and then "12 500".
            val priceFormatted = decimalFormat.format(item.minPrice).replace(",", " ")
            experienceMainPriceText.text = context.getString(R.string.experience_price_text, priceFormatted)
            // The old price is hidden first and shown again only when a pre-discount minimum
            // exists, formatted the same way.
            experienceBeforeDiscountPriceText.visibility = View.GONE

            if(item.minPriceBeforeDiscount != null) {
                experienceBeforeDiscountPriceText.visibility = View.VISIBLE
                val beforeDiscPriceFormatted =
                    decimalFormat.format(item.minPriceBeforeDiscount).replace(",", " ")
                experienceBeforeDiscountPriceText.text = context.getString(R.string.experience_price_text, beforeDiscPriceFormatted)
            }

            //Ratings
            if(item.rating.reviewsCount > 0){
                // Shows the rating together with the review count, and hides both views when there
                // are no reviews.
                experienceRatingCounterIcon.visibility = View.VISIBLE
                experienceRatingCounterText.visibility = View.VISIBLE
                experienceRatingCounterText.text = context.getString(R.string.reviews_counter_text,
                    item.rating.rating.toString(),
                    item.rating.reviewsCount.toString())
            } else {
                experienceRatingCounterIcon.visibility = View.GONE
                experienceRatingCounterText.visibility = View.GONE
            }
        }
    }

    class ExperiencesBannerViewHolder
    constructor(
        private val binding: LayoutExperienceSetTitleBinding,
        private val interaction: ExperiencesInteraction?,
        private val interactionSetSmall: ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction,
        private val requestManager: RequestManager,
        private val context: Context

    ) : RecyclerView.ViewHolder(binding.root) {

        // Each bind installs a new horizontal layout manager and a new
        // ExperienceSetsSmallListAdapter on the nested list. The sets are submitted only when they
        // are non-null, and the nested list stays empty otherwise.
        fun bind(item: Activity) = with(binding) {
            // The "see more" button and the nested set rows report through different interfaces:
            // ExperiencesInteraction for the button, ExperienceSetSmallInteraction for the rows.
            experienceSetSeeMoreButton.setOnClickListener {
                interaction?.onSeeMoreItemSelected()
            }

            experiencesSetSmallRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val adapter =
                    ExperienceSetsSmallListAdapter(
                        interactionSetSmall,
                        requestManager,
                        context
                    )
                this.adapter = adapter
                if(item.sets != null) adapter.submitList(item.sets!!)
            }
        }
    }

    class ExperiencesSingleBannerViewHolder
    constructor(
        private val binding: LayoutExperiencesSingleBannerLayoutBinding,
        private val interaction: ExperiencesInteraction?,
        private val requestManager: RequestManager,
        private val context: Context

    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Activity) = with(binding) {

            // Uses the same press-and-release scale animation as the activity card, but it is
            // always attached and reports onBannerItemSelected, which carries no position or item.
            itemView.setOnTouchListener { v, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN-> {
                        v.animate()
                            .scaleY(0.9f)
                            .scaleX(0.9f)
                            .setDuration(200)
                            .start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        v.animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200)
                            .start()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200)
                            .start()
                        interaction?.onBannerItemSelected()
                    }
                }
                true
            }

            // With no photos the image view is left as it is. Unlike the card, no size override is
            // given, so Glide sizes the image to the target view.
            if(item.photosSmall.isNotEmpty()){
                val thumbnail = Base64.decode(item.photosSmall[0].base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                requestManager
                    .load(item.photosSmall[0].url)
                    .placeholder(bitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(experienceMainPhoto)
            }
        }
    }

    // The host implements this interface to receive card selections and favorite toggles with the
    // row's position and item, plus the position-free "see more" and banner taps.
    interface ExperiencesInteraction {
        fun onExperienceItemSelected(position: Int, item: Activity)
        fun onSeeMoreItemSelected()
        fun onFavoriteButtonClicked(position: Int, item: Activity)
        fun onBannerItemSelected()
    }
}

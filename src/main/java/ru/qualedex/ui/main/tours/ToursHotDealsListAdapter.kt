/*
 * Shows hot tour deals as cards, each with a hotel photo, name, location, flight details, a star
 * row and the current and former prices. submitList hands a copy of the list to an
 * AsyncListDiffer, and its inner callback turns diff results into adapter notifications. Counts
 * and binds read differ.currentList. The adapter passes its Glide RequestManager and its Context
 * to every view holder, which uses the first to load the photo and the second to build the text
 * from string resources.
 */
package ru.qualedex.ui.main.tours

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import ru.qualedex.R
import ru.qualedex.databinding.LayoutHotToursListItemBinding
import ru.qualedex.models.TourvisorSingleHotDeal

/**
 * Hot deals carousel of the tours screen.
 */
class ToursHotDealsListAdapter(
    private val interaction: ToursHotDealsInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorSingleHotDeal>() {
        override fun areItemsTheSame(oldItem: TourvisorSingleHotDeal, newItem: TourvisorSingleHotDeal): Boolean {
            // Deals are matched by tourId rather than by hotel, so two deals at the same hotel
            // stay separate rows.
            return oldItem.tourId == newItem.tourId
        }

        override fun areContentsTheSame(oldItem: TourvisorSingleHotDeal, newItem: TourvisorSingleHotDeal): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(
        ToursHotDealsRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToursHotDealsViewHolder(
            LayoutHotToursListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToursHotDealsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<TourvisorSingleHotDeal>) {
        // A copy is submitted, so the caller may keep changing its own list.
        differ.submitList(list.toMutableList())
    }

    inner class ToursHotDealsRecyclerChangeCallback(
        private val adapter: ToursHotDealsListAdapter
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

    class ToursHotDealsViewHolder
    constructor(
        private val binding: LayoutHotToursListItemBinding,
        private val interaction: ToursHotDealsInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorSingleHotDeal) = with(binding) {
            // A tap reports the holder's position at tap time, together with the item captured at
            // bind.
            itemView.setOnClickListener {
                interaction?.onHotDealItemSelected(adapterPosition, item)
            }

            // Every bind starts a new load into the same image view, and Glide drops the earlier
            // request on that view, so a recycled card does not end up with a stale photo. ALL
            // caches both the fetched file and the transformed result, and a failed load shows
            // default_image.
            requestManager
                .load(item.hotelPicture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(toursHotDealsTourMainPhoto)

            toursHotDealsTourNameText.text = item.hotelName
            // Country and region fill the location string's placeholders in that order; fly date
            // and nights do the same for the details string.
            toursHotDealsTourDescription1Text.text =
                context.getString(R.string.tours_hot_deals_hotel_location, item.countryName, item.hotelRegionName)
            toursHotDealsTourDescription2Text.text =
                context.getString(R.string.tours_hot_deals_hotel_details, item.flyDate, item.nights)

            // One star view per hotel star, e.g. "3" shows the first three.
            val stars = item.hotelStars.toInt()
            // At the edges, a count of 0 or below hides every star and 5 or more shows all five.
            // Hidden stars are GONE and take no space, so the visible ones close up.
            listOf(toursHotDealsStar1, toursHotDealsStar2, toursHotDealsStar3, toursHotDealsStar4, toursHotDealsStar5)
                .forEachIndexed { index, star ->
                    star.visibility = if (index < stars) View.VISIBLE else View.GONE
                }

            // Prices are grouped with spaces, e.g. 125000 becomes "125 000".
            val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // Locale.ENGLISH fixes the grouping separator as a comma whatever the device locale,
            // which is what the replace relies on. The pattern has no fraction part, so 1234567.6
            // rounds to "1,234,568" and is shown as "1 234 568".
            toursHotDealsPriceText.text = context.getString(
                R.string.experience_price_text,
                decimalFormat.format(item.price.toDouble()).replace(",", " ")
            )
            // The former price goes through the same format and the same string resource as the
            // current price.
            toursHotDealsPriceBeforeText.text = context.getString(
                R.string.experience_price_text,
                decimalFormat.format(item.priceOld.toDouble()).replace(",", " ")
            )
        }
    }

    interface ToursHotDealsInteraction {
        fun onHotDealItemSelected(position: Int, item: TourvisorSingleHotDeal)
    }
}

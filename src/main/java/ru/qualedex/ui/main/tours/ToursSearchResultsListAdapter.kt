/*
 * Shows hotel search results as cards with a photo, name, location, rating, stars, nights and
 * price. submitList copies the caller's list into an AsyncListDiffer, which matches hotels by
 * hotelCode and compares them by hashCode. The differ feeds its changes to the adapter through the
 * change callback. One holder type builds each card: it loads the photo with the shared Glide
 * RequestManager, formats text through string resources of the given Context, and reports taps to
 * the optional interaction.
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
import ru.qualedex.databinding.LayoutToursSearchListItemBinding
import ru.qualedex.models.TourvisorSingleHotel

/**
 * Hotels found by a tours search, one card per hotel.
 */
class ToursSearchResultsListAdapter(
    private val interaction: ToursSearchResultsInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be initialized before differ reads it. A hotel keeps its row while its hotelCode stays
     * the same, so appending a page only inserts the new hotels.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TourvisorSingleHotel>() {
        override fun areItemsTheSame(oldItem: TourvisorSingleHotel, newItem: TourvisorSingleHotel): Boolean {
            return oldItem.hotelCode == newItem.hotelCode
        }

        override fun areContentsTheSame(oldItem: TourvisorSingleHotel, newItem: TourvisorSingleHotel): Boolean {
            // A hotel is rebound only when its hashCode differs from the one shown.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(
        ToursSearchResultsRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToursSearchResultsViewHolder(
            LayoutToursSearchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToursSearchResultsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Unlike the filter adapters this takes no null; submitting an empty list is how the results
     * are cleared.
     */
    fun submitList(list: List<TourvisorSingleHotel>) {
        // A copy is submitted: the caller keeps appending pages to the same list instance.
        differ.submitList(list.toMutableList())
    }

    /**
     * Appended pages arrive as range insertions and animate in without redrawing the cards already
     * shown; removals and moves redraw everything.
     */
    inner class ToursSearchResultsRecyclerChangeCallback(
        private val adapter: ToursSearchResultsListAdapter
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

    class ToursSearchResultsViewHolder
    constructor(
        private val binding: LayoutToursSearchListItemBinding,
        private val interaction: ToursSearchResultsInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TourvisorSingleHotel) = with(binding) {
            itemView.setOnClickListener {
                // The position is read when the card is tapped, so it can be
                // RecyclerView.NO_POSITION while the card is being removed.
                interaction?.onSearchResultItemSelected(adapterPosition, item)
            }

            // The photo is cached on disk both as downloaded and as cropped, fades in when ready,
            // and a failed load shows default_image.
            requestManager
                .load(item.pictureLink)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(toursSearchResultMainPhoto)

            toursSearchResultHotelName.text = item.hotelName
            // Country and region fill the location string's two arguments, in that order.
            toursSearchResultHotelLocation.text =
                context.getString(R.string.tours_hot_deals_hotel_location, item.countryName, item.regionName)
            toursSearchResultRating.text = item.hotelRating

            // One star view per hotel star, e.g. "4" shows the first four.
            val stars = item.hotelStars.toInt()
            // Only indices 0 to 4 exist, so a value above five shows all five stars and zero or
            // less shows none.
            listOf(toursSearchResultStar1, toursSearchResultStar2, toursSearchResultStar3, toursSearchResultStar4, toursSearchResultStar5)
                .forEachIndexed { index, star ->
                    star.visibility = if (index < stars) View.VISIBLE else View.GONE
                }

            // The nights shown are those of the first tour, the one a tap opens.
            toursSearchResultNightsText.text =
                context.getString(R.string.tours_search_night_from_text, item.tours.tour[0].nights)
            // English symbols fix the grouping separator as a comma whatever the device locale, so
            // the replace below can always turn it into a space. For example, 1234567.4 formats as
            // "1,234,567" and then becomes "1 234 567". The pattern has no fraction digits, so
            // prices are rounded to whole units.
            val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            toursSearchResultPriceText.text = context.getString(
                R.string.experience_price_text,
                decimalFormat.format(item.price.toDouble()).replace(",", " ")
            )
        }
    }

    /**
     * Receives the tapped card's position and the hotel bound to it.
     */
    interface ToursSearchResultsInteraction {
        fun onSearchResultItemSelected(position: Int, item: TourvisorSingleHotel)
    }
}

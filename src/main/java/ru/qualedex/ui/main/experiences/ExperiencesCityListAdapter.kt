/*
 * Two row types share one list. getItemViewType reads isSelected, onCreateViewHolder inflates the
 * active or inactive layout for that type, and onBindViewHolder sends the city to the matching
 * holder. Both holders bind the same way and report taps through CitySelectorInteraction; the
 * adapter never changes the selection itself. When a submitted list flips isSelected, the diff
 * marks the row as changed, RecyclerView asks for its type again, and the row is redrawn with the
 * other layout.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.databinding.LayoutCitySelectorActiveBinding
import ru.qualedex.databinding.LayoutCitySelectorInactiveBinding
import ru.qualedex.models.CityItem

/**
 * The city list of the city selector (feed, registration and profile editing). The selected city
 * uses the active row layout; a tap reports the city.
 */
class ExperiencesCityListAdapter(
    private val interaction: CitySelectorInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CityItem>() {
        override fun areItemsTheSame(oldItem: CityItem, newItem: CityItem): Boolean {
            // Cities are matched by cityId, so a change in selection is treated as a content
            // change of the same row. Contents are compared by hash code.
            return oldItem.cityId == newItem.cityId
        }

        override fun areContentsTheSame(oldItem: CityItem, newItem: CityItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than CITY_ACTIVE gets the inactive layout.
        return if (viewType == CITY_ACTIVE) {
            CityActiveViewHolder(
                LayoutCitySelectorActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        } else {
            CityInactiveViewHolder(
                LayoutCitySelectorInactiveBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                interaction
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CityActiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CityInactiveViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Types are read from currentList, so they follow the last finished diff. For example, if
        // the second of four cities is selected, position 1 gets CITY_ACTIVE and positions 0, 2
        // and 3 get CITY_INACTIVE.
        return if (differ.currentList[position].isSelected) CITY_ACTIVE else CITY_INACTIVE
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(cityList: List<CityItem>) {
        // A copy is submitted: the callers change isSelected on their own list and submit it again.
        differ.submitList(cityList.toMutableList())
    }

    class CityActiveViewHolder
    constructor(
        private val binding: LayoutCitySelectorActiveBinding,
        private val interaction: CitySelectorInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CityItem) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is taken at tap time and is RecyclerView.NO_POSITION if the row
                // is being removed.
                interaction?.onCityListItemSelected(adapterPosition, item)
            }
            citySelectorCityTitle.text = item.cityName
        }
    }

    class CityInactiveViewHolder
    constructor(
        private val binding: LayoutCitySelectorInactiveBinding,
        private val interaction: CitySelectorInteraction?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CityItem) = with(binding) {
            itemView.setOnClickListener {
                // This is the same callback as the active row, so the listener cannot tell from
                // the call which layout was tapped.
                interaction?.onCityListItemSelected(adapterPosition, item)
            }
            citySelectorCityTitle.text = item.cityName
        }
    }

    interface CitySelectorInteraction {
        fun onCityListItemSelected(position: Int, item: CityItem)
    }

    companion object {
        /**
         * The two values only need to differ. RecyclerView uses them to keep recycled holders of
         * the two layouts apart.
         */
        private const val CITY_INACTIVE = 0
        private const val CITY_ACTIVE = 1
    }
}

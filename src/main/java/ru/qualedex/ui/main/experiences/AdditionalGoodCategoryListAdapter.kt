/*
 * Sorts a category's entries by view type into title cells and good cells, then binds each good's
 * image, name, formatted price and quantity controls, and reports taps through four optional
 * callbacks. Lists enter through submitList and are diffed by AsyncListDiffer off the main thread.
 * getItemViewType, onBindViewHolder and getItemCount all read the differ's currentList, so they
 * work on the same snapshot. A group's two entries are told apart by position and reference, which
 * keeps the two-column rows aligned.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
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
import ru.qualedex.databinding.AdditionalGoodGroupTitleListItemBinding
import ru.qualedex.databinding.AdditionalGoodItemListItemBinding
import ru.qualedex.models.AdditionalGoodGroup
import ru.qualedex.models.AdditionalGoodItem

/**
 * The goods of one additional-goods category in a two-column grid. The list holds
 * AdditionalGoodGroup entries (a named group comes twice in a row: its title, then an empty cell
 * that closes the grid row) and AdditionalGoodItem entries. Each button reports to its own
 * interaction; the activity changes the quantities and calls notifyItemChanged.
 */
class AdditionalGoodCategoryListAdapter(
    private val addButtonInteraction: AddButtonInteraction? = null,
    private val minusButtonInteraction: MinusButtonInteraction? = null,
    private val plusButtonInteraction: PlusButtonInteraction? = null,
    private val itemImageInteraction: ItemImageInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context,
    private val layoutInflater: LayoutInflater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view type codes returned by getItemViewType. Only GROUP_TITLE is checked in
     * onCreateViewHolder, so any other value builds a good holder.
     */
    private val GROUP_TITLE = 0
    private val GOOD_ITEM = 1

    /**
     * Goods and groups match by id, so a changed quantity is treated as an update of the same row,
     * not as a remove and an insert. A pair of different types falls back to equals.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is AdditionalGoodItem && newItem is AdditionalGoodItem) {
                oldItem.id == newItem.id
            } else if (oldItem is AdditionalGoodGroup && newItem is AdditionalGoodGroup) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }

        // Contents count as equal when the hash codes match, and a differing hash makes the differ
        // rebind that row.
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Computes diffs off the main thread and then dispatches the changes to this adapter. The list
     * it exposes is unmodifiable.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * Only groups become titles. Every other entry is treated as a good and later cast to
     * AdditionalGoodItem, so the list must hold nothing but these two types.
     */
    override fun getItemViewType(position: Int): Int {
        return if (differ.currentList[position] is AdditionalGoodGroup) GROUP_TITLE else GOOD_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == GROUP_TITLE) {
            GroupTitleViewHolder(
                AdditionalGoodGroupTitleListItemBinding.inflate(layoutInflater, parent, false)
            )
        } else {
            GoodItemViewHolder(
                AdditionalGoodItemListItemBinding.inflate(layoutInflater, parent, false),
                addButtonInteraction,
                minusButtonInteraction,
                plusButtonInteraction,
                itemImageInteraction,
                requestManager,
                context
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupTitleViewHolder -> {
                // The second of the two entries of a group is the empty cell next to its title.
                val isSecondCell = position > 0 && differ.currentList[position - 1] === differ.currentList[position]
                holder.bind(differ.currentList[position] as AdditionalGoodGroup, isSecondCell)
            }
            is GoodItemViewHolder -> {
                holder.bind(differ.currentList[position] as AdditionalGoodItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * AsyncListDiffer ignores a list that is the same object as its current one, so edits made in
     * place on a submitted list show only through notifyItemChanged.
     */
    fun submitList(list: List<Any>) {
        differ.submitList(list)
    }

    class GroupTitleViewHolder
    constructor(
        private val binding: AdditionalGoodGroupTitleListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdditionalGoodGroup, isSecondCell: Boolean) = with(binding) {
            additionalGoodGroupTitle.text = item.name
            additionalGoodGroupTitle.visibility = if (isSecondCell) View.INVISIBLE else View.VISIBLE
        }
    }

    class GoodItemViewHolder
    constructor(
        private val binding: AdditionalGoodItemListItemBinding,
        private val addButtonInteraction: AddButtonInteraction?,
        private val minusButtonInteraction: MinusButtonInteraction?,
        private val plusButtonInteraction: PlusButtonInteraction?,
        private val itemImageInteraction: ItemImageInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdditionalGoodItem) = with(binding) {
            // Listeners are set again on every bind and read adapterPosition at tap time, so a
            // recycled holder reports its current row. The item is the one captured at bind, and a
            // tap during a removal can report NO_POSITION (-1). A null interaction makes its
            // button do nothing.
            additionalGoodItemPriceAddButton.setOnClickListener {
                addButtonInteraction?.onAddButtonClicked(adapterPosition, item)
            }
            additionalGoodItemDecreaseButton.setOnClickListener {
                minusButtonInteraction?.onMinusButtonClicked(adapterPosition, item)
            }
            additionalGoodItemIncreaseButton.setOnClickListener {
                plusButtonInteraction?.onPlusButtonClicked(adapterPosition, item)
            }
            additionalGoodItemImage.setOnClickListener {
                itemImageInteraction?.OnItemImageClicked(adapterPosition, item)
            }

            // Only the first image is shown. Glide caches it on disk and shows the default image
            // if the load fails.
            if (item.images.isNotEmpty()) {
                requestManager
                    .load(item.images[0].url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(additionalGoodItemImage)
            } else {
                // Cancels any load still aimed at this view and empties it, so a recycled holder
                // does not keep the previous good's picture.
                requestManager.clear(additionalGoodItemImage)
                additionalGoodItemImage.setImageDrawable(null)
            }

            additionalGoodItemName.text = item.name

            // Grouped in thousands with spaces, e.g. 1500.0 becomes "1 500"
            val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                .format(item.price).replace(",", " ")
            additionalGoodItemPriceText.text = context.getString(R.string.experience_price_text, price)

            // A good not yet added shows the add button; an added one shows minus, quantity and plus.
            if (item.quantity > 0) {
                // Both branches set both visibilities, so a recycled holder never keeps the
                // previous good's button state. The quantity text is written only when the
                // quantity is positive.
                additionalGoodItemPriceAddButton.visibility = View.GONE
                additionalGoodItemPriceEditButton.visibility = View.VISIBLE
                additionalGoodItemQuantityText.text = item.quantity.toString()
            } else {
                additionalGoodItemPriceAddButton.visibility = View.VISIBLE
                additionalGoodItemPriceEditButton.visibility = View.GONE
            }
        }
    }

    /**
     * The four interfaces are separate so a caller can pass any one of them as null. Each one
     * receives the row position and the bound good.
     */
    interface AddButtonInteraction {
        fun onAddButtonClicked(position: Int, item: AdditionalGoodItem)
    }

    interface MinusButtonInteraction {
        fun onMinusButtonClicked(position: Int, item: AdditionalGoodItem)
    }

    interface PlusButtonInteraction {
        fun onPlusButtonClicked(position: Int, item: AdditionalGoodItem)
    }

    interface ItemImageInteraction {
        fun OnItemImageClicked(position: Int, item: AdditionalGoodItem)
    }
}

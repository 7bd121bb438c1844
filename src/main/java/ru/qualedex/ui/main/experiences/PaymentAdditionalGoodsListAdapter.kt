/*
 * The payment dialog submits its categories, and AsyncListDiffer matches them by id.
 * PaymentAdditionalGoodsViewHolder.bind then draws each category: its name, its image through the
 * shared RequestManager, and either the minimum price or the check mark with the chosen total.
 * isSelected alone decides which price block is visible, and totalPrice is formatted only in the
 * selected branch. Taps go back through PaymentAdditionalGoodsInteraction with the position and
 * category.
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
import ru.qualedex.databinding.LayoutPaymentAdditionalGoodListItemBinding
import ru.qualedex.models.AdditionalGoodCategory

/**
 * Additional goods categories of the payment dialog, two per row. A category with goods chosen
 * shows its check mark and total instead of the minimum price; a tap opens the category.
 */
class PaymentAdditionalGoodsListAdapter(
    private val interaction: PaymentAdditionalGoodsInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AdditionalGoodCategory>() {
        override fun areItemsTheSame(oldItem: AdditionalGoodCategory, newItem: AdditionalGoodCategory): Boolean {
            // Categories are matched by id, so a changed total or selection rebinds the same cell
            // instead of replacing it. Contents are compared by hash code.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AdditionalGoodCategory, newItem: AdditionalGoodCategory): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentAdditionalGoodsViewHolder(
            LayoutPaymentAdditionalGoodListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentAdditionalGoodsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<AdditionalGoodCategory>) {
        // A copy is submitted: the dialog changes totals on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class PaymentAdditionalGoodsViewHolder
    constructor(
        private val binding: LayoutPaymentAdditionalGoodListItemBinding,
        private val interaction: PaymentAdditionalGoodsInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdditionalGoodCategory) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is taken at tap time and is RecyclerView.NO_POSITION if the cell
                // is being removed.
                interaction?.onAdditionalGoodsCategorySelected(adapterPosition, item)
            }
            paymentAdditionalGoodsTitle.text = item.name
            // A failed load shows default_image. Glide first clears any request still pending on
            // this recycled view, so an older image cannot land here.
            requestManager
                .load(item.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(paymentAdditionalGoodsImage)
            // One formatter serves both prices. It gives whole numbers with English comma
            // grouping, and the commas are then replaced by spaces. For example, 3490 becomes "3
            // 490", and 1250.5 rounds half-even to "1 250".
            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // The minimum price is written on every bind; only its visibility depends on
            // isSelected.
            paymentAdditionalGoodsMinPrice.text = context.getString(
                R.string.experience_from_price_text,
                formatter.format(item.minPrice).replace(",", " ")
            )
            // All three views get a visibility on both branches, since a recycled cell may come
            // from a category in the other state.
            if (item.isSelected) {
                paymentAdditionalGoodsSelectedCheck.visibility = View.VISIBLE
                paymentAdditionalGoodsTotalPrice.visibility = View.VISIBLE
                paymentAdditionalGoodsMinPrice.visibility = View.GONE
                // For example, a total of 12000 is shown through experience_price_text with "12
                // 000".
                paymentAdditionalGoodsTotalPrice.text = context.getString(
                    R.string.experience_price_text,
                    formatter.format(item.totalPrice).replace(",", " ")
                )
            } else {
                paymentAdditionalGoodsSelectedCheck.visibility = View.GONE
                paymentAdditionalGoodsTotalPrice.visibility = View.GONE
                paymentAdditionalGoodsMinPrice.visibility = View.VISIBLE
            }
        }
    }

    interface PaymentAdditionalGoodsInteraction {
        fun onAdditionalGoodsCategorySelected(position: Int, item: AdditionalGoodCategory)
    }
}

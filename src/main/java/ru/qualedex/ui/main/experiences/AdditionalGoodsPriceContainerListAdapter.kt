/*
 * Lists one price line for each category, showing its name and its totalPrice in thousands
 * separated by spaces. Categories are diffed by AsyncListDiffer: the same id means the same row,
 * and matching hash codes mean there is nothing to rebind.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentPriceListItemBinding
import ru.qualedex.models.AdditionalGoodCategory

/**
 * Price lines of the payment dialog for the additional goods categories that have goods chosen:
 * the category name and its total.
 */
class AdditionalGoodsPriceContainerListAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AdditionalGoodCategory>() {
        override fun areItemsTheSame(oldItem: AdditionalGoodCategory, newItem: AdditionalGoodCategory): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AdditionalGoodCategory, newItem: AdditionalGoodCategory): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Applies diffs off the main thread. onBindViewHolder and getItemCount read its currentList.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdditionalGoodsPriceViewHolder(
            LayoutPaymentPriceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdditionalGoodsPriceViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<AdditionalGoodCategory>) {
        // A copy is submitted, so each call passes a new list object, which AsyncListDiffer diffs
        // instead of skipping as the current list. Later changes to the caller's list do not reach
        // the adapter.
        differ.submitList(list.toMutableList())
    }

    class AdditionalGoodsPriceViewHolder
    constructor(
        private val binding: LayoutPaymentPriceListItemBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdditionalGoodCategory) = with(binding) {
            paymentPriceTitle.text = item.name
            // The ###,### pattern keeps no fraction digits and rounds half-even. English symbols
            // make the grouping separator a comma, which is then replaced with a space: 12345.6
            // becomes "12,346" and then "12 346".
            val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                .format(item.totalPrice).replace(",", " ")
            paymentPriceText.text = context.getString(R.string.experience_price_text, price)
        }
    }
}

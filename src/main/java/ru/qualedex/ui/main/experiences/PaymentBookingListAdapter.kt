/*
 * The dialog submits its price variants, and AsyncListDiffer matches them by priceId.
 * PaymentBookingViewHolder.bind writes each variant's title, its formatted total and a check icon
 * that mirrors isActive. Taps return the position and variant through PaymentBookingInteraction.
 * The adapter does not enforce a single active variant; the icons show whatever the submitted list
 * holds.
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
import ru.qualedex.databinding.LayoutBookingPriceListItemBinding
import ru.qualedex.models.InternalPaymentItem

/**
 * Price variants offered in booking mode of the payment dialog. The active variant is checked; a
 * tap reports the position and variant to the dialog.
 */
class PaymentBookingListAdapter(
    private val interaction: PaymentBookingInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InternalPaymentItem>() {
        override fun areItemsTheSame(oldItem: InternalPaymentItem, newItem: InternalPaymentItem): Boolean {
            // Variants are matched by priceId, so toggling isActive rebinds the same row. Contents
            // are compared by hash code.
            return oldItem.priceId == newItem.priceId
        }

        override fun areContentsTheSame(oldItem: InternalPaymentItem, newItem: InternalPaymentItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentBookingViewHolder(
            LayoutBookingPriceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentBookingViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<InternalPaymentItem>) {
        // A copy is submitted: the dialog changes isActive on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class PaymentBookingViewHolder
    constructor(
        private val binding: LayoutBookingPriceListItemBinding,
        private val interaction: PaymentBookingInteraction?,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InternalPaymentItem) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time and is RecyclerView.NO_POSITION if the row
                // is being removed.
                interaction?.onPaymentBookingItemClicked(adapterPosition, item)
            }
            paymentBookingTitle.text = item.title
            // Gives whole numbers with groups of three, with English commas replaced by spaces.
            // For example, 4990.0 gives "4 990", and 100000 gives "100 000"; any fraction is
            // rounded half-even.
            val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                .format(item.totalPrice).replace(",", " ")
            paymentBookingPrice.text = context.getString(R.string.experience_price_text, price)
            // Both branches set the icon, so a recycled row never keeps the check state of another
            // variant.
            if (item.isActive) {
                paymentBookingIcon.setImageResource(R.drawable.ic_check_active)
            } else {
                paymentBookingIcon.setImageResource(R.drawable.ic_check_inactive)
            }
        }
    }

    interface PaymentBookingInteraction {
        fun onPaymentBookingItemClicked(position: Int, item: InternalPaymentItem)
    }
}

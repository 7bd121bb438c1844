/*
 * Binds a list of Wrapping options into checkable price buttons and sends taps back through
 * PaymentWrappingOptionsInteraction. The dialog owns the selection: it flips isActive on its own
 * list and calls submitList again. The AsyncListDiffer then compares the old and new items off the
 * main thread, and only rows whose content changed are rebound with their new checked state. The
 * adapter keeps no selection state of its own, so the checked look always comes from the latest
 * submitted list.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentWrappingButtonBinding
import ru.qualedex.models.Wrapping

/**
 * Wrapping categories of the payment dialog, one button each with its name and price. The active
 * category is drawn checked; a tap reports the position to the dialog.
 */
class PaymentWrappingOptionsListAdapter(
    private val interaction: PaymentWrappingOptionsInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are the same option when both type and name match. Contents are compared by hashCode,
     * so a changed isActive counts as a content change only if Wrapping's hashCode covers that
     * field.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Wrapping>() {
        override fun areItemsTheSame(oldItem: Wrapping, newItem: Wrapping): Boolean {
            return oldItem.type == newItem.type && oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Wrapping, newItem: Wrapping): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Holds the current list. getItemCount and onBindViewHolder both read differ.currentList, so
     * the row count and the bound items always come from the same snapshot.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentWrappingOptionsViewHolder(
            LayoutPaymentWrappingButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentWrappingOptionsViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * AsyncListDiffer ignores a submission that is the same list instance as its current one, and
     * the copy below avoids that case.
     */
    fun submitList(list: List<Wrapping>) {
        // A copy is submitted: the dialog changes isActive on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class PaymentWrappingOptionsViewHolder
    constructor(
        private val binding: LayoutPaymentWrappingButtonBinding,
        private val interaction: PaymentWrappingOptionsInteraction?,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Wrapping) = with(binding) {
            // adapterPosition is read when the click happens, not when the row is bound, so it
            // tracks the row's current place. It is RecyclerView.NO_POSITION while the row is
            // being removed.
            itemView.setOnClickListener {
                interaction?.onWrappingOptionsItemSelected(adapterPosition, item)
            }
            paymentWrappingOptionButtonText.text = item.name
            // A missing or zero price is shown as free; other prices get space-grouped thousands.
            if (item.price == null || item.price == 0.0) {
                paymentWrappingOptionButtonPrice.text = context.getString(R.string.payment_dialog_free_price_text)
            } else {
                // Example: a price of 12500.0 formats as "12,500" and then becomes "12 500". The
                // pattern has no fraction digits, so 1234.6 is rounded to "1 235".
                val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    .format(item.price).replace(",", " ")
                paymentWrappingOptionButtonPrice.text = context.getString(R.string.experience_price_text, price)
            }
            if (item.showGiftIcon) {
                paymentWrappingOptionButtonGift.visibility = View.VISIBLE
            } else {
                paymentWrappingOptionButtonGift.visibility = View.GONE
            }
            if (item.isActive) {
                paymentWrappingOptionButtonIcon.setImageResource(R.drawable.ic_check_active)
                paymentWrappingOptionContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.city_selector_active_background)
            } else {
                paymentWrappingOptionButtonIcon.setImageResource(R.drawable.ic_check_inactive)
                paymentWrappingOptionContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.city_selector_inactive_background)
            }
        }
    }

    interface PaymentWrappingOptionsInteraction {
        fun onWrappingOptionsItemSelected(position: Int, item: Wrapping)
    }
}

/*
 * Slots go from submitList into AsyncListDiffer, which compares them with the shown list off the
 * main thread and then posts the row changes. onBindViewHolder hands each slot in currentList to
 * DeliveryTimeViewHolder.bind, which writes the time, the price text and the check icon. A tap
 * goes back through DeliveryTimeInteraction. The adapter keeps no selection of its own, so the
 * check mark moves only when a list with changed isSelected values is submitted.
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
import ru.qualedex.databinding.LayoutDatePickerDayListItemBinding
import ru.qualedex.models.DeliveryPriceTimeSlot

/**
 * Time slots of the day chosen in the delivery date picker, each with its delivery price. The
 * selected slot is checked; a tap reports the position and slot to the picker.
 */
class DeliveryTimeListAdapter(
    private val interaction: DeliveryTimeInteraction? = null,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Slots are matched by deliveryDateTime, so a slot whose price or selection changed is rebound
     * in place rather than removed and inserted. Contents count as unchanged when the two hash
     * codes are equal.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DeliveryPriceTimeSlot>() {
        override fun areItemsTheSame(oldItem: DeliveryPriceTimeSlot, newItem: DeliveryPriceTimeSlot): Boolean {
            return oldItem.deliveryDateTime == newItem.deliveryDateTime
        }

        override fun areContentsTheSame(oldItem: DeliveryPriceTimeSlot, newItem: DeliveryPriceTimeSlot): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Public. Its currentList is the list the rows are bound from, and it changes only once the
     * diff for a submitted list has finished.
     */
    val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeliveryTimeViewHolder(
            LayoutDatePickerDayListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeliveryTimeViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<DeliveryPriceTimeSlot>) {
        // A copy is submitted: the picker changes isSelected on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class DeliveryTimeViewHolder
    constructor(
        private val binding: LayoutDatePickerDayListItemBinding,
        private val interaction: DeliveryTimeInteraction?,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeliveryPriceTimeSlot) = with(binding) {
            // The listener is replaced on every bind so that it captures the slot now shown.
            // adapterPosition is read at tap time and is RecyclerView.NO_POSITION if the row is
            // being removed.
            itemView.setOnClickListener {
                interaction?.onDeliveryTimeItemSelected(adapterPosition, item)
            }
            dayOptionTimeText.text = item.time
            // A zero price is shown as free delivery, as in the payment dialog's delivery line.
            if (item.price == null || item.price == 0.0) {
                // A null price reaches this branch as well as zero.
                dayOptionPriceText.text = context.getString(R.string.payment_dialog_date_picker_price_free)
            } else {
                // Gives whole numbers only, grouped by three with English commas that are then
                // replaced by spaces. For example, 12500.0 gives "12 500", and 1499.5 rounds
                // half-even to "1 500".
                val price = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    .format(item.price).replace(",", " ")
                dayOptionPriceText.text = context.getString(R.string.experience_price_text, price)
            }
            // Both branches set an image, so a recycled row never keeps the check state of the
            // slot it showed before.
            if (item.isSelected) {
                dayOptionIcon.setImageResource(R.drawable.ic_check_active)
            } else {
                dayOptionIcon.setImageResource(R.drawable.ic_check_inactive)
            }
        }
    }

    interface DeliveryTimeInteraction {
        fun onDeliveryTimeItemSelected(position: Int, item: DeliveryPriceTimeSlot)
    }
}

/*
 * The dialog submits the wrappings of one category, and AsyncListDiffer matches them by their
 * small image. PaymentWrappingViewHolder.bind loads that image through the caller's RequestManager
 * and picks the frame from isActive. Taps go back through PaymentWrappingInteraction with the
 * position and wrapping. The active wrapping changes only when the dialog submits a list with
 * different isActive values.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentWrappingOptionBinding
import ru.qualedex.models.WrappingItem

/**
 * Thumbnails of the wrappings of the chosen wrapping category in the payment dialog. The active
 * wrapping gets the active frame; a tap reports the position to the dialog.
 */
class PaymentWrappingListAdapter(
    private val interaction: PaymentWrappingInteraction? = null,
    private val requestManager: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WrappingItem>() {
        override fun areItemsTheSame(oldItem: WrappingItem, newItem: WrappingItem): Boolean {
            // Wrappings are matched by their small image URL, so two wrappings with the same
            // imageSmall count as one item to the diff. Contents are compared by hash code.
            return oldItem.imageSmall == newItem.imageSmall
        }

        override fun areContentsTheSame(oldItem: WrappingItem, newItem: WrappingItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentWrappingViewHolder(
            LayoutPaymentWrappingOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            interaction,
            requestManager,
            context
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentWrappingViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<WrappingItem>) {
        // A copy is submitted: the dialog changes isActive on its own list and submits it again.
        differ.submitList(list.toMutableList())
    }

    class PaymentWrappingViewHolder
    constructor(
        private val binding: LayoutPaymentWrappingOptionBinding,
        private val interaction: PaymentWrappingInteraction?,
        private val requestManager: RequestManager,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WrappingItem) = with(binding) {
            itemView.setOnClickListener {
                // adapterPosition is taken at tap time and is RecyclerView.NO_POSITION if the
                // thumbnail is being removed.
                interaction?.onWrappingItemSelected(adapterPosition, item)
            }
            // A failed load shows default_image. Glide cancels any request still pending on this
            // recycled view before it starts this one, and DiskCacheStrategy.ALL keeps both the
            // original file and the cropped result on disk.
            requestManager
                .load(item.imageSmall)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(paymentWrappingOptionImage)
            // The frame is set on both branches, so a recycled thumbnail never keeps the active
            // frame of another wrapping.
            if (item.isActive) {
                container.background =
                    ContextCompat.getDrawable(context, R.drawable.payment_wrapping_option_active_background)
            } else {
                container.background =
                    ContextCompat.getDrawable(context, R.drawable.payment_wrapping_option_inactive_background)
            }
        }
    }

    interface PaymentWrappingInteraction {
        fun onWrappingItemSelected(position: Int, item: WrappingItem)
    }
}

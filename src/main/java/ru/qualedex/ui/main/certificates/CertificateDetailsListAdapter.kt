/*
 * Shows the details of one purchased certificate, or of a certificate set with its activities, in
 * a RecyclerView. A caller passes a mixed List<Any> of Certificate and Activity items to
 * submitList. An AsyncListDiffer compares that list with the current one using DIFF_CALLBACK and
 * reports changes through the inner ListUpdateCallback, which turns them into adapter
 * notifications. Because getItemViewType returns the position itself, onCreateViewHolder picks a
 * layout from the list size and the index: one item gives the single-certificate holder, three
 * items give title, activity and set-bottom holders, and other sizes give a title at index 0
 * followed by one holder per item chosen by its class. onBindViewHolder passes the item at each
 * position to its holder, whose bind fills text, dates and prices, shows or hides sections by
 * status and delivery type, and sends taps to the optional CertificateDetailsInteraction.
 */
package ru.qualedex.ui.main.certificates

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.qualedex.R
import ru.qualedex.databinding.LayoutCertificateDetailsExperienceListItemBinding
import ru.qualedex.databinding.LayoutCertificateSetBottomListItemBinding
import ru.qualedex.databinding.LayoutCertificateSetTopListItemBinding
import ru.qualedex.databinding.LayoutSetExperienceListItemBinding
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.Certificate
import ru.qualedex.models.PriceData
import ru.qualedex.util.NoReuseViewPool

/**
 * interaction may be null; every tap handler calls it through ?., so with no listener, taps only
 * run their animations. requestManager is used only by the activity card to load photos. context
 * goes to every holder for string resources and, in the activity card, for building the
 * placeholder drawable.
 */
class CertificateDetailsListAdapter(
        private val interaction: CertificateDetailsInteraction? = null,
        private val requestManager : RequestManager,
        private val context: Context
):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Declared before differ on purpose: Kotlin runs property initializers in declaration order,
     * and differ builds its config from this callback while the adapter is being constructed.
     */
    val DIFF_CALLBACK = object: DiffUtil.ItemCallback<Any>(){

        // Identity rule: two certificates, or two activities, are the same row when their ids are
        // equal, even if other fields differ. Any other pairing, including a Certificate against
        // an Activity, falls back to equals. Example: an old Certificate with id 7 and a new one
        // with id 7 but another status count as the same item, so the diff reports a change
        // instead of a removal plus an insertion.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if(oldItem is Certificate && newItem is Certificate){
                oldItem.id == newItem.id
            }
            else if(oldItem is Activity && newItem is Activity){
                oldItem.id == newItem.id
            }
            else{
                oldItem == newItem
            }
        }

        // Contents are compared with equals, so an item with the same id but changed fields
        // counts as changed and is rebound through the diff.
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if(oldItem is Certificate && newItem is Certificate){
                oldItem == newItem
            }
            else if(oldItem is Activity && newItem is Activity){
                oldItem == newItem
            }
            else{
                // Every branch ends in equals, so the type checks only mirror areItemsTheSame;
                // mixed pairs are compared with equals too.
                oldItem == newItem
            }
        }
    }

    /**
     * Computes each diff on a background thread and applies the result on the main thread through
     * the callback. currentList is the list that every method below reads, and it changes only
     * when the differ applies a submitted list.
     */
    private val differ =
        AsyncListDiffer(
            CertificateDetailsRecyclerChangeCallback(this),
            AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
        )

    /**
     * Passes diff results on to the adapter. Inserts and content changes are reported as exact
     * ranges, while removals and moves redraw every row.
     */
    inner class CertificateDetailsRecyclerChangeCallback(
        private val adapter: CertificateDetailsListAdapter
    ) : ListUpdateCallback {

        // position and count refer to the new list. For example, appending two activities to a
        // three-item list arrives here as (3, 2).
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        // DIFF_CALLBACK does not override getChangePayload, so payload is null here and the
        // changed rows are fully rebound.
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * The layout depends on the size of currentList when the holder is created, not only on
     * viewType. The same index can therefore get a different layout after a list of another size
     * has been submitted.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // A one-element list is treated as a lone certificate, and its bind casts the element to
        // Certificate, so that element must be one.
        return if (differ.currentList.size == 1){
            val binding = LayoutCertificateDetailsExperienceListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CertificateDetailsExperienceViewHolder(
                binding,
                context,
                interaction
            )
        } else if (differ.currentList.size == 3){
            // Exactly three items: index 0 is the set title in its selected state, index 1 is an
            // activity card and index 2 is the bottom part of the set. Types equal positions, so
            // only 0 to 2 reach this when; the else arm repeats the bottom layout.
            when(viewType){
                0 -> {
                    val binding = LayoutCertificateSetTopListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // The selected variant shows the selected-activity container rather than the
                    // select prompt.
                    CertificateDetailsSetTitleSelectedViewHolder(
                        binding,
                        context
                    )}
                1 -> {
                    val binding =  LayoutSetExperienceListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // Index 1 is bound as an Activity, so the middle item of a three-item list
                    // must be an Activity.
                    SetDetailsExperienceViewHolder(
                        binding,
                        requestManager,
                        interaction,
                        context
                    )
                }
                2 -> {
                    val binding = LayoutCertificateSetBottomListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // Index 2 is bound by the set holder, which casts it to Certificate.
                    CertificateDetailsSetViewHolder(
                        binding,
                        context,
                        interaction
                    )}
                else -> {
                    val binding = LayoutCertificateSetBottomListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    CertificateDetailsSetViewHolder(
                        binding,
                        context,
                        interaction
                    )
                }
            }
        } else {
            // Any other size (0, 2, 4 or more): index 0 is the set title with the select prompt,
            // and each later index picks its layout from the class of its item.
            when(viewType){
                0 -> {
                    val binding = LayoutCertificateSetTopListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    CertificateDetailsSetTitleViewHolder(
                        binding,
                        context
                    )
                }
                else -> {
                    // viewType equals the position, so this reads the very item that will be bound
                    // here. Activities get cards, and anything else is treated as a Certificate
                    // for the bottom section. Example: [set, activity, activity, activity, set]
                    // gives a title, three cards and a bottom section.
                    if (differ.currentList.get(viewType) is Activity) {
                        val binding =  LayoutSetExperienceListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        SetDetailsExperienceViewHolder(
                            binding,
                            requestManager,
                            interaction,
                            context
                        )
                    } else {
                        val binding = LayoutCertificateSetBottomListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        CertificateDetailsSetViewHolder(
                            binding,
                            context,
                            interaction
                        )
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the class of the holder rather than on the view type. Each bind takes Any and
     * casts it, so the item at the position must have the type that onCreateViewHolder assumed for
     * that index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){

            is CertificateDetailsExperienceViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificateDetailsSetTitleViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificateDetailsSetTitleSelectedViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is SetDetailsExperienceViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificateDetailsSetViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    /**
     * Counts the differ's applied list, so the count moves in step with the notifications sent by
     * the change callback.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Submits a fresh copy each time. AsyncListDiffer ignores a list that is the same instance as
     * its current one, so a caller can edit and resubmit its own list and still get a diff, and
     * later edits to that list do not change currentList.
     */
    fun submitList(list: List<Any>){
        differ.submitList(list.toMutableList())
    }

    /**
     * Each position is its own view type, which lets onCreateViewHolder look up differ.currentList
     * by index to choose a layout. RecyclerView only hands a holder to positions of the same type,
     * so a holder built for one index is never rebound at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Installs a NoReuseViewPool on the RecyclerView each time this adapter is attached. The pool
     * belongs to the RecyclerView, so it stays in place for whatever adapter that view shows
     * later.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setRecycledViewPool(NoReuseViewPool())
    }

    /**
     * Binds a lone Certificate into the full details layout: title and description, action
     * buttons, purchase data, then a section chosen by status and, for awaiting certificates, by
     * delivery type. bind assumes the item is a Certificate. A null in a field read with !! during
     * binding, or a date string in another shape, throws while the row is being bound.
     */
    class CertificateDetailsExperienceViewHolder(
        private val binding: LayoutCertificateDetailsExperienceListItemBinding,
        private val context: Context,
        private val interaction: CertificateDetailsInteraction?
    ): RecyclerView.ViewHolder(binding.root){
        /**
         * Listeners capture this item, so every bind replaces the previous listeners with ones for
         * the current certificate.
         */
        fun bind(item: Any) = with(binding){

            certificateDetailsTitle.text = (item as Certificate).title

            certificateVerboseDescription.text = (item as Certificate).descriptionVerbose

            // Each action button is an included layout: profileButtonText holds its label and root
            // receives the click.
            certificateDetailsPdfButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_pdf_button_text)

            // The !! on pdfUrl runs inside the listener, so pdfUrl only has to be set by the time
            // the button is tapped, not when the row is bound.
            certificateDetailsPdfButton.root.setOnClickListener {
                interaction?.onCertificatePdfClicked(
                    (item as Certificate).pdfUrl!!
                )
            }

            certificateDetailsReceiptButton.profileButtonText.text = context.getString(R.string.certificate_details_digital_cert_receipt_button_text)

            // The receipt button goes through onCertificatePdfClicked with the same pdfUrl as the
            // PDF button.
            certificateDetailsReceiptButton.root.setOnClickListener {
                interaction?.onCertificatePdfClicked(
                    (item as Certificate).pdfUrl!!
                )
            }

            certificateDetailsShareButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_share_button_text)

            certificateDetailsShareButton.root.setOnClickListener {
                // Sharing also passes pdfUrl, not a certificate id.
                interaction?.onCertificateShareClicked(
                    (item as Certificate).pdfUrl!!
                )
            }

            certificateDetailsExperienceButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_experience_button_text)

            certificateDetailsExperienceButton.root.setOnClickListener {
                // activityId identifies the experience to open and must be non-null when the
                // button is tapped.
                interaction?.onCertificateExperienceClicked(
                    (item as Certificate).activityId!!
                )
            }

            certificateDetailsCity.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_city)

            // cityName is shown as given; a null value leaves the value text empty.
            certificateDetailsCity.itemValue.text = (item as Certificate).cityName

            certificateDetailsPurchaseDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_purchase_date)

            // One Calendar is reused for purchase and expiry. Each assignment to c.time replaces
            // the whole previous value, so the two blocks do not affect each other.
            val c = Calendar.getInstance()

            // Incoming dates are in dd-MM-yyyy form with dashes. parse throws ParseException when
            // the start of the string does not match, and purchaseDate itself must be non-null.
            val purchaseDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

            val purchaseDate = purchaseDf.parse((item as Certificate).purchaseDate!!)

            c.time = purchaseDate!!

            // Output: two-digit day, full month name in the Russian locale, four-digit year, then
            // the literal г.; characters outside A–Z and a–z are copied as text by
            // SimpleDateFormat. The expiry date below goes through the same pair of patterns.
            val dfPurchaseDate = SimpleDateFormat("dd MMMM yyyy г.", Locale("ru"))

            val purchaseDate2 = dfPurchaseDate.format(c.time)

            certificateDetailsPurchaseDate.itemValue.text = purchaseDate2

            val expiryDateDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

            val expiryDate = expiryDateDf.parse((item as Certificate).expiryDate!!)

            c.time = expiryDate!!

            val dfExpiryDate = SimpleDateFormat("dd MMMM yyyy г.", Locale("ru"))

            val expiryDate2 = dfExpiryDate.format(c.time)

            // The expiry date fills the status row for every status. The status branches below
            // change only the row's title, so expired, used and activated certificates still show
            // the expiry date as the value.
            certificateDetailsStatusDate.itemValue.text = expiryDate2

            // Groups thousands with English symbols, then replaces the commas with spaces: 12500
            // becomes 12,500 and then 12 500, and 950 stays 950. The pattern has no fraction
            // digits, so a fractional price is rounded to a whole number using DecimalFormat's
            // default HALF_EVEN mode.
            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))

            val price = formatter.format((item as Certificate).price)

            val price2 = price.replace(',', ' ')

            certificateDetailsPrice.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_price)

            // experience_price_text receives the spaced number as its only format argument.
            certificateDetailsPrice.itemValue.text = context.getString(R.string.experience_price_text, price2)

            // The status string selects the variant. A status not listed here keeps only the
            // common fields set above, and only the awaiting branch reads the delivery type.
            when((item as Certificate).status){
                "awaiting" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_expiring_on)

                    // gifting

                    certificateDetailsGiftCertificateContainer.visibility = View.VISIBLE
                    // The earlier as-casts smart-cast item to Certificate, so plain member access
                    // compiles here. A non-null sendUuid means a gift link exists: hide the send
                    // button and offer copy and delete instead. The two actions use different
                    // keys: copy passes sendUuid, delete passes the certificate id.
                    if (item.sendUuid != null) {
                        certificateDetailsSendGiftButton.visibility = View.GONE
                        certificateDetailsCopyGiftLinkContainer.visibility = View.VISIBLE
                        certificateDetailsGiftCertificateDescription.text = context.getString(R.string.certificate_details_gift_certificate_description_gifted)
                        certificateDetailsCopyGiftLinkButton.setOnClickListener {
                            interaction?.onCertificateGiftedCopyLinkClicked(
                                (item as Certificate).sendUuid!!
                            )
                        }
                        certificateDetailsDeleteGiftLinkButton.setOnClickListener {
                            interaction?.onCertificateGiftedDeleteClicked(
                                (item as Certificate).id!!
                            )
                        }
                    } else {
                        // Without a gift link, only the send button is offered, and it hands the
                        // whole Certificate to the host.
                        certificateDetailsSendGiftButton.visibility = View.VISIBLE
                        certificateDetailsCopyGiftLinkContainer.visibility = View.GONE
                        certificateDetailsGiftCertificateDescription.text = context.getString(R.string.certificate_details_gift_certificate_description)
                        certificateDetailsSendGiftButton.setOnClickListener {
                            interaction?.onCertificateGiftCertificateClicked(
                                (item as Certificate)
                            )
                        }
                    }

                    // Delivery type decides which address block appears. A value other than the
                    // four listed leaves both containers as they were.
                    when ((item as Certificate).delivery){

                        "pickup" -> {
                            // Pickup shows the pickup address and its working hours and hides the
                            // delivery block.
                            certificatePickupContainer.visibility = View.VISIBLE
                            certificateDeliveryContainer.visibility = View.GONE
                            certificatePickupAddress.text = (item as Certificate).pickupAddress
                            certificatePickupHours.text = (item as Certificate).pickupAddressWorkingHours

                            // wrapping
                            if (item.wrappingName != null) {
                                // The wrapping row appears only for a non-null, non-empty name. An
                                // empty string leaves it as the layout defines it.
                                if(item.wrappingName!!.isNotEmpty()) {
                                    certificatePickupWrappingText.text = item.wrappingName
                                    certificateWrappingContainer.visibility = View.VISIBLE
                                }
                            }
                        }
                        "delivery", "deliveryUrgent" -> {

                            // wrapping
                            if (item.wrappingName != null) {
                                // Delivery reuses the same wrapping view as pickup,
                                // certificatePickupWrappingText.
                                if(item.wrappingName!!.isNotEmpty()) {
                                    certificatePickupWrappingText.text = item.wrappingName
                                    certificateWrappingContainer.visibility = View.VISIBLE
                                }
                            }

                            // Three cases lead to two results: a non-empty comment is merged with
                            // the address through the certificate_details_delivery_address
                            // template, while a null or empty comment shows the bare address. The
                            // phone line and the container are set the same way in all three
                            // cases.
                            if ((item as Certificate).deliveryComment != null) {
                                if ((item as Certificate).deliveryComment!!.isNotEmpty()){
                                    certificateDeliveryAddressNoteText.text = context.getString(R.string.certificate_details_delivery_address, (item as Certificate).deliveryAddress, (item as Certificate).deliveryComment)
                                    certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                    certificateDeliveryContainer.visibility = View.VISIBLE
                                } else {
                                    certificateDeliveryAddressNoteText.text = (item as Certificate).deliveryAddress
                                    certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                    certificateDeliveryContainer.visibility = View.VISIBLE
                                }
                            } else {
                                certificateDeliveryAddressNoteText.text = (item as Certificate).deliveryAddress
                                certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                certificateDeliveryContainer.visibility = View.VISIBLE
                            }
                            // Returning true for every event consumes the whole gesture. The chat
                            // callback therefore fires on ACTION_UP wherever the finger is lifted,
                            // and no click listener on this view would run. DOWN shrinks the
                            // button to 90% over 200 ms; UP and CANCEL restore full size, and only
                            // UP notifies the host.
                            certificateDeliveryChatButton.setOnTouchListener { v, event ->
                                when (event.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        // Pushed
                                        v.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                                        true
                                    }
                                    MotionEvent.ACTION_UP -> {
                                        v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                        // Post Released event
                                        interaction?.onCertificateChatClicked(
                                            (item as Certificate)
                                        )
                                        true
                                    }
                                    MotionEvent.ACTION_CANCEL -> {
                                        v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                        true
                                    }
                                    else -> true
                                }
                            }

                            // The pickup container is hidden after the delivery block is filled,
                            // so delivery is the only address block left visible.
                            certificatePickupContainer.visibility = View.GONE
                        }
                        "digital" -> {
                            // Digital certificates have no address block. The booking section
                            // depends on the booked fields below.
                            certificatePickupContainer.visibility = View.GONE
                            certificateDeliveryContainer.visibility = View.GONE
                            // A single bookedDate takes priority over the bookedDates list. When
                            // bookedDate is null and the list is null or empty, no booking section
                            // is shown and the PDF and share buttons keep their state.
                            if ((item as Certificate).bookedDate != null){
                                certificateBookingTitle.visibility = View.VISIBLE
                                certificateBookingContainer.visibility = View.VISIBLE
                                certificateBookingDescription.text = context.getString(R.string.certificates_booking_desired_date_text)
                                certificateBookingHelperLabel.visibility = View.VISIBLE

                                val bookedDateDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

                                val bookedDate = bookedDateDf.parse((item as Certificate).bookedDate!!)

                                // The booking date omits the г. suffix that purchase and expiry
                                // dates carry.
                                val dfCertificateBooked = SimpleDateFormat("dd MMMM yyyy", Locale("ru"))

                                val certificateBookedDate = dfCertificateBooked.format(bookedDate!!)

                                certificateBookingDate.text = certificateBookedDate

                                // With a booking, the digital certificate title and the PDF and
                                // share buttons are hidden; this branch does not touch the receipt
                                // button.
                                certificateDigitalCertTitle.visibility = View.GONE
                                certificateDetailsPdfButton.root.visibility = View.GONE
                                certificateDetailsShareButton.root.visibility = View.GONE
                            } else if (!(item as Certificate).bookedDates.isNullOrEmpty()) {
                                certificateBookingTitle.visibility = View.VISIBLE
                                certificateBookingContainer.visibility = View.VISIBLE
                                certificateBookingDescription.text = context.getString(R.string.certificates_booking_desired_date_text)
                                certificateBookingHelperLabel.visibility = View.VISIBLE

                                // Exactly three dates are read, indexes 0 to 2. A list with one or
                                // two entries throws IndexOutOfBoundsException, and any entries
                                // after the third are ignored.
                                val bookedDateDf1 = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                                val bookedDateDf2 = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                                val bookedDateDf3 = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

                                val dates: MutableList<Date> = ArrayList()

                                val bookedDate1 = bookedDateDf1.parse((item as Certificate).bookedDates!![0])

                                val bookedDate2 = bookedDateDf2.parse((item as Certificate).bookedDates!![1])

                                val bookedDate3 = bookedDateDf3.parse((item as Certificate).bookedDates!![2])

                                dates.add(bookedDate1!!)

                                dates.add(bookedDate2!!)

                                dates.add(bookedDate3!!)

                                // The Calendars only wrap the parsed dates. Every comparison below
                                // reads cb.time, which is the same Date.
                                val cb1 = Calendar.getInstance()
                                cb1.time = bookedDate1

                                val cb2 = Calendar.getInstance()
                                cb2.time = bookedDate2

                                val cb3 = Calendar.getInstance()
                                cb3.time = bookedDate3

                                // Months are compared as Date.month values (0–11) in list order,
                                // the years are not compared, and the first matching branch wins.
                                // The template always gets three strings, and only the last of
                                // them includes the year.
                                if (cb1.time.month == cb2.time.month && cb1.time.month == cb3.time.month) {
                                    // Same month
                                    var dfCertificateBooked3 = SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale("ru")
                                    ).format(dates[2])
                                    // Drops one leading zero from the day so that 05 becomes 5,
                                    // matching the plain day numbers from Date.date. Example with
                                    // days 3, 10 and 24 of one month: the arguments are 3, 10 and
                                    // 24 followed by the short month and the year.
                                    if (dfCertificateBooked3.substring(0, 1) == "0") {
                                        dfCertificateBooked3 =
                                            dfCertificateBooked3.replaceFirst("0", "")
                                    }
                                    certificateBookingDate.text = context.getString(
                                        R.string.experience_booking_three_dates_template,
                                        cb1.time.date.toString(),
                                        cb2.time.date.toString(),
                                        dfCertificateBooked3
                                    )
                                } else if (cb1.time.month == cb2.time.month) {
                                    // The first two dates share a month: the first shows only its
                                    // day, the second its day and short month, and the third its
                                    // day, short month and year. Days 3 and 10 of one month plus
                                    // day 2 of the next give 3, then 10 with its month, then 2
                                    // with its month and year.
                                    var dfCertificateBooked2 = SimpleDateFormat(
                                        "dd MMM",
                                        Locale("ru")
                                    ).format(dates[1])
                                    var dfCertificateBooked3 = SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale("ru")
                                    ).format(dates[2])
                                    if (dfCertificateBooked2.substring(0, 1) == "0") {
                                        dfCertificateBooked2 =
                                            dfCertificateBooked2.replaceFirst("0", "")
                                    }
                                    if (dfCertificateBooked3.substring(0, 1) == "0") {
                                        dfCertificateBooked3 =
                                            dfCertificateBooked3.replaceFirst("0", "")
                                    }
                                    certificateBookingDate.text = context.getString(
                                        R.string.experience_booking_three_dates_template,
                                        cb1.time.date.toString(),
                                        dfCertificateBooked2,
                                        dfCertificateBooked3
                                    )
                                } else if (cb1.time.month == cb3.time.month) {
                                    // The first and third dates share a month. The middle argument
                                    // is the third date with its short month, and the last
                                    // argument is the second date with month and year, so the
                                    // arguments follow a different order from the list.
                                    var dfCertificateBooked2 = SimpleDateFormat(
                                        "dd MMM",
                                        Locale("ru")
                                    ).format(dates[2])
                                    var dfCertificateBooked3 = SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale("ru")
                                    ).format(dates[1])
                                    if (dfCertificateBooked3.substring(0, 1) == "0") {
                                        dfCertificateBooked3 =
                                            dfCertificateBooked3.replaceFirst("0", "")
                                    }
                                    if (dfCertificateBooked2.substring(0, 1) == "0") {
                                        dfCertificateBooked2 =
                                            dfCertificateBooked2.replaceFirst("0", "")
                                    }
                                    certificateBookingDate.text = context.getString(
                                        R.string.experience_booking_three_dates_template,
                                        cb1.time.date.toString(),
                                        dfCertificateBooked2,
                                        dfCertificateBooked3
                                    )
                                } else if (cb2.time.month == cb3.time.month) {
                                    // The second and third dates share a month. The arguments are
                                    // the second date's day, then the third date with its short
                                    // month, then the first date with month and year.
                                    var dfCertificateBooked2 = SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale("ru")
                                    ).format(dates[0])
                                    var dfCertificateBooked3 = SimpleDateFormat(
                                        "dd MMM",
                                        Locale("ru")
                                    ).format(dates[2])
                                    if (dfCertificateBooked2.substring(0, 1) == "0") {
                                        dfCertificateBooked2 =
                                            dfCertificateBooked2.replaceFirst("0", "")
                                    }
                                    if (dfCertificateBooked3.substring(0, 1) == "0") {
                                        dfCertificateBooked3 =
                                            dfCertificateBooked3.replaceFirst("0", "")
                                    }
                                    certificateBookingDate.text = context.getString(
                                        R.string.experience_booking_three_dates_template,
                                        cb2.time.date.toString(),
                                        dfCertificateBooked3,
                                        dfCertificateBooked2
                                    )
                                } else {
                                    // All three months differ: each date shows its short month,
                                    // and only the third also shows the year.
                                    var dfCertificateBooked1 = SimpleDateFormat(
                                        "dd MMM",
                                        Locale("ru")
                                    ).format(dates[0])
                                    var dfCertificateBooked2 = SimpleDateFormat(
                                        "dd MMM",
                                        Locale("ru")
                                    ).format(dates[1])
                                    var dfCertificateBooked3 = SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale("ru")
                                    ).format(dates[2])
                                    if (dfCertificateBooked1.substring(0, 1) == "0") {
                                        dfCertificateBooked1 =
                                            dfCertificateBooked1.replaceFirst("0", "")
                                    }
                                    if (dfCertificateBooked2.substring(0, 1) == "0") {
                                        dfCertificateBooked2 =
                                            dfCertificateBooked2.replaceFirst("0", "")
                                    }
                                    if (dfCertificateBooked3.substring(0, 1) == "0") {
                                        dfCertificateBooked3 =
                                            dfCertificateBooked3.replaceFirst("0", "")
                                    }
                                    certificateBookingDate.text = context.getString(
                                        R.string.experience_booking_three_dates_template,
                                        dfCertificateBooked1,
                                        dfCertificateBooked2,
                                        dfCertificateBooked3
                                    )
                                }
                                certificateDigitalCertTitle.visibility = View.GONE
                                certificateDetailsPdfButton.root.visibility = View.GONE
                                certificateDetailsShareButton.root.visibility = View.GONE
                                // Unlike the single-date branch, the list branch also makes the
                                // receipt button visible.
                                certificateDetailsReceiptButton.root.visibility = View.VISIBLE
                            }

                        }
                    }
                }
                "expired" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_expired_on)

                    // certificate expiry banner

                    if((item as Certificate).extensionPrice != null){
                        // The renewal price uses the same grouping as the purchase price: 3000 is
                        // shown as 3 000.
                        val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))

                        val price = formatter.format((item as Certificate).extensionPrice!!)

                        val price2 = price.replace(',', ' ')

                        // The single-argument Html.fromHtml renders the string resource's markup,
                        // such as links or bold text, as styled text.
                        expiredCertificateRules.text = Html.fromHtml(context.getString(R.string.expired_certificate_banner_rules_text))

                        expiredCertificateExtendButtonText.text = context.getString(R.string.expired_certificate_banner_button_text, price2)

                        // The banner's visibility, the rules listener and the extend listener are
                        // all set inside this null check, so an expired certificate without
                        // extensionPrice does not get a visible banner from this code.
                        renewCertificateContainer.visibility = View.VISIBLE

                        // rules

                        expiredCertificateRules.setOnClickListener {
                            interaction?.onCertificateExpiredBannerRulesClicked()
                        }


                        // extend button

                        expiredCertificateExtendButton.setOnTouchListener { v, event ->
                            when (event.action) {
                                // Same press behaviour as the chat button: shrink on DOWN, restore
                                // on UP or CANCEL, and hand the certificate to the host only on
                                // UP.
                                MotionEvent.ACTION_DOWN -> {
                                    // Pushed
                                    v.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                                    true
                                }
                                MotionEvent.ACTION_UP -> {
                                    v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                    // Post Released event
                                    interaction?.onCertificateExpiredBannerExtendBuyButtonClicked(
                                        (item as Certificate)
                                    )
                                    true
                                }
                                MotionEvent.ACTION_CANCEL -> {
                                    v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                    true
                                }
                                else -> true
                            }
                        }
                    }


                    // Expired, used and activated certificates hide both address blocks whatever
                    // their delivery type.
                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE

                }
                "used" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_used_on)

                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE

                    // Used certificates show a booking with the selected-date text instead of the
                    // desired-date text used for awaiting digital certificates.
                    if ((item as Certificate).bookedDate != null){
                        certificateBookingTitle.visibility = View.VISIBLE
                        certificateBookingContainer.visibility = View.VISIBLE
                        certificateBookingDescription.text = context.getString(R.string.certificates_booking_selected_date_text)

                        val bookedDateDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))


                        val bookedDate = bookedDateDf.parse((item as Certificate).bookedDate!!)

                        val dfCertificateBooked = SimpleDateFormat("dd MMMM yyyy", Locale("ru"))

                        val certificateBookedDate = dfCertificateBooked.format(bookedDate!!)

                        certificateBookingDate.text = certificateBookedDate

                        // As with awaiting bookings, the digital title and the PDF and share
                        // buttons are hidden when a booking exists.
                        certificateDigitalCertTitle.visibility = View.GONE
                        certificateDetailsPdfButton.root.visibility = View.GONE
                        certificateDetailsShareButton.root.visibility = View.GONE
                    }
                }
                "activated" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_activated_on)

                    // certificate activation

                    val cActivation = Calendar.getInstance()

                    // "HH" is the 0–23 hour field, so the hour is parsed and printed on the
                    // 24-hour scale.
                    val activationDateDf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale("ru"))

                    // eventDateTime must be non-null and start with dd-MM-yyyy HH:mm, or parsing
                    // throws.
                    val activationDate = activationDateDf.parse((item as Certificate).eventDateTime!!)

                    cActivation.time = activationDate!!

                    // Adds the literal г. в between the date and the time. Those Cyrillic
                    // characters are not pattern letters, so they are copied as text.
                    val dfCertificateActivated = SimpleDateFormat("dd MMMM yyyy г. в HH:mm", Locale("ru"))

                    val certificateActivatedDate = dfCertificateActivated.format(cActivation.time)

                    certificateEventDatetimeText.text = certificateActivatedDate

                    // The activation date and time appear only for this status. No other branch
                    // makes this container visible.
                    certificateEvenDatetimeContainer.visibility = View.VISIBLE

                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE

                    // Activated certificates show a booking the same way as used ones.
                    if ((item as Certificate).bookedDate != null){
                        certificateBookingTitle.visibility = View.VISIBLE
                        certificateBookingContainer.visibility = View.VISIBLE
                        certificateBookingDescription.text = context.getString(R.string.certificates_booking_selected_date_text)

                        val bookedDateDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))


                        val bookedDate = bookedDateDf.parse((item as Certificate).bookedDate!!)

                        val dfCertificateBooked = SimpleDateFormat("dd MMMM yyyy", Locale("ru"))

                        val certificateBookedDate = dfCertificateBooked.format(bookedDate!!)

                        certificateBookingDate.text = certificateBookedDate

                        certificateDigitalCertTitle.visibility = View.GONE
                        certificateDetailsPdfButton.root.visibility = View.GONE
                        certificateDetailsShareButton.root.visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Binds the bottom part of a certificate set, with the same purchase data and status handling
     * as the single-certificate holder. Here the experience button is relabelled and calls
     * onCertificateSetClicked. This layout has no title, description or receipt button, and its
     * digital, used and activated cases show no booking section.
     */
    class CertificateDetailsSetViewHolder(
        private val binding: LayoutCertificateSetBottomListItemBinding,
        private val context: Context,
        private val interaction: CertificateDetailsInteraction?
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(item: Any) = with(binding){

            certificateDetailsPdfButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_pdf_button_text)

            certificateDetailsPdfButton.root.setOnClickListener {
                interaction?.onCertificatePdfClicked(
                    (item as Certificate).pdfUrl!!
                )
            }

            certificateDetailsShareButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_share_button_text)

            certificateDetailsShareButton.root.setOnClickListener {
                interaction?.onCertificateShareClicked(
                    (item as Certificate).pdfUrl!!
                )
            }

            // The set button reuses the experience button view with the set label.
            certificateDetailsExperienceButton.profileButtonText.text = context.getString(R.string.certificate_details_online_cert_set_button_text)

            certificateDetailsExperienceButton.root.setOnClickListener {
                // activityId of the set's certificate is passed as the set id.
                interaction?.onCertificateSetClicked(
                    (item as Certificate).activityId!!
                )
            }

            certificateDetailsCity.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_city)

            certificateDetailsCity.itemValue.text = (item as Certificate).cityName

            certificateDetailsPurchaseDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_purchase_date)

            // The same shared Calendar and dd-MM-yyyy parsing as the single holder; purchaseDate
            // and expiryDate must be non-null and match that shape.
            val c = Calendar.getInstance()

            val purchaseDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

            val purchaseDate = purchaseDf.parse((item as Certificate).purchaseDate!!)

            c.time = purchaseDate!!

            val dfPurchaseDate = SimpleDateFormat("dd MMMM yyyy г.", Locale("ru"))

            val purchaseDate2 = dfPurchaseDate.format(c.time)

            certificateDetailsPurchaseDate.itemValue.text = purchaseDate2

            val expiryDateDf = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))

            val expiryDate = expiryDateDf.parse((item as Certificate).expiryDate!!)

            c.time = expiryDate!!

            val dfExpiryDate = SimpleDateFormat("dd MMMM yyyy г.", Locale("ru"))

            val expiryDate2 = dfExpiryDate.format(c.time)

            certificateDetailsStatusDate.itemValue.text = expiryDate2

            // Thousands are grouped with spaces: 1234567 becomes 1,234,567 and then 1 234 567.
            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))

            val price = formatter.format((item as Certificate).price)

            val price2 = price.replace(',', ' ')

            certificateDetailsPrice.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_price)

            certificateDetailsPrice.itemValue.text = context.getString(R.string.experience_price_text, price2)

            when((item as Certificate).status){
                "awaiting" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_expiring_on)

                    // gifting

                    certificateDetailsGiftCertificateContainer.visibility = View.VISIBLE
                    // Gifting follows the same rule as the single holder: with sendUuid the copy
                    // and delete actions are shown, otherwise the send button is shown.
                    if (item.sendUuid != null) {
                        certificateDetailsSendGiftButton.visibility = View.GONE
                        certificateDetailsCopyGiftLinkContainer.visibility = View.VISIBLE
                        certificateDetailsGiftCertificateDescription.text = context.getString(R.string.certificate_details_gift_certificate_description_gifted)
                        certificateDetailsCopyGiftLinkButton.setOnClickListener {
                            interaction?.onCertificateGiftedCopyLinkClicked(
                                (item as Certificate).sendUuid!!
                            )
                        }
                        certificateDetailsDeleteGiftLinkButton.setOnClickListener {
                            interaction?.onCertificateGiftedDeleteClicked(
                                (item as Certificate).id!!
                            )
                        }
                    } else {
                        certificateDetailsSendGiftButton.visibility = View.VISIBLE
                        certificateDetailsCopyGiftLinkContainer.visibility = View.GONE
                        certificateDetailsGiftCertificateDescription.text = context.getString(R.string.certificate_details_gift_certificate_description)
                        certificateDetailsSendGiftButton.setOnClickListener {
                            interaction?.onCertificateGiftCertificateClicked(
                                (item as Certificate)
                            )
                        }
                    }

                    // Pickup and delivery blocks are filled exactly as in the single holder.
                    when ((item as Certificate).delivery){

                        "pickup" -> {
                            certificatePickupContainer.visibility = View.VISIBLE
                            certificateDeliveryContainer.visibility = View.GONE
                            certificatePickupAddress.text = (item as Certificate).pickupAddress
                            certificatePickupHours.text = (item as Certificate).pickupAddressWorkingHours

                            // wrapping
                            if (item.wrappingName != null) {
                                if(item.wrappingName!!.isNotEmpty()) {
                                    certificatePickupWrappingText.text = item.wrappingName
                                    certificateWrappingContainer.visibility = View.VISIBLE
                                }
                            }
                        }
                        "delivery", "deliveryUrgent" -> {

                            // wrapping
                            if (item.wrappingName != null) {
                                if(item.wrappingName!!.isNotEmpty()) {
                                    certificatePickupWrappingText.text = item.wrappingName
                                    certificateWrappingContainer.visibility = View.VISIBLE
                                }
                            }

                            if ((item as Certificate).deliveryComment != null) {
                                if ((item as Certificate).deliveryComment!!.isNotEmpty()){
                                    certificateDeliveryAddressNoteText.text = context.getString(R.string.certificate_details_delivery_address, (item as Certificate).deliveryAddress, (item as Certificate).deliveryComment)
                                    certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                    certificateDeliveryContainer.visibility = View.VISIBLE
                                } else {
                                    certificateDeliveryAddressNoteText.text = (item as Certificate).deliveryAddress
                                    certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                    certificateDeliveryContainer.visibility = View.VISIBLE
                                }
                            } else {
                                certificateDeliveryAddressNoteText.text = (item as Certificate).deliveryAddress
                                certificateDeliveryPhoneNumberText.text = context.getString(R.string.certificate_details_delivery_phone, (item as Certificate).deliveryPhone)
                                certificateDeliveryContainer.visibility = View.VISIBLE
                            }
                            // Consumes the whole gesture and notifies the host only on ACTION_UP,
                            // with the same 90% press scaling.
                            certificateDeliveryChatButton.setOnTouchListener { v, event ->
                                when (event.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        // Pushed
                                        v.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                                        true
                                    }
                                    MotionEvent.ACTION_UP -> {
                                        v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                        // Post Released event
                                        interaction?.onCertificateChatClicked(
                                            (item as Certificate)
                                        )
                                        true
                                    }
                                    MotionEvent.ACTION_CANCEL -> {
                                        v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                        true
                                    }
                                    else -> true
                                }
                            }

                            certificatePickupContainer.visibility = View.GONE
                        }
                        "digital" -> {
                            // For a digital set, both address blocks are hidden and no booking
                            // information is read.
                            certificatePickupContainer.visibility = View.GONE
                            certificateDeliveryContainer.visibility = View.GONE
                        }
                    }
                }
                "expired" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_expired_on)

                    // certificate expiry banner

                    if((item as Certificate).extensionPrice != null) {
                        val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))

                        val price = formatter.format((item as Certificate).extensionPrice!!)

                        val price2 = price.replace(',', ' ')

                        expiredCertificateRules.text = Html.fromHtml(context.getString(R.string.expired_certificate_banner_rules_text))

                        expiredCertificateExtendButtonText.text = context.getString(R.string.expired_certificate_banner_button_text, price2)

                        renewCertificateContainer.visibility = View.VISIBLE
                    }

                    // rules

                    expiredCertificateRules.setOnClickListener {
                        interaction?.onCertificateExpiredBannerRulesClicked()
                    }

                    // extend button

                    expiredCertificateExtendButton.setOnTouchListener { v, event ->
                        when (event.action) {
                            // The extend callback fires on ACTION_UP wherever the finger is
                            // lifted, because every event is consumed.
                            MotionEvent.ACTION_DOWN -> {
                                // Pushed
                                v.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                                true
                            }
                            MotionEvent.ACTION_UP -> {
                                v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                // Post Released event
                                interaction?.onCertificateExpiredBannerExtendBuyButtonClicked(
                                    (item as Certificate)
                                )
                                true
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                                true
                            }
                            else -> true
                        }
                    }

                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE

                }
                "used" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_used_on)

                    // Used sets only hide the address blocks; no booking or activation data is
                    // shown.
                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE

                }
                "activated" -> {

                    // certificate data

                    certificateDetailsStatusDate.itemTitle.text = context.getString(R.string.certificate_details_purchase_details_activated_on)

                    // certificate activation

                    val cActivation = Calendar.getInstance()

                    // Same input and output patterns as the single holder's activation branch, so
                    // eventDateTime must be non-null and match dd-MM-yyyy HH:mm.
                    val activationDateDf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale("ru"))

                    val activationDate = activationDateDf.parse((item as Certificate).eventDateTime!!)

                    cActivation.time = activationDate!!

                    val dfCertificateActivated = SimpleDateFormat("dd MMMM yyyy г. в HH:mm", Locale("ru"))

                    val certificateActivatedDate = dfCertificateActivated.format(cActivation.time)

                    certificateEventDatetimeText.text = certificateActivatedDate

                    certificateEvenDatetimeContainer.visibility = View.VISIBLE

                    certificatePickupContainer.visibility = View.GONE
                    certificateDeliveryContainer.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Top of a set while no activity is chosen: shows the set title and reveals the
     * select-activity container. onCreateViewHolder uses it at index 0 when the list size is
     * neither 1 nor 3.
     */
    class CertificateDetailsSetTitleViewHolder(
        private val binding: LayoutCertificateSetTopListItemBinding,
        private val context: Context
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(item: Any) = with(binding){

            certificateSetTitle.text = (item as Certificate).title

            certificateSetSelectActivityContainer.visibility = View.VISIBLE

        }
    }

    /**
     * Top of a set with its activity chosen: shows the title and the selected-activity container.
     * It is used only at index 0 of a three-item list.
     */
    class CertificateDetailsSetTitleSelectedViewHolder(
        private val binding: LayoutCertificateSetTopListItemBinding,
        private val context: Context
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(item: Any) = with(binding){

            certificateSetTitle.text = (item as Certificate).title

            certificateSetSelectedActivityContainer.visibility = View.VISIBLE

        }
    }

    /**
     * Card for one Activity inside a set, with a Base64 thumbnail shown while the full photo
     * loads.
     */
    class SetDetailsExperienceViewHolder(
        private val binding: LayoutSetExperienceListItemBinding,
        private val requestManager : RequestManager,
        private val interaction: CertificateDetailsInteraction?,
        private val context: Context
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(item: Any) = with(binding){

            // adapterPosition is read when the card is tapped, not when it is bound, so the host
            // gets the position the card has at that moment, or NO_POSITION if the card is no
            // longer in the adapter.
            itemView.setOnClickListener {
                interaction?.onCertificateSetExperienceClicked(adapterPosition, item as Activity)
            }

            // skip a leading video entry and show the next photo instead
            var photoIndex = 0
            // photos must be non-empty, since index 0 is read before the size check. Examples:
            // [video, photo] uses index 1, [video] alone stays at 0, and [photo, video] stays at
            // 0.
            if ((item as Activity).photos[0].type == "video" && item.photos.size > 1){
                photoIndex = 1
            }

            // Stays null when decoding fails, in which case the request below has no placeholder.
            var decodedImage: Drawable? = null

            try{
                // Base64.decode throws IllegalArgumentException on malformed input, which is
                // caught below. BitmapFactory returns null for bytes that are not an image, and
                // the drawable then wraps no bitmap.
                val decodedString: ByteArray = Base64.decode((item as Activity).photos[photoIndex].base64, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                decodedImage = BitmapDrawable(context.resources, decodedByte)
            }catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // Loads the full photo from its url over the thumbnail placeholder, with a cross-fade.
            // It caches both source and transformed data on disk, requests the photo's own width
            // and height, center-crops into the view and falls back to default_image on error.
            requestManager
                .load((item as Activity).photos[photoIndex].url)
                .placeholder(decodedImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override((item as Activity).photos[photoIndex].width, (item as Activity).photos[photoIndex].height)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(setExperienceImage)

            // Shows the activity's title.
            setExperienceTitle.text = (item as Activity).title

            // The description comes from the first entry of the first section, which must be an
            // ActivitySectionsPrice whose first data entry is a PriceData. Any other class throws
            // ClassCastException, and an empty list throws IndexOutOfBoundsException.
            setExperienceDescription.text = (((item as Activity).sections[0] as ActivitySectionsPrice).data[0] as PriceData).description
        }
    }

    /**
     * Implemented by the host to handle taps from every holder. Identifiers are read from the item
     * when the tap happens, not when the row is bound.
     */
    interface CertificateDetailsInteraction{
        /**
         * Receives Certificate.activityId from the single-certificate experience button.
         */
        fun onCertificateExperienceClicked(experienceId: String)

        /**
         * Called on release of the delivery chat button for awaiting certificates with delivery or
         * urgent delivery.
         */
        fun onCertificateChatClicked(item: Certificate)

        /**
         * Called from the send button, which is shown only while the certificate has no sendUuid.
         */
        fun onCertificateGiftCertificateClicked(item: Certificate)

        /**
         * Called when the rules text in an expired certificate's banner is tapped.
         */
        fun onCertificateExpiredBannerRulesClicked()

        /**
         * Called on release of the extend button in an expired certificate's banner, with the
         * whole certificate.
         */
        fun onCertificateExpiredBannerExtendBuyButtonClicked(item: Certificate)

        /**
         * Called by the PDF button, and in the single-certificate layout also by the receipt
         * button, with Certificate.pdfUrl.
         */
        fun onCertificatePdfClicked(pdfUrl: String)

        /**
         * Receives the same pdfUrl as the PDF button.
         */
        fun onCertificateShareClicked(pdfUrl: String)

        /**
         * Receives Certificate.id from the delete-gift-link button.
         */
        fun onCertificateGiftedDeleteClicked(certId: String)

        /**
         * Receives Certificate.sendUuid from the copy-gift-link button.
         */
        fun onCertificateGiftedCopyLinkClicked(uuid: String)

        /**
         * Receives Certificate.activityId from the set holder's button.
         */
        fun onCertificateSetClicked(setId: String)

        /**
         * Receives the card's adapter position at tap time and the bound Activity.
         */
        fun onCertificateSetExperienceClicked(position: Int, activity: Activity)

    }
}

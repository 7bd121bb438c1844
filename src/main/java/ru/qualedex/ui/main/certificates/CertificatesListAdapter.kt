/*
 * Shows a list of Certificate records in a RecyclerView, picking one of five row layouts per item
 * and filling each row with photos, text and a status label. Data enters through submitList, which
 * hands a fresh copy to an AsyncListDiffer. The differ matches items by id, compares contents by
 * hashCode, and reports the changes through CertificatesRecyclerChangeCallback, which turns them
 * into adapter notifications. Because getItemViewType returns the position itself,
 * onCreateViewHolder reads the item at that index to choose a layout, and onBindViewHolder then
 * dispatches on the holder's class to the matching bind. A touch on a row plays a press animation
 * and reports the selection through the optional CertificatesInteraction.
 */
package ru.qualedex.ui.main.certificates

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.target.Target

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.qualedex.R
import ru.qualedex.databinding.LayoutCertificatesExperienceBookingListItemBinding
import ru.qualedex.databinding.LayoutCertificatesExperienceListItemBinding
import ru.qualedex.databinding.LayoutCertificatesNoActiveMessageListItemBinding
import ru.qualedex.databinding.LayoutCertificatesNoActiveTitleListItemBinding
import ru.qualedex.databinding.LayoutCertificatesSetListItemBinding
import ru.qualedex.models.Certificate
import ru.qualedex.util.NoReuseViewPool

/**
 * Adapter over differ.currentList. When interaction is null, rows still animate on touch but
 * report no selection. The context passed in is used by the holders for strings, colours and
 * drawables, while layouts are inflated from the parent's context.
 */
class CertificatesListAdapter(
        private val interaction: CertificatesInteraction? = null,
        private val requestManager: RequestManager,
        private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item callback for the differ below. It must stay declared above differ, because property
     * initializers run in declaration order and differ reads this value while it is being built.
     */
    val DIFF_CALLBACK = object: DiffUtil.ItemCallback<Certificate>(){
        override fun areItemsTheSame(oldItem: Certificate, newItem: Certificate): Boolean {
            // Identity is the id alone, so two records with the same id count as the same item
            // even if other fields changed; areContentsTheSame then decides whether that row is
            // rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Certificate, newItem: Certificate): Boolean {
            // Contents count as equal whenever the two hashCode values are equal, so the result
            // rests on how Certificate computes hashCode. A false here makes the differ report a
            // change at that position, which reaches onChanged in the callback.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    /**
     * AsyncListDiffer computes the diff off the main thread and delivers the result to
     * CertificatesRecyclerChangeCallback rather than straight to the adapter, so each kind of
     * change can map to its own notify call. currentList is the only source of items for every
     * method below.
     */
    private val differ =  AsyncListDiffer(
        CertificatesRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )


    /**
     * Builds a holder for one position, and the item at that index decides the layout. Id "-1"
     * gives the no-active message row and id "-2" the title row. Type "activity" gives one of two
     * experience rows, and any other type, null included, gives the set row.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the item position, see getItemViewType
        if (differ.currentList[viewType].id == "-1") {
            // The two marker ids are checked before the type, so they pick their layout whatever
            // their type field holds.
            val binding: LayoutCertificatesNoActiveMessageListItemBinding = LayoutCertificatesNoActiveMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The no-content holder takes only the binding; it needs no interaction, image loader
            // or context because its bind does nothing.
            return CertificatesNoContentViewHolder(binding)
        } else if (differ.currentList[viewType].id == "-2") {
            val binding: LayoutCertificatesNoActiveTitleListItemBinding = LayoutCertificatesNoActiveTitleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Same as above for the title row, which also has an empty bind.
            return CertificatesTitleViewHolder(binding)
        } else if (differ.currentList[viewType].type == "activity") {
            // An activity with a single bookedDate gets the booking layout; this check comes
            // first, so the bookedDates list is not looked at in that case.
            if (differ.currentList[viewType].bookedDate != null) {
                val binding = LayoutCertificatesExperienceBookingListItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                // The booking holder receives the interaction, Glide request manager and context
                // so it can load the photo and format the booking label.
                return CertificatesExperienceBookingViewHolder(binding,
                    interaction,
                    requestManager,
                    context)
            } else if (differ.currentList[viewType].bookedDates != null && differ.currentList[viewType].bookedDates?.isNotEmpty() == true) {
                // Reached only when bookedDate is null and bookedDates holds at least one entry. A
                // null or empty list falls through to the plain experience layout below.
                val binding = LayoutCertificatesExperienceBookingListItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CertificatesExperienceBookingViewHolder(binding,
                    interaction,
                    requestManager,
                    context)
            } else {
                // An activity with no booking of either kind gets the plain experience row, which
                // shows both the main photo and the wrapping image.
                val binding = LayoutCertificatesExperienceListItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CertificatesExperienceViewHolder(binding,
                    interaction,
                    requestManager,
                    context)
            }

        }
            else  {
            // Every item that is neither a marker id nor of type "activity" lands here, including
            // items whose type is null.
            val binding = LayoutCertificatesSetListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return CertificatesSetViewHolder(binding, interaction, requestManager, context)
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, and reads the item again from
     * currentList at the bound position, so the row shows the list that is current at bind time.
     */
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // The five branches each call the same-named bind on their own holder type; a holder of
        // any other class would be left unbound.
        when (holder) {
            is CertificatesExperienceViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificatesExperienceBookingViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificatesSetViewHolder -> {
                holder.bind(differ.currentList[position])
            }
            is CertificatesNoContentViewHolder -> {
                // The no-content and title binds have empty bodies, so what these rows show comes
                // only from their inflated layouts.
                holder.bind(differ.currentList[position])
            }
            is CertificatesTitleViewHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        // Row count follows the differ's current list; an empty list gives zero rows, so no holder
        // is created.
        return differ.currentList.size
    }

    /**
     * Returning the position gives every row its own view type, which is what lets
     * onCreateViewHolder index currentList with viewType. With 10 items the types are 0 through 9,
     * and a holder created for type 4 matches only the row at position 4.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Installs a NoReuseViewPool on the RecyclerView each time this adapter is attached. With
        // per-position view types, a pooled holder could match only its own original position in
        // any case.
        recyclerView.setRecycledViewPool(NoReuseViewPool())
    }


    /**
     * Bridges the differ's change reports to adapter notifications. Inserts and changes keep their
     * exact ranges, while removals and moves fall back to a full refresh.
     */
    inner class CertificatesRecyclerChangeCallback(private val adapter: CertificatesListAdapter) :
        ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            // Forwards the inserted range as is; with items at 0..4 and two inserted at 2,
            // positions 2 and 3 are created new.
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            // A removal refreshes the whole list, so every visible row is rebound from the new
            // currentList, and count is not used.
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            // Moves take the same full refresh path as removals.
            adapter.notifyDataSetChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            // The payload is passed through unchanged, but onBindViewHolder here takes no payload
            // argument, so a change rebinds the whole row.
            adapter.notifyItemRangeChanged(position, count, payload)
        }

    }

    /**
     * Entry point for new data. The items replace the differ's list once its background diff
     * finishes.
     */
    fun submitList(
            list: List<Certificate>
    ) {
        // toMutableList gives the differ a new list instance on each call. AsyncListDiffer ignores
        // a submission that is the same instance as its current list, so resubmitting the caller's
        // unchanged list object still gets diffed. Later edits to the caller's list do not reach
        // the adapter.
        differ.submitList(list.toMutableList())
    }

    /**
     * Row for an activity certificate with no booking: a main photo, a wrapping image, the title,
     * an optional description and a status label whose look depends on item.status.
     */
    class CertificatesExperienceViewHolder
    constructor(
            private val binding: LayoutCertificatesExperienceListItemBinding,
            private val interaction: CertificatesInteraction?,
            private val requestManager: RequestManager,
            private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        // Binds one certificate in a fixed order: touch handling, then decoding the placeholder,
        // then the two image loads that use that placeholder, then the text, then the status
        // styling that may tint the images.
        fun bind(item: Certificate) {

            // A touch listener rather than a click listener drives the press effect. The row
            // shrinks to 90% over 200 ms on press and returns to full size on release or cancel.
            itemView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view
                            .animate()
                            .scaleY(0.9f)
                            .scaleX(0.9f)
                            .setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view
                            .animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200).start()
                        // Selection is reported on each ACTION_UP the row receives, together with
                        // the holder's adapterPosition at that moment. That position is
                        // RecyclerView.NO_POSITION (-1) when the holder is no longer tied to a
                        // row.
                        interaction?.onCertificateItemSelected(adapterPosition, item)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view
                            .animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200).start()
                    }
                }
                // Returning true consumes each event, so the later ACTION_UP and ACTION_CANCEL of
                // the same gesture come back to this listener.
                true
            }

            // Holds a small inline image from the photo record, decoded to serve as the
            // placeholder while the full image loads. It stays null when there is no base64 text
            // or the text cannot be decoded.
            var bitmapDrawable: BitmapDrawable? = null
            try {
                // requireNotNull throws IllegalArgumentException when the photo or its base64
                // field is missing. Base64.decode throws the same type on malformed input, so the
                // one catch below covers both cases.
                val imgBase64String = requireNotNull(item.photo?.base64)
                val decodedImgBytes = Base64.decode(imgBase64String, Base64.DEFAULT)
                // decodeByteArray returns null instead of throwing when the bytes are not an image
                // it can read.
                val decodedBitmap =
                    BitmapFactory.decodeByteArray(decodedImgBytes, 0, decodedImgBytes.size)
                bitmapDrawable = BitmapDrawable(context.resources, decodedBitmap)
            } catch (e: IllegalArgumentException) {
                // After a failure the stack trace is printed and bind carries on, with no
                // placeholder for the loads below.
                e.printStackTrace()
            }

            // Loads the full photo from its URL. The size is the photo's own width and height when
            // they are given, otherwise the original size of the source. The image is
            // centre-cropped to fill the view and cached on disk both as fetched and as
            // transformed. It fades in over the placeholder, and default_image is shown if the
            // load fails.
            requestManager
                    .load(
                            item.photo?.url
                    )
                    .placeholder(bitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(withCrossFade())
                    .override(item.photo?.width ?: Target.SIZE_ORIGINAL, item.photo?.height ?: Target.SIZE_ORIGINAL)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(binding.certificateExperienceMainPhoto)

            // The wrapping image reuses the same decoded placeholder and falls back to
            // cert_template when loading fails; it keeps its source size because no override is
            // set.
            requestManager
                    .load(
                            item.wrappingImage
                    )
                    .placeholder(bitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(withCrossFade())
                    .error(R.drawable.cert_template)
                    .centerCrop()
                    .into(binding.certificateExperiencePhotoOne)
            binding.certificateExperienceTitle.setText(item.title)
            // The description shows only when it is non-null and non-empty. Otherwise its view is
            // set to GONE so it takes no space in the row.
            if (item.description != null && item.description!!.isNotEmpty()) {
                binding.certificateExperienceDescription.setText(item.description)
            } else {
                binding.certificateExperienceDescription.visibility = View.GONE
            }


            // The status picks the label text, the text colour and the background. "awaiting",
            // "activated" and "used" each have their own look, and any other value, null included,
            // gets the expired look. Only "used" and the fallback branch show the icon and tint
            // the images.
            when (item.status) {
                "awaiting" -> {
                    // A not-yet-activated certificate shows white text on the not-activated
                    // background, and the icon is left as the layout sets it.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_not_active))
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_not_activated
                            )
                    )
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.white)
                    )

                }
                "activated" -> {
                    // Activated rows use the filter box text colour on the activated background.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_active))
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.filter_box_text_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_activated
                            )
                    )
                }
                "used" -> {
                    // Used rows show white text on the used background and make the used icon
                    // visible.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_used))
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.white)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_used
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_used
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    // One filter instance with zero saturation is shared by both image views, so
                    // the main photo and the wrapping image both render in gray.
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    binding.certificateExperienceMainPhoto.colorFilter = filter
                    binding.certificateExperiencePhotoOne.colorFilter = filter
                }
                else -> {
                    // The fallback shows the expired text, colour, background and icon. It applies
                    // the same gray filter to both images as "used" does.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_expired))
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.bonus_background_round_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_expired
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_expired
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    binding.certificateExperienceMainPhoto.colorFilter = filter
                    binding.certificateExperiencePhotoOne.colorFilter = filter
                }
            }

        }
    }

    /**
     * Row for an activity that has a booking. It has one main photo instead of two images, and for
     * "awaiting" or "activated" its status label is built from the booked date or dates.
     */
    class CertificatesExperienceBookingViewHolder
    constructor(
            private val binding: LayoutCertificatesExperienceBookingListItemBinding,
            private val interaction: CertificatesInteraction?,
            private val requestManager: RequestManager,
            private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        // Handles touch, the placeholder, the photo and the text in the same way as the plain
        // experience row; only the status label differs.
        fun bind(item: Certificate) {

            itemView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view
                                .animate()
                                .scaleY(0.9f)
                                .scaleX(0.9f)
                                .setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view
                                .animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .setDuration(200).start()
                        interaction?.onCertificateItemSelected(adapterPosition, item)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view
                                .animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .setDuration(200).start()
                    }
                }
                true
            }

            var bitmapDrawable: BitmapDrawable? = null
            try {
                val imgBase64String = requireNotNull(item.photo?.base64)
                val decodedImgBytes = Base64.decode(imgBase64String, Base64.DEFAULT)
                val decodedBitmap =
                        BitmapFactory.decodeByteArray(decodedImgBytes, 0, decodedImgBytes.size)
                bitmapDrawable = BitmapDrawable(context.resources, decodedBitmap)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            requestManager
                    .load(
                            item.photo?.url
                    )
                    .placeholder(bitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(withCrossFade())
                    .override(item.photo?.width ?: Target.SIZE_ORIGINAL, item.photo?.height ?: Target.SIZE_ORIGINAL)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(binding.certificateExperienceMainPhoto)

            // The title is set directly, and the description follows the same non-empty rule as
            // the other rows.
            binding.certificateExperienceTitle.setText(item.title)
            if (item.description != null && item.description!!.isNotEmpty()) {
                binding.certificateExperienceDescription.setText(item.description)
            } else {
                binding.certificateExperienceDescription.visibility = View.GONE
            }

            // "awaiting" writes a booking label from bookedDate or bookedDates, "activated" from
            // bookedDate alone, and "used" and any other status are styled as in the plain
            // experience row.
            when (item.status) {
                "awaiting" ->{
                    // A single booked date wins over the list. The input must be day-month-year
                    // separated by dashes, and parse throws ParseException on other text. The
                    // output is a literal Cyrillic prefix followed by the two-digit day and the
                    // full month name in the Russian locale, so day 5 prints as "05" before the
                    // month.
                    if (item.bookedDate != null){
                        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                        val date: Date = inputFormat.parse(item.bookedDate!!)!!
                        val outputFormat = SimpleDateFormat("Запись на dd MMMM", Locale("ru"))
                        val outputDateStr: String = outputFormat.format(date)
                        binding.certificateStatusLabelContainerText.setText(outputDateStr)
                    } else if (item.bookedDates?.isNotEmpty()!!){
                        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                        val date1: Date = inputFormat.parse(item.bookedDates!![0])!!
                        val inputFormat1 = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                        val date2: Date = inputFormat1.parse(item.bookedDates!![1])!!
                        val inputFormat2 = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                        val date3: Date = inputFormat2.parse(item.bookedDates!![2])!!

                        // The calendars are filled from the parsed dates, but the checks below
                        // read the month and day back through calendar.time with the deprecated
                        // Date getters. month is zero-based and the year is not compared, so the
                        // same month in two different years counts as a match.
                        val calendar1: Calendar = Calendar.getInstance()
                        calendar1.setTime(date1)
                        val calendar2: Calendar = Calendar.getInstance()
                        calendar2.setTime(date2)
                        val calendar3: Calendar = Calendar.getInstance()
                        calendar3.setTime(date3)
                        // leading zeros of the day are dropped from the formatted dates
                        if( calendar1.time.month == calendar2.time.month && calendar1.time.month == calendar3.time.month){

                            // All three dates fall in one month. The first two appear as bare day
                            // numbers and only the third carries the abbreviated month, so days 3,
                            // 10 and 17 become "3", "10" and "17" plus the month for the
                            // three-dates template.
                            val outputFormat1 = SimpleDateFormat("dd MMM", Locale("ru"))
                            var outputDateStr3: String = outputFormat1.format(date3)
                            // Only the first character is tested, so "05 ..." becomes "5 ..."
                            // while "15 ..." stays as it is. replaceFirst removes just that
                            // leading zero.
                            if (outputDateStr3.substring(0,1) == "0"){
                                outputDateStr3 = outputDateStr3.replaceFirst("0", "")
                            }


                            binding.certificateStatusLabelContainerText.setText(context.getString(R.string.experience_booking_on_three_dates_template,
                                    calendar1.time.date.toString(),
                                    calendar2.time.date.toString(),
                                    outputDateStr3
                            ))

                        } else if(calendar1.time.month == calendar2.time.month){
                            // The first two dates share a month. The first is passed as a bare
                            // day, and the second and third are each formatted with their month,
                            // in list order, for the "or" template.
                            var outputFormat1 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr2: String = outputFormat1.format(date2)
                            var outputFormat2 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr3: String = outputFormat2.format(date3)


                            var outputDateStr1 = outputDateStr2
                            if (outputDateStr1.substring(0,1) == "0"){
                                outputDateStr1 = outputDateStr1.replaceFirst("0", "")
                            }
                            var outputDateStr = outputDateStr3
                            if (outputDateStr.substring(0,1) == "0"){
                                outputDateStr = outputDateStr.replaceFirst("0", "")
                            }

                            // The arguments are the first day number, then the second and third
                            // dates each with their month.
                            binding.certificateStatusLabelContainerText.setText(context.getString(R.string.experience_booking_on_three_dates_or_template,
                                    calendar1.time.date.toString(),
                                    outputDateStr1,
                                    outputDateStr))

                        } else if(calendar1.time.month == calendar3.time.month){
                            // The first and third dates share a month. The arguments are the first
                            // day bare, then the third date with its month, then the second date
                            // with its month, so the two dates from the same month come first.
                            var outputFormat1 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr2: String = outputFormat1.format(date3)
                            var outputFormat2 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr3: String = outputFormat2.format(date2)


                            var outputDateStr1 = outputDateStr3
                            if (outputDateStr1.substring(0,1) == "0"){
                                outputDateStr1 = outputDateStr1.replaceFirst("0", "")
                            }
                            var outputDateStr = outputDateStr2
                            if (outputDateStr.substring(0,1) == "0"){
                                outputDateStr = outputDateStr.replaceFirst("0", "")
                            }

                            binding.certificateStatusLabelContainerText.setText(context.getString(R.string.experience_booking_on_three_dates_or_template,
                                    calendar1.time.date.toString(),
                                    outputDateStr,
                                    outputDateStr1))
                        } else if(calendar2.time.month == calendar3.time.month){
                            // The second and third dates share a month. The bare day is the second
                            // date, followed by the third date and then the first date, each with
                            // its month.
                            var outputFormat1 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr2: String = outputFormat1.format(date3)
                            var outputFormat2 = SimpleDateFormat("dd MMM", Locale("ru"))
                            val outputDateStr3: String = outputFormat2.format(date1)


                            var outputDateStr1 = outputDateStr2
                            if (outputDateStr1.substring(0,1) == "0"){
                                outputDateStr1 = outputDateStr1.replaceFirst("0", "")
                            }
                            var outputDateStr = outputDateStr3
                            if (outputDateStr.substring(0,1) == "0"){
                                outputDateStr = outputDateStr.replaceFirst("0", "")
                            }

                            binding.certificateStatusLabelContainerText.setText(context.getString(R.string.experience_booking_on_three_dates_or_template,
                                    calendar2.time.date.toString(),
                                    outputDateStr1,
                                    outputDateStr))
                        } else {
                            // Each date is in a different month, so every date carries its own
                            // month and the list order is kept.
                            val outputFormat1 = SimpleDateFormat("dd MMM", Locale("ru"))
                            var outputDateStr1: String = outputFormat1.format(date1)
                            var outputFormat2 = SimpleDateFormat("dd MMM", Locale("ru"))
                            var outputDateStr2: String = outputFormat2.format(date2)
                            var outputFormat3 = SimpleDateFormat("dd MMM", Locale("ru"))
                            var outputDateStr3: String = outputFormat3.format(date3)

                            if (outputDateStr1.substring(0,1) == "0"){
                                outputDateStr1 = outputDateStr1.replaceFirst("0", "")
                            }
                            if (outputDateStr2.substring(0,1) == "0"){
                                outputDateStr2 = outputDateStr2.replaceFirst("0", "")
                            }
                            if (outputDateStr3.substring(0,1) == "0"){
                                outputDateStr3 = outputDateStr3.replaceFirst("0", "")
                            }
                            binding.certificateStatusLabelContainerText.setText(context.getString(R.string.experience_booking_on_three_dates_or_template,
                                    outputDateStr1,
                                    outputDateStr2,
                                    outputDateStr3))
                        }
                    }
                    // Whichever label was written, awaiting rows share the booking background and
                    // white text.
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_booking
                            )
                    )
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.white)
                    )

                }
                "activated" -> {
                    // Activated booking rows need bookedDate. The !! throws when it is null, and
                    // text that does not match the input pattern throws ParseException. The label
                    // uses the same single-date pattern as the awaiting branch.
                    val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale("ru"))
                    val date: Date = inputFormat.parse(item.bookedDate!!)!!
                    val outputFormat = SimpleDateFormat("Запись на dd MMMM", Locale("ru"))
                    val outputDateStr: String = outputFormat.format(date)
                    binding.certificateStatusLabelContainerText.setText(outputDateStr)
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.filter_box_text_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_activated
                            )
                    )
                }
                "used" -> {
                    // Used rows show the same text, colours and icon as in the plain experience
                    // row.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_used))
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.white)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_used
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_used
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    // This layout has only the main photo, so the gray filter goes on that one
                    // view.
                    binding.certificateExperienceMainPhoto.colorFilter = filter
                }
                else -> {
                    // Any other status, null included, gets the expired look, with the gray filter
                    // on the main photo only.
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_expired))
                    binding.certificateStatusLabelContainerText.setTextColor(
                            context.getResources().getColor(R.color.bonus_background_round_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_cert_expired
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_expired
                            )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    binding.certificateExperienceMainPhoto.colorFilter = filter
                }

            }

        }
    }

    /**
     * Row for any certificate whose type is not "activity". It shows a photo, a package image, the
     * title, an optional description and a status label, and mirrors the plain experience row with
     * its own view ids.
     */
    class CertificatesSetViewHolder
    constructor(
            private val binding: LayoutCertificatesSetListItemBinding,
            private val interaction: CertificatesInteraction?,
            private val requestManager: RequestManager,
            private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {


        // Binds a set certificate using the same touch, placeholder, image and status steps as the
        // plain experience row.
        fun bind(item: Certificate) {

            itemView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view
                            .animate()
                            .scaleY(0.9f)
                            .scaleX(0.9f)
                            .setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view
                            .animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200).start()
                                // The same selection rule applies as in the other rows: the
                                // selection is reported on release with the adapterPosition at
                                // that moment.
                                interaction?.onCertificateItemSelected(adapterPosition, item)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view
                            .animate()
                            .scaleY(1.0f)
                            .scaleX(1.0f)
                            .setDuration(200).start()
                    }
                }
                true
            }
            // The placeholder is decoded from the photo's base64 text; any
            // IllegalArgumentException leaves it null.
            var bitmapDrawable: BitmapDrawable? = null
            try {
                val imgBase64String = requireNotNull(item.photo?.base64)
                val decodedImgBytes = Base64.decode(imgBase64String, Base64.DEFAULT)
                val decodedBitmap =
                    BitmapFactory.decodeByteArray(decodedImgBytes, 0, decodedImgBytes.size)
                bitmapDrawable = BitmapDrawable(context.resources, decodedBitmap)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // The set photo is sized and cached like the experience main photo, and default_image
            // is shown when the load fails.
            requestManager
                .load(
                    item.photo?.url
                )
                .placeholder(bitmapDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(withCrossFade())
                .override(item.photo?.width ?: Target.SIZE_ORIGINAL, item.photo?.height ?: Target.SIZE_ORIGINAL)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(binding.certificateSetPhoto)

            // The package image shares the placeholder and falls back to cert_template when
            // loading fails.
            requestManager
                .load(
                    item.wrappingImage
                )
                .placeholder(bitmapDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(withCrossFade())
                .error(R.drawable.cert_template)
                .centerCrop()
                .into(binding.certificateSetPackageImage)
            binding.certificateSetTitle.setText(item.title)
            // The description is hidden with GONE when it is null or empty.
            if (item.description != null && item.description!!.isNotEmpty() ) {
                binding.certificateSetDescription.setText(item.description)
            } else {
                binding.certificateSetDescription.visibility = View.GONE
            }


            // The status maps to the same texts, colours and backgrounds as the plain experience
            // row. Any unlisted status falls to the expired branch.
            when (item.status) {
                "awaiting" -> {
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_not_active))
                    binding.certificateStatusLabelContainerText.setTextColor(
                        context.getResources().getColor(R.color.white)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_cert_not_activated
                        )
                    )
                }
                "activated" -> {
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_active))
                    binding.certificateStatusLabelContainerText.setTextColor(
                        context.getResources().getColor(R.color.filter_box_text_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_cert_activated
                        )
                    )
                }
                "used" -> {
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_used))
                    binding.certificateStatusLabelContainerText.setTextColor(
                        context.getResources().getColor(R.color.white)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_cert_used
                        )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_used
                        )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    // Both set images share one gray filter.
                    binding.certificateSetPhoto.colorFilter = filter
                    binding.certificateSetPackageImage.colorFilter = filter
                }
                else -> {
                    binding.certificateStatusLabelContainerText.setText(context.getString(R.string.certificates_page_status_label_expired))
                    binding.certificateStatusLabelContainerText.setTextColor(
                        context.getResources().getColor(R.color.bonus_background_round_color)
                    )
                    binding.certificateStatusLabelContainer.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_cert_expired
                        )
                    )
                    binding.certificateStatusLabelContainerIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_expired
                        )
                    )
                    binding.certificateStatusLabelContainerIcon.visibility = View.VISIBLE
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f) //0 means grayscale
                    val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                    // The expired look also turns both set images gray.
                    binding.certificateSetPhoto.colorFilter = filter
                    binding.certificateSetPackageImage.colorFilter = filter
                }
            }
        }
    }

    /**
     * Header row for the item with id "-2". It keeps the binding but bind sets nothing.
     */
    class CertificatesTitleViewHolder
    constructor(
            private val binding: LayoutCertificatesNoActiveTitleListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Certificate) {
        }
    }

    /**
     * Message row for the item with id "-1"; its bind is empty as well.
     */
    class CertificatesNoContentViewHolder
    constructor(
            private val binding: LayoutCertificatesNoActiveMessageListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Certificate) {
        }
    }

    /**
     * Receives row selections: the holder's adapter position at release time and the Certificate
     * bound to that row.
     */
    interface CertificatesInteraction {
        fun onCertificateItemSelected(position: Int, item: Certificate)
    }
}

/*
 * Displays an experience's detail screen as a list of mixed rows held in an AsyncListDiffer, with
 * each row's holder and layout chosen from the class of its data item. getItemViewType returns the
 * position, so onCreateViewHolder reads the item at that index to decide, and onBindViewHolder
 * passes the item to the holder, which casts it. Price, booking, service and rating rows report
 * user actions through the nullable interaction interfaces passed to the constructor. New data
 * enters through submitList, is diffed, and reaches RecyclerView through the inner
 * ListUpdateCallback.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutExperienceDetailsBonusesListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsBookingListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsDescriptionListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsMPriceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsRestrictionsListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsReviewsListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsSPriceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsSectionTitleListItemBinding
import ru.qualedex.databinding.LayoutExperienceDetailsSetPriceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsTitleListItemBinding
import ru.qualedex.databinding.LayoutRestrictionsListItemBinding
import ru.qualedex.models.BonusesData
import ru.qualedex.models.Booking
import ru.qualedex.models.ExperienceDetailsDescription
import ru.qualedex.models.ExperienceDetailsTitle
import ru.qualedex.models.PriceData
import ru.qualedex.models.PriceService
import ru.qualedex.models.Rating
import ru.qualedex.models.RestrictionsData
import ru.qualedex.util.NoReuseViewPool

/**
 * Every row is built from data in differ.currentList. Any interaction parameter may be null; the
 * matching actions are then still animated but reported nowhere. context supplies string resources
 * and display density. inflater is used only for the service rows inside the single- and
 * multi-price holders.
 */
class ExperienceDetailsListAdapter(
    private val addButtonInteraction: AddButtonInteraction? = null,
    private val minusButtonInteraction: MinusButtonInteraction? = null,
    private val plusButtonInteraction: PlusButtonInteraction? = null,
    private val priceServicesInteraction: PriceServicesInteraction? = null,
    private val bookingInteraction: BookingInteraction? = null,
    private val ratingInteraction: RatingInteraction? = null,
    private val reviewsInteraction: ExperienceReviewsListAdapter.ExperienceReviewsInteraction? = null,
    private val context: Context,
    private val inflater: LayoutInflater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned in the init block rather than here because it needs DIFF_CALLBACK. It owns the list
     * that getItemCount, the lookups in onCreateViewHolder and every bind read from.
     */
    private val differ: AsyncListDiffer<Any>

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order. It is therefore already built when init hands it to AsyncDifferConfig; declared below
     * init, the builder would receive an uninitialized null value.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {

        // Both items are mapped to their index in differ.currentList (indexOf uses equals and
        // gives -1 when absent), and these indexes are compared through getItemViewType. While a
        // diff is computed, currentList still holds the previous list. Example: an old item at
        // index 3 and a new item equal to it give 3 vs 3, true. A new item not present gives 3 vs
        // -1, false. Two absent items give -1 vs -1, true.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {

            return getItemViewType(differ.currentList.indexOf(oldItem)) == getItemViewType(differ.currentList.indexOf(newItem))

        }

        // Uses the same index comparison as areItemsTheSame, so a pair matched there gets the same
        // answer here and produces no onChanged call for its row.
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

            return getItemViewType(differ.currentList.indexOf(oldItem)) == getItemViewType(differ.currentList.indexOf(newItem))

        }

    }

    /**
     * Runs after DIFF_CALLBACK is built. Handing this adapter to the inner callback lets diff
     * results become notify calls on this adapter.
     */
    init {
        val config = AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
        differ = AsyncListDiffer(ExperienceDetailsRecyclerChangeCallback(this), config)
    }

    /**
     * viewType equals the position (see getItemViewType). viewType 0 therefore always gets the
     * page title holder, whatever item sits there, and every other viewType is used as an index
     * into differ.currentList to pick a layout by the item's class. The first item must be an
     * ExperienceDetailsTitle, because that holder's bind casts to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            0 -> {
                val binding = LayoutExperienceDetailsTitleListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ExperienceDetailsTitleViewHolder(binding)
            }

            else -> {
                // The class checks run in this order and the first match wins. An item matching
                // none of them falls to the restrictions holder, whose bind casts it to
                // RestrictionsData.
                if (differ.currentList[viewType] is Booking) {
                    val binding = LayoutExperienceDetailsBookingListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ExperienceDetailsBookingViewHolder(binding, bookingInteraction)
                } else if (differ.currentList[viewType] is BonusesData) {
                    val binding = LayoutExperienceDetailsBonusesListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ExperienceDetailsBonusesViewHolder(binding, context)
                } else if (differ.currentList[viewType] is PriceData) {
                    // isSingle is tested before isSetExperience, so a PriceData with both flags
                    // set gets the single-price layout. With neither flag set it gets the
                    // multi-price layout.
                    val data = differ.currentList[viewType] as PriceData
                    if (data.isSingle) {
                        val binding = LayoutExperienceDetailsSPriceBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        ExperienceDetailsSPriceViewHolder(
                            binding,
                            addButtonInteraction,
                            minusButtonInteraction,
                            plusButtonInteraction,
                            priceServicesInteraction,
                            context,
                            inflater
                        )
                    } else if (data.isSetExperience) {
                        val binding = LayoutExperienceDetailsSetPriceBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        ExperienceDetailsSetPriceViewHolder(binding)
                    } else {
                        val binding = LayoutExperienceDetailsMPriceBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        ExperienceDetailsMPriceViewHolder(
                            binding,
                            addButtonInteraction,
                            minusButtonInteraction,
                            plusButtonInteraction,
                            priceServicesInteraction,
                            context,
                            inflater
                        )
                    }

                } else if (differ.currentList[viewType] is Rating) {
                    val binding = LayoutExperienceDetailsReviewsListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ExperienceRatingViewHolder(
                        binding,
                        ratingInteraction,
                        reviewsInteraction,
                        context
                    )
                } else if (differ.currentList[viewType] is ExperienceDetailsTitle) {
                    // An ExperienceDetailsTitle at any position other than 0 becomes a section
                    // heading with its own layout; the one at position 0 was already handled as
                    // the page title.
                    val binding = LayoutExperienceDetailsSectionTitleListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ExperienceDetailsSectionTitleViewHolder(binding)
                } else if (differ.currentList[viewType] is ExperienceDetailsDescription) {
                    val binding = LayoutExperienceDetailsDescriptionListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ExperienceDetailsDescriptionViewHolder(binding)
                } else {
                    val binding = LayoutExperienceDetailsRestrictionsListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // Receives the RecyclerView itself so that its bind can use it as the
                    // inflation parent for each restriction line.
                    ExperienceDetailsRestrictionsViewHolder(
                        binding, parent
                    )
                }
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, and each holder's bind casts
     * the item itself. A holder class not listed here would be left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is ExperienceDetailsTitleViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsBonusesViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsBookingViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsSPriceViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsMPriceViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceRatingViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsSetPriceViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsSectionTitleViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsDescriptionViewHolder -> {
                holder.bind(differ.currentList[position])
            }

            is ExperienceDetailsRestrictionsViewHolder -> {
                holder.bind(differ.currentList[position])
            }

        }
    }

    /**
     * Reads the differ's current list, which changes only when a submitted diff is applied, not at
     * the moment submitList is called.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Copies the input so the differ always receives a new list instance. AsyncListDiffer ignores
     * a submission of the very instance it already holds, so resubmitting a list changed in place
     * would otherwise show nothing. Later edits to the caller's list also never reach the
     * displayed data.
     */
    fun submitList(list: List<Any>) {
        val data = list.toMutableList()
        differ.submitList(data)
    }

    /**
     * Each position is its own view type; for example, the item at index 4 has type 4. This is
     * what lets onCreateViewHolder read the item from the type, and it means a pooled holder could
     * only ever come back to the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Installs a NoReuseViewPool on the RecyclerView each time this adapter is attached to one.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setRecycledViewPool(NoReuseViewPool())
    }

    /**
     * Page title row at position 0. bind casts the item to ExperienceDetailsTitle and throws
     * ClassCastException for any other class.
     */
    class ExperienceDetailsTitleViewHolder(private val binding: LayoutExperienceDetailsTitleListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as ExperienceDetailsTitle

            experienceDetailsTitle.text = item.title

        }
    }

    /**
     * Booking row: a pressable booking button plus a self/gift radio switch that shows or hides
     * bookingContainer.
     */
    class ExperienceDetailsBookingViewHolder(
        private val binding: LayoutExperienceDetailsBookingListItemBinding,
        private val bookingInteraction: BookingInteraction?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as Booking
            // Returning true consumes every touch event, so the press effect is driven here by
            // hand. The button shrinks to 95% over 200 ms on down and is restored on cancel or up.
            // The click is reported only on ACTION_UP, which arrives even when the finger is
            // lifted outside the button. The Booking passed out is the one captured at bind time.
            bookingButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        bookingInteraction?.onBookingClicked(item)
                    }
                }
                true
            }
            // The initial state comes from isBookingActive. Active checks the self option and
            // shows the container; inactive checks the gift option and hides it. Both are set
            // before this bind attaches its checked-change listener.
            if (item.isBookingActive) {
                bookingContainer.isVisible = true
                bookingSelfRadioButton.isChecked = true
                bookingGiftRadioButton.isChecked = false
            } else {
                bookingContainer.isVisible = false
                bookingSelfRadioButton.isChecked = false
                bookingGiftRadioButton.isChecked = true
            }
            // When the user changes the option, the container's visibility is switched locally at
            // once and the interaction is told which option was picked. Any other checked id is
            // ignored.
            bookingSwitchRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.booking_self_radio_button -> {
                        bookingContainer.isVisible = true
                        bookingInteraction?.onBookingSelfRadioClicked(item)
                    }
                    R.id.booking_gift_radio_button -> {
                        bookingContainer.isVisible = false
                        bookingInteraction?.onBookingGiftRadioClicked(item)
                    }
                }
            }

        }

    }

    /**
     * Bonuses row showing badges for new, hit, cashback, discount, gift and free certificate.
     */
    class ExperienceDetailsBonusesViewHolder(
        private val binding: LayoutExperienceDetailsBonusesListItemBinding,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as BonusesData

            // Each condition here only turns views on and nothing hides them, so which badges
            // start hidden is decided by the layout. The outer container becomes visible as soon
            // as any one condition holds.
            if (item.isNew) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusNewContainer.isVisible = true
            }
            if (item.isHit) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusHitContainer.isVisible = true
            }
            // The percentage is truncated toward zero before display; for example, cashbackPercent
            // 7.9 is shown as "7". A value of 0.0 or below shows no badge.
            if (item.cashbackPercent > 0.0) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusCashbackContainer.isVisible = true
                bonusCashbackText.text =
                    context.getString(
                        R.string.bonus_cashback_text,
                        item.cashbackPercent.toInt().toString()
                    )
            }
            // Same rule as cashback: 12.5 is shown as "12", and 0.0 or below shows nothing.
            if (item.discountPercent > 0.0) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusDiscountContainer.isVisible = true
                bonusDiscountText.text =
                    context.getString(
                        R.string.bonus_discount_text,
                        item.discountPercent.toInt().toString()
                    )
            }
            // Any non-null giftType shows the gift badge; the value itself is not displayed.
            if (item.giftType != null) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusGiftContainer.isVisible = true
            }
            if (item.giftFreeCert) {
                experienceDetailsBonusesContainer.isVisible = true
                bonusGiftFreeCertContainer.isVisible = true
            }

        }
    }

    /**
     * Price row for a PriceData with isSingle set. It has an add button, a quantity editor with
     * plus and minus, add-on service rows, and the current and previous prices.
     */
    class ExperienceDetailsSPriceViewHolder(
        private val binding: LayoutExperienceDetailsSPriceBinding,
        private val addButtonInteraction: AddButtonInteraction?,
        private val minusButtonInteraction: MinusButtonInteraction?,
        private val plusButtonInteraction: PlusButtonInteraction?,
        private val priceServicesInteraction: PriceServicesInteraction?,
        private val context: Context,
        private val inflater: LayoutInflater,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as PriceData
            // Same press handling as the booking button. The position passed out is
            // adapterPosition read at the moment of release, not at bind. RecyclerView gives
            // NO_POSITION (-1) for a holder that is no longer in the adapter.
            priceAddButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        addButtonInteraction?.onAddButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            increaseButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        plusButtonInteraction?.onPlusButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            decreaseButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        minusButtonInteraction?.onMinusButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            priceTitle.text = item.description
            // The pattern "###,###" groups thousands with English commas and shows no fraction
            // digits, so values are rounded to whole numbers. The commas are then replaced by
            // spaces: 1234567 formats as "1,234,567" and is shown as "1 234 567" inside
            // experience_price_text.
            val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            priceDiscount.text =
                context.getString(
                    R.string.experience_price_text,
                    formatter.format(item.price).replace(",", " ")
                )
            // The old price is shown only when it exists and differs from the current one. For
            // example, price 900 with priceBeforeDiscount 1200 shows both, while 900 with 900
            // shows only the current price.
            if (item.priceBeforeDiscount != item.price && item.priceBeforeDiscount != null) {
                priceBeforeDiscount.isVisible = true
                priceBeforeDiscount.text =
                    context.getString(
                        R.string.experience_price_text,
                        formatter.format(item.priceBeforeDiscount).replace(",", " ")
                    )
            }
            if (item.giftFreeCert) {
                giftFreeCert.isVisible = true
            }
            // A positive quantity replaces the add button with the quantity editor and draws the
            // services. Zero or less shows only the add button and hides the services.
            if (item.quantity > 0) {
                priceAddButton.isVisible = false
                priceEditButton.isVisible = true
                quantityText.text = item.quantity.toString()
                // Draw price services items
                priceServicesContainer.removeAllViews()
                // One row is inflated per service and appended in list order. The rows are rebuilt
                // from scratch on every bind because the container was just cleared.
                if (item.services.isNotEmpty() && priceServicesContainer.childCount == 0) {
                    item.services.forEach {
                        val priceServiceBinding =
                            LayoutExperienceDetailsPriceServiceBinding.inflate(inflater)
                        priceServiceBinding.priceServicesDescription.text = it.title
                        // The info icon is shown only for services that carry info, and clicking
                        // it passes that service out.
                        if (it.info != null) {
                            priceServiceBinding.priceServicesInfo.isVisible = true
                            priceServiceBinding.priceServicesInfo.setOnClickListener { _ ->
                                priceServicesInteraction?.onPriceServiceInfoClicked(it)
                            }
                        } else {
                            priceServiceBinding.priceServicesInfo.isVisible = false
                        }
                        // The icon reflects the service's isActive flag, so the row's look follows
                        // the data on each bind.
                        if (it.isActive) {
                            priceServiceBinding.priceServicesIcon.setImageResource(R.drawable.plus_services_active)
                        } else {
                            priceServiceBinding.priceServicesIcon.setImageResource(R.drawable.plus_services)
                        }
                        val formatter =
                            DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        priceServiceBinding.priceServicesPrice.text =
                            context.getString(
                                R.string.experience_price_text,
                                formatter.format(it.price).replace(",", " ")
                            )
                        priceServicesContainer.addView(priceServiceBinding.root)
                        // Clicking a service row reports the adapter position at click time,
                        // together with the service and the PriceData that owns it.
                        priceServiceBinding.root.setOnClickListener { _ ->
                            priceServicesInteraction?.onPriceServiceClicked(
                                adapterPosition,
                                it, item
                            )
                        }
                    }
                }
                // The container is shown only when at least one service row was added. With an
                // empty services list it keeps whatever visibility it already had.
                if (priceServicesContainer.childCount > 0) {
                    priceServicesContainer.isVisible = true
                }
                // With exactly one unit, the decrease button shows a trash icon instead of a
                // minus.
                if (item.quantity == 1) {
                    decreaseButtonIcon.setImageResource(R.drawable.ic_trash)
                } else {
                    decreaseButtonIcon.setImageResource(R.drawable.ic_minus)
                }
            } else {
                priceAddButton.isVisible = true
                priceEditButton.isVisible = false
                priceServicesContainer.isVisible = false
            }
            // When booking is enabled, the row is hidden and given 0x0 layout params so it takes
            // no space in the list. Otherwise it is restored to full width with 16 dp side
            // margins, converted to pixels by display density and truncated; for example, at
            // density 2.625 this gives 42 px.
            if (item.isBookingEnabled) {
                root.isVisible = false
                root.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                root.isVisible = true
                val paddingDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                    context.resources.displayMetrics
                ).toInt()
                root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                        paddingDp,
                        0,
                        paddingDp,
                        0
                    )
                }
            }

        }
    }

    /**
     * Price row for a PriceData that is neither single nor a set experience. Its bind follows the
     * single-price holder step for step against a different layout, so the two must be changed
     * together to stay alike.
     */
    class ExperienceDetailsMPriceViewHolder(
        private val binding: LayoutExperienceDetailsMPriceBinding,
        private val addButtonInteraction: AddButtonInteraction?,
        private val minusButtonInteraction: MinusButtonInteraction?,
        private val plusButtonInteraction: PlusButtonInteraction?,
        private val priceServicesInteraction: PriceServicesInteraction?,
        private val context: Context,
        private val inflater: LayoutInflater,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as PriceData
            // Press handling as in the single-price row: animate on down, restore on cancel or up,
            // and report adapterPosition with the item only on release.
            priceAddButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        addButtonInteraction?.onAddButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            increaseButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        plusButtonInteraction?.onPlusButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            decreaseButton.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleX(1F).scaleY(1F).setDuration(200).start()
                        minusButtonInteraction?.onMinusButtonClicked(adapterPosition, item)
                    }
                }
                true
            }
            priceTitle.text = item.description
            val formatter =
                DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
            // Formatted as in the single-price row: thousands separated by spaces and no fraction
            // digits, so 25000 is shown as "25 000".
            priceDiscount.text =
                context.getString(
                    R.string.experience_price_text,
                    formatter.format(item.price).replace(",", " ")
                )
            // Shown only when the old price is non-null and differs from the current price.
            if (item.priceBeforeDiscount != item.price && item.priceBeforeDiscount != null) {
                priceBeforeDiscount.isVisible = true
                priceBeforeDiscount.text =
                    context.getString(
                        R.string.experience_price_text,
                        formatter.format(item.priceBeforeDiscount).replace(",", " ")
                    )
            }

            if (item.giftFreeCert) {
                giftFreeCert.isVisible = true
            }
            // A positive quantity shows the editor and rebuilds the service rows from scratch;
            // zero or less shows only the add button.
            if (item.quantity > 0) {
                priceAddButton.isVisible = false
                priceEditButton.isVisible = true
                quantityText.text = item.quantity.toString()
                // Draw price services items
                priceServicesContainer.removeAllViews()
                if (item.services.isNotEmpty() && priceServicesContainer.childCount == 0) {
                    item.services.forEach {
                        val priceServiceBinding =
                            LayoutExperienceDetailsPriceServiceBinding.inflate(inflater)
                        priceServiceBinding.priceServicesDescription.text = it.title
                        if (it.info != null) {
                            priceServiceBinding.priceServicesInfo.isVisible = true
                            priceServiceBinding.priceServicesInfo.setOnClickListener { _ ->
                                priceServicesInteraction?.onPriceServiceInfoClicked(it)
                            }
                        } else {
                            priceServiceBinding.priceServicesInfo.isVisible = false
                        }
                        priceServiceBinding.priceServicesDescription.text = it.title
                        if (it.isActive) {
                            priceServiceBinding.priceServicesIcon.setImageResource(R.drawable.plus_services_active)
                        } else {
                            priceServiceBinding.priceServicesIcon.setImageResource(R.drawable.plus_services)
                        }
                        val formatter =
                            DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                        priceServiceBinding.priceServicesPrice.text =
                            context.getString(
                                R.string.experience_price_text,
                                formatter.format(it.price).replace(",", " ")
                            )
                        priceServicesContainer.addView(priceServiceBinding.root)
                        priceServiceBinding.root.setOnClickListener { _ ->
                            priceServicesInteraction?.onPriceServiceClicked(
                                adapterPosition,
                                it, item
                            )
                        }
                    }
                }
                if (priceServicesContainer.childCount > 0) {
                    priceServicesContainer.isVisible = true
                }
                // One unit left switches the decrease icon to a trash can; any other count shows a
                // minus.
                if (item.quantity == 1) {
                    decreaseButtonIcon.setImageResource(R.drawable.ic_trash)
                } else {
                    decreaseButtonIcon.setImageResource(R.drawable.ic_minus)
                }
            } else {
                priceAddButton.isVisible = true
                priceEditButton.isVisible = false
                priceServicesContainer.isVisible = false
            }

            // A booking-enabled row collapses to 0x0. Otherwise it spans the full width with 16 dp
            // side margins converted to pixels.
            if (item.isBookingEnabled) {
                root.isVisible = false
                root.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                root.isVisible = true
                val paddingDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                    context.resources.displayMetrics
                ).toInt()
                root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                        paddingDp,
                        0,
                        paddingDp,
                        0
                    )
                }
            }

        }
    }

    /**
     * Set-experience price row: only the description is bound, with no buttons or callbacks.
     */
    class ExperienceDetailsSetPriceViewHolder(
        private val binding: LayoutExperienceDetailsSetPriceBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as PriceData
            priceTitle.text = item.description
        }
    }

    /**
     * Rating row: a summary text, a see-more callback, and a horizontally paged list of reviews.
     */
    class ExperienceRatingViewHolder(
        private val binding: LayoutExperienceDetailsReviewsListItemBinding,
        private val interaction: RatingInteraction?,
        private val reviewInteraction: ExperienceReviewsListAdapter.ExperienceReviewsInteraction?,
        private val context: Context,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as Rating
            reviewsSeeMoreButton.setOnClickListener {
                interaction?.onSeeMoreRatingClicked()
            }
            // reviews_counter_text receives the rating and the review count as strings, in that
            // order.
            reviewsRating.text =
                context.getString(
                    R.string.reviews_counter_text,
                    item.rating.toString(),
                    item.reviewsCount.toString()
                )
            // A new layout manager, reviews adapter and snap helper are created on every bind, so
            // the nested list is rebuilt from item.reviews each time.
            reviewsRecyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val adapter = ExperienceReviewsListAdapter(reviewInteraction)
                this.adapter = adapter
                val pagerSnapHelper = PagerSnapHelper()
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the
                // RecyclerView already has an OnFlingListener, and a helper attached in an earlier
                // bind leaves one behind. Clearing it first lets the fresh helper attach, so this
                // line must stay before the attach call.
                binding.reviewsRecyclerView.onFlingListener = null
                pagerSnapHelper.attachToRecyclerView(binding.reviewsRecyclerView)
                adapter.submitList(item.reviews)
            }
        }
    }

    /**
     * Description row. An empty description hides the text view rather than showing a blank block.
     */
    class ExperienceDetailsDescriptionViewHolder(private val binding: LayoutExperienceDetailsDescriptionListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as ExperienceDetailsDescription
            if (item.description.isEmpty()) {
                experienceDetailsPriceDescription.isVisible = false
            } else {
                experienceDetailsPriceDescription.text = item.description
            }
        }
    }

    /**
     * Section heading used for ExperienceDetailsTitle items after position 0.
     */
    class ExperienceDetailsSectionTitleViewHolder(
        private val binding: LayoutExperienceDetailsSectionTitleListItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as ExperienceDetailsTitle
            description1Title.text = item.title
        }
    }

    /**
     * Restrictions row. parent is the RecyclerView received in onCreateViewHolder and serves only
     * as the inflation parent for each line.
     */
    class ExperienceDetailsRestrictionsViewHolder(
        private val binding: LayoutExperienceDetailsRestrictionsListItemBinding,
        private val parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) = with(binding) {
            item as RestrictionsData
            // Cleared first so that rebinding does not append a second copy of every line.
            restrictionsContainer.removeAllViews()
            item.restrictions.forEach {
                // Entries with empty text are skipped entirely, so they produce no line even when
                // the icon key is known.
                if (it.text.isNotEmpty().not()) {
                    return@forEach
                }
                // Inflated against parent without attaching, so parent only resolves the row's
                // layout attributes; the row is added to restrictionsContainer below.
                val restrictionsBinding = LayoutRestrictionsListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The icon key picks a drawable, and every known branch also sets the text. An
                // unknown key still adds a line below, but this code then sets neither its icon
                // nor its text.
                when (it.icon) {
                    "timeIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_time)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "weightIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_weight)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "ageIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_age)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "hearingIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_hearing)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "weatherIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_weather)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "drunkIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_drunk)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "seasonIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_season_restrictions)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "pregnantIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_pregnant)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "healthIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_health)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                    "peopleIcon" -> {
                        restrictionsBinding.restrictionIcon.setImageResource(R.drawable.ic_people)
                        restrictionsBinding.restrictionText.text = it.text
                    }
                }
                restrictionsContainer.addView(restrictionsBinding.root)
            }
        }
    }

    /**
     * Forwards diff results to the adapter. Insertions and changes go out as range notifications;
     * removals and moves become full data-set refreshes, which rebind every visible row.
     */
    inner class ExperienceDetailsRecyclerChangeCallback(
        private val adapter: ExperienceDetailsListAdapter
    ) :
        ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }

        /**
         * The payload is passed through unchanged. No bind here reads payloads, so a changed range
         * rebinds its rows in full.
         */
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * Called on release of a price row's add button with the adapter position and the bound
     * PriceData.
     */
    interface AddButtonInteraction {
        fun onAddButtonClicked(position: Int, item: PriceData)
    }

    /**
     * Called on release of a price row's decrease button; the icon there is a trash can when
     * quantity is 1.
     */
    interface MinusButtonInteraction {
        fun onMinusButtonClicked(position: Int, item: PriceData)
    }

    /**
     * Called on release of a price row's increase button with the adapter position and the bound
     * PriceData.
     */
    interface PlusButtonInteraction {
        fun onPlusButtonClicked(position: Int, item: PriceData)
    }

    /**
     * Called when the rating row's see-more button is clicked; no item is passed.
     */
    interface RatingInteraction {
        fun onSeeMoreRatingClicked()
    }

    /**
     * Booking row callbacks: release of the booking button, and selection of the self or gift
     * option, each with the Booking captured at bind.
     */
    interface BookingInteraction {
        fun onBookingClicked(itemBooking: Booking)
        fun onBookingSelfRadioClicked(itemBooking: Booking)
        fun onBookingGiftRadioClicked(itemBooking: Booking)
    }

    /**
     * Service row callbacks: a click on the row passes the position, the service and its owning
     * PriceData; a click on the info icon passes only the service.
     */
    interface PriceServicesInteraction {
        fun onPriceServiceClicked(position: Int, item: PriceService, itemPriceData: PriceData)
        fun onPriceServiceInfoClicked(item: PriceService)
    }

}

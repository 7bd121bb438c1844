package ru.qualedex.ui.main.experiences

import android.content.Intent
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.DeliveryPriceDay
import ru.qualedex.models.DeliveryPriceTimeSlot
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PriceData
import ru.qualedex.models.PriceService
import ru.qualedex.models.WrappingCategories
import ru.qualedex.models.WrappingItem
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity : AppCompatActivity(),
    ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction,
    ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction,
    ExperienceDetailsListAdapter.BookingInteraction,
    ExperienceDetailsListAdapter.RatingInteraction,
    ExperienceReviewsListAdapter.ExperienceReviewsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction
{

    private lateinit var tinyDB: TinyDB
    private lateinit var requestManager: RequestManager

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter
    private lateinit var activityItem: Activity
    private lateinit var fadeOutBuyButtonText: Animation
    private var isAnimating: Boolean = false

    private var deliveryDate: String? = null
    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter
    private var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var selectedDayPosition: Int = 0
    private var tempSelectedDayPosition: Int = 0
    private var selectedTimePosition: Int = 0
    private var totalPrice: Double = 0.0
    private var wrappingGlobal: WrappingCategories? = null
    private var internalPaymentList: ArrayList<InternalPaymentItem> = arrayListOf()
    private var paymentWrappingName: String = ""
    private var paymentDeliveryPrice: Int = 0

    private fun navReviews() {
        val intent = Intent(this, ReviewsActivity::class.java)
        // The rating is handed over through TinyDB rather than as an intent extra. It is written
        // before startActivity so it is stored before the reviews screen opens.
        tinyDB.putObject("rating", activityItem.rating)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onAddButtonClicked(position: Int, item: PriceData) {
        // This only adds an item whose quantity is 0. Later increments go through
        // onPlusButtonClicked, which needs quantity of at least 1. While the buy button animation
        // runs (isAnimating), taps are ignored.
        if (!isAnimating && item.quantity == 0) {
            item.quantity = item.quantity.plus(1)
            // The total grows by one unit price. The payment row records price × quantity, and
            // quantity is 1 here.
            totalPrice += item.price
            internalPaymentList.add(
                InternalPaymentItem(
                    position,
                    item.b24Id,
                    item.id,
                    item.description,
                    item.price.times(item.quantity.toDouble()),
                    item.quantity,
                    item.services
                )
            )
            binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
            experienceDetailsListAdapter.notifyItemChanged(position)
        }
    }

    // функция для кнопки минус
    override fun onMinusButtonClicked(position: Int, item: PriceData) {
        if (!isAnimating) {
            if (item.quantity > 0) {
                item.quantity = item.quantity.minus(1)
                totalPrice -= item.price
                for (i in internalPaymentList) {
                    // Payment rows are matched by the adapter position stored when the row was
                    // added, not by the item id.
                    if (i.id == position) {
                        // A row with quantity 1 or less is dropped from the payment list. The loop
                        // breaks straight away so iteration does not continue over the modified
                        // list.
                        if (i.quantity <= 1) {
                            internalPaymentList.remove(i)
                            break
                        } else {
                            i.quantity = item.quantity
                            i.totalPrice = item.price.times(item.quantity.toDouble())
                        }
                    }
                }
                // Once the item drops to zero, every active service is switched off and its price
                // is taken out of the total once.
                if (item.quantity == 0) {
                    for (service in item.services) {
                        if (service.isActive) {
                            service.isActive = false
                            service.quantity = 0
                            totalPrice -= service.price
                        }
                    }
                } else {
                    for (service in item.services) {
                        if (!service.defaultsToOne) { // если сервис "энное-количество" раз
                            if (service.isActive) {
                                service.quantity = item.quantity
                                // Removes the service charge at the old count (quantity + 1) and
                                // adds it at the new count. For example, at price 100 going from 3
                                // to 2 units, the total drops by 300 and rises by 200, so the net
                                // change is -100.
                                totalPrice = totalPrice - service.price.times(service.quantity + 1) + service.price.times(service.quantity)
                            }
                        }
                    }
                }
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                experienceDetailsListAdapter.notifyItemChanged(position)
            }
        }
    }

    // функция для кнопки плюс
    override fun onPlusButtonClicked(position: Int, item: PriceData) {
        if (!isAnimating) {
            if (item.quantity >= 1) {
                item.quantity = item.quantity.plus(1)
                totalPrice += item.price
                for (i in internalPaymentList) {
                    if (i.id == position) {
                        i.quantity = item.quantity
                        i.totalPrice = item.quantity.times(item.price)
                    }
                }
                for (service in item.services) {
                    if (!service.defaultsToOne) { // если сервис "энное-количество" раз
                        if (service.isActive) {
                            service.quantity = item.quantity
                            // Mirrors the minus case. The charge at quantity - 1 is swapped for
                            // the charge at the new quantity. At price 100 going from 2 to 3
                            // units, the total changes by -200 + 300, so +100.
                            totalPrice = totalPrice - service.price.times(service.quantity - 1) + service.price.times(service.quantity)
                        }
                    }
                }
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                experienceDetailsListAdapter.notifyItemChanged(position)
            }
        }
    }

    // Нажатие на сервис
    override fun onPriceServiceClicked(position: Int, item: PriceService, itemPriceData: PriceData) {
        if (!isAnimating) {
            // Toggles the service. A one-time service adds or removes a single price. A per-unit
            // service is charged price × the item's current quantity.
            if (item.isActive) { // сейчас активный, надо сделать неактивным
                item.isActive = false
                if (item.defaultsToOne) { // если сервис "единоразовый"
                    item.quantity = item.quantity.minus(1)
                    totalPrice -= item.price
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                } else { // если сервис "энное-количество" раз
                    item.quantity = 0
                    // Subtracts using the item quantity, matching what was added when the service
                    // was turned on. For example, price 50 with 3 units removes 150.
                    totalPrice -= item.price.times(itemPriceData.quantity)
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                }
            } else {
                item.isActive = true
                if (item.defaultsToOne) { // если сервис "единоразовый"
                    item.quantity = item.quantity.plus(1)
                    totalPrice += item.price
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                } else { // если сервис "энное-количество" раз
                    // A per-unit service follows the item quantity, so later plus and minus taps
                    // scale its charge through the loops above.
                    item.quantity = itemPriceData.quantity
                    totalPrice += item.price.times(itemPriceData.quantity)
                    for (i in itemPriceData.services) {
                        if (i.id == item.id) {
                            i.quantity = item.quantity
                            break
                        }
                    }
                }
            }
            binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
            experienceDetailsListAdapter.notifyItemChanged(position)
        }
    }

    override fun onPriceServiceInfoClicked(item: PriceService) {
        showServicesInfoDialog(item)
    }

    override fun onWrappingItemSelected(position: Int, item: WrappingItem) {
        if (dialogBinding != null) {
            // Only the currently active wrapping category is updated. The return after handling it
            // stops the scan of the remaining categories.
            wrappingGlobal?.categories!!.forEach {
                if (it.isActive) {
                    /** Снятие статуса с предыдущей выбранной icon */
                    val iterator = it.wrappings.iterator()
                    var j = 0
                    while (iterator.hasNext()) {
                        val currWrapping = iterator.next()
                        // Marks only the wrapping at the tapped position as active and clears the
                        // flag on all the others.
                        currWrapping.isActive = j == position
                        j++
                    }

                    /** Установка выбранного объекта (главного изображения) в UI */
                    requestManager
                        .load(item.imageBig)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_image)
                        .centerCrop()
                        .into(dialogBinding!!.purchaseWrappingMainImage)

                    /** Установка выбранного названия упаковки (картинки) в UI */
                    dialogBinding?.paymentWrappingGalleryTitle?.text = item.name
                    // Kept so the chosen wrapping name is available after the selection is made.
                    paymentWrappingName = item.name!!

                    /** Обновление коллекции */
                    paymentWrappingListAdapter?.submitList(it.wrappings)
                    paymentWrappingListAdapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /** Выбор даты доставки */
    override fun onDeliveryDateItemSelected(position: Int, item: DeliveryPriceDay) {
        /** Снятие статуса с предыдущей выбранной даты */
        for (day in deliveryPriceTimeSlots?.days!!) {
            // At most one day is expected to be selected, so the loop stops at the first one it
            // clears.
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }

        // The item's flag is read after the clearing loop. If the tapped day was the previously
        // selected one, its flag is already false, so the time list reloads in both cases.
        if (!item.isSelected) {
            deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots?.days!![position].timeSlots!!)
            deliveryTimeListAdapter.notifyDataSetChanged()
        }

        /** Установка выбранного объекта */
        deliveryPriceTimeSlots?.days!![position].isSelected = true
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDateListAdapter.notifyDataSetChanged()
        // This is only a tentative day. It becomes selectedDayPosition once a time slot is picked,
        // so browsing days without choosing a time keeps the earlier confirmed choice.
        tempSelectedDayPosition = position
    }

    /** Выбор времени доставки */
    override fun onDeliveryTimeItemSelected(position: Int, item: DeliveryPriceTimeSlot) {
        /** Снятие статуса с предыдущей выбранной даты и времени */
        for (day in deliveryPriceTimeSlots?.days!!) {
            // Clears the selected slot in every day, so only one slot across all days stays
            // selected.
            for (slot in day.timeSlots!!) {
                if (slot.isSelected) {
                    slot.isSelected = false
                    break
                }
            }
        }

        // The day chosen in the date list is found by its isSelected flag. The slot position is
        // taken as an index into that day's slots.
        val currDay = deliveryPriceTimeSlots?.days!!.firstOrNull { it.isSelected }
        selectedDayPosition = tempSelectedDayPosition
        selectedTimePosition = position

        /** Установка выбранного объекта */
        currDay?.timeSlots!![position].isSelected = true
        deliveryTimeListAdapter.submitList(currDay.timeSlots!!)
        deliveryTimeListAdapter.notifyDataSetChanged()

        /** Установка выбранной даты и времени в UI */
        dialogBinding?.paymentDeliveryDateButton?.profileButtonText?.text = "${currDay.dayName}, ${item.time}"

        /** Установка стоимости доставки */
        paymentDeliveryPrice = item.price!!.toInt()
        // This runs after paymentDeliveryPrice is set, so the displayed total includes the new
        // delivery charge.
        updateDialogTotalPrice()

        /** Установка времени доставки */
        deliveryDate = item.deliveryDateTime

        // Picking a time finishes the date and time choice and closes the picker sheet.
        deliveryDatePickerBottomDialog?.dismiss()
    }

}

package ru.qualedex.ui.main.experiences

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import ru.qualedex.R
import ru.qualedex.databinding.LayoutDeliveryDatePickerDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.DeliveryDateTime
import ru.qualedex.models.DeliveryPriceTimeSlots

@MainScope
class ExperienceDetailsActivity
constructor() : AppCompatActivity(),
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
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null

    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter

    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter

    private var deliveryDatePickerBottomDialog: BottomSheetDialog? = null

    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private lateinit var datePickerDateList: ArrayList<DeliveryDateTime>

    private lateinit var datePickerTimeList: ArrayList<DeliveryDateTime>

    private var selectedDayPosition = 0

    private var selectedTimePosition = 0

    private var tempSelectedDayPosition = 0

    private lateinit var currentDate: Calendar

    // Builds a new dialog and binding on each call, and needs deliveryPriceTimeSlots and its days
    // to be non-null.
    private fun showDeliveryDatePicker() {
        deliveryDatePickerBottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        deliveryDatePickerBinding = LayoutDeliveryDatePickerDialogBinding.inflate(layoutInflater, null, false)
        deliveryDatePickerBottomDialog?.setContentView(deliveryDatePickerBinding!!.root)
        // Hide the description once an address has been entered
        if (dialogBinding?.paymentEditTextAddress?.text?.isNotEmpty() == true) {
            deliveryDatePickerBinding?.deliveryDatePickerDescription?.visibility = View.GONE
        }
        currentDate = Calendar.getInstance()
        // Both lists are cleared on every opening, so entries from an earlier opening of the
        // dialog are not carried over.
        datePickerDateList.clear()
        datePickerTimeList.clear()
        // Runs after inflation because both adapters attach to RecyclerViews from the new binding.
        // The lateinit adapters used below are created here.
        initDateRecyclerView()
        initTimeRecyclerView()
        // Clears only the first selected day found, so at most one day is expected to carry the
        // flag before the committed one is marked again.
        for (day in deliveryPriceTimeSlots!!.days!!) {
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }
        // -1 in selectedTimePosition means no time slot was picked, so no slot is marked. Any
        // other value must index the committed day's timeSlots.
        if (selectedTimePosition != -1) {
            deliveryPriceTimeSlots!!.days!![selectedDayPosition].timeSlots!![selectedTimePosition].isSelected = true
        }
        // The temporary position starts from the committed one. Browsing days in the dialog can
        // then change it without losing the confirmed choice.
        tempSelectedDayPosition = selectedDayPosition
        // Marks the committed day and passes its list to the time adapter, so the picker reopens
        // on the last confirmed day. Assumes selectedDayPosition is within days; an out-of-range
        // index throws here.
        deliveryPriceTimeSlots!!.days!![selectedDayPosition].isSelected = true
        deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots!!.days!![selectedDayPosition].timeSlots!!)
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDatePickerBottomDialog?.show()
        // Called after show(), once the dialog is on screen, so the day list scrolls to the
        // selected day.
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.scrollToPosition(selectedDayPosition)
    }

    private fun initDateRecyclerView() {
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ExperienceDetailsActivity, RecyclerView.HORIZONTAL, false)
            deliveryDateListAdapter = DeliveryDateListAdapter(
                this@ExperienceDetailsActivity,
                context
            )
            adapter = deliveryDateListAdapter
        }
    }

    private fun initTimeRecyclerView() {
        deliveryDatePickerBinding?.deliveryDatePickerTimeRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ExperienceDetailsActivity)
            deliveryTimeListAdapter = DeliveryTimeListAdapter(
                this@ExperienceDetailsActivity,
                context
            )
            adapter = deliveryTimeListAdapter
        }
    }

}

package ru.qualedex.ui.main.experiences

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import ru.qualedex.R
import ru.qualedex.databinding.LayoutDeliveryDatePickerDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.DeliveryDateTime
import ru.qualedex.models.DeliveryPriceTimeSlots

@MainScope
class SetDetailsActivity : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private var deliveryDatePickerBinding: LayoutDeliveryDatePickerDialogBinding? = null
    private var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter
    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter
    private var datePickerDateList: ArrayList<DeliveryDateTime> = ArrayList()
    private var datePickerTimeList: ArrayList<DeliveryDateTime> = ArrayList()
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null

    private var selectedDayPosition: Int = 0
    private var selectedTimePosition: Int = -1
    private var tempSelectedDayPosition: Int = 0
    private lateinit var currentDate: Calendar

    private fun showDeliveryDatePicker() {
        deliveryDatePickerBottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        // A fresh dialog and binding are built on every open, so the adapters below are recreated
        // against the new views.
        deliveryDatePickerBinding = LayoutDeliveryDatePickerDialogBinding.inflate(layoutInflater, null, false)
        deliveryDatePickerBottomDialog?.setContentView(deliveryDatePickerBinding!!.root)

        //hide notification
        val addressValid = dialogBinding?.paymentEditTextAddress?.text?.isNotEmpty() ?: false
        // The hint stays visible until the payment dialog has a non-empty address; a missing
        // payment binding counts as no address.
        if (addressValid) {
            deliveryDatePickerBinding?.deliveryDatePickerDescription?.visibility = View.GONE
        }
        currentDate = Calendar.getInstance()
        // Both lists are emptied before each open so entries from an earlier open are not carried
        // over.
        datePickerDateList.clear()
        datePickerTimeList.clear()
        initDateRecyclerView()
        initTimeRecyclerView()

        // Clears the first day still flagged as selected, so only one day is marked when the flag
        // is set again below; `!!` means the picker must only open once slot data is loaded.
        deliveryPriceTimeSlots?.days!!.let {
            for (item in it) {
                if (item.isSelected) {
                    item.isSelected = false
                    break
                }
            }
        }

        // -1 means no time chosen yet; otherwise the saved time slot is re-marked inside the saved
        // day.
        if (selectedTimePosition != -1) {
            deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).timeSlots!!.get(selectedTimePosition).isSelected = true
        }
        // The day browsed in the picker is tracked separately from the committed day, so browsing
        // without confirming leaves `selectedDayPosition` unchanged.
        tempSelectedDayPosition = selectedDayPosition

        deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).isSelected = true
        // The time list shows the slots of the committed day, not the first day.
        deliveryTimeListAdapter.submitList(deliveryPriceTimeSlots?.days!!.get(selectedDayPosition).timeSlots!!)
        deliveryDateListAdapter.submitList(deliveryPriceTimeSlots?.days!!)
        deliveryDatePickerBottomDialog?.show()
        // Scrolling after `show()` brings the committed day into view in the horizontal list.
        deliveryDatePickerBinding?.deliveryDatePickerDayRecyclerView?.scrollToPosition(selectedDayPosition)
    }

    private fun initDateRecyclerView() {
        deliveryDatePickerBinding?.apply {
            // Days scroll horizontally; times use the default vertical layout.
            deliveryDatePickerDayRecyclerView.layoutManager = LinearLayoutManager(this@SetDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            deliveryDateListAdapter = DeliveryDateListAdapter(interaction = this@SetDetailsActivity, context = deliveryDatePickerDayRecyclerView.context)
            deliveryDatePickerDayRecyclerView.adapter = deliveryDateListAdapter
        }
    }

    private fun initTimeRecyclerView() {
        deliveryDatePickerBinding?.apply {
            deliveryDatePickerTimeRecyclerView.layoutManager = LinearLayoutManager(this@SetDetailsActivity)
            deliveryTimeListAdapter = DeliveryTimeListAdapter(interaction = this@SetDetailsActivity, context = deliveryDatePickerTimeRecyclerView.context)
            deliveryDatePickerTimeRecyclerView.adapter = deliveryTimeListAdapter
        }
    }
}

package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.qualedex.R
import ru.qualedex.databinding.LayoutChangeCityOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPromocodeBannerBinding
import ru.qualedex.databinding.LayoutPurchaseLoadingDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Certificate
import ru.qualedex.models.DeliveryPriceDay
import ru.qualedex.models.DeliveryPriceTimeSlot
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.WrappingCategories
import ru.qualedex.models.WrappingItem
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.experiences.viewmodels.setIsFeedUpdateNeededData
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity: AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction
{

    private lateinit var requestManager: RequestManager
    private lateinit var deliveryDateListAdapter: DeliveryDateListAdapter
    private lateinit var deliveryTimeListAdapter: DeliveryTimeListAdapter
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private lateinit var tinyDB: TinyDB
    private lateinit var retrieveCertificateTimer: CountDownTimer
    private var loadingDialog: Dialog? = null
    private var purchaseLoadingDialog: BottomSheetDialog? = null
    private var bottomDialog: BottomSheetDialog? = null
    private var deliveryDatePickerBottomDialog: BottomSheetDialog? = null
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    private var wrappingGlobal: WrappingCategories? = null
    private lateinit var paymentWrappingName: String
    private var paymentDeliveryPrice = 0
    private var deliveryDate: String? = null
    private var selectedDayPosition = 0
    private var selectedTimePosition = 0
    private var tempSelectedDayPosition = 0

    private fun showLoadingDialog() {
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog?.setContentView(binding.root)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingDialog?.show()
    }

    private fun showPurchaseLoadingDialog() {
        purchaseLoadingDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val binding = LayoutPurchaseLoadingDialogBinding.inflate(layoutInflater, null, false)
        purchaseLoadingDialog!!.setContentView(binding.root)

        binding.purchaseLoadingCloseButton.setOnClickListener {
            // Cancelling both the timer and the view model's jobs stops further certificate
            // retrieval once the user closes the sheet.
            retrieveCertificateTimer.cancel()
            getCertificatesViewModel().cancelActiveJobs()
            purchaseLoadingDialog?.dismiss()
        }

        purchaseLoadingDialog!!.show()

        // The 2500 ms delay keeps the sheet visible before the retrieval timer begins. The close
        // button may cancel the timer before this fires, and start() still runs afterwards because
        // this callback is never removed.
        Handler().postDelayed({
            retrieveCertificateTimer.start()
        }, 2500)
    }

    private fun showChangeCityDialog(cityId: String) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = LayoutChangeCityOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Accepting stores the new city, flags the feed for refresh and finishes this screen, so
        // the set is not shown against the old city.
        binding.changeCityDialogAcceptButton.setOnClickListener {
            dialog.dismiss()

            bottomDialog?.dismiss()
            tinyDB.putString("selectedCity", cityId)
            getExperiencesViewModel().setIsFeedUpdateNeededData(true)
            finish()
        }

        binding.changeCityDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun showPromocodeResultDialog(promocodeCheck: PromocodeCheck) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)

        val binding = LayoutPromocodeBannerBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        // The sheet can only be closed with the OK button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Only the first matching branch applies: a discount wins over free delivery, which wins
        // over free wrapping. If none match, the layout's default texts stay.
        when {
            promocodeCheck.certDiscount > 0 -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_discount_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_discount_description)
            }
            promocodeCheck.freeDelivery -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_free_delivery_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_free_delivery_description)
            }
            promocodeCheck.freeWrapping -> {
                binding.promocodeDialogTitle.text = getString(R.string.promocode_free_wrapping_title)
                binding.promocodeDialogDescription.text = getString(R.string.promocode_free_wrapping_description)
            }
        }

        binding.promocodeOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun navCertificateDetails(item: Certificate?) {
        val intent = Intent(this, CertificateDetailsActivity::class.java)
        // The target screen reads the certificate and the confetti flag from TinyDB rather than
        // from Intent extras, so both must be written before startActivity.
        tinyDB.putObject("certificateInfo", item)
        tinyDB.putBoolean("showConfetti", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    override fun onWrappingItemSelected(position: Int, item: WrappingItem) {
        // Wrapping selection only matters while the payment dialog is open, since it updates that
        // dialog's image and title.
        if (dialogBinding != null) {
            // The new selection applies only inside the first active category; with no active
            // category nothing changes.
            val wrapping = wrappingGlobal?.categories!!.firstOrNull { it.isActive } ?: return

            // Exactly one wrapping, the one at position, ends up active in that category.
            wrapping.wrappings.forEachIndexed { index, wrapping ->
                wrapping.isActive = index == position
            }

            requestManager.load(item.imageBig)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(dialogBinding!!.purchaseWrappingMainImage)

            dialogBinding?.paymentWrappingGalleryTitle?.text = item.name
            paymentWrappingName = item.name!!

            paymentWrappingListAdapter?.submitList(wrapping.wrappings)
            // The same list instance is resubmitted after its items were changed in place, so a
            // full refresh is forced to redraw the selection flags.
            paymentWrappingListAdapter?.notifyDataSetChanged()
        }
    }

    // Choosing a date only shows its time slots. The chosen day is held in tempSelectedDayPosition
    // until a time slot is picked.
    override fun onDeliveryDateItemSelected(position: Int, item: DeliveryPriceDay) {
        val days = deliveryPriceTimeSlots!!.days!!

        // At most one day is selected at a time, so the loop stops at the first selected day.
        for (day in days) {
            if (day.isSelected) {
                day.isSelected = false
                break
            }
        }

        // Time slots are reloaded only when a different day is tapped. Tapping the selected day
        // again keeps the current list.
        if (!item.isSelected) {
            deliveryTimeListAdapter.submitList(days[position].timeSlots!!)
            deliveryTimeListAdapter.notifyDataSetChanged()
        }

        days[position].isSelected = true
        deliveryDateListAdapter.submitList(days)
        deliveryDateListAdapter.notifyDataSetChanged()
        tempSelectedDayPosition = position
    }

    // Picking a time commits the pending day and time, sets the delivery price and date, and
    // closes the picker.
    override fun onDeliveryTimeItemSelected(position: Int, item: DeliveryPriceTimeSlot) {
        val days = deliveryPriceTimeSlots!!.days!!

        // The break leaves each day's loop after its first selected slot, clearing at most one
        // slot per day.
        for (day in days) {
            for (timeSlot in day.timeSlots!!) {
                if (timeSlot.isSelected) {
                    timeSlot.isSelected = false
                    break
                }
            }
        }

        // This is the day most recently tapped in the date list. position indexes that day's
        // slots.
        val day = days.firstOrNull { it.isSelected }

        // The day choice becomes final only here, so opening the date list without picking a time
        // keeps the previous selection.
        selectedDayPosition = tempSelectedDayPosition
        selectedTimePosition = position
        day?.timeSlots!![position].isSelected = true

        deliveryTimeListAdapter.submitList(day!!.timeSlots!!)
        deliveryTimeListAdapter.notifyDataSetChanged()

        val deliveryDateButtonText = dialogBinding?.paymentDeliveryDateButton?.profileButtonText
        deliveryDateButtonText?.text = "${day.dayName}, ${item.time}"
        // The slot price is truncated to an Int before it feeds the total. For example, 349.9
        // becomes 349.
        paymentDeliveryPrice = item.price!!.toInt()
        updateDialogTotalPrice()
        // deliveryDate takes the slot's own date-time value rather than the day name shown on the
        // button.
        deliveryDate = item.deliveryDateTime
        deliveryDatePickerBottomDialog?.dismiss()
    }
}

package ru.qualedex.ui.main.experiences

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutFarAwayDeliveryDialogBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.CitySettings
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.ui.main.profile.LogInActivity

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
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private val AUTOCOMPLETE_REQUEST_CODE = 1
    private var paymentCertificatePrice: Int = 0
    private lateinit var activityItem: Activity
    private var paymentBonuses: Int = 0
    private var isBookingDateOneSelected: Boolean = false
    private val bookingDateOneCalendar = Calendar.getInstance()!!
    private var isBookingDateTwoSelected: Boolean = false
    private val bookingDateTwoCalendar = Calendar.getInstance()!!
    private var isBookingDateThreeSelected: Boolean = false
    private val bookingDateThreeCalendar = Calendar.getInstance()!!
    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private var citySettings: CitySettings? = null
    private var userProfile: Profile? = null
    private var promocodeCheck: PromocodeCheck? = null

    /**
     * Wires the first alternative booking date button; the chosen date is kept in
     * bookingDateTwoCalendar, so reopening the picker starts on the last choice instead of today.
     */
    private fun initDateTwoPicker() {
        val dateTwo = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            bookingDateTwoCalendar.set(Calendar.YEAR, year)
            bookingDateTwoCalendar.set(Calendar.MONTH, month)
            bookingDateTwoCalendar.set(Calendar.DAY_OF_MONTH, day)
            updateLabelTwo()
        }

        dialogBinding?.paymentBookingDateAltOneButton?.root?.setOnClickListener {
            val dialog = DatePickerDialog(
                this, R.style.DatePickerDialogTheme, dateTwo,
                bookingDateTwoCalendar.get(Calendar.YEAR),
                bookingDateTwoCalendar.get(Calendar.MONTH),
                bookingDateTwoCalendar.get(Calendar.DAY_OF_MONTH)
            )
            val maxDate = Calendar.getInstance()
            // Both picker bounds are offsets in days from the moment the dialog opens, so the
            // selectable window moves each day: with bookingStart = 2 and bookingEnd = 30, only
            // dates from two to thirty days after today can be picked.
            maxDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)
            dialog.datePicker.maxDate = maxDate.timeInMillis
            dialog.datePicker.minDate = minDate.timeInMillis

            dialog.show()
        }
    }

    /**
     * Same as initDateTwoPicker, but for the second alternative button and
     * bookingDateThreeCalendar.
     */
    private fun initDateThreePicker() {
        val dateThree = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            bookingDateThreeCalendar.set(Calendar.YEAR, year)
            bookingDateThreeCalendar.set(Calendar.MONTH, month)
            bookingDateThreeCalendar.set(Calendar.DAY_OF_MONTH, day)
            updateLabelThree()
        }

        dialogBinding?.paymentBookingDateAltTwoButton?.root?.setOnClickListener {
            val dialog = DatePickerDialog(
                this, R.style.DatePickerDialogTheme, dateThree,
                bookingDateThreeCalendar.get(Calendar.YEAR),
                bookingDateThreeCalendar.get(Calendar.MONTH),
                bookingDateThreeCalendar.get(Calendar.DAY_OF_MONTH)
            )
            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingEnd)
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.DAY_OF_YEAR, activityItem.booking.bookingStart)
            dialog.datePicker.maxDate = maxDate.timeInMillis
            dialog.datePicker.minDate = minDate.timeInMillis

            dialog.show()
        }
    }

    private fun updateLabelOne() {
        val myFormat = "dd MMMM yyyy г."
        // Locale.US decides the month name that fills MMMM, while the literal "г." suffix stays
        // fixed, so the month name and the suffix come from different languages.
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateButton?.profileButtonText?.text = sdf.format(bookingDateOneCalendar.time)
        // The flag is set only after a date has been picked and shown, so while it is false the
        // calendar still holds the time it was created with.
        isBookingDateOneSelected = true
    }

    private fun updateLabelTwo() {
        val myFormat = "dd MMMM yyyy г."
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateAltOneButton?.profileButtonText?.text = sdf.format(bookingDateTwoCalendar.time)
        isBookingDateTwoSelected = true
    }

    private fun updateLabelThree() {
        val myFormat = "dd MMMM yyyy г."
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dialogBinding?.paymentBookingDateAltTwoButton?.profileButtonText?.text = sdf.format(bookingDateThreeCalendar.time)
        isBookingDateThreeSelected = true
    }

    private fun navAddressSearch() {
        val addressSearchNav = Intent(this@ExperienceDetailsActivity, AddressSearchActivity::class.java)
        // A previously confirmed address is passed back so the search screen can open already
        // filled in; on the first visit there is no extra.
        validDeliveryAddress?.let { addressSearchNav.putExtra("fillDeliveryAddress", it) }
        // The result comes back under AUTOCOMPLETE_REQUEST_CODE, so that code has to stay unique
        // among this activity's requests.
        startActivityForResult(addressSearchNav, AUTOCOMPLETE_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navLogIn() {
        val logInNav = Intent(this@ExperienceDetailsActivity, LogInActivity::class.java)
        startActivity(logInNav)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun showInfoDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        // The transparent background lets the inflated layout draw its own shape, and WRAP_CONTENT
        // sizes the window to that layout rather than to the theme.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showFarAwayDeliveryDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutFarAwayDeliveryDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // Without city settings the dialog keeps the text from its layout.
        if (citySettings != null) {
            dialogBinding.infoDialogText.text = citySettings?.paymentScreen?.remoteAreas
        }

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showBonusesDialog() {
        val dialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // The discount stays 0.0 when no promocode has been checked, so the whole certificate
        // price is then the bonus cap.
        var discount = 0.0

        promocodeCheck?.let { discount = it.certDiscount }

        if (userProfile != null) {
            // The amount offered is capped at whichever is smaller, the remaining price or the
            // user's balance: with a price of 5000, a discount of 1000 and 3000 bonuses, 3000 is
            // shown; with 5000 bonuses, 4000 is shown.
            if (paymentCertificatePrice-discount <= userProfile?.bonus!!) {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description,
                    "${userProfile?.bonus}", "${(paymentCertificatePrice.toDouble()-discount).toInt()}")
            } else {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description,
                    "${userProfile?.bonus}", "${userProfile?.bonus}")
            }
        }

        // A value already applied is shown again, so reopening the dialog edits the earlier choice
        // instead of starting from empty.
        if (paymentBonuses > 0) {
            dialogBinding.bonusesDialogEditText.setText(paymentBonuses.toString())
        }

        dialogBinding.bonusesDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.bonusesDialogOkButton.setOnClickListener {
            // An empty field closes the dialog and leaves the earlier paymentBonuses as it was.
            if (dialogBinding.bonusesDialogEditText.text.toString().isNotEmpty()) {
                // The amount must fit both the user's balance and the discounted price. Each check
                // parses the field separately, and the same rule is used to show the cap above.
                if (userProfile?.bonus!! >= dialogBinding.bonusesDialogEditText.text.toString().toInt()
                    && paymentCertificatePrice-discount >= dialogBinding.bonusesDialogEditText.text.toString().toInt()) {
                    paymentBonuses = dialogBinding.bonusesDialogEditText.text.toString().toInt()

                    // Thousands are grouped with spaces: 12345 is formatted as "12,345" and then
                    // becomes "12 345".
                    val formatter = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                    var bonusAsString: String = formatter.format(paymentBonuses)
                    bonusAsString = bonusAsString.replace(",", " ")

                    // The payment dialog's own binding, not the bonuses dialog's
                    if (paymentBonuses == 0) {
                        this@ExperienceDetailsActivity.dialogBinding?.paymentBonusesText?.text = Html.fromHtml(
                            getString(R.string.payment_dialog_price_bonuses_spend)
                        )
                    } else {
                        this@ExperienceDetailsActivity.dialogBinding?.paymentBonusesText?.text = Html.fromHtml(
                            getString(R.string.payment_dialog_price_bonuses_value, bonusAsString)
                        )
                    }

                    // The total is recalculated only after paymentBonuses holds the new value,
                    // since the total is based on it.
                    updateDialogTotalPrice()
                    dialog.dismiss()
                } else {
                    // On a failed check the entered value is dropped and paymentBonuses keeps its
                    // earlier value.
                    dialog.dismiss()
                    showBonusesErrorDialog()
                }
            } else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    private fun showChatOptionsDialog(customMessage: String) {
        val chatOptionsDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)

        chatOptionsDialog.setContentView(dialogBinding.root)

        // Each outside chat option is hidden together with its divider when no contact is set, so
        // no empty row or stray separator is left.
        if (citySettings?.chats?.telegram == null) {
            dialogBinding.chatOptionsTelegram.visibility = View.GONE
            dialogBinding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsTelegram.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://t.me/" + citySettings?.chats?.telegram)

                // If starting the activity fails, for example when nothing can handle the link,
                // the exception is ignored and the sheet still closes.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
                chatOptionsDialog.dismiss()
            }
        }

        if (citySettings?.chats?.whatsapp == null) {
            dialogBinding.chatOptionsWhatsapp.visibility = View.GONE
            dialogBinding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsWhatsapp.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // The message is joined into the query as it is, with no encoding.
                intent.data = Uri.parse("https://wa.me/" + citySettings?.chats?.whatsapp
                    + "?text=" + customMessage)

                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
                chatOptionsDialog.dismiss()
            }
        }

        // The in-app chat is always offered, whatever the city settings hold, and it gets the same
        // prefilled message.
        dialogBinding.chatOptionsInternalChat.setOnClickListener {
            val chatNav = Intent(this@ExperienceDetailsActivity, ChatActivity::class.java)
            chatNav.putExtra("customMessage", customMessage)
            startActivity(chatNav)
            overridePendingTransition(R.anim.slide_in_right, R.anim.no_animation)
            chatOptionsDialog.dismiss()
        }

        dialogBinding.chatOptionsCloseButton.setOnClickListener {
            chatOptionsDialog.dismiss()
        }

        chatOptionsDialog.show()
    }

}

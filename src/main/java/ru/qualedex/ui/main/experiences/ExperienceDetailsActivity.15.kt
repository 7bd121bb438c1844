package ru.qualedex.ui.main.experiences

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity :
    AppCompatActivity(),
    ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction,
    ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction,
    ExperienceDetailsListAdapter.BookingInteraction, ExperienceDetailsListAdapter.RatingInteraction,
    ExperienceReviewsListAdapter.ExperienceReviewsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {
    lateinit var binding: ActivityExperienceDetailsBackupBinding
    private lateinit var tinyDB: TinyDB
    private var userAuthToken: String? = null

    private var citySettings: CitySettings? = null

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private fun onPaymentDetailsClick(view: View) {
        if (citySettings != null) {
            // The cast throws if paymentScreen or its URL is null, even though citySettings is
            // set. The fallback link below is used only when citySettings itself is null.
            var url = citySettings?.paymentScreen?.paymentSystemDetailsUrl as String
            navBrowser(url)
        } else {
            // This fixed page is used whenever no city settings have been loaded.
            navBrowser("https://shop.example/page/payment")
        }
    }
    
    private fun onFarAwayDeliveryClick(view: View) {
        showFarAwayDeliveryDialog()
    }

    private fun onBonusesClick(view: View) {
        showBonusesDialog()
    }

    private fun onPromocodeClick(view: View) {
        showPromocodeDialog()
    }

    private fun onAddressSearchClick(view: View) {
        navAddressSearch()
    }

    /**
     * Always returns true so that this view consumes the whole gesture. Without that, ACTION_UP
     * would not be delivered after ACTION_DOWN.
     */
    private fun onChatOptionsTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate()
                    .scaleY(0.9f)
                    .scaleX(0.9f)
                    .setDuration(200)
                    .start()
            }

            // Brings the view back to full size from the 0.9 scale set on press.
            MotionEvent.ACTION_UP -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
                // The dialog opens only on release, not on press. A cancelled gesture only
                // restores the scale.
                showChatOptionsDialog("")
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
            }
        }
        return true
    }

    /**
     * Always returns true so the UP event reaches this handler, since the action fires only on UP.
     */
    private fun onPaymentTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate()
                    .scaleY(0.9f)
                    .scaleX(0.9f)
                    .setDuration(200)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
                // Logged-in users get a payment link, others are sent to log in
                userAuthToken = tinyDB.getString("userAuthToken")
                // When getString returns null, neither branch runs and the tap does nothing. An
                // empty string leads to the login screen.
                if (userAuthToken != null) {
                    if ((userAuthToken as String).isNotEmpty()) {
                        requestPaymentLink()
                    } else {
                        navLogIn()
                    }

                }
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
                    .start()
            }
        }
        return true
    }

    private fun initEditTexts() {
        // The start, space and hyphen positions are fixed by length. With the lengths 1, 2, 3, 7,
        // 11 and 14, typing digits gives the shape "+7 XXX XXX-XX-XX". Deleting characters can
        // trigger the same lengths again.
        dialogBinding?.paymentEditTextPhoneNumber?.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                super.beforeTextChanged(charSequence, i, i2, i3)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(charSequence, start, before, count)
                // Reads the field itself rather than charSequence. After a nested setText, this
                // sees the latest content.
                val text = dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
                // The cast throws if the binding or the text is null. Only non-null text is
                // expected once the dialog view exists.
                val l = dialogBinding?.paymentEditTextPhoneNumber?.text?.length as Int
                // The whole reformatting is skipped while the field ends in a space. This stops
                // the pass that follows an inserted space from acting again.
                if (!text.endsWith(" ")) {
                    // If l = 1, then phone number must start with +
                    if (l == 1) {
                        if (!text.contains("+")) {
                            // Inserts before the last typed character, so a first digit "9"
                            // becomes "+79". Only one character is present here, so text.length -
                            // 1 is 0 and the insert point is the start.
                            val s = StringBuilder(text).insert(text.length - 1, "+7").toString()
                            // setText re-enters this watcher. The new length is 3 and the text
                            // does not end in a space, so the l == 3 branch runs next and adds a
                            // space before the last character, giving "+7 9".
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            // setText leaves the cursor at the start, so it is moved to the end to
                            // keep typing appending.
                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 2, then phone number must start with +7
                    else if (l == 2) {
                        if (!text.contains("+7")) {
                            // With "+9" this gives "+79". If "+7" is already there, nothing
                            // changes.
                            val s = StringBuilder(text).insert(text.length - 1, "7").toString()
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 3 or l = 7, then phone number must have a space after this
                    else if (l == 3 || l == 7) {
                        // This runs on every pass where the length is 3 or 7 and the text does not
                        // end in a space. It is guarded only by the endsWith(" ") check above.
                        // Example: "+7 9" plus the digit "1" gives length 5, and a later length of
                        // 7 such as "+7 9123" becomes "+7 912 3".
                        val s = StringBuilder(text).insert(text.length - 1, " ").toString()
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                        dialogBinding?.paymentEditTextPhoneNumber?.let {
                            it.setSelection(it.text?.length as Int)
                        }
                    }
                    // If l = 11 or l = 14, then phone number must have a hyphen after this
                    else if (l == 11 || l == 14) {
                        // Adds the hyphen before the character just typed. The length then grows
                        // by one, so the next check sees a length past the trigger and the hyphen
                        // is not inserted twice.
                        if (!text.endsWith("-")) {
                            val s = StringBuilder(text).insert(text.length - 1, "-").toString()
                            dialogBinding?.paymentEditTextPhoneNumber?.setText(s)

                            dialogBinding?.paymentEditTextPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }
        })

        // This follows the same length-driven formatting as the phone number field above, applied
        // to the recipient's number.
        dialogBinding?.paymentEditTextRecipientPhoneNumber?.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                super.beforeTextChanged(charSequence, i, i2, i3)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(charSequence, start, before, count)
                val text = dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
                val l = dialogBinding?.paymentEditTextRecipientPhoneNumber?.text?.length as Int
                if (!text.endsWith(" ")) {
                    // If l = 1, then phone number must start with +
                    if (l == 1) {
                        if (!text.contains("+")) {
                            val s = StringBuilder(text).insert(text.length - 1, "+7").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                    // If l = 2, then phone number must start with +7
                    else if (l == 2) {
                        if (!text.contains("+7")) {
                            val s = StringBuilder(text).insert(text.length - 1, "7").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                        // If l = 3 or l = 7, then phone number must have a space after this
                    } else if (l == 3 || l == 7) {
                        val s = StringBuilder(text).insert(text.length - 1, " ").toString()
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                            it.setSelection(it.text?.length as Int)
                        }
                    }
                    // If l = 11 or l = 14, then phone number must have a hyphen after this
                    else if (l == 11 || l == 14) {
                        if (!text.endsWith("-")) {
                            val s = StringBuilder(text).insert(text.length - 1, "-").toString()
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(s)
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.let {
                                it.setSelection(it.text?.length as Int)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }
        })
    }

}

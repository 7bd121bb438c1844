package ru.qualedex.ui.main.experiences

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.databinding.ActivitySetDetailsBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    lateinit var binding: ActivitySetDetailsBinding

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private lateinit var tinyDB: TinyDB

    private var userAuthToken: String? = null

    private var citySettings: CitySettings? = null

    /**
     * When city settings are loaded, their payment URL is required: the !! throws if settings
     * exist but that URL is null. The fixed page is used only while citySettings is still null.
     */
    private fun onPaymentDetailsClick(v: View) {
        if (citySettings != null) {
            navBrowser(citySettings?.paymentScreen?.paymentSystemDetailsUrl!!)

        } else
            navBrowser("https://shop.example/page/payment")
    }

    private fun onFarAwayDeliveryClick(v: View) {
        showFarAwayDeliveryDialog()
    }

    private fun onBonusesClick(v: View) {
        showBonusesDialog()
    }

    /**
     * Shows the dialog for the user to enter the promocode
     */
    private fun onPromocodeClick(v: View) {
        showPromocodeDialog()
    }

    private fun onAddressSearchClick(view: View) {
        navAddressSearch()
    }

    /**
     * Returning true consumes every event, so the view's own click handling never runs. The chat
     * dialog opens only on ACTION_UP.
     */
    private fun onChatTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200)
                .start()
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                showChatOptionsDialog("")
            }
            // A cancelled gesture restores the scale but opens nothing.
            MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .start()
        }
        return true
    }

    private fun onLogInTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200)
                .start()
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                // The token is read fresh on each tap, so a login done elsewhere takes effect
                // without restarting this screen.
                userAuthToken = tinyDB.getString("userAuthToken")
                // A missing token does nothing; an empty one leads to the login screen
                userAuthToken?.let {
                    if (it.isNotEmpty()) requestPaymentLink()
                    else navLogIn()
                }
            }
            // A cancelled gesture only resets the scale. No payment request or login navigation
            // happens.
            MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .start()
        }
        return true
    }

    /**
     * Formats both phone fields of the payment dialog as "+7 XXX XXX-XX-XX" while typing
     */
    private fun initEditTexts() {
        // The counter lives outside the watcher so each onTextChanged call sees the current
        // length, including during the re-entrant calls triggered by setText.
        var textLength = 0

        // The watcher is attached only if the dialog binding exists. If dialogBinding is null when
        // this runs, the field gets no formatting.
        dialogBinding?.paymentEditTextPhoneNumber?.addTextChangedListener(object :
            PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(s, start, count, after)

            }

            // Each setText below re-enters this method with the new text, so one keystroke can
            // pass through several branches. Insertions always go before the last typed character,
            // and the cursor is then moved to the end. A full number reads "+7 912 345-67-89".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val editTextString: String =
                    dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
                textLength = dialogBinding?.paymentEditTextPhoneNumber?.text!!.length

                // This keeps deletion from re-adding a space. Backspacing "+7 9" to "+7 " (length
                // 3) ends here instead of inserting the space again.
                if (editTextString.endsWith(" ")) return
                // Worked example: typing "9" into an empty field gives "+79". setText fires this
                // listener again, and at length 3 a space goes before the last character, so the
                // field shows "+7 9".
                if (textLength == 1) {
                    if (!editTextString.contains("+")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "+7")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                } else if (textLength == 2) {
                    if (!editTextString.contains("+7")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "7")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                } else if (textLength == 3 || textLength == 7) {
                    val stringBuilder = StringBuilder(editTextString)
                    stringBuilder.insert(editTextString.length - 1, " ")
                    dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                    dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                        dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                    )
                } else if (textLength == 11 || textLength == 14) {
                    if (!editTextString.endsWith("-")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "-")
                        dialogBinding?.paymentEditTextPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextPhoneNumber?.text!!.length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

            }
        })

        var recipientTextLength = 0

        dialogBinding?.paymentEditTextRecipientPhoneNumber?.addTextChangedListener(object :
            PhoneNumberFormattingTextWatcher() {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(s, start, count, after)

            }

            // This watcher repeats the main phone field's rules for the recipient's number. It
            // keeps its own length counter, so the two fields do not affect each other.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val editTextString: String =
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
                recipientTextLength =
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length

                // Backspacing onto a space stops here, so deleting a digit does not bring the
                // separator back.
                if (editTextString.endsWith(" ")) return
                if (recipientTextLength == 1) {
                    if (!editTextString.contains("+")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "+7")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(stringBuilder.toString())
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                } else if (recipientTextLength == 2) {
                    if (!editTextString.contains("+7")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "7")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(
                            stringBuilder.toString()
                        )
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                } else if (recipientTextLength == 3 || recipientTextLength == 7) {
                    val stringBuilder = StringBuilder(editTextString)
                    stringBuilder.insert(editTextString.length - 1, " ")
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(stringBuilder.toString())
                    dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                    )
                } else if (recipientTextLength == 11 || recipientTextLength == 14) {
                    // The check against a trailing "-" lets the user delete back past a dash
                    // without another one being inserted.
                    if (!editTextString.endsWith("-")) {
                        val stringBuilder = StringBuilder(editTextString)
                        stringBuilder.insert(editTextString.length - 1, "-")
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setText(
                            stringBuilder.toString()
                        )
                        dialogBinding?.paymentEditTextRecipientPhoneNumber?.setSelection(
                            dialogBinding?.paymentEditTextRecipientPhoneNumber?.text!!.length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

            }
        })
    }
}

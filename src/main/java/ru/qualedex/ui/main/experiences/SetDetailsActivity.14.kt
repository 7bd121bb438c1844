package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.api.main.request.PromocodeCheckSets
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesErrorDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPaymentPromocodeDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent

@MainScope
class SetDetailsActivity:
    AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction
{

    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private var userAuthToken: String? = null
    private var userProfile: Profile? = null

    private val PICKUP_DELIVERY: String
    private val REGULAR_DELIVERY: String
    private val DIGITAL_DELIVERY: String
    private var deliveryType: String? = null

    private var selectedCity: String? = null

    private lateinit var setItem: Set
    private var paymentBonuses: Int = 0
    private var paymentCertificatePrice: Int = 0
    private var promocodeCheck: PromocodeCheck? = null
    private var lastEnteredPromocode: String? = null


    private fun showPromocodeDialog(title: Int, message: Int, showPromocodeBanner: Boolean) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogTitle.text = getString(title)
        dialogBinding.infoDialogMessage.text = getString(message)

        dialogBinding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
            if (showPromocodeBanner) {
                // Only callers that pass showPromocodeBanner = true reach this line, and they must
                // already have set promocodeCheck, or the !! throws.
                showPromocodeResultDialog(promocodeCheck!!)
            }
        }

        // Only the dialog's own buttons can close it, so every dismissal goes through a click
        // handler.
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Keeps the soft keyboard from opening on its own when the dialog appears.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun showPromocodeDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentPromocodeDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // Promocodes are entered in upper case
        dialogBinding.promocodeDialogEditText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // Replaces each inserted chunk with its upper-case form so the promocode sent to
                // the server is always upper case; returning null for a null source keeps the edit
                // unchanged.
                return source?.toString()?.uppercase()
            }
        })

        dialogBinding.promocodeDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.promocodeDialogOkButton.setOnClickListener {
            // An empty field just closes the dialog without sending a check request.
            if (dialogBinding.promocodeDialogEditText.text.toString().isNotEmpty()) {
                // setsAmount is built here but is never passed to the request below.
                val setsAmount = mutableMapOf<String, Int>()
                setsAmount[setItem.id] = 1
                if (deliveryType == DIGITAL_DELIVERY) {
                    // The code is remembered before the loading dialog opens so the result handler
                    // can tie the server answer to what was typed. userAuthToken must be set
                    // before this point or the !! throws.
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
                else if (deliveryType == PICKUP_DELIVERY) {
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
                else if (deliveryType == REGULAR_DELIVERY) {
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.CheckPromocodeSetsEvent(userAuthToken!!, selectedCity, PromocodeCheckSets(dialogBinding.promocodeDialogEditText.text.toString(), setItem.id)))
                    lastEnteredPromocode = dialogBinding.promocodeDialogEditText.text.toString()
                    dialog.dismiss()
                    showLoadingDialog()
                }
            }
            else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun showBonusesDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // With no promocode applied, the certificate discount counts as zero, so the full
        // certificate price is the cap.
        val promocodeCertNominal = promocodeCheck?.certDiscount ?: 0.0
        // Without a loaded profile the description text is left as the layout default.
        if (userProfile != null) {
            // Bonuses can cover at most what remains after the promocode's certificate discount:
            // price 5000 with a 1000 discount leaves a cap of 4000, so a balance of 6000 shows
            // 4000 as the maximum and a balance of 3000 shows 3000.
            if (paymentCertificatePrice - promocodeCertNominal <= userProfile?.bonus!!) {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description, userProfile?.bonus?.toString(), "${(paymentCertificatePrice - promocodeCertNominal).toInt()}")
            }
            else {
                dialogBinding.bonusesDialogDescription.text = getString(R.string.payment_dialog_bonuses_dialog_description, userProfile?.bonus?.toString(), userProfile?.bonus.toString())
            }
        }
        // A previously chosen amount is prefilled so reopening the dialog shows the current
        // choice.
        if (paymentBonuses > 0) {
            dialogBinding.bonusesDialogEditText.setText(paymentBonuses.toString())
        }

        dialogBinding.bonusesDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.bonusesDialogOkButton.setOnClickListener {
            if (dialogBinding.bonusesDialogEditText.text.toString().isNotEmpty()) {
                // Both limits must hold: the entered amount may not exceed the user's bonus
                // balance nor the price left after the certificate discount. Non-digit input or a
                // number beyond Int range makes toInt() throw here.
                if (userProfile?.bonus!! >= dialogBinding.bonusesDialogEditText.text.toString().toInt() && paymentCertificatePrice - promocodeCertNominal >= dialogBinding.bonusesDialogEditText.text.toString().toInt()) {
                    paymentBonuses = dialogBinding.bonusesDialogEditText.text.toString().toInt()
                    val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                    val formatter = DecimalFormat("###,###", symbols)
                    // Groups thousands with a comma in the English locale, then swaps commas for
                    // spaces, so 12500 is shown as "12 500".
                    val bonusesSpendValue = formatter.format(paymentBonuses).replace(",", " ")
                    // Entering 0 clears bonus spending and restores the default label instead of
                    // showing a value of zero.
                    if (paymentBonuses == 0) {
                        // Targets the outer payment dialog's binding, not the local bonuses
                        // binding; it is null when no payment dialog is shown, and then only the
                        // stored amount changes.
                        this@SetDetailsActivity.dialogBinding?.let { _dialogBinding ->
                            _dialogBinding.paymentBonusesText?.let {
                                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_spend))
                            }
                        }
                    }
                    else {
                        this@SetDetailsActivity.dialogBinding?.let { _dialogBinding ->
                            _dialogBinding.paymentBonusesText?.let {
                                it.text = Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_value, bonusesSpendValue))
                            }
                        }
                    }
                    // Runs after paymentBonuses is updated so the total in the payment dialog
                    // subtracts the new amount.
                    updateDialogTotalPrice()
                    dialog.dismiss()
                }
                else {
                    dialog.dismiss()
                    showBonusesErrorDialog()
                }
            }
            else {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun showBonusesErrorDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        val promocodeCertNominal = promocodeCheck?.certDiscount ?: 0.0
        // Mirrors the cap in showBonusesDialog: the title names whichever is smaller, the balance
        // or the price left after the certificate discount, as the most that can be spent.
        if (paymentCertificatePrice - promocodeCertNominal > userProfile?.bonus!!) {
            dialogBinding.errorDialogTitle.text = getString(R.string.payment_dialog_bonuses_error_dialog_title, userProfile?.bonus.toString())
        }
        else {
            dialogBinding.errorDialogTitle.text = getString(R.string.payment_dialog_bonuses_error_dialog_title, "${(paymentCertificatePrice - promocodeCertNominal).toInt()}")
        }

        dialogBinding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun showErrorDialog(errorMessage: Int) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // Takes a string resource id, not text.
        dialogBinding.errorDialogTitle.setText(errorMessage)

        dialogBinding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun navBrowser(link: String) {
        val intentBuilder = CustomTabsIntent.Builder()
        val customTabsIntent: CustomTabsIntent = intentBuilder.build()
        // Opens the link in a Custom Tab so the user stays close to the app.
        customTabsIntent.launchUrl(this, Uri.parse(link))
    }

}

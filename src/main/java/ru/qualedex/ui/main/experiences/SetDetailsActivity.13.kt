package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URLEncoder
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPayment
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.api.main.request.PaymentLinkSet
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutFarAwayDeliveryDialogBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.profile.LogInActivity

@MainScope
class SetDetailsActivity :
    AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction
{

    private lateinit var setItem: Set
    private var citySettings: CitySettings? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    private val AUTOCOMPLETE_REQUEST_CODE: Int
    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    private var deliveryType: String? = null
    private var deliveryDate: String? = null

    private var lastEnteredPromocode: String? = null
    private var promocodeCheck: PromocodeCheck? = null

    private var paymentSingleWrappingPrice = 0
    private var paymentDeliveryPrice = 0
    private var paymentWrappingName: String? = null

    private val REGULAR_DELIVERY: String
    private val PICKUP_DELIVERY: String
    private val DIGITAL_DELIVERY: String

    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null
    private var paymentBonuses = 0

    private var selectedCity: String? = null
    private var userAuthToken: String? = null

    // Builds the payment link request for the current delivery type. A type matching none of the
    // three constants sends nothing and shows no dialog. Each sending branch requires
    // userAuthToken to be non-null.
    private fun requestPaymentLink() {
        if (deliveryType == DIGITAL_DELIVERY) {
            // Digital delivery sends the promocode as entered, with zero delivery and wrapping
            // prices and no additional goods, whatever promocodeCheck holds.
            val paymentLinkSet = PaymentLinkSet(
                setItem.id,
                paymentBonuses,
                null,
                DIGITAL_DELIVERY,
                null,
                null,
                null,
                null,
                null,
                0.0,
                paymentWrappingName,
                0.0,
                null,
                lastEnteredPromocode
            )
            getExperiencesViewModel().setStateEvent(
                ExperiencesStateEvent.SetPaymentLinkEvent(
                    paymentLinkSet,
                    userAuthToken!!,
                    selectedCity
                )
            )
            // The loading dialog is shown after the event is queued; whatever handles the payment
            // link result is expected to close it.
            showLoadingDialog()
        } else if (deliveryType == PICKUP_DELIVERY) {
            // Only goods with a positive amount are sent, so goods set back to zero drop out of
            // the request. A null list gives an empty list, not null.
            val additionalGoods = mutableListOf<AdditionalGoodPayment>()
            additionalGoodPayment?.forEach { additionalGood ->
                if (additionalGood.amount > 0) {
                    additionalGoods.add(
                        AdditionalGoodPayment(additionalGood.categoryId,
                            additionalGood.itemId, additionalGood.amount,
                            additionalGood.groupId)
                    )
                }
            }

            // Prices are kept as integers and only turned into doubles for the request; a free
            // wrapping promocode replaces the price with 0.0.
            var wrappingPrice = paymentSingleWrappingPrice.toDouble()
            var appliedPromocode: String? = null
            if (promocodeCheck != null) {
                // For pickup, a promocode limited to digital certificates is not sent, but unlike
                // the courier branch the free wrapping flag is still checked independently of that
                // limit.
                if (!promocodeCheck?.digitalCertOnly!!) {
                    appliedPromocode = lastEnteredPromocode
                }
                if (promocodeCheck?.freeWrapping!!) {
                    wrappingPrice = 0.0
                }
            }

            val paymentLinkSet = PaymentLinkSet(
                setItem.id,
                paymentBonuses,
                null,
                PICKUP_DELIVERY,
                null,
                null,
                null,
                null,
                null,
                0.0,
                paymentWrappingName,
                wrappingPrice,
                additionalGoods,
                appliedPromocode
            )
            getExperiencesViewModel().setStateEvent(
                ExperiencesStateEvent.SetPaymentLinkEvent(
                    paymentLinkSet,
                    userAuthToken!!,
                    selectedCity
                )
            )
            showLoadingDialog()
        } else if (deliveryType == REGULAR_DELIVERY) {
            // toString on a null binding or text yields the string "null", which is not empty, so
            // the address check below passes only on the displayed text of a live dialog.
            val deliveryAddress = dialogBinding?.paymentEditTextAddress?.text.toString()
            val deliveryCourierNote = dialogBinding?.paymentEditTextNote?.text.toString()
            val recipientNumberField = dialogBinding?.paymentEditTextPhoneNumber?.text.toString()
            val senderNumberField =
                dialogBinding?.paymentEditTextRecipientPhoneNumber?.text.toString()
            // Courier delivery needs a non-empty address, a date, and a recipient phone field of
            // at least 16 characters; the length is counted on the text as shown, so any
            // formatting characters count toward it. The sender number is not checked.
            if (deliveryAddress.isNotEmpty() && (recipientNumberField.length >= 16) && deliveryDate != null) {
                val additionalGoods = mutableListOf<AdditionalGoodPayment>()
                additionalGoodPayment?.forEach { additionalGood ->
                    if (additionalGood.amount > 0) {
                        additionalGoods.add(
                            AdditionalGoodPayment(additionalGood.categoryId,
                                additionalGood.itemId, additionalGood.amount,
                                additionalGood.groupId)
                        )
                    }
                }

                var wrappingPrice = paymentSingleWrappingPrice.toDouble()
                var deliveryPrice = paymentDeliveryPrice.toDouble()
                var appliedPromocode: String? = null
                if (promocodeCheck != null) {
                    // A promocode limited to digital certificates is never sent for courier
                    // delivery, and its free wrapping and free delivery flags are then ignored
                    // too, so both prices stay at their full values.
                    if (!promocodeCheck?.digitalCertOnly!!) {
                        appliedPromocode = lastEnteredPromocode
                        if (promocodeCheck?.freeWrapping!!) {
                            wrappingPrice = 0.0
                        }
                        if (promocodeCheck?.freeDelivery!!) {
                            deliveryPrice = 0.0
                        }
                    }
                }

                val paymentLinkSet = PaymentLinkSet(
                    setItem.id,
                    paymentBonuses,
                    null,
                    REGULAR_DELIVERY,
                    deliveryAddress,
                    deliveryCourierNote,
                    deliveryDate,
                    recipientNumberField,
                    senderNumberField,
                    deliveryPrice,
                    paymentWrappingName,
                    wrappingPrice,
                    additionalGoods,
                    appliedPromocode
                )
                getExperiencesViewModel().setStateEvent(
                    ExperiencesStateEvent.SetPaymentLinkEvent(
                        paymentLinkSet,
                        userAuthToken!!,
                        selectedCity
                    )
                )
                showLoadingDialog()
            } else {
                // Any missing required field leads to the same generic message, and no request is
                // made.
                showErrorDialog(R.string.payment_dialog_empty_delivery_fields_error_message)
            }
        }
    }

    private fun navAddressSearch() {
        val intent = Intent(this, AddressSearchActivity::class.java)
        // A previously chosen address is passed in so the search screen can start from it; without
        // one the screen opens empty.
        validDeliveryAddress?.let {
            intent.putExtra("fillDeliveryAddress", it)
        }
        // The result comes back under AUTOCOMPLETE_REQUEST_CODE, so the handler for activity
        // results must check the same code.
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
        // The slide-in animation is paired with no exit animation so this screen stays still
        // underneath.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navLogIn() {
        val intent = Intent(this, LogInActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun showInfoDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.infoDialogOkButton.setOnClickListener { dialog.dismiss() }

        // Only the OK button closes this dialog; touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show instead of the platform
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The keyboard is kept hidden because the dialog has no input fields.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showFarAwayDeliveryDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = LayoutFarAwayDeliveryDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // Without city settings the layout's own text is kept. With settings but no remote areas
        // text, the field is set to null and shows empty.
        if (citySettings != null) {
            dialogBinding.infoDialogText.text = citySettings?.paymentScreen?.remoteAreas
        }

        dialogBinding.infoDialogOkButton.setOnClickListener { dialog.dismiss() }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showChatOptionsDialog(chatMessage: String = "") {
        val bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val binding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog.setContentView(binding.root)

        // Each chat option is hidden together with its divider when the city has no such contact,
        // so no stray divider is left in the sheet.
        if(citySettings?.chats?.telegram == null) {
            binding.chatOptionsTelegram.visibility = View.GONE
            binding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            binding.chatOptionsTelegram.setOnClickListener {
                // The Telegram link is built from the contact's phone field used as the domain;
                // the message text is not passed to Telegram.
                val uri =
                    Uri.parse("tg://resolve?domain=${citySettings?.chats?.telegram?.phone}")
                val i = Intent(Intent.ACTION_VIEW, uri)
                // startActivity throws if no app can handle the link, and the sheet is then not
                // dismissed.
                startActivity(i)
                bottomDialog.dismiss()
            }
        }

        if(citySettings?.chats?.whatsapp == null) {
            binding.chatOptionsWhatsapp.visibility = View.GONE
            binding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            binding.chatOptionsWhatsapp.setOnClickListener {
                val uri =
                    Uri.parse("https://api.whatsapp.com/send?phone=${citySettings?.chats?.whatsapp?.phone}&text=${URLEncoder.encode(chatMessage, "UTF-8")}")
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
                bottomDialog.dismiss()
            }
        }

        // The built-in chat is always offered, even when neither messenger is configured.
        binding.chatOptionsInternalChat.setOnClickListener {
            navWebView("https://giftshop-chat.example/online/chat", chatMessage)
            bottomDialog.dismiss()
        }

        binding.chatOptionsCloseButton.setOnClickListener {
            bottomDialog.dismiss()
        }

        bottomDialog.show()
    }

}

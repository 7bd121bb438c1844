package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputFilter
import android.text.Spanned
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URLEncoder
import ru.qualedex.R
import ru.qualedex.databinding.LayoutChangeCityOptionsDialogBinding
import ru.qualedex.databinding.LayoutChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.databinding.LayoutPaymentBonusesErrorDialogBinding
import ru.qualedex.databinding.LayoutPaymentPromocodeDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent.CheckPromocodeEvent
import ru.qualedex.ui.main.experiences.viewmodels.setIsFeedUpdateNeededData
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity :
    AppCompatActivity(),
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

    private var selectedCity: String? = null
    private var lastEnteredPromocode: String? = null
    private var promocodeCheck: PromocodeCheck? = null
    private var paymentCertificatePrice: Int = 0
    private var userAuthToken: String? = null
    private var citySettings: CitySettings? = null
    private var deliveryType: String? = null
    private lateinit var tinyDB: TinyDB
    private var bottomDialog: BottomSheetDialog? = null
    // Sent unchanged as paymentList in the promocode check request for all paths except digital
    // delivery with booking turned on.
    private var paymentListMap: MutableMap<String, Int> = HashMap()
    // Sent as paymentList only when digital delivery with booking is turned on.
    private var bookingPaymentListMap: MutableMap<String, Int> = HashMap()
    private var userProfile: Profile? = null
    private var isBookingActivated: Boolean = false

    // Assigned elsewhere. They are compared by value in the delivery-type switch, so they must
    // match the strings stored in deliveryType.
    private lateinit var REGULAR_DELIVERY: String
    private lateinit var PICKUP_DELIVERY: String
    private lateinit var DIGITAL_DELIVERY: String

    private fun showChatOptionsDialog(message: String) {
        val chatOptionsDialog = BottomSheetDialog(this)
        val binding = LayoutChatOptionsDialogBinding.inflate(layoutInflater)
        chatOptionsDialog.setContentView(binding.root)

        binding.chatOptionsDialogTelegramButton.setOnClickListener {
            val telegramLink = Uri.parse(
                "tg://resolve?domain=${citySettings?.chats?.telegram?.phone}"
            )
            startActivity(Intent(Intent.ACTION_VIEW, telegramLink))
            chatOptionsDialog.dismiss()
        }

        binding.chatOptionsDialogWhatsappButton.setOnClickListener {
            val phoneNumber = citySettings?.chats?.whatsapp?.phone
            val whatsappUrl = Uri.parse(
                "https://api.whatsapp.com/send?phone=${phoneNumber}&text=${URLEncoder.encode(message, "UTF-8")}"
            )
            startActivity(Intent(Intent.ACTION_VIEW, whatsappUrl))
            chatOptionsDialog.dismiss()
        }

        binding.chatOptionsDialogBitrixButton.setOnClickListener {
            val url = "https://support-chat.example/online/chat"
            navWebView(url, message)
            chatOptionsDialog.dismiss()
        }

        binding.chatOptionsDialogCloseButton.setOnClickListener {
            chatOptionsDialog.dismiss()
        }

        chatOptionsDialog.show()
    }

    // title and message are string resource ids resolved through getString.
    private fun showPromocodeDialog(title: Int, message: Int, showPromocodeBanner: Boolean) {
        // Each call builds a new dialog, so repeated calls stack separate windows rather than
        // reusing one.
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.infoDialogTitle.text = getString(title)
        binding.infoDialogMessage.text = getString(message)

        binding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
            if (showPromocodeBanner) {
                // When showPromocodeBanner is true, promocodeCheck must already hold a result, or
                // the !! throws after the dialog has closed.
                showPromocodeResultDialog(promocodeCheck!!)
            }
        }

        // Touching outside does not close the dialog, so the user has to choose one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // WRAP_CONTENT sizes the window to the layout instead of the theme's default width.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    // Lets the user enter a promocode and, when the field is non-empty and deliveryType matches a
    // known value, requests a server check for it.
    private fun showPromocodeDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentPromocodeDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Drops whitespace typed into the promocode field
        val filter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Returning "" rejects the whole inserted chunk, not just its spaces, so pasting
                // "AB C" inserts nothing, while returning null accepts the input unchanged. Any
                // single whitespace character anywhere in the chunk causes the rejection.
                for (i in start until end) {
                    if (Character.isWhitespace(source!![i])) {
                        return ""
                    }
                }
                return null
            }
        }

        binding.promocodeDialogEditText.filters = arrayOf(filter)
        binding.promocodeDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        binding.promocodeDialogOkButton.setOnClickListener {
            if (binding.promocodeDialogEditText.text.toString().isNotEmpty()) {
                // If deliveryType is null or matches none of the three values, the click does
                // nothing and the dialog stays open.
                when (deliveryType) {
                    // REGULAR_DELIVERY, PICKUP_DELIVERY and DIGITAL_DELIVERY are lateinit. They
                    // must be assigned before the OK button is pressed, or evaluating this branch
                    // throws.
                    DIGITAL_DELIVERY -> {
                        // Only digital delivery with booking turned on prices the promocode
                        // against bookingPaymentListMap. Every other path sends paymentListMap.
                        if (isBookingActivated) {
                            // Getting the promocode
                            getExperiencesViewModel().setStateEvent(CheckPromocodeEvent(
                                userAuthToken!!,
                                selectedCity,
                                ru.qualedex.api.main.request.PromocodeCheck(
                                    promocode = binding.promocodeDialogEditText.text.toString(),
                                    paymentList = bookingPaymentListMap
                                )
                            ))
                            // The code is remembered only after the check request has been issued.
                            // The input dialog is closed before the loading dialog appears, so the
                            // two are never on screen together.
                            lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                            dialog.dismiss()
                            showLoadingDialog()
                        } else {
                            // Getting the promocode
                            getExperiencesViewModel().setStateEvent(
                                CheckPromocodeEvent(
                                    userAuthToken!!,
                                    selectedCity,
                                    ru.qualedex.api.main.request.PromocodeCheck(
                                        promocode = binding.promocodeDialogEditText.text.toString(),
                                        paymentList = paymentListMap
                                    )
                                )
                            )
                            lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                            dialog.dismiss()
                            showLoadingDialog()
                        }
                    }
                    PICKUP_DELIVERY -> {
                        // Getting the promocode
                        getExperiencesViewModel().setStateEvent(CheckPromocodeEvent(
                            userAuthToken!!,
                            selectedCity,
                            ru.qualedex.api.main.request.PromocodeCheck(
                                promocode = binding.promocodeDialogEditText.text.toString(),
                                paymentList = paymentListMap
                            )
                        ))
                        lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                        dialog.dismiss()
                        showLoadingDialog()
                    }
                    REGULAR_DELIVERY -> {
                        // Getting the promocode
                        getExperiencesViewModel().setStateEvent(CheckPromocodeEvent(
                            userAuthToken!!,
                            selectedCity,
                            ru.qualedex.api.main.request.PromocodeCheck(
                                promocode = binding.promocodeDialogEditText.text.toString(),
                                paymentList = paymentListMap
                            )
                        ))
                        lastEnteredPromocode = binding.promocodeDialogEditText.text.toString()
                        dialog.dismiss()
                        showLoadingDialog()
                    }
                }
            } else {
                // An empty field closes the dialog without sending any check request.
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun showBonusesErrorDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Showing the correct error message
        val discount = promocodeCheck?.certDiscount ?: 0.0
        // The title shows the smaller of the remaining price and the user's bonus balance. With a
        // price of 3000, a discount of 500.0 and a bonus of 2000, 2500 > 2000, so "2000" is shown.
        // With a bonus of 3000, "2500" is shown instead. userProfile and its bonus must already be
        // loaded, or the !! throws.
        if (paymentCertificatePrice - discount > userProfile?.bonus!!) {
            binding.errorDialogTitle.text = getString(
                R.string.payment_dialog_bonuses_error_dialog_title,
                userProfile?.bonus.toString()
            )
        } else {
            binding.errorDialogTitle.text = getString(
                R.string.payment_dialog_bonuses_error_dialog_title,
                (paymentCertificatePrice - discount).toInt().toString()
            )
        }

        binding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    // errorMessage must be a string resource id, because it is passed to setText as a resource
    // rather than as text.
    private fun showErrorDialog(errorMessage: Int) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutPaymentBonusesErrorDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Showing the correct error message
        binding.errorDialogTitle.setText(
            errorMessage
        )
        binding.errorDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    // Confirming the change ends this activity. Cancelling only closes the dialog and leaves the
    // stored city untouched.
    private fun showChangeCityDialog(cityId: String) {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setting up the dialog ui :D
        val binding = LayoutChangeCityOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.changeCityDialogAcceptButton.setOnClickListener {
            // dismiss the dialog
            dialog.dismiss()
            // The bottom sheet is closed before finish() so that no open dialog window outlives
            // the activity.
            if (bottomDialog != null) {
                bottomDialog?.dismiss()
            }

            // The city is persisted and the feed is flagged for an update before finish(), so the
            // screen returned to can reload for the new city.
            tinyDB.putString("selectedCity", cityId)
            setIsFeedUpdateNeededData(getExperiencesViewModel(), true)
            finish()
        }

        binding.changeCityDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }
}

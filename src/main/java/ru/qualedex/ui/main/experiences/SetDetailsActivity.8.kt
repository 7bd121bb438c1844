package ru.qualedex.ui.main.experiences

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.WrappingCategories

@MainScope
class SetDetailsActivity : AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    // widgets
    private var dialogBinding : LayoutPaymentDialogBinding? = null


/////////////////////////////////////////////////////

    // Wires up the touch and click listeners of the payment dialog's views.
    // The listeners read the binding from the field each time they run.
    @SuppressLint("ClickableViewAccessibility", "UseRequireInsteadOfGet")
    private fun setDialogOnClickListeners( totalCertificates: Int,wrapping: WrappingCategories ) {

        // Listeners are attached only when the binding already exists; calling this before the
        // dialog is inflated leaves every view without handlers.
        if (dialogBinding != null) {
            // The !! throws if the binding exists but this include has no root; the outer null
            // check only covers the binding itself.
            dialogBinding?.purchaseDigitalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        try {
                            dialogBinding?.apply {
                                // The three delivery buttons act as one radio group by hand: each
                                // handler checks its own button and clears the other two, so all
                                // three blocks must stay in step when a button is added.
                                checkedDeliveryType =
                                    getString(R.string.purchase_digital_certificate_delivery_text)
                                digitalDCBRButton?.isChecked = true
                                purchasePickupDeliveryButton?.dcbrRadioButton?.isChecked = false
                                purchaseNormalDeliveryButton?.dcbrRadioButton?.isChecked = false
                                runAnimation(purchaseDigitalDeliveryButton.root)
                            }
                        } catch (e: Exception) {
                            pushErrorMessage(e.toString())
                            if (e.stackTrace.isNotEmpty()) {
                                // If the trace has exactly one frame, index 1 throws inside this
                                // catch and escapes the listener; the else-if on index 2 only runs
                                // when frame 1 is null, and array elements are not null in
                                // practice.
                                errorString += if (e.stackTrace[1] != null) {
                                    "\n" + e.stackTrace[1].toString()
                                } else if (e.stackTrace[2] != null) {
                                    "\n" + e.stackTrace[2].toString()
                                } else {
                                    ""
                                }
                                pushErrorMessage("ПРОИЗОШЛА ОШИБКА DCB\nПопробуйте обратиться в службу поддержки")
                                // Returning true here consumes the ACTION_DOWN, so the view never
                                // gets onTouchEvent for it and no click or pressed state follows
                                // from this gesture.
                                return@setOnTouchListener true
                            }
                        }
                    }
                }
                // Every event, including a successful ACTION_DOWN, is passed on to the view's own
                // handling so normal press and click behaviour still happens after the delivery
                // type is switched.
                view?.onTouchEvent(event) ?: true
            }

            dialogBinding?.purchasePickupDeliveryButton?.root!!.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        try {
                            dialogBinding?.apply {
                                checkedDeliveryType =
                                    getString(R.string.purchase_pickup_certificate_delivery_text)
                                digitalDCBRButton?.isChecked = false
                                purchasePickupDeliveryButton?.dcbrRadioButton?.isChecked = true
                                purchaseNormalDeliveryButton?.dcbrRadioButton?.isChecked = false
                                runAnimation(purchasePickupDeliveryButton.root)
                                // Pickup drops the wrapping charge from the price first, then
                                // refreshes the dialog figures with the new total.
                                setPaymentPriceWithoutWrapping( wrapping )
                                setEasyPaymentDialogValues(false, totalCertificates, wrapping)
                            }
                        } catch (e: Exception) {
                            pushErrorMessage(e.toString())
                            if (e.stackTrace.isNotEmpty()) {
                                errorString += if (e.stackTrace[1] != null) {
                                    "\n" + e.stackTrace[1].toString()
                                } else if (e.stackTrace[2] != null) {
                                    "\n" + e.stackTrace[2].toString()
                                } else {
                                    ""
                                }
                                pushErrorMessage("ПРОИЗОШЛА ОШИБКА PICKUP\nПопробуйте обратиться в службу поддержки")
                                return@setOnTouchListener true
                            }
                        }
                    }
                }
                view?.onTouchEvent(event) ?: true
            }

            dialogBinding?.purchaseNormalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        try {
                            dialogBinding?.apply {
                                checkedDeliveryType =
                                    getString(R.string.purchase_normal_certificate_delivery_text)
                                digitalDCBRButton?.isChecked = false
                                purchasePickupDeliveryButton?.dcbrRadioButton?.isChecked = false
                                purchaseNormalDeliveryButton?.dcbrRadioButton?.isChecked = true
                                runAnimation(purchaseNormalDeliveryButton.root)
                                setPaymentPriceWithoutWrapping( wrapping )
                                // A negative bonus discount is clamped to zero before the postal
                                // index check recalculates the price for normal delivery.
                                if (bonusDiscountPrice<0)
                                    bonusDiscountPrice = 0f
                                // Normal delivery goes through the postal index check instead of
                                // setEasyPaymentDialogValues, so the price shown depends on that
                                // check's result.
                                checkRussianPostIndex(true, totalCertificates, true, wrapping )
                            }
                        } catch (e: Exception) {
                            pushErrorMessage(e.toString())
                            if (e.stackTrace.isNotEmpty()) {
                                errorString += if (e.stackTrace[1] != null) {
                                    "\n" + e.stackTrace[1].toString()
                                } else if (e.stackTrace[2] != null) {
                                    "\n" + e.stackTrace[2].toString()
                                } else {
                                    ""
                                }
                                pushErrorMessage("ПРОИЗОШЛА ОШИБКА NORMAL\nПопробуйте обратиться в службу поддержки")
                                return@setOnTouchListener true
                            }
                        }
                    }
                }
                view?.onTouchEvent(event) ?: true
            }


            dialogBinding?.paymentDeliveryDateButton?.root?.setOnClickListener {
                showDeliveryDateDialog()
            }

            dialogBinding?.icInfo?.setOnClickListener{
                val text2 = "Правила доступны по ссылке"
                val string = "<a href='https://shop.example/partnership'>Сайт</a>"
                // The link markup is converted to Spanned and then concatenated into a String, so
                // only the plain text reaches the message, not a clickable link.
                val inter = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
                pushErrorMessage(text2 + " " + inter)
            }
            dialogBinding?.paymentSystemInfoText?.setOnClickListener{
                val text2 = "Бонусы доступны клиентам, которые покупают столько сертификатов на одну сумму. Суммы для порогов: 10, 20, 50, 100 тысяч рублей"
                pushErrorMessage(text2 )
            }
            dialogBinding?.purchaseOutsideDeliveryNotification?.setOnClickListener{
                pushErrorMessage("В настоящий момент осуществляем бесплатную доставку сертификатов в следующие регионы: Россия, Израиль, Финляндия, Швеция, ОАЭ, Узбекистан, Казахстан, Беларусь")
            }
            dialogBinding?.paymentBonusesText?.setOnClickListener{
                pushErrorMessage("Ваши бонусы по карте лояльности")
            }
            dialogBinding?.paymentPromocodeText?.setOnClickListener{
                pushErrorMessage("Для ввода промокода кликните в поле ввода")
            }
            dialogBinding?.paymentEditTextAddress?.setOnClickListener{
                pushErrorMessage("На единый или другой адрес доставки отправим производственную открытку с публикацией и gif на gif.shop.example или в ShopApp.")
            }
            // ACTION_DOWN does nothing here; the event is only forwarded so the chat button keeps
            // its default touch behaviour.
            dialogBinding?.paymentDialogChatButton?.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                }
                view?.onTouchEvent(event) ?: true
            }
            dialogBinding?.paymentDialogBuyButton?.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dialogBinding?.apply {
                            runAnimation(paymentDialogBuyButton)
                        }
                        // The checkout request is sent on ACTION_DOWN, before the finger lifts, so
                        // each press sends one request even if the gesture is later cancelled.
                        sendCheckoutRequest()
                    }
                }
                view?.onTouchEvent(event) ?: true
            }
        }
    }


///////////////////////////////////////////////////////////////////

}

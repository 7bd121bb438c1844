package ru.qualedex.ui.main.experiences

import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.WrappingCategories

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
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction

{
    // Holds the payment dialog's view binding; null means no dialog is bound, and the setup below
    // then does nothing.
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    // Wires the payment dialog's touch and click handlers; the three delivery buttons are required.
    private fun setDialogOnClickListeners(deliveryAmount: Int, wrapping: WrappingCategories)
    {
        if (dialogBinding != null) {
            // The `!!` makes a missing delivery button root throw a NullPointerException instead
            // of being skipped as the optional views below are.
            dialogBinding?.purchaseDigitalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onDigitalDeliveryButtonTouch(view, event)
            }

            // The pickup and normal delivery handlers capture the wrapping and delivery amount
            // given at wiring time, so calling this again is needed to pass new values.
            dialogBinding?.purchasePickupDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onPickupDeliveryButtonTouch(wrapping, deliveryAmount, view, event)
            }

            // Touch listeners hand their result back to the system, so each handler decides
            // whether the event is consumed.
            dialogBinding?.purchaseNormalDeliveryButton?.root!!.setOnTouchListener { view, event ->
                onNormalDeliveryButtonTouch(wrapping, deliveryAmount, view, event)
            }

            // From here on every view is reached through safe calls, so an absent view is silently
            // left without a listener.
            dialogBinding?.paymentDeliveryDateButton?.root?.setOnClickListener { view ->
                onDeliveryDateButtonClick(view)
            }

            dialogBinding?.icInfo?.setOnClickListener { view ->
                onInfoIconClick(view)
            }

            dialogBinding?.paymentSystemInfoText?.setOnClickListener { view ->
                onPaymentSystemInfoTextClick(view)
            }

            dialogBinding?.purchaseOutsideDeliveryNotification?.setOnClickListener { view ->
                onOutsideDeliveryNotificationClick(view)
            }

            dialogBinding?.paymentBonusesText?.setOnClickListener { view ->
                onBonusesTextClick(view)
            }

            dialogBinding?.paymentPromocodeText?.setOnClickListener { view ->
                onPromocodeTextClick(view)
            }

            dialogBinding?.paymentEditTextAddress?.setOnClickListener { view ->
                onAddressFieldClick(view)
            }

            dialogBinding?.paymentDialogChatButton?.setOnTouchListener { view, event ->
                onChatButtonTouch(view, event)
            }

            dialogBinding?.paymentDialogBuyButton?.setOnTouchListener { view, event ->
                onBuyButtonTouch(view, event)
            }
        }
    }
}

package ru.qualedex.ui.main.experiences

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.CityItem
import ru.qualedex.models.DeliveryPriceTimeSlots
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity
constructor(

    ) : AppCompatActivity(), ExperienceDetailsListAdapter.AddButtonInteraction,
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

    private val DIGITAL_DELIVERY: String
    private val REGULAR_DELIVERY: String
    private val EXPRESS_DELIVERY: String
    private val PICKUP_DELIVERY: String
    private var wrappingGlobal: WrappingCategories? = null
    private var promocodeCheck: PromocodeCheck? = null
    private var selectedTimePosition: Int = 0
    private var paymentCertificatePrice: Int = 0
    private var selectedDayPosition: Int = 0
    private lateinit var tinyDB: TinyDB
    private var paymentDeliveryPrice: Int = 0
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null
    private var deliveryType: String? = null
    private var cityList: ArrayList<CityItem>? = null
    private var selectedCity: String = ""
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var paymentLink: PaymentLink? = null
    private var isPaymentSuccessful: Boolean = false
    private var loadingDialog: Dialog? = null
    private lateinit var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter
    private var additionalGoodsPrice: Int = 0
    private var deliveryZone: DeliveryZone? = null
    private var isPromocodeAllowed: Boolean = false
    private var isBonusSpendingAllowed: Boolean = false
    private var validDeliveryAddress: SelectedDeliveryAddress? = null



            
    // Applies every pending field of the view state once, then clears it.
    private fun handleViewState(activity: ExperienceDetailsActivity,viewState: ExperiencesViewState?) {
        if (viewState != null) {
            // Each pending field is set to null once it has been handled, so a later pass over the
            // same state does not run it again.
            viewState.wrappingFields.let { wrappingFields ->
                wrappingFields.wrapping?.let { wrapping ->
                    loadingDialog?.dismiss()
                    // Additional goods are requested for the current city when the wrapping
                    // arrives, so they can fill the payment dialog that opens next.
                    getExperiencesViewModel().setStateEvent(
                        ExperiencesStateEvent.GetAdditionalGoodsEvent(
                            selectedCity
                        )
                    )
                    activity.showPaymentDialog(wrapping)
                    wrappingGlobal = wrapping
                    wrappingFields.wrapping = null
                }
            }

            viewState.deliveryZoneFields.let { deliveryFields ->
                deliveryFields.deliveryZone?.let { deliveryZone ->
                    this.deliveryZone = deliveryZone
                    // A remote area only swaps the message text for regular delivery. The warning
                    // colour applies for every delivery type.
                    if (deliveryZone.isRemoteArea!!) {
                        if (deliveryType == REGULAR_DELIVERY) {
                            dialogBinding?.paymentEditTextAddressMessage?.text =
                                getString(R.string.payment_dialog_far_away_area_message)
                        }
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(
                                R.color.bonus_background_round_color
                            )
                        )
                    } else {
                        dialogBinding?.paymentEditTextAddressMessage?.text =
                            getString(R.string.payment_dialog_delivery_address_info)
                        dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            resources.getColor(
                                R.color.experience_sub_text_color
                            )
                        )
                    }
                    // The remote-area flag and the certificate price decide the price of the
                    // delivery slots that are requested next.
                    getExperiencesViewModel().setStateEvent(
                        ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                            ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                                deliveryZone.isRemoteArea!!,
                                paymentCertificatePrice.toDouble()
                            ), selectedCity
                        )
                    )
                    deliveryFields.deliveryZone = null
                }
            }

            viewState.paymentLinkFields.let { paymentLinkFields ->
                paymentLinkFields.paymentLink?.let { paymentLink ->
                    loadingDialog?.dismiss()
                    // Only regular and express delivery keep the entered address with the stored
                    // payment link. Digital and pickup clear it. Any other type leaves the address
                    // untouched.
                    if (deliveryType == REGULAR_DELIVERY || deliveryType == EXPRESS_DELIVERY) {
                        paymentLink.savedDeliveryAddress = validDeliveryAddress
                    } else if (deliveryType == DIGITAL_DELIVERY || deliveryType == PICKUP_DELIVERY
                    ) {
                        paymentLink.savedDeliveryAddress = null
                    }
                    // The link is saved before the web view opens, so it can be read back after
                    // the payment page returns.
                    tinyDB.putObject("paymentLink", paymentLink)
                    navWebView(paymentLink.paymentUrl, "")
                    paymentLinkFields.paymentLink = null
                }
            }

            viewState.paymentResultFields.let { paymentResultFields ->
                paymentResultFields.paymentResult?.let { paymentResult ->
                    if (paymentResult.isPaymentSuccessful!!) {
                        paymentResult.paymentLink?.let { paymentLink ->
                            this.paymentLink = paymentLink
                        }
                        // A normal request shows the purchase loading dialog. Any other request
                        // only records the success flag.
                        if (paymentResult.isNormalRequest!!) {
                            showPurchaseLoadingDialog()
                        } else {
                            isPaymentSuccessful = paymentResult.isPaymentSuccessful!!
                        }
                        paymentResultFields.paymentResult = null
                    } else {
                        showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                        loadingDialog?.dismiss()
                    }
                }
            }
            // The city list is never cleared, so it is applied again on every state update.
            viewState.cityListFields.let { cityListFields ->
                cityListFields.cityList?.let { cityList ->
                    if (cityList.isNotEmpty()) {
                        // Each city is marked selected only if its id matches the stored city id.
                        // If nothing matches, no city is selected.
                        this.cityList = ArrayList(cityList)
                        selectedCity = tinyDB.getString("selectedCity")

                        for (cityItem in this.cityList!!) {
                            cityItem.isSelected = selectedCity == cityItem.cityId
                        }
                    }
                }
            }

            viewState.deliveryPriceTimeSlotsFields.let { deliveryTimeSlotsFields ->
                deliveryTimeSlotsFields.deliveryPriceTimeSlots?.let { deliveryPriceTimeSlots ->
                    if (deliveryPriceTimeSlots.days!!.isNotEmpty()) {
                        this.deliveryPriceTimeSlots = deliveryPriceTimeSlots
                        // A delivery price of -1 skips the time-slot price update, so the existing
                        // price and total are left as they are. Otherwise the price comes from the
                        // slot at the stored day and time positions, which must still be in range
                        // for the new days list.
                        if (paymentDeliveryPrice != -1) {
                            paymentDeliveryPrice =
                                deliveryPriceTimeSlots.days!![selectedDayPosition].timeSlots!![selectedTimePosition].price!!.toInt()
                            updateDialogTotalPrice()
                        }
                        deliveryTimeSlotsFields.deliveryPriceTimeSlots = null
                    }
                }
            }

            viewState.additionalGoodsFields.let { additionalGoodsFields ->
                additionalGoodsFields.categories?.let { categories ->
                    if (categories.isNotEmpty()) {
                        // The categories are copied into a new list, so later changes to the list
                        // in the view state do not reach it.
                        additionalGoods = ArrayList(categories)
                        // Every good starts with amount 0, so the payment list has one entry per
                        // good even before anything is chosen.
                        additionalGoodPayment =
                            ArrayList<AdditionalGoodPaymentRequest>()
                        additionalGoods!!.forEach { category ->
                            category.groups.forEach { group ->
                                group.goods.forEach { good ->
                                    additionalGoodPayment?.add(
                                        AdditionalGoodPaymentRequest(
                                            category.id,
                                            good.id,
                                            0,
                                            group.id,
                                            good.price
                                        )
                                    )
                                }
                            }
                        }
                        paymentAdditionalGoodsListAdapter?.submitList(additionalGoods!!)
                        additionalGoodsFields.categories = null
                    }
                }
            }

            viewState.setMainAdditionalGoodPayment.let { setMainAdditionalGoodPaymentFields ->
                setMainAdditionalGoodPaymentFields.additionalGoodPayment?.let { additionalGoodPayment ->
                    if (additionalGoodPayment.isNotEmpty()) {
                        // Category totals are rebuilt from scratch on every update, so the totals
                        // and selection flags are reset before the amounts are summed again.
                        // Otherwise earlier selections would be added twice.
                        this.additionalGoodPayment = ArrayList(additionalGoodPayment)
                        additionalGoodsPrice = 0
                        // This assumes the categories have already arrived. A payment update
                        // before any categories have been loaded fails on this null.
                        additionalGoods!!.forEach { category ->
                            category.totalPrice = 0.0
                            category.isSelected = false
                        }
                        additionalGoods!!.forEach { category ->
                            this.additionalGoodPayment!!.forEach { good ->
                                if (category.id == good.categoryId && good.amount > 0) {
                                    // Each good adds amount × price to its category. For example,
                                    // 2 goods at 150 add 300.
                                    category.totalPrice += (good.amount * good.price).toDouble()
                                    category.isSelected = true
                                }
                            }
                        }
                        paymentAdditionalGoodsListAdapter?.let { adapter ->
                            adapter.submitList(additionalGoods!!)
                            // A full refresh is forced because the same category objects were
                            // changed in place, which the list diff may not notice.
                            adapter.notifyDataSetChanged()
                        }

                        val additionalGoodCategoryList: ArrayList<AdditionalGoodCategory> =
                            ArrayList()
                        additionalGoods!!.forEach { category ->
                            if (category.totalPrice > 0) {
                                additionalGoodCategoryList.add(category)
                                // Fractional totals are truncated per category when summed. For
                                // example, categories totalling 300.7 and 99.5 give 300 + 99 =
                                // 399.
                                additionalGoodsPrice += (category.totalPrice).toInt()
                            }
                        }

                        additionalGoodPriceContainerListAdapter.submitList(
                            additionalGoodCategoryList
                        )
                        additionalGoodPriceContainerListAdapter.notifyDataSetChanged()
                        updateDialogTotalPrice()
                        setMainAdditionalGoodPaymentFields.additionalGoodPayment = null
                    }
                }
            }

            viewState.checkPromocodeFields.let { checkPromocodeFields ->
                checkPromocodeFields.promocodeCheck?.let { promocodeCheck ->
                    this.promocodeCheck = promocodeCheck
                    loadingDialog?.dismiss()
                    // A code whose certificate discount equals or exceeds the certificate price is
                    // rejected and the total is not recalculated. For example, a discount of 3000
                    // on a 3000 certificate is refused.
                    if (this.promocodeCheck?.certDiscount!! >= paymentCertificatePrice) {
                        showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_incorrect_message,
                            false
                        )
                    } else {
                        // A code limited to digital certificates is reported as informational when
                        // another delivery type is chosen. The total is still recalculated below.
                        if (this.promocodeCheck?.digitalCertOnly!! && deliveryType != DIGITAL_DELIVERY
                        ) {
                            showPromocodeDialog(
                                R.string.payment_dialog_promocode_info_title,
                                R.string.payment_dialog_promocode_info_message,
                                true
                            )
                        } else {
                            showPromocodeResultDialog(this.promocodeCheck!!)
                        }
                        updateDialogTotalPrice()
                    }
                    checkPromocodeFields.promocodeCheck = null
                }
            }



            viewState.bonusPermissionsFields.let { bonusPermissionsFields ->
                bonusPermissionsFields.bonusPermissions?.let { bonusPermissions ->
                    isBonusSpendingAllowed = bonusPermissions.bonusSpendingAllowed
                    // Both permissions are replaced together from one response.
                    isPromocodeAllowed = bonusPermissions.promocodeAllowed
                    bonusPermissionsFields.bonusPermissions = null
                }
            }

        }
    }



}

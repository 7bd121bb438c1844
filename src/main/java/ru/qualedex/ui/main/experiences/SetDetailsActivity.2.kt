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
import ru.qualedex.models.Set
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesViewState
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity :
    AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {

    private lateinit var setDetailsListAdapter: SetDetailsListAdapter
    private var viewList = ArrayList<Any>()

    // Activity data
    private lateinit var setItem: Set
    private var promocodeCheck: PromocodeCheck? = null

    // Dialog Objects
    private var loadingDialog: Dialog? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null

    // Payment objects
    private var paymentCertificatePrice = 0
    private val DIGITAL_DELIVERY = "digital"
    private val PICKUP_DELIVERY = "pickup"
    private val REGULAR_DELIVERY = "regular"
    private val EXPRESS_DELIVERY = "express"
    private var paymentDeliveryPrice = 0
    private var deliveryType = ""
    private var selectedDayPosition = 0
    private var selectedTimePosition = 0
    private var additionalGoodsPrice = 0

    // Promocode check flag
    private var isPromocodeAllowed = false

    // Bonus spending flag
    private var isBonusSpendingAllowed = false

    // IsPaymentSuccessful
    private var isPaymentSuccessful = false

    // Delivery zone data
    private var deliveryZone: DeliveryZone? = null

    // SharedPrefs
    private lateinit var tinyDB: TinyDB

    // Additional goods price container adapter
    private lateinit var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter

    // Dialog Wrapping
    private var wrappingGlobal: WrappingCategories? = null

    // Valid delivery address
    private var validDeliveryAddress: SelectedDeliveryAddress? = null

    // PaymentLink
    private var paymentLink: PaymentLink? = null

    // CityList
    private var cityList: ArrayList<CityItem>? = null
    private var selectedCity: String = ""

    // DeliveryPriceTimeSlots
    private var deliveryPriceTimeSlots: DeliveryPriceTimeSlots? = null

    // AdditionalGoods
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    private var additionalGoodPayment: MutableList<AdditionalGoodPaymentRequest>? = null

    companion object {
        // Applies each non-null part of the view state to the activity and clears the handled parts
        fun handleViewState(activity: SetDetailsActivity, viewState: ExperiencesViewState?) {
            viewState?.let { response ->
                // Set List Adapter
                val listAdapter = activity.setDetailsListAdapter

                response.setActivitiesFields.activities?.let { list ->
                    if (list.isNotEmpty()) {
                        // The set item is placed both before and after the activities
                        activity.viewList = ArrayList()
                        activity.viewList.add(activity.setItem)
                        activity.viewList.addAll(list)
                        activity.viewList.add(activity.setItem)
                        listAdapter.submitList(activity.viewList)
                        listAdapter.notifyItemRangeChanged(0, activity.viewList.size)
                        activity.binding.recyclerView.scrollToPosition(0)
                        activity.binding.recyclerView.smoothScrollToPosition(0)
                        response.setActivitiesFields.activities = null
                    }
                }

                // Handle wrapping data
                response.wrappingFields.wrapping?.let { r ->
                    activity.loadingDialog?.dismiss()

                    // Send the request for additional goods
                    activity.experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.GetAdditionalGoodsEvent(
                            cityId = activity.selectedCity
                        )
                    )

                    activity.showPaymentDialog(r)

                    // Save the wrapping to the global object
                    activity.wrappingGlobal = r

                    response.wrappingFields.wrapping = null
                }

                // Handle delivery zone
                response.deliveryZoneFields.deliveryZone?.let { r ->
                    activity.deliveryZone = r

                    // If isRemoteArea is true show the message about the far area
                    if (r.isRemoteArea!!) {
                        if (activity.deliveryType == activity.REGULAR_DELIVERY) {
                            activity.dialogBinding?.paymentEditTextAddressMessage?.text =
                                activity.getString(R.string.payment_dialog_far_away_area_message)
                        }
                        activity.dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            activity.resources.getColor(
                                R.color.bonus_background_round_color
                            )
                        )
                    } else {
                        activity.dialogBinding?.paymentEditTextAddressMessage?.text =
                            activity.getString(R.string.payment_dialog_delivery_address_info)
                        activity.dialogBinding?.paymentEditTextAddressMessage?.setTextColor(
                            activity.resources.getColor(
                                R.color.experience_sub_text_color
                            )
                        )
                    }

                    // Request the timeslots for the chosen delivery zone
                    val deliveryPriceTimeSlots = ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                        isRemoteArea = r.isRemoteArea!!,
                        certificatePrice = activity.paymentCertificatePrice.toDouble()
                    )

                    // Send the request and collect the timeslots
                    activity.experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                            deliveryPriceTimeSlots = deliveryPriceTimeSlots, cityId = activity.selectedCity
                        )
                    )

                    response.deliveryZoneFields.deliveryZone = null
                }

                // Handle payment link response
                response.paymentLinkFields.paymentLink?.let { r ->
                    activity.loadingDialog?.dismiss()

                    // Handle saved delivery address if applicable
                    when (activity.deliveryType) {
                        activity.REGULAR_DELIVERY, activity.EXPRESS_DELIVERY -> {
                            r.savedDeliveryAddress = activity.validDeliveryAddress
                        }
                        activity.DIGITAL_DELIVERY, activity.PICKUP_DELIVERY -> {
                            r.savedDeliveryAddress = null
                        }
                    }

                    // Save the payment link to shared prefs
                    activity.tinyDB.putObject("paymentLink", r)

                    // Navigate to webview
                    activity.navWebView(r.paymentUrl, "")

                    response.paymentLinkFields.paymentLink = null
                }

                // Handle payment response
                response.paymentResultFields.paymentResult?.let { r ->
                    if (r.isPaymentSuccessful!!) {
                        r.paymentLink?.let {
                            activity.paymentLink = it
                        }

                        if (r.isNormalRequest!!) {
                            activity.showPurchaseLoadingDialog()
                        } else {
                            activity.isPaymentSuccessful = r.isPaymentSuccessful!!
                        }

                        response.paymentResultFields.paymentResult = null
                    } else {
                        activity.showErrorDialog(R.string.payment_dialog_payment_link_request_error_message)
                        activity.loadingDialog?.dismiss()
                    }
                }

                // Handle city list
                response.cityListFields.cityList?.let { list ->
                    if (list.isNotEmpty()) {
                        activity.cityList = ArrayList(list)

                        activity.selectedCity = activity.tinyDB.getString("selectedCity")

                        activity.cityList!!.map {
                            it.selected = activity.selectedCity == it.cityId
                        }
                    }
                }

                // Handle deliveryPriceTimeSlots
                response.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots?.let { r ->
                    if (r.days!!.isNotEmpty()) {
                        activity.deliveryPriceTimeSlots = r

                        // If a delivery price is already set, update it
                        if (activity.paymentDeliveryPrice != -1) {
                            val timeSlots = r.days!![activity.selectedDayPosition].timeSlots
                            activity.paymentDeliveryPrice =
                                timeSlots!![activity.selectedTimePosition].price?.toInt()!!
                            activity.updateDialogTotalPrice()
                        }

                        response.deliveryPriceTimeSlotsFields.deliveryPriceTimeSlots = null
                    }
                }

                // Handle AdditionalGoods data
                response.additionalGoodsFields.categories?.let { values ->
                    if (values.isNotEmpty()) {
                        activity.additionalGoods = ArrayList(values)

                        activity.additionalGoodPayment = ArrayList()

                        // Create an empty payment request for each good
                        for (category in activity.additionalGoods!!) {
                            for (group in category.groups) {
                                for (good in group.goods) {
                                    activity.additionalGoodPayment?.add(
                                        AdditionalGoodPaymentRequest(
                                            categoryId = category.id,
                                            additionalGoodId = good.id,
                                            amount = 0,
                                            additionalGoodGroupId = group.id,
                                            price = good.price
                                        )
                                    )
                                }
                            }
                        }

                        activity.paymentAdditionalGoodsListAdapter?.submitList(activity.additionalGoods!!)

                        response.additionalGoodsFields.categories = null
                    }
                }

                // Handle incoming MainAdditionalGoodsPayment
                response.setMainAdditionalGoodPayment.additionalGoodPayment?.let { values ->
                    if (values.isNotEmpty()) {
                        activity.additionalGoodPayment = ArrayList(values)
                        activity.additionalGoodsPrice = 0

                        // Refresh prices
                        activity.additionalGoods!!.map {
                            it.totalPrice = 0.0
                            it.selected = false // Change category selected
                        }

                        // Calculate totalPrice for each category
                        for (category in activity.additionalGoods!!) {
                            // Filter out the non relevant selected goods
                            for (good in activity.additionalGoodPayment!!.filter { categoryId ->
                                categoryId.categoryId == category.id && categoryId.amount > 0
                            }) {
                                category.totalPrice += good.amount * good.price
                                category.selected = true // Change category selected
                            }
                        }

                        activity.paymentAdditionalGoodsListAdapter?.also { listAdapter ->
                            listAdapter.submitList(activity.additionalGoods!!)
                        }
                        activity.paymentAdditionalGoodsListAdapter?.notifyDataSetChanged()

                        // Update the price container
                        val goodsPriceContainer = arrayListOf<AdditionalGoodCategory>()

                        activity.additionalGoods!!.filter { it.totalPrice > 0 }.forEach {
                            goodsPriceContainer.add(
                                it
                            )
                            activity.additionalGoodsPrice += it.totalPrice.toInt()
                        }

                        activity.additionalGoodPriceContainerListAdapter.submitList(
                            goodsPriceContainer
                        )
                        activity.additionalGoodPriceContainerListAdapter.notifyDataSetChanged()

                        // Update dialog total price
                        activity.updateDialogTotalPrice()

                        response.setMainAdditionalGoodPayment.additionalGoodPayment = null
                    }
                }

                // Handle promocode response
                response.checkPromocodeSetsFields.promocodeCheck?.let { r ->
                    activity.promocodeCheck = r

                    activity.updateDialogTotalPrice()

                    // Dismiss the dialog
                    activity.loadingDialog?.dismiss()

                    // Check the promocode for coverage
                    val coverage = activity.promocodeCheck?.certDiscount!!

                    // If promocode is not correct
                    if (coverage >= activity.paymentCertificatePrice) {
                        activity.showPromocodeDialog(
                            R.string.payment_dialog_promocode_error_title,
                            R.string.payment_dialog_promocode_error_incorrect_message,
                            false
                        )
                    } else {
                        // If the promocode is digital only -> check the delivery type
                        if (activity.promocodeCheck?.digitalCertOnly!! && activity.deliveryType != activity.DIGITAL_DELIVERY) {
                            activity.showPromocodeDialog(
                                R.string.payment_dialog_promocode_info_title,
                                R.string.payment_dialog_promocode_info_message,
                                true
                            )
                        } else {
                            activity.showPromocodeResultDialog(activity.promocodeCheck!!)
                        }

                        activity.updateDialogTotalPrice()
                    }

                    response.checkPromocodeSetsFields.promocodeCheck = null
                }

                response.bonusPermissionsFields.bonusPermissions?.let { r ->
                    activity.isBonusSpendingAllowed = r.bonusSpendingAllowed
                    activity.isPromocodeAllowed = r.promocodeAllowed

                    response.bonusPermissionsFields.bonusPermissions = null
                }
            }
        }
    }
}

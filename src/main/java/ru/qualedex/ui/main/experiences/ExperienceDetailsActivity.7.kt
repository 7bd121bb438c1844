package ru.qualedex.ui.main.experiences

import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceBinding
import ru.qualedex.databinding.LayoutExperienceDetailsPriceServiceEditableBinding
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPaymentItemBottomBinding
import ru.qualedex.databinding.LayoutPaymentItemRegularBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.CityItem
import ru.qualedex.models.CitySettings
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.PriceService
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.util.TinyDB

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

    private lateinit var activityItem: Activity
    private var citySettings: CitySettings? = null
    private lateinit var requestManager: RequestManager
    private lateinit var tinyDB: TinyDB
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private lateinit var paymentBookingListAdapter: PaymentBookingListAdapter
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    private var internalPaymentList: ArrayList<InternalPaymentItem> = ArrayList()
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null
    private var paymentListMap: MutableMap<String, Int> = mutableMapOf()
    private var internalPaymentListForDialog: MutableList<InternalPaymentItem>? = null
    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? =
        null
    private var cityList: java.util.ArrayList<CityItem>? = null
    private var bottomDialog: BottomSheetDialog? = null
    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var userProfile: Profile? = null
    private var userAuthToken: String? = null
    private var lastEnteredPromocode: String? = null
    private var isBonusSpendingAllowed: Boolean = false
    private var isPromocodeAllowed: Boolean = false
    private val DIGITAL_DELIVERY: String = ""
    private var paymentTotalPrice: Int = 0
    private var totalServicesPrice: Int = 0
    private var paymentCertificatePrice: Int = 0
    private var paymentBonuses: Int = 0
    private var paymentWrappingPrice: Int = 0
    private var totalCertificates: Int = 0
    private var paymentSingleWrappingPrice: Int = 0
    private var paymentWrappingName: String = ""
    private var isBookingActivated: Boolean = false
    private var selectedCity: String? = null
    private var paymentDeliveryPrice: Int = 0
    private var deliveryType: String? = null
    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private var isPaymentDeliveryOptionSet: Boolean = false
    private var currentDate: Calendar? = null
    private var selectedDayPosition = 0
    private var tempSelectedDayPosition = 0
    private var selectedTimePosition = 0
    private var tempSelectedTimePosition = 0
    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null
    private var deliveryDate: String? = null
    private var deliveryZone: DeliveryZone? = null
    private var isBookingDateOneSelected: Boolean = false
    private var isBookingDateTwoSelected: Boolean = false
    private var isBookingDateThreeSelected: Boolean = false
    private var bookingPriceDataList: MutableList<InternalPaymentItem>? = null
    private var bookingPaymentListMap: MutableMap<String, Int> = mutableMapOf()
    private var bookingPrice: Int = 0
    private var bookingServicesPrice: Int = 0
    private var promocodeCheck: PromocodeCheck? = null

    // Resets the purchase state, builds the payment bottom sheet and shows it
    private fun showPaymentDialog(wrapping: WrappingCategories) {
        /*--------Reset all prices-----------*/
        userAuthToken = tinyDB.getString("userAuthToken")
        paymentTotalPrice = 0
        totalServicesPrice = 0
        bookingServicesPrice = 0
        paymentWrappingPrice = 0
        paymentSingleWrappingPrice = 0
        bookingPrice = 0
        // Delivery price starts at -1, not 0, so it stays distinct from a free delivery until the
        // time-slot request below supplies a value.
        paymentDeliveryPrice = -1
        paymentCertificatePrice = 0
        paymentBonuses = 0
        currentDate = Calendar.getInstance()
        selectedDate = null
        selectedTimeTo = null
        selectedTimeFrom = null
        // Digital delivery is the default choice; it matches the digital button being drawn as
        // checked further down.
        deliveryType = DIGITAL_DELIVERY
        isPaymentDeliveryOptionSet = false
        validDeliveryAddress = null
        isBookingDateOneSelected = false
        isBookingDateTwoSelected = false
        isBookingDateThreeSelected = false
        lastEnteredPromocode = null
        promocodeCheck = null

        /*--------Save inital order configuration locally in internalPaymentListForDialog-----------*/
        val internalPaymentListForDialog = mutableListOf<InternalPaymentItem>()
        for (internalPaymentItem in internalPaymentList) {
            val priceServices = arrayListOf<PriceService>()
            if (internalPaymentItem.priceServices!!.isNotEmpty()) {
                for (priceService in internalPaymentItem.priceServices!!) {
                    priceServices.add(
                        PriceService(
                            id = priceService.id,
                            title = priceService.title,
                            price = priceService.price,
                            defaultsToOne = priceService.defaultsToOne,
                            info = priceService.info,
                            quantity = priceService.quantity,
                            isActive = priceService.isActive
                        )
                    )
                }
            }
            internalPaymentListForDialog.add(
                InternalPaymentItem(
                    internalPaymentItem.id,
                    internalPaymentItem.b24Id,
                    internalPaymentItem.priceId,
                    internalPaymentItem.title,
                    internalPaymentItem.totalPrice,
                    internalPaymentItem.quantity,
                    priceServices
                )
            )
        }
        /*--------Booking list initial saving-----------*/
        val bookingPriceDataList = mutableListOf<InternalPaymentItem>()
        for (bookingItem in activityItem.sections!!) {
            if (bookingItem is ActivitySectionsPrice) {
                for (bookingPriceData in bookingItem.data) {
                    val priceServices = mutableListOf<PriceService>()
                    if (bookingPriceData.services.isNotEmpty()) {
                        for (service in bookingPriceData.services) {
                            priceServices.add(
                                PriceService(
                                    service.id,
                                    service.title,
                                    service.price,
                                    service.defaultsToOne,
                                    service.info,
                                    false,
                                    0
                                )
                            )
                        }
                    }
                    bookingPriceDataList.add(
                        InternalPaymentItem(
                            0,
                            bookingPriceData.b24Id,
                            bookingPriceData.id,
                            bookingPriceData.description,
                            bookingPriceData.price,
                            1,
                            priceServices
                        )
                    )
                }
            }
        }
        // The old lists are cleared before the fields point at the new ones; the new lists are
        // separate objects and are not affected.
        this.internalPaymentListForDialog?.clear()
        this.internalPaymentListForDialog = internalPaymentListForDialog
        this.bookingPriceDataList?.clear()
        this.bookingPriceDataList = bookingPriceDataList
        selectedDayPosition = 0
        selectedTimePosition = -1
        tempSelectedDayPosition = 0
        tempSelectedTimePosition = -1
        deliveryDate = null
        deliveryZone = null
        // paymentListMap maps priceId to ordered quantity and is rebuilt from the copied list, so
        // it always matches what the sheet shows.
        paymentListMap.clear()
        for (item in this.internalPaymentListForDialog!!) {
            paymentListMap[item.priceId] = item.quantity
        }
        // The binding is dropped before a new dialog is inflated, so later code only touches the
        // views of this sheet.
        dialogBinding = null
        bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialogBinding = LayoutPaymentDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog?.setContentView(dialogBinding!!.root)

        // Only the city matching selectedCity sets the label and delivery buttons; if none
        // matches, the layout defaults stay. Express delivery is hidden in both branches.
        for (city in cityList!!) {
            if(city.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = city.cityName
                if(!city.paperCertificatesAvailable) {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                } else {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                }
            }
        }

        initEditTexts()

        dialogBinding!!.apply {
            paymentWrappingOptionsRecyclerView.apply {
                // Wrapping thumbnails are laid out five per row.
                layoutManager = GridLayoutManager(
                    this.context,
                    5,
                    GridLayoutManager.VERTICAL,
                    false
                )
                paymentWrappingListAdapter = PaymentWrappingListAdapter(
                    this@ExperienceDetailsActivity,
                    requestManager,
                    this.context
                )
                adapter = paymentWrappingListAdapter
            }

            paymentWrappingRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this.context
                )
                paymentWrappingOptionsAdapter = PaymentWrappingOptionsListAdapter(
                    this@ExperienceDetailsActivity,
                    this.context
                )
                adapter = paymentWrappingOptionsAdapter
            }

            paymentAdditionalGoodsRecyclerView.apply {
                layoutManager = GridLayoutManager(
                    this.context,
                    2
                )
                paymentAdditionalGoodsListAdapter = PaymentAdditionalGoodsListAdapter(
                    this@ExperienceDetailsActivity,
                    requestManager,
                    this.context
                )
                adapter = paymentAdditionalGoodsListAdapter
            }

            additionalGoodsPriceRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this.context
                )
                additionalGoodPriceContainerListAdapter = AdditionalGoodsPriceContainerListAdapter(
                    this.context
                )
                adapter = additionalGoodPriceContainerListAdapter
            }
            if (additionalGoods != null) {
                paymentAdditionalGoodsListAdapter?.submitList(additionalGoods!!)
            }
        }

        /*Set Wrapping List*/
        if (wrapping.categories!!.isNotEmpty()) {
            wrapping.categories!![0].isActive = true
            if (wrapping.categories!![0].wrappings.isNotEmpty()) {
                wrapping.categories!![0].wrappings[0].isActive = true
                paymentWrappingListAdapter?.submitList(wrapping.categories!![0].wrappings)
            }
        }

        /*Submit proper wrapping options*/
        val submitData = mutableListOf<Wrapping>()
        for (item in wrapping.categories!!) {
            if (item.wrappings.isNotEmpty()) {
                submitData.add(item)
            }
        }
        paymentWrappingOptionsAdapter?.submitList(submitData)

        dialogBinding?.apply {

            purchaseTitle.text = activityItem.title

            purchaseDigitalDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_digital_delivery_button_title)
                purchaseDeliveryOptionDescription.text =
                    getString(R.string.payment_dialog_digital_delivery_button_description)
                purchaseDeliveryOptionCheckIcon.setImageResource(R.drawable.ic_check_active)
                purchaseDeliveryOptionButton.background = ContextCompat.getDrawable(
                    this@ExperienceDetailsActivity,
                    R.drawable.city_selector_active_background
                )
            }

            purchasePickupDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_title)
            }

            purchaseNormalDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_regular_delivery_button_title)
            }

            purchaseExpressDeliveryButton.apply {
                purchaseDeliveryOptionTitle.text =
                    getString(R.string.payment_dialog_express_delivery_button_title)
            }

            purchaseOutsideDeliveryNotification.apply {
                text =
                    Html.fromHtml(getString(R.string.payment_dialog_outside_delivery_notification_text))
            }

            paymentEditTextAddressMessage.setTextColor(resources.getColor(R.color.experience_sub_text_color))
            /*Assign proper values to UI elements if the citySettings exist*/
            if (citySettings != null) {
                purchaseNormalDeliveryButton.purchaseDeliveryOptionDescription.text =
                    citySettings?.paymentScreen?.deliveryHint?.replace(
                        "<price>",
                        paymentDeliveryPrice.toString()
                    )
                purchasePickupDeliveryButton.purchaseDeliveryOptionDescription.text =
                    citySettings?.paymentScreen?.pickupHint
                paymentEditTextAddressMessage.text =
                    citySettings?.paymentScreen?.deliveryFieldHint
            } else {
                purchasePickupDeliveryButton.purchaseDeliveryOptionDescription.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_description)
                paymentEditTextAddressMessage.text =
                    getString(R.string.payment_dialog_delivery_address_info)
            }
        }
        if (savedDeliveryAddress != null) {
            dialogBinding?.paymentEditTextAddress?.setText(savedDeliveryAddress?.selectedDeliveryAddress)
            validDeliveryAddress = savedDeliveryAddress
        }

        /*Hide extra containers if user is not authorized*/
        userAuthToken?.let {
            if (it.isEmpty()) {
                dialogBinding?.apply {
                    paymentBonusesContainer.visibility = View.GONE
                    paymentPromocodeContainer.visibility = View.GONE
                }
            } else {
                dialogBinding?.apply {
                    if (isBonusSpendingAllowed) {
                        paymentBonusesContainer.visibility = View.VISIBLE
                    } else {
                        paymentBonusesContainer.visibility = View.GONE
                    }

                    if (isPromocodeAllowed) {
                        paymentPromocodeContainer.visibility = View.VISIBLE
                    } else {
                        paymentPromocodeContainer.visibility = View.GONE
                    }
                }
            }
        }

        // The stored phone is split from the end into groups. Example: "+79991234567" becomes
        // "+799912345-67", then "+7999123-45-67", then "+7999 123-45-67", then "+7 999 123-45-67".
        // The cuts count from the end, so the input needs at least 13 characters.
        if (!userProfile?.phone.isNullOrEmpty()) {
            var tempContactPhone = userProfile?.phone

            var str: String =
                tempContactPhone!!.substring(0, tempContactPhone.length - 2) + "-" + tempContactPhone.substring(
                    tempContactPhone.length - 2,
                    tempContactPhone.length
                )
            str =
                str.substring(0, str.length - 5) + "-" + str.substring(
                    str.length - 5,
                    str.length
                )
            str =
                str.substring(0, str.length - 9) + " " + str.substring(
                    str.length - 9,
                    str.length
                )
            tempContactPhone =
                str.substring(0, str.length - 13) + " " + str.substring(str.length - 13, str.length)

            dialogBinding?.paymentEditTextPhoneNumber?.setText(tempContactPhone)
        } else {
            // With no profile phone, the phone saved in TinyDB is formatted the same way; if none
            // is found the field starts with "+7".
            val tempPhone = try {
                tinyDB.getString("userPhoneNumber")
            } catch (nullPointerException: NullPointerException) {
                nullPointerException.printStackTrace()
                null
            }

            if (!tempPhone.isNullOrEmpty()) {
                var tempContactPhone: String =
                    tempPhone.substring(0, tempPhone.length - 2) + "-" + tempPhone.substring(
                        tempPhone.length - 2,
                        tempPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 5) + "-" + tempContactPhone.substring(
                        tempContactPhone.length - 5,
                        tempContactPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 9) + " " + tempContactPhone.substring(
                        tempContactPhone.length - 9,
                        tempContactPhone.length
                    )
                tempContactPhone =
                    tempContactPhone.substring(0, tempContactPhone.length - 13) + " " + tempContactPhone.substring(
                        tempContactPhone.length - 13,
                        tempContactPhone.length
                    )

                dialogBinding?.paymentEditTextPhoneNumber?.setText(tempContactPhone)
            } else {
                dialogBinding?.paymentEditTextPhoneNumber?.setText("+7")
            }
        }

        /*Show the total amount of items ordered*/
        totalCertificates = 0
        for (item in this.internalPaymentListForDialog!!) {
            totalCertificates += item.quantity
        }
        when {
            totalCertificates == 1 -> {
                dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
            }
            totalCertificates in 2..4 -> {
                dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_s,
                    totalCertificates.toString()
                )
            }
            else -> {
                dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_m,
                    totalCertificates.toString()
                )
            }
        }

        /*Calculate and assign values to necessary UI elements*/
        for (item in this.internalPaymentListForDialog!!) {
            paymentCertificatePrice += item.totalPrice.toInt()
            if (item.priceServices != null) {
                for (service in item.priceServices!!) {
                    totalServicesPrice += (service.price * service.quantity).toInt()
                }
            }
        }

        // Listeners are attached after totals are known because they receive the certificate
        // count.
        setDialogOnClickListeners(totalCertificates, wrapping)
        /*Main wrapping rendering*/
        requestManager
            .load(R.drawable.cert_template)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .centerCrop()
            .into(dialogBinding?.purchaseWrappingMainImage!!)
        dialogBinding?.paymentWrappingGalleryTitle?.text =
            getString(R.string.payment_dialog_wrapping_default_gallery_title)
        paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)
        /*Show the purchased items*/
        for (i in this.internalPaymentListForDialog!!.indices) {
            if (i != this.internalPaymentListForDialog!!.size - 1) {
                val itemPurchaseContainerBinding = LayoutPaymentItemRegularBinding.inflate(
                    layoutInflater,
                    dialogBinding?.purchaseItemsContainer,
                    false
                )
                itemPurchaseContainerBinding.itemTitle.text = this.internalPaymentListForDialog!![i].title
                itemPurchaseContainerBinding.itemValue.text = getString(
                    R.string.payment_dialog_purchase_item_quantity,
                    this.internalPaymentListForDialog!![i].quantity.toString()
                )
                if (this.internalPaymentListForDialog!![i].priceServices != null) {
                    for (service in this.internalPaymentListForDialog!![i].priceServices!!) {
                        if (service.quantity > 0) {
                            val itemPurchasePriceServicesBinding =
                                LayoutExperienceDetailsPriceServiceEditableBinding.inflate(layoutInflater)

                            itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                getString(
                                    R.string.payment_dialog_services_placeholder,
                                    service.title
                                )
                            itemPurchasePriceServicesBinding.priceServicesQuantityText.text =
                                service.quantity.toString()

                            // A service with quantity 1 shows a trash icon, since decreasing it
                            // further removes the service.
                            if (service.quantity == 1) {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_trash
                                )
                            } else {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_minus
                                )
                            }
                            itemPurchasePriceServicesBinding.priceServicesIncreaseButton.setOnClickListener {
                                showPaymentDialogLambda37(service, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchasePriceServicesBinding.priceServicesDecreaseButton.setOnClickListener {
                                showPaymentDialogLambda38(service, itemPurchaseContainerBinding, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchaseContainerBinding.priceServicesContainer.addView(
                                itemPurchasePriceServicesBinding.root
                            )
                        }
                    }
                }
                dialogBinding?.purchaseItemsContainer?.addView(itemPurchaseContainerBinding.root)
            } else {
                val itemPurchaseContainerBinding = LayoutPaymentItemBottomBinding.inflate(
                    layoutInflater,
                    dialogBinding?.purchaseItemsContainer,
                    false
                )
                itemPurchaseContainerBinding.itemTitle.text = this.internalPaymentListForDialog!![i].title
                itemPurchaseContainerBinding.itemValue.text = getString(
                    R.string.payment_dialog_purchase_item_quantity,
                    this.internalPaymentListForDialog!![i].quantity.toString()
                )
                if (this.internalPaymentListForDialog!![i].priceServices != null) {
                    for (service in this.internalPaymentListForDialog!![i].priceServices!!) {
                        if (service.quantity > 0) {
                            val itemPurchasePriceServicesBinding =
                                LayoutExperienceDetailsPriceServiceEditableBinding.inflate(layoutInflater)

                            itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                getString(
                                    R.string.payment_dialog_services_placeholder,
                                    service.title
                                )
                            itemPurchasePriceServicesBinding.priceServicesQuantityText.text =
                                service.quantity.toString()
                            if (service.quantity == 1) {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_trash
                                )
                            } else {
                                itemPurchasePriceServicesBinding.priceServicesDecreaseButtonIcon.setImageResource(
                                    R.drawable.ic_minus
                                )
                            }
                            itemPurchasePriceServicesBinding.priceServicesIncreaseButton.setOnClickListener {
                                showPaymentDialogLambda39(service, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchasePriceServicesBinding.priceServicesDecreaseButton.setOnClickListener {
                                showPaymentDialogLambda40(service, itemPurchaseContainerBinding, itemPurchasePriceServicesBinding, this, it)
                            }
                            itemPurchaseContainerBinding.priceServicesContainer.addView(
                                itemPurchasePriceServicesBinding.root
                            )
                        }
                    }
                }
                dialogBinding?.purchaseItemsContainer?.addView(itemPurchaseContainerBinding.root)
            }
        }
        // English symbols fix the grouping separator to a comma whatever the device locale, so the
        // replace turns it into a space. Example: 1234567 becomes "1,234,567" and then "1 234
        // 567".
        val formatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
        val decimalFormat = DecimalFormat("###,###", formatSymbols)
        var certPrice =
            decimalFormat.format(paymentCertificatePrice).toString().replace(",", " ")

        /*Proceed with the data and setting its values*/
        updateDialogTotalPrice()
        val deliveryPriceTimeSlots = ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
            false,
            paymentCertificatePrice.toDouble()
        )
        getExperiencesViewModel().setStateEvent(
            ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                deliveryPriceTimeSlots,
                selectedCity
            )
        )

        dialogBinding?.paymentCertificatePriceText?.text =
            getString(R.string.experience_price_text, certPrice)
        dialogBinding?.paymentBonusesText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_price_bonuses_spend))
        dialogBinding?.paymentPromocodeText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_price_promocode_apply))
        dialogBinding?.paymentSystemInfoText?.text =
            Html.fromHtml(getString(R.string.payment_dialog_payment_system_info))
        if (totalServicesPrice > 0) {
            dialogBinding?.paymentServicesPriceContainer?.visibility = View.VISIBLE
            certPrice =
                decimalFormat.format(totalServicesPrice).toString().replace(",", " ")
            dialogBinding?.paymentServicesPriceText?.text =
                getString(R.string.experience_price_text, certPrice)
        } else {
            dialogBinding?.paymentServicesPriceContainer?.visibility = View.GONE
        }
        // Without a loaded profile the bonuses block is hidden even when the token check above
        // showed it.
        if (userProfile == null) {
            dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
        }
        // Booking mode replaces the certificate purchase layout: items, delivery options and
        // packaging are hidden and the date pickers and variant list are shown instead.
        if (isBookingActivated) {
            // Hide purchase items and delivery options
            dialogBinding?.apply {
                purchaseItemsContainer.visibility = View.GONE
                purchaseDigitalDeliveryButton.root.visibility = View.GONE
                purchasePickupDeliveryButton.root.visibility = View.GONE
                purchaseNormalDeliveryButton.root.visibility = View.GONE
                purchaseExpressDeliveryButton.root.visibility = View.GONE

                packageTitle.visibility = View.GONE
                packageCardView.visibility = View.GONE

                // Paying block changes
                paymentCertificatePriceTitle.text =
                    getString(R.string.experience_booking_price_title_text)
                paymentServicesPriceContainer.visibility = View.GONE
                paymentDeliveryContainer.visibility = View.VISIBLE
                paymentDeliveryTitle.text =
                    getString(R.string.experience_booking_date_title_text)
                paymentAddressContainer.visibility = View.GONE
                paymentEditTextAddressMessage.visibility = View.GONE
                paymentNoteContainer.visibility = View.GONE

                // Booking dates title and buttons
                paymentBookingDateButton.root.visibility = View.VISIBLE
                paymentBookingDateButton.profileButtonText.text =
                    getString(R.string.experience_booking_main_date_button_text)
                paymentBookingDateAltOneButton.root.visibility = View.VISIBLE
                paymentBookingDateAltOneButton.profileButtonText.text =
                    getString(R.string.experience_booking_alt_date_button_text)
                paymentBookingDateAltTwoButton.root.visibility = View.VISIBLE
                paymentBookingDateAltTwoButton.profileButtonText.text =
                    getString(R.string.experience_booking_alt_date_button_text)
                paymentBookingDateTitle.visibility = View.VISIBLE

                // Booking main title and recycler view
                paymentMainTitle.text =
                    getString(R.string.experience_booking_main_title_text)
                paymentBookingOptionsTitle.visibility = View.VISIBLE
                paymentBookingRecyclerView.visibility = View.VISIBLE
                paymentBookingRecyclerView.apply {
                    layoutManager = LinearLayoutManager(
                        this@ExperienceDetailsActivity
                    )
                    paymentBookingListAdapter = PaymentBookingListAdapter(
                        this@ExperienceDetailsActivity,
                        this.context
                    )
                    adapter = paymentBookingListAdapter
                }
            }

            /*Proceed with the data and setting its values*/
            if (activityItem.booking.lastSelectedVariantB24Id != null) {
                for ((index, item) in this.bookingPriceDataList!!.withIndex()) {
                    if (item.b24Id == activityItem.booking.lastSelectedVariantB24Id) {
                        bookingPriceDataList[index].isActive = true
                        bookingPrice = bookingPriceDataList[index].totalPrice.toInt()
                        bookingPaymentListMap.clear()
                        // Booking always holds a single variant with quantity 1, so the map is
                        // cleared before the chosen one is stored.
                        bookingPaymentListMap[bookingPriceDataList[index].priceId] = 1
                        updateDialogTotalPrice()
                        certPrice =
                            decimalFormat.format(bookingPrice).toString().replace(",", " ")
                        dialogBinding?.paymentCertificatePriceText?.text =
                            getString(R.string.experience_price_text, certPrice)
                        if (bookingPriceDataList[index].priceServices!!.isNotEmpty()) {
                            dialogBinding?.apply {
                                paymentServicesTitle.visibility = View.VISIBLE
                                paymentServicesContainer.visibility = View.VISIBLE
                            }
                            for (service in bookingPriceDataList[index].priceServices!!) {
                                var itemPurchasePriceServicesBinding =
                                    LayoutExperienceDetailsPriceServiceBinding.inflate(
                                        layoutInflater
                                    )

                                // Services start unselected each time the sheet opens, so the
                                // active icon branch below never runs on first draw.
                                service.isActive = false // Reset original state
                                itemPurchasePriceServicesBinding.priceServicesDescription.text =
                                    service.title
                                if (service.info != null) {
                                    itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                        View.VISIBLE
                                    itemPurchasePriceServicesBinding.priceServicesInfo.setOnClickListener {
                                        showPaymentDialogLambda42(this, service, it)
                                    }
                                } else {
                                    itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                        View.GONE
                                }
                                if (service.isActive) {
                                    itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                        R.drawable.plus_services_active
                                    )
                                } else {
                                    itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                        R.drawable.plus_services
                                    )
                                }
                                val priceServiceString =
                                    DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                                        .format(service.price).toString().replace(",", " ")
                                itemPurchasePriceServicesBinding.priceServicesPrice.text =
                                    getString(R.string.experience_price_text, priceServiceString)
                                itemPurchasePriceServicesBinding.root.setOnClickListener {
                                    showPaymentDialogLambda43(service, itemPurchasePriceServicesBinding, this, decimalFormat, it)
                                }
                                dialogBinding?.paymentServicesContainer?.addView(
                                    itemPurchasePriceServicesBinding.root
                                )
                            }
                        } else {
                            dialogBinding?.apply {
                                paymentServicesTitle.visibility = View.GONE
                                paymentServicesContainer.visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                // Without a remembered variant the first one is selected, which requires at least
                // one price variant.
                bookingPriceDataList[0].isActive = true
                bookingPrice = bookingPriceDataList[0].totalPrice.toInt()
                bookingPaymentListMap.clear()
                bookingPaymentListMap[bookingPriceDataList[0].priceId] = 1
                updateDialogTotalPrice()
                certPrice =
                    decimalFormat.format(bookingPrice).toString().replace(",", " ")
                dialogBinding?.paymentCertificatePriceText?.text =
                    getString(R.string.experience_price_text, certPrice)
                if (bookingPriceDataList[0].priceServices!!.isNotEmpty()) {
                    dialogBinding?.apply {
                        paymentServicesTitle.visibility = View.VISIBLE
                        paymentServicesContainer.visibility = View.VISIBLE
                    }
                    for (service in bookingPriceDataList[0].priceServices!!) {
                        var itemPurchasePriceServicesBinding =
                            LayoutExperienceDetailsPriceServiceBinding.inflate(layoutInflater)

                        service.isActive = false // Reset original state
                        itemPurchasePriceServicesBinding.priceServicesDescription.text =
                            service.title
                        if (service.info != null) {
                            itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                View.VISIBLE
                            itemPurchasePriceServicesBinding.priceServicesInfo.setOnClickListener {
                                showPaymentDialogLambda44(this, service, it)
                            }
                        } else {
                            itemPurchasePriceServicesBinding.priceServicesInfo.visibility =
                                View.GONE
                        }
                        if (service.isActive) {
                            itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                R.drawable.plus_services_active
                            )
                        } else {
                            itemPurchasePriceServicesBinding.priceServicesIcon.setImageResource(
                                R.drawable.plus_services
                            )
                        }
                        val priceServiceString =
                            DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH))
                                .format(service.price).toString().replace(",", " ")
                        itemPurchasePriceServicesBinding.priceServicesPrice.text =
                            getString(R.string.experience_price_text, priceServiceString)
                        itemPurchasePriceServicesBinding.root.setOnClickListener {
                            showPaymentDialogLambda45(service, itemPurchasePriceServicesBinding, this, decimalFormat, it)
                        }
                        dialogBinding?.paymentServicesContainer?.addView(
                            itemPurchasePriceServicesBinding.root
                        )
                    }
                } else {
                    dialogBinding?.apply {
                        paymentServicesTitle.visibility = View.GONE
                        paymentServicesContainer.visibility = View.GONE
                    }
                }
            }
            paymentBookingListAdapter.submitList(bookingPriceDataList)
            initDateOnePicker()
            initDateTwoPicker()
            initDateThreePicker()
        }

        /*Expand the sheet to the full screen height*/
        bottomDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomDialog?.behavior?.peekHeight = windowManager.defaultDisplay.height
        bottomDialog?.show()
    }

}

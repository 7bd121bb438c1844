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
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutPaymentDialogBinding
import ru.qualedex.databinding.LayoutPaymentItemBottomBinding
import ru.qualedex.databinding.LayoutPaymentItemRegularBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.CityItem
import ru.qualedex.models.CitySettings
import ru.qualedex.models.DeliveryZone
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.models.Profile
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.models.Set
import ru.qualedex.models.Wrapping
import ru.qualedex.models.WrappingCategories
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.util.TinyDB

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

    private lateinit var tinyDB: TinyDB

    private lateinit var requestManager: RequestManager

    // Keyed by price id, so two payment items with the same price id collapse into one entry and
    // the later quantity wins.
    private var paymentListMap: MutableMap<String, Int> = mutableMapOf() // <PriceId, Quantity>
    private var internalPaymentList: ArrayList<InternalPaymentItem> = ArrayList()

    private var paymentWrappingListAdapter: PaymentWrappingListAdapter? = null
    private var paymentAdditionalGoodsListAdapter: PaymentAdditionalGoodsListAdapter? = null
    private var paymentWrappingOptionsAdapter: PaymentWrappingOptionsListAdapter? = null
    private var additionalGoodPriceContainerListAdapter: AdditionalGoodsPriceContainerListAdapter? = null

    private var dialogBinding: LayoutPaymentDialogBinding? = null
    private var bottomDialog: BottomSheetDialog? = null

    private var cityList: ArrayList<CityItem>? = null
    private var citySettings: CitySettings? = null

    private var paymentTotalPrice: Int = 0
    private var paymentWrappingPrice: Int = 0
    private var paymentSingleWrappingPrice: Int = 0
    // -1 marks a delivery price not yet known; it is reset here before each dialog and the
    // delivery hint text is built from it before any price arrives.
    private var paymentDeliveryPrice: Int = -1
    private var paymentCertificatePrice: Int = 0
    private var totalCertificates: Int = 0
    private var paymentBonuses: Int = 0
    private var paymentWrappingName: String? = null

    private var selectedDate: Calendar? = null
    private var selectedTimeFrom: Calendar? = null
    private var selectedTimeTo: Calendar? = null
    private var deliveryType: String? = null
    private val DIGITAL_DELIVERY: String = "digital"
    private var isPaymentDeliveryOptionSet: Boolean = false
    private var selectedCity: String? = null
    private var isBonusSpendingAllowed: Boolean = false
    private var isPromocodeAllowed: Boolean = false
    private var lastEnteredPromocode: String? = null
    private var promocodeCheck: PromocodeCheck? = null
    private var userProfile: Profile? = null
    private var userAuthToken: String? = null
    private var currentDate: Calendar? = null
    private var deliveryDate: String? = null
    private var deliveryZone: DeliveryZone? = null
    private var savedDeliveryAddress: SelectedDeliveryAddress? = null
    private var validDeliveryAddress: SelectedDeliveryAddress? = null
    private var additionalGoods: ArrayList<AdditionalGoodCategory>? = null

    private var selectedDayPosition = 0
    private var tempSelectedDayPosition = 0
    // -1 means no time slot chosen, while day position 0 selects the first day by default.
    private var selectedTimePosition = -1
    private var tempSelectedTimePosition = -1


    private fun showPaymentDialog(wrapping: WrappingCategories) {
        // Read on each opening so a login or logout since the last dialog changes which bonus and
        // promocode containers are shown.
        userAuthToken = tinyDB.getString("userAuthToken")

        // All per-dialog state is reset so a reopened dialog never carries a previous selection,
        // price or promocode.
        paymentTotalPrice = 0
        paymentWrappingPrice = 0
        paymentSingleWrappingPrice = 0
        paymentDeliveryPrice = -1
        paymentCertificatePrice = 0

        paymentBonuses = 0
        currentDate = Calendar.getInstance()
        selectedDate = null
        selectedTimeFrom = null
        selectedTimeTo = null
        deliveryType = DIGITAL_DELIVERY
        isPaymentDeliveryOptionSet = false
        validDeliveryAddress = null
        selectedDayPosition = 0
        selectedTimePosition = -1
        tempSelectedDayPosition = 0
        tempSelectedTimePosition = -1
        deliveryDate = null
        deliveryZone = null
        lastEnteredPromocode = null
        promocodeCheck = null

        // Entries are only added or overwritten, never removed, so price ids from an earlier
        // dialog stay in the map.
        for(i in internalPaymentList){
            paymentListMap[i.priceId] = i.quantity
        }

        // The previous binding is dropped before inflating so callbacks from the old dialog do not
        // reach the new views.
        dialogBinding = null
        bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialogBinding = LayoutPaymentDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog?.setContentView(dialogBinding!!.root)

        // Paper delivery options depend on the selected city; express delivery is hidden in both
        // branches. With no matching city the visibilities stay as inflated.
        for (item in cityList!!) {
            if (item.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = item.cityName
                if (item.paperCertificatesAvailable) {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.VISIBLE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                } else {
                    dialogBinding?.purchasePickupDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseNormalDeliveryButton?.root?.visibility = View.GONE
                    dialogBinding?.purchaseExpressDeliveryButton?.root?.visibility = View.GONE
                }
            }
        }

        // Runs after the binding is inflated because it works on the dialog's edit texts.
        initEditTexts()

        for (item in cityList!!) {
            if (item.cityId == selectedCity) {
                dialogBinding?.purchaseCityLabel?.cityLabel?.text = item.cityName
            }
        }

        dialogBinding!!.paymentWrappingOptionsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            adapter = PaymentWrappingListAdapter(
                this@SetDetailsActivity,
                requestManager,
                context
            ).also { paymentWrappingListAdapter = it }
        }

        dialogBinding!!.paymentWrappingRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentWrappingOptionsListAdapter(
                this@SetDetailsActivity,
                context
            ).also { paymentWrappingOptionsAdapter = it }
        }

        dialogBinding!!.paymentAdditionalGoodsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = PaymentAdditionalGoodsListAdapter(
                this@SetDetailsActivity,
                requestManager,
                context
            ).also { paymentAdditionalGoodsListAdapter = it }
        }

        dialogBinding!!.additionalGoodsPriceRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AdditionalGoodsPriceContainerListAdapter(context)
                .also { additionalGoodPriceContainerListAdapter = it }
        }

        additionalGoods?.let { paymentAdditionalGoodsListAdapter?.submitList(it) }

        // Preselects the first category and its first wrapping as the default; if that category is
        // empty nothing is submitted to the wrapping grid.
        if (wrapping.categories!!.isNotEmpty()) {
            wrapping.categories!![0].setActive(true)
            if (wrapping.categories!![0].wrappings.isNotEmpty()) {
                wrapping.categories!![0].wrappings[0].setActive(true)
                paymentWrappingListAdapter?.submitList(wrapping.categories!![0].wrappings)
            }
        }

        // Only categories that contain wrappings are offered
        val filteredList: ArrayList<Wrapping> = ArrayList()
        for (i in wrapping.categories!!) {
            if (i.wrappings.isNotEmpty()) {
                filteredList.add(i)
            }
        }
        // Filtering keeps the option list free of categories that would show an empty grid.
        paymentWrappingOptionsAdapter?.submitList(filteredList)

        dialogBinding?.apply {
            purchaseTitle.text = setItem.title

            // Initialize paymentDeliveryOptions
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_digital_delivery_button_title)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionDescription.text = getString(
                R.string.payment_dialog_digital_delivery_button_description)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionCheckIcon.setImageResource(
                R.drawable.ic_check_active)
            purchaseDigitalDeliveryButton.purchaseDeliveryOptionButton.background =
                ContextCompat.getDrawable(
                    this@SetDetailsActivity,
                    R.drawable.city_selector_active_background
                )

            purchasePickupDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_pickup_delivery_button_title)
            purchaseNormalDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_regular_delivery_button_title)
            purchaseExpressDeliveryButton.purchaseDeliveryOptionTitle.text = getString(
                R.string.payment_dialog_express_delivery_button_title)
            purchaseOutsideDeliveryNotification.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_outside_delivery_notification_text
                )
            )

            paymentEditTextAddressMessage?.setTextColor(resources.getColor(R.color.experience_sub_text_color))

            if (citySettings != null) {
                // The hint is filled while paymentDeliveryPrice is still -1, so "<price>" is
                // replaced with "-1" until it is refreshed.
                dialogBinding?.purchaseNormalDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    citySettings?.paymentScreen?.deliveryHint?.replace("<price>",
                        paymentDeliveryPrice.toString())
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    citySettings?.paymentScreen?.pickupHint
                dialogBinding?.paymentEditTextAddressMessage?.text =
                    citySettings?.paymentScreen?.deliveryFieldHint
            } else {
                dialogBinding?.purchasePickupDeliveryButton?.purchaseDeliveryOptionDescription?.text =
                    getString(R.string.payment_dialog_pickup_delivery_button_description)
                dialogBinding?.paymentEditTextAddressMessage?.text =
                    getString(R.string.payment_dialog_delivery_address_info)
            }


            // A previously saved address counts as valid at once, so the user need not re-enter
            // it.
            if (savedDeliveryAddress != null) {
                dialogBinding?.paymentEditTextAddress?.setText(savedDeliveryAddress?.selectedDeliveryAddress)

                validDeliveryAddress = savedDeliveryAddress
            }

            // Containers are left untouched when no token is stored
            userAuthToken?.let { token ->
                if (token.isEmpty()) {
                    dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
                    dialogBinding?.paymentPromocodeContainer?.visibility = View.GONE
                } else {
                    if (isBonusSpendingAllowed) {
                        dialogBinding?.paymentBonusesContainer?.visibility = View.VISIBLE
                    } else {
                        dialogBinding?.paymentBonusesContainer?.visibility = View.GONE
                    }
                    if (isPromocodeAllowed) {
                        dialogBinding?.paymentPromocodeContainer?.visibility = View.VISIBLE
                    } else {
                        dialogBinding?.paymentPromocodeContainer?.visibility = View.GONE
                    }
                }
            }


            // Format phone number into "+7 XXX-XXX-XX-XX" format and set in EditText
            val phone = userProfile?.phone
            if (phone != null && phone.isNotEmpty()) {
                var formattedPhone = phone
                // Inserts separators from the right so earlier cuts do not shift later offsets.
                // Example: "+79991234567" becomes "+7999123456-7"? No, "-" goes before the last
                // two digits: "+79991234567" → "+799912345-67" → "+7999123-45-67" → "+7 999
                // 123-45-67". Each later offset counts the separators already added (2, then 5,
                // then 9, then 13).
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 2
                ) + "-" + formattedPhone.substring(formattedPhone.length - 2, formattedPhone.length)
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 5
                ) + "-" + formattedPhone.substring(formattedPhone.length - 5, formattedPhone.length)
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 9
                ) + " " + formattedPhone.substring(formattedPhone.length - 9, formattedPhone.length)
                // Offset 13 assumes at least 13 characters at this point, that is an input of at
                // least 10 characters; a shorter stored number makes substring throw.
                formattedPhone = formattedPhone.substring(
                    0,
                    formattedPhone.length - 13
                ) + " " + formattedPhone.substring(formattedPhone.length - 13, formattedPhone.length)
                dialogBinding?.paymentEditTextPhoneNumber?.setText(formattedPhone)
            } else {
                var phoneNumber: String? = null
                try {
                    phoneNumber = tinyDB.getString("userPhoneNumber")
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    phoneNumber = null
                }
                if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                    var formattedPhone = phoneNumber
                    // Same right-to-left separator insertion as for the profile phone, applied to
                    // the number kept in TinyDB; the same minimum length holds.
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 2
                    ) + "-" + formattedPhone.substring(
                        formattedPhone.length - 2,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 5
                    ) + "-" + formattedPhone.substring(
                        formattedPhone.length - 5,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 9
                    ) + " " + formattedPhone.substring(
                        formattedPhone.length - 9,
                        formattedPhone.length
                    )
                    formattedPhone = formattedPhone.substring(
                        0,
                        formattedPhone.length - 13
                    ) + " " + formattedPhone.substring(
                        formattedPhone.length - 13,
                        formattedPhone.length
                    )
                    dialogBinding?.paymentEditTextPhoneNumber?.setText(formattedPhone)
                } else {
                    // With no phone anywhere the field starts with the country prefix only.
                    dialogBinding?.paymentEditTextPhoneNumber?.setText("+7")
                }
            }

            // Calculate total amount of certificates
            totalCertificates = 0
            for (i in internalPaymentList) {
                totalCertificates += i.quantity
            }

            // 1 hides the count line; 2 to 4 and other counts use different strings, matching the
            // plural forms the two resources provide. A total of 0 falls into the last branch.
            when (totalCertificates) {
                1 -> {
                    dialogBinding?.paymentAmountOfCertificateItems?.visibility = View.GONE
                }
                in 2..4 -> {
                    dialogBinding?.paymentAmountOfCertificateItems?.text =
                        getString(
                            R.string.payment_dialog_wrapping_notification_text_env_s,
                            totalCertificates.toString()
                        )
                }
                else -> dialogBinding?.paymentAmountOfCertificateItems?.text = getString(
                    R.string.payment_dialog_wrapping_notification_text_env_m,
                    totalCertificates.toString()
                )
            }

            for(i in internalPaymentList){
                // Accumulates onto the value reset to 0 above; fractional parts of each total
                // price are truncated per item, not after summing.
                paymentCertificatePrice += i.totalPrice.toInt()
            }

            // Receives the certificate count and wrapping data after both are final for this
            // dialog.
            setDialogOnClickListeners(totalCertificates, wrapping)

            requestManager
                .load(R.drawable.cert_template)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(purchaseWrappingMainImage)

            paymentWrappingGalleryTitle.text = getString(R.string.payment_dialog_wrapping_default_gallery_title)
            paymentWrappingName = getString(R.string.payment_dialog_wrapping_default_gallery_title)

            for ((index, item) in internalPaymentList.withIndex()) {
                // Every row except the last uses the regular layout; the last uses the bottom
                // layout. An empty list adds no rows.
                if (index != internalPaymentList.size - 1) {
                    val newItem = LayoutPaymentItemRegularBinding
                        .inflate(layoutInflater, purchaseItemsContainer, false)
                        .apply {
                            itemTitle.text = item.title
                            itemValue.text =
                                getString(
                                    R.string.payment_dialog_purchase_item_quantity,
                                    item.quantity.toString()
                                )
                        }
                    purchaseItemsContainer?.addView(newItem.root)
                } else {
                    val newItem =
                        LayoutPaymentItemBottomBinding
                            .inflate(layoutInflater, purchaseItemsContainer, false)
                            .apply {
                                itemTitle.text = item.title
                                itemValue.text =
                                    getString(
                                        R.string.payment_dialog_purchase_item_quantity,
                                        item.quantity.toString()
                                    )
                            }
                    purchaseItemsContainer?.addView(newItem.root)
                }
            }

            var formattedPaymentCertificatePrice: String? = null
            // English symbols give a fixed "," grouping separator that is then replaced by a
            // space, so 1234567 shows as "1 234 567" whatever the device locale.
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            val df = DecimalFormat("###,###", symbols)
            formattedPaymentCertificatePrice = df.format(paymentCertificatePrice)
            formattedPaymentCertificatePrice = formattedPaymentCertificatePrice.replace(
                ",", " "
            )

            // Called after the certificate price is summed, since the total is built from it.
            updateDialogTotalPrice()

            // Delivery price and time slots are requested for the certificate sum and the selected
            // city; the result arrives later and replaces the -1 placeholder.
            getExperiencesViewModel().setStateEvent(
                ExperiencesStateEvent.DeliveryPriceTimeSlotsEvent(
                    ru.qualedex.api.main.request.DeliveryPriceTimeSlots(
                        false,
                        paymentCertificatePrice.toDouble()),
                    selectedCity))

            paymentCertificatePriceText.text =
                getString(
                    R.string.experience_price_text,
                    formattedPaymentCertificatePrice
                )
            paymentBonusesText.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_price_bonuses_spend
                )
            )
            paymentSystemInfoText.text = Html.fromHtml(
                getString(
                    R.string.payment_dialog_payment_system_info
                )
            )


            // Bonuses need a loaded profile, so the container is hidden even when the token check
            // above showed it.
            if (userProfile == null) {
                paymentBonusesContainer.visibility = View.GONE
            }
        }

        // Opened fully expanded, and the peek height is the display height so a collapse does not
        // stop partway.
        bottomDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomDialog?.behavior?.peekHeight = windowManager.defaultDisplay.height
        bottomDialog?.show()
    }
}

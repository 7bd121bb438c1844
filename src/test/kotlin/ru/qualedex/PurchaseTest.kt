/*
 * Walks the purchase flow: from a feed card or the search screen's sets to a details screen, the
 * payment sheet, delivery, address search, bonuses and promocodes, then the payment page and the
 * polling that turns a paid order into an opened certificate. Screens are built by hand from the
 * last explicit Intent the app started, and dialogs are found through ShadowDialog by counting
 * those already shown before an action, so only new ones match. laidOut measures a view in a box
 * 1080 wide and up to 30000 tall, so lists bind all their rows for text searches. Each order is
 * checked on the backend, and markPaid completes a payment the polling sheet is waiting on.
 */
package ru.qualedex

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.qualedex.models.Certificate
import ru.qualedex.models.PaymentLink
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.experiences.AdditionalGoodsActivity
import ru.qualedex.ui.main.experiences.AddressSearchActivity
import ru.qualedex.ui.main.experiences.DeliveryDateListAdapter
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.SearchActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.LogInActivity
import java.time.LocalDate

/** Buying an experience, a booking and a set; the courier address search. */
class PurchaseTest : AppTest() {

    /**
     * Set by feed(); certificateOpens reads its bottom navigation, so it needs a test that opened
     * the feed first.
     */
    private lateinit var main: MainActivity

    /** Lays [v] out tall enough for every row of its lists. */
    private fun <V : View> V.laidOut(): V = apply {
        // An exact width and an at-most height of 30000 let RecyclerViews bind every row instead
        // of a screenful.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }


    /** As waitUntil, with room for a machine shared with other builds. */
    private fun until(what: String, done: () -> Boolean) = waitUntil(what, 30_000, done)

    /**
     * drop(from) skips dialogs shown before the mark, and only the ones still showing are kept.
     */
    private fun shown(from: Int) = ShadowDialog.getShownDialogs().drop(from).filter { it.isShowing }.map { it.window!!.decorView }

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Runs [action], then waits for a new dialog with one of [ids]. */
    private fun awaitDialog(vararg ids: Int, action: () -> Unit): View {
        // The count is taken before the action, so a dialog the action opens is the only kind that
        // can match.
        val before = ShadowDialog.getShownDialogs().size
        action()
        var found: View? = null
        // The newest new dialog holding one of the ids is kept in found, so the wait can return
        // it.
        until("a dialog") { found = shown(before).lastOrNull { v -> ids.any { v.findViewById<View>(it) != null } }; found != null }
        return found!!
    }

    /** Starts the screen the app last asked for, which must be a [type]; a [turned] one is recreated as on rotation. */
    private fun <T : Activity> opened(type: Class<T>, turned: Boolean = false): T {
        // Drains every queued start and keeps the last explicit one, so earlier or implicit
        // Intents are skipped.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component != null }
        assertEquals(type.name, intent?.component?.className)
        // recreate tears the screen down and builds it again, as a configuration change would.
        return Robolectric.buildActivity(type, intent).setup().let { if (turned) it.recreate() else it }.get()
    }

    private fun feed(city: String = "krasnoyarsk"): RecyclerView {
        tinyDB.putString("selectedCity", city)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.experiences_recycler_view)
        // More than two items means experiences have arrived beyond the head.
        until("the feed") { (feed.adapter?.itemCount ?: 0) > 2 }
        return feed.laidOut()
    }

    private fun details(title: String, city: String = "krasnoyarsk"): ExperienceDetailsActivity {
        val feed = feed(city)
        // the card's heart button spans its top, so the finger lands low on the card
        var card: View? = null
        // Each pass lays the list out again and searches the bound rows for one whose texts
        // include the title.
        until("the card") { card = (0 until feed.laidOut().adapter!!.itemCount).mapNotNull { feed.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { title in texts(it) }; card != null }
        // Tapped 5 pixels above the card's bottom edge.
        tap(card!!, card!!.height - 5f)
        // A second of passed time lets the details screen load its content.
        return opened(ExperienceDetailsActivity::class.java).also { passTime(1000) }
    }

    /** A set's details, opened from the sets the search screen lists as it opens. */
    private fun set(title: String): SetDetailsActivity {
        feed()
        main.findViewById<View>(R.id.experiences_page_search_button).performClick()
        val search = opened(SearchActivity::class.java)
        // The search screen lists sets as it opens; the wait ends once the title can be found in
        // its laid-out views.
        until("the sets") { find(search.window.decorView.laidOut(), title) != null }
        search.window.decorView.laidOut().click(title)
        return opened(SetDetailsActivity::class.java)
    }

    /** Waits until the shared experiences view model has no request running. */
    private fun settled(vm: ExperiencesViewModel) = until("the requests") { !vm.areAnyJobsActive() }

    /** The buy button: the wrapping list and additional goods come, then the payment sheet. */
    private fun buy(button: View) = awaitDialog(R.id.payment_dialog_buy_button) { tap(button) }

    private fun enter(field: Int, ok: Int, text: String) {
        // Both lookups go to the latest dialog, which must still be the one with the field.
        dialog().findViewById<TextView>(field).text = text
        dialog().findViewById<View>(ok).performClick()
        idle()
    }

    /**
     * Waits for either the promocode answer or an info dialog, whichever the app shows for this
     * code.
     */
    private fun promocode(sheet: View, code: String) = awaitDialog(R.id.promocode_ok_button, R.id.info_dialog_ok_button) {
        sheet.findViewById<View>(R.id.payment_promocode_text).performClick()
        // Both calls in enter act on the newest dialog, the promocode one just opened.
        enter(R.id.promocode_dialog_edit_text, R.id.promocode_dialog_ok_button, code)
    }

    private fun payButton(sheet: View) = sheet.findViewById<TextView>(R.id.payment_dialog_buy_button_text).text.toString()

    /** Taps pay; the payment page opens in ChatWebViewActivity. Returns the link the app stored. */
    private fun pay(sheet: View): PaymentLink {
        tap(sheet.findViewById(R.id.payment_dialog_buy_button))
        until("the payment page") { shadowOf(app).peekNextStartedActivity() != null }
        val web = opened(ChatWebViewActivity::class.java)
        // The payment link the app stored before opening the page.
        val link = tinyDB.getObject("paymentLink", PaymentLink::class.java)
        assertEquals(link.paymentUrl, shadowOf(web.webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing: its client is handed the success page as the payment service would
        shadowOf(web.webView).webViewClient.onPageFinished(web.webView, link.successUrl)
        idle()
        // The success URL closes the payment page.
        assertTrue(web.isFinishing)
        return link
    }

    /** The purchase-loading sheet polls every 5 s; once the order is paid the certificate opens. */
    private fun certificateOpens(activity: Activity, link: PaymentLink): Certificate {
        // After payment the sheet switches to its check-in-progress text.
        assertTrue(texts(dialog()).contains("Проверяем оплату, это займёт немного времени"))
        backend.markPaid(link.id)
        // Each pass advances a second until the app queues a new screen, which happens once
        // polling sees the paid order.
        until("the certificate") { passTime(1000); shadowOf(app).peekNextStartedActivity() != null }
        opened(CertificateDetailsActivity::class.java)
        // The details screen finishes and the main screen moves to the certificates tab.
        assertTrue(activity.isFinishing)
        assertEquals(R.id.menu_nav_certificates, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        return tinyDB.getObject("certificateInfo", Certificate::class.java)
    }

    private fun addressSearch(sheet: View): AddressSearchActivity {
        sheet.findViewById<View>(R.id.payment_edit_text_address).performClick()
        return opened(AddressSearchActivity::class.java)
    }

    /** Types [query] (once the last search is done: the screen drops a query while one runs) and waits for [shown]. */
    private fun AddressSearchActivity.type(query: String, shown: String): List<String> {
        // Waits for the view model's running search first, since the screen drops a query typed
        // while one runs.
        settled(viewModelFactory.create(ExperiencesViewModel::class.java))
        findViewById<EditText>(R.id.address_search_page_search_edit_text).setText(query)
        val list = findViewById<RecyclerView>(R.id.address_search_results_recycler_view)
        until("\"$shown\"") { shown in texts(list.laidOut()) }
        return texts(list)
    }

    private fun AddressSearchActivity.pick(query: String, suggestion: String) {
        type(query, suggestion)
        // Clicked in the whole laid-out window, so the suggestion row is bound.
        window.decorView.laidOut().click(suggestion)
    }

    @Test
    fun buyingAnExperienceByCourierPaysTheOrderAndOpensTheCertificate() {
        signIn("phone_79130000001") // 1500 bonuses
        val eda = details("Сплав по реке Мана")
        val sheet = buy(eda.findViewById(R.id.activity_details_buy_button))
        assertTrue(texts(sheet).containsAll(listOf("Электронный", "Самовывоз", "Курьер")))
        assertFalse(texts(sheet).contains("Срочная доставка"))
        // 3 500 is the experience's price before delivery, goods, bonuses and promocode.
        assertEquals("Оплатить 3 500 ₽", payButton(sheet))

        tap(sheet.findViewById(R.id.purchase_normal_delivery_button))
        val search = addressSearch(sheet)
        search.pick("Красноярск Карла Маркса 95 кв 12", "г Красноярск, ул Карла Маркса, д 95, кв 12")
        // Hands the address screen's result to the details activity, as onActivityResult would.
        shadowOf(eda).receiveResult(shadowOf(eda).nextStartedActivityForResult.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // The address first yields its delivery zone, then the slots; both requests must end
        // before the checks.
        settled(eda.viewModelFactory.create(ExperiencesViewModel::class.java)) // the zone, then its slots
        assertEquals("г Красноярск, ул Карла Маркса, д 95, кв 12", sheet.findViewById<TextView>(R.id.payment_edit_text_address).text.toString())
        assertEquals("+7 913 000-00-01", sheet.findViewById<TextView>(R.id.payment_edit_text_phone_number).text.toString())
        sheet.findViewById<View>(R.id.payment_delivery_date_button).performClick()
        idle()
        // Today's morning slot is gone after 08:00 in the city: tomorrow's is on offer at any hour.
        val picker = eda.deliveryDatePickerBottomDialog!!.window!!.decorView
        val days = picker.findViewById<RecyclerView>(R.id.delivery_date_picker_day_recycler_view)
        // Scrolls to tomorrow's row so it is bound and can be clicked.
        days.scrollToPosition((days.adapter as DeliveryDateListAdapter).differ.currentList.indexOfFirst { it.dayName == "Завтра" })
        picker.laidOut().click("Завтра")
        until("tomorrow's slots") { find(picker.laidOut(), "10:00–14:00") != null } // diffed off the main thread
        picker.laidOut().click("10:00–14:00")
        // 3 500 + 350 delivery = 3 850; the 350 shows again as deliveryPrice in the order.
        assertEquals("Оплатить 3 850 ₽", payButton(sheet))

        sheet.laidOut().click("Цветы")
        // turned recreates the goods screen, so adding a good is checked after a rotation.
        val goods = opened(AdditionalGoodsActivity::class.java, turned = true).also { passTime(1000) }
        goods.findViewById<RecyclerView>(R.id.additional_goods_recycler_view).laidOut()
            .findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.additional_good_item_price_add_button).performClick()
        passTime(1000)
        goods.onBackPressed()
        idle()
        // 3 850 + 1 500 for the roses = 5 350.
        assertEquals("Оплатить 5 350 ₽", payButton(sheet))

        sheet.findViewById<View>(R.id.payment_bonuses_text).performClick()
        // 2 000 exceeds the 1 500 balance and is refused with its message.
        enter(R.id.bonuses_dialog_edit_text, R.id.bonuses_dialog_ok_button, "2000") // more than the balance
        assertTrue(texts(dialog()).contains("Можно списать не больше 1500 бонусов"))
        sheet.findViewById<View>(R.id.payment_bonuses_text).performClick()
        enter(R.id.bonuses_dialog_edit_text, R.id.bonuses_dialog_ok_button, "500")
        assertTrue(texts(promocode(sheet, "ЛЕТО500")).contains("Скидка применена"))
        assertTrue(texts(sheet).containsAll(listOf("-500 ₽", "−500 ₽", "+125 бонусов")))
        // 5 350 − 500 bonuses − 500 promocode = 4 350, the amount the order records.
        assertEquals("Оплатить 4 350 ₽", payButton(sheet))

        val link = pay(sheet)
        val order = backend.order(link.id)
        @Suppress("UNCHECKED_CAST") val request = order["request"] as Map<String, Any?>
        // JSON numbers come back from the backend as Double.
        assertEquals(4350.0, order["amount"])
        assertEquals(listOf("delivery", "г Красноярск, ул Карла Маркса, д 95, кв 12", "ЛЕТО500", 500.0, 350.0),
            listOf(request["delivery"], request["deliveryAddress"], request["promocode"], request["bonus"], request["deliveryPrice"]))
        assertEquals(listOf(mapOf("categoryId" to "flowers", "itemId" to "roses", "amount" to 1.0, "groupId" to "bouquets")), request["additionalGoods"])
        val cert = certificateOpens(eda, link)
        assertEquals(listOf("Сплав по реке Мана", 4350.0, "г Красноярск, ул Карла Маркса, д 95, кв 12"), listOf(cert.title, cert.paidPrice, cert.deliveryAddress))
    }

    @Test
    fun aBookingPaysDigitallyWithItsThreeDates() {
        signIn("booker")
        val eda = details("Сплав по реке Мана")
        val list = eda.findViewById<RecyclerView>(R.id.recycler_view).laidOut()
        // Choosing the self option brings up the booking button in the list.
        list.findViewById<View>(R.id.booking_self_radio_button).performClick()
        idle()
        val sheet = buy(list.laidOut().findViewById(R.id.booking_button))
        assertFalse(texts(sheet).contains("Курьер"))
        tap(sheet.findViewById(R.id.payment_dialog_buy_button))
        // Paying before any date is chosen asks for the booking date instead of paying.
        assertTrue(texts(dialog()).contains("Выберите дату записи"))

        // Three different dates, 10 to 12 days ahead, one for each date button.
        val days = (10L..12L).map { LocalDate.now().plusDays(it) }
        for ((button, day) in listOf(R.id.payment_booking_date_button, R.id.payment_booking_date_alt_one_button, R.id.payment_booking_date_alt_two_button).zip(days)) {
            sheet.findViewById<View>(button).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePicker months are zero-based, hence monthValue − 1.
            picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        val link = pay(sheet)
        @Suppress("UNCHECKED_CAST") val request = backend.order(link.id)["request"] as Map<String, Any?>
        // Bookings pay digitally; priceIds maps the price id to its quantity and the dates come
        // back as ISO strings.
        assertEquals(listOf("digital", mapOf("k1-1" to 1.0), days.map { it.toString() }),
            listOf(request["delivery"], request["priceIds"], request["bookingDates"]))
    }

    @Test
    fun buyingASetChecksItsPromocodeAndPaysBySetsPay() {
        signIn("set_buyer")
        val sda = set("Набор «Выходные в Красноярске»")
        val sheet = buy(sda.findViewById(R.id.set_details_buy_button))
        promocode(sheet, "ЦИФРА")
        // The same set costs 5 900 for pickup without the code, so here the code takes 1 000 off
        // the digital certificate.
        assertEquals("Оплатить 4 900 ₽", payButton(sheet))
        val link = pay(sheet)
        val order = backend.order(link.id)
        @Suppress("UNCHECKED_CAST") val request = order["request"] as Map<String, Any?>
        // A set order carries its setId, while the amount sits on the order itself.
        assertEquals(listOf("s1", "digital", "ЦИФРА", 4900.0), listOf(request["setId"], request["delivery"], request["promocode"], order["amount"]))
        assertEquals("Набор «Выходные в Красноярске»", certificateOpens(sda, link).title)
    }

    @Test
    fun addressSearchSuggestsTheCityFirstTakesOnlyAFullAddressAndOffersAnotherKnownCity() {
        signIn("phone_79130000001")
        val eda = details("СПА-программа «Сибирский кедр»")
        val sheet = buy(eda.findViewById(R.id.activity_details_buy_button))
        tap(sheet.findViewById(R.id.purchase_normal_delivery_button))
        val search = addressSearch(sheet)
        // the street is in both cities: the city of the settings' kladr ids comes first
        assertEquals(listOf("г Красноярск, ул Карла Маркса", "г Новосибирск, пр-кт Карла Маркса"), search.type("Карла Маркса", "г Новосибирск, пр-кт Карла Маркса"))
        search.pick("Карла Маркса 95", "г Красноярск, ул Карла Маркса, д 95")
        // A suggestion with no flat only fills the field and leaves the screen open.
        assertFalse(search.isFinishing) // no flat: the suggestion only fills the field
        assertEquals("г Красноярск, ул Карла Маркса, д 95", search.findViewById<EditText>(R.id.address_search_page_search_edit_text).text.toString())

        search.pick("Новосибирск Карла Маркса 7 кв 3", "г Новосибирск, пр-кт Карла Маркса, д 7, кв 3")
        // A full address with a flat finishes the screen with its result.
        assertTrue(search.isFinishing)
        shadowOf(eda).receiveResult(shadowOf(eda).nextStartedActivityForResult.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // The address lies in another known city, so the app offers to switch; accepting stores it
        // and closes the details screen.
        dialog().findViewById<View>(R.id.change_city_dialog_accept_button).performClick()
        assertEquals("novosibirsk", tinyDB.getString("selectedCity"))
        assertTrue(eda.isFinishing)
    }

    @Test
    fun aDigitalOnlyCityOffersNoPaperDeliveryAndAGuestsPayTapOpensLogIn() {
        // A guest in novosibirsk, whose city offers only electronic certificates.
        val eda = details("Ужин в темноте", "novosibirsk")
        val sheet = buy(eda.findViewById(R.id.activity_details_buy_button))
        assertTrue(texts(sheet).contains("Электронный"))
        // The guest sheet also hides bonuses and promocode.
        assertTrue(texts(sheet).none { it == "Самовывоз" || it == "Курьер" || it == "Бонусы" || it == "Промокод" })
        tap(sheet.findViewById(R.id.payment_dialog_buy_button))
        // A guest's pay tap leads to log in rather than payment.
        opened(LogInActivity::class.java)
    }

    @Test
    fun bonusesAndPromocodesKeepToTheirLimits() {
        signIn("bonus_rich") // 5000 bonuses
        val sheet = buy(details("Сплав по реке Мана").findViewById(R.id.activity_details_buy_button))
        // its discount reaches the price: refused, and it counts nowhere
        assertTrue(texts(promocode(sheet, "ВСЁ5000")).contains("Скидка по промокоду не может быть больше стоимости сертификата"))
        tap(sheet.findViewById(R.id.purchase_pickup_delivery_button))
        // Pickup adds nothing, so the price stays 3 500.
        assertEquals("Оплатить 3 500 ₽", payButton(sheet))
        promocode(sheet, "ЛЕТО500")
        sheet.findViewById<View>(R.id.payment_bonuses_text).performClick()
        // The 3 000 limit equals the 3 500 price less the 500 promocode discount, though 5 000
        // bonuses are held.
        assertTrue(texts(dialog()).contains("У вас 5000 бонусов. Можно списать до 3000"))
        enter(R.id.bonuses_dialog_edit_text, R.id.bonuses_dialog_ok_button, "3001")
        // One bonus over the limit is refused.
        assertTrue(texts(dialog()).contains("Можно списать не больше 3000 бонусов"))
        sheet.findViewById<View>(R.id.payment_bonuses_text).performClick()
        enter(R.id.bonuses_dialog_edit_text, R.id.bonuses_dialog_ok_button, "3000")
        // With the whole price covered by bonuses the button says it pays with bonuses.
        assertEquals("Оплатить бонусами", payButton(sheet))
        val order = backend.order(pay(sheet).id)
        // The order's amount is 0.0 and all 3 000 go to bonus, with the promocode still in the
        // request.
        assertEquals(listOf(0.0, 3000.0, "ЛЕТО500"), listOf(order["amount"], order["bonus"], (order["request"] as Map<*, *>)["promocode"]))
    }

    @Test
    fun aDigitalOnlyPromocodeIsDroppedForPickup() {
        signIn("pickup_buyer")
        val sheet = buy(set("Набор «Выходные в Красноярске»").findViewById(R.id.set_details_buy_button))
        tap(sheet.findViewById(R.id.purchase_pickup_delivery_button))
        // This code applies only to electronic certificates, so for pickup it is refused and
        // dropped.
        assertTrue(texts(promocode(sheet, "ЦИФРА")).contains("Скидка по нему действует только для электронного сертификата"))
        assertEquals("Оплатить 5 900 ₽", payButton(sheet))
        val order = backend.order(pay(sheet).id)
        // The order has no promocode and the full 5 900 amount.
        assertEquals(listOf("pickup", null, 5900.0), listOf((order["request"] as Map<*, *>)["delivery"], (order["request"] as Map<*, *>)["promocode"], order["amount"]))
    }

    @Test
    fun anUnpaidOrderNeverYieldsACertificate() {
        signIn("unpaid_buyer")
        val eda = details("СПА-программа «Сибирский кедр»")
        // The order is never marked paid on the backend.
        val link = pay(buy(eda.findViewById(R.id.activity_details_buy_button)))
        assertTrue(texts(dialog()).contains("Проверяем оплату, это займёт немного времени"))
        // Each pass advances five seconds, one polling interval, until the sheet gives up with its
        // failure text.
        until("the polling to end") { passTime(5000); find(dialog(), "Не удалось получить ссылку на оплату") != null }
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(backend.order(link.id)["certId"])
        // No certificate screen was queued, the order has no certId, and the details screen stays
        // open.
        assertFalse(eda.isFinishing)
    }
}

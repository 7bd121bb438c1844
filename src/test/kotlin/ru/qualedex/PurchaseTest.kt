package ru.qualedex

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.qualedex.models.PaymentLink
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import java.time.Duration

class PurchaseTest : AppTest() {

    fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()

    fun RecyclerView.all() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 30000)
    }

    fun tap(v: View, y: Float = 1f) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, y, 0))
        idle()
    }

    fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == type.name }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun openDetails(title: String): Pair<MainActivity, ExperienceDetailsActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.experiences_recycler_view)
        waitUntil("feed") { (feed.adapter?.itemCount ?: 0) > 2 }
        feed.all()
        println("FEED " + (0 until feed.adapter!!.itemCount).map { feed.findViewHolderForAdapterPosition(it)?.itemView?.let { texts(it) } })
        val pos = (0 until feed.adapter!!.itemCount).first { texts(feed.findViewHolderForAdapterPosition(it)!!.itemView).contains(title) }
        val iv = feed.findViewHolderForAdapterPosition(pos)!!.itemView
        tap(iv, iv.height - 5f)
        val eda = next(main, ExperienceDetailsActivity::class.java)
        passTime(1)
        return main to eda
    }

    fun shownDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun click(root: View, text: String) {
        var v: View = findText(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString().contains(text) && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    @Test
    fun explore() {
        signIn("phone_79130000001")
        val (main, eda) = openDetails("Сплав по реке Мана")
        println("BUY " + eda.findViewById<TextView>(R.id.activity_details_buy_button_text).text)
        tap(eda.findViewById(R.id.activity_details_buy_button))
        waitUntil("sheet") { eda.bottomDialog?.isShowing == true }
        val sheet = eda.bottomDialog!!.window!!.decorView
        sheet.layOut()
        println("SHEET " + texts(sheet))
        tap(sheet.findViewById<View>(R.id.purchase_normal_delivery_button))
        sheet.layOut()
        println("COURIER " + texts(sheet))
        sheet.findViewById<View>(R.id.payment_edit_text_address).performClick()
        val addr = next(eda, ru.qualedex.ui.main.experiences.AddressSearchActivity::class.java)
        val field = addr.findViewById<android.widget.EditText>(R.id.address_search_page_search_edit_text)
        val results = addr.findViewById<RecyclerView>(R.id.address_search_results_recycler_view)
        field.setText("Карла Маркса 95")
        waitUntil("suggestions") { (results.adapter?.itemCount ?: 0) > 0 }
        results.all()
        println("SUGG " + texts(results))
        click(results, "д 95")
        println("FIELD " + field.text + " finishing " + addr.isFinishing)
        val vm = addr.viewModelFactory.create(ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel::class.java)
        waitUntil("search done") { !vm.areAnyJobsActive() }
        field.setText(field.text.toString() + " кв 12")
        waitUntil("suggestions2") { results.all(); findText(results, "кв 12") != null }
        click(results, "кв 12")
        println("FINISH " + addr.isFinishing + " " + shadowOf(addr).resultCode)
        shadowOf(eda).receiveResult(shadowOf(eda).nextStartedActivityForResult?.intent ?: Intent(), shadowOf(addr).resultCode, shadowOf(addr).resultIntent)
        waitUntil("slots") { sheet.findViewById<View>(R.id.payment_delivery_date_container).isShown }
        sheet.layOut()
        println("ADDRESS " + texts(sheet))
        sheet.findViewById<View>(R.id.payment_delivery_date_button).performClick()
        idle()
        val picker = eda.deliveryDatePickerBottomDialog!!.window!!.decorView
        picker.layOut()
        println("PICKER " + texts(picker))
        val times = picker.findViewById<RecyclerView>(R.id.delivery_date_picker_time_recycler_view)
        times.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        sheet.layOut()
        println("SLOT " + texts(sheet))
        val goods = sheet.findViewById<RecyclerView>(R.id.payment_additional_goods_recycler_view)
        goods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val ag = next(eda, ru.qualedex.ui.main.experiences.AdditionalGoodsActivity::class.java)
        val agList = ag.findViewById<RecyclerView>(R.id.additional_goods_recycler_view)
        passTime(1)
        agList.all()
        println("GOODS " + texts(agList))
        agList.findViewById<View>(R.id.additional_good_item_price_add_button).performClick()
        idle()
        passTime(1)
        println("AG " + texts(ag.window.decorView))
        ag.onBackPressed()
        idle()
        sheet.layOut()
        println("AFTER GOODS " + texts(sheet))
        sheet.findViewById<View>(R.id.payment_bonuses_text).performClick()
        dialogView().findViewById<TextView>(R.id.bonuses_dialog_edit_text).text = "500"
        dialogView().findViewById<View>(R.id.bonuses_dialog_ok_button).performClick()
        idle()
        sheet.findViewById<View>(R.id.payment_promocode_text).performClick()
        dialogView().findViewById<TextView>(R.id.promocode_dialog_edit_text).text = "ЛЕТО500"
        dialogView().findViewById<View>(R.id.promocode_dialog_ok_button).performClick()
        waitUntil("promo") { findText(dialogView(), "Промокод") != null || findText(dialogView(), "промокод") != null }
        println("PROMO " + texts(dialogView()))
        sheet.layOut()
        println("TOTALS " + texts(sheet))
        tap(sheet.findViewById(R.id.payment_dialog_buy_button))
        waitUntil("web") { shadowOf(app).peekNextStartedActivity()?.component?.className == ChatWebViewActivity::class.java.name }
        val web = next(eda, ChatWebViewActivity::class.java)
        val link = tinyDB.getObject("paymentLink", PaymentLink::class.java)
        println("LINK " + link)
        val wv = web.findViewById<WebView>(R.id.webview)
        shadowOf(wv).webViewClient.onPageFinished(wv, link.successUrl)
        idle()
        println("WEB finishing " + web.isFinishing)
        println("LOADING " + texts(dialogView()))
        backend.markPaid(link.id)
        passTime(3)
        passTime(5)
        waitUntil("cert") { shadowOf(app).peekNextStartedActivity() != null }
        println("NEXT " + shadowOf(app).peekNextStartedActivity() + " finishing " + eda.isFinishing)
        println("CERT " + tinyDB.getObject("certificateInfo", ru.qualedex.models.Certificate::class.java))
        idle()
        println("TAB " + main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId + " " + R.id.menu_nav_certificates)
    }
}

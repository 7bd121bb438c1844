package ru.qualedex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.json.JSONArray
import androidx.lifecycle.viewModelScope
import android.content.ClipboardManager
import android.webkit.WebView
import android.widget.EditText
import nl.dionsegijn.konfetti.xml.KonfettiView
import ru.qualedex.models.PaymentLink
import ru.qualedex.ui.main.certificates.ClaimGiftActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.LogInActivity
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity

@Config(qualifiers = "w411dp-h3000dp")
/** The certificates tab, certificate details, extending, gifts and claiming them (issue 8). */
class CertificatesTest : AppTest() {

    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
        idle()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun MainActivity.certificates(): RecyclerView {
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.menu_nav_certificates
        idle()
        return findViewById(R.id.certificates_recycler_view)
    }

    /** What the backend answers this user on [path] (as another device of theirs would ask). */
    private fun server(path: String, uid: String, body: String? = null): String =
        (URL(backend.baseUrl + path).openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer id:$uid")
            setRequestProperty("cityId", "krasnoyarsk")
            if (body != null) { doOutput = true; requestMethod = "POST"; outputStream.write(body.toByteArray()) }
            inputStream.readBytes().toString(Charsets.UTF_8)
        }

    private fun Activity.view(id: Int) = findViewById<View>(id)

    /** The shown row of [list] with this title, once the list shows it. */
    private fun item(list: RecyclerView, title: String): View {
        waitUntil(title) { (0 until list.childCount).any { title in texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
    }

    private fun gift(uuid: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/gift/$uuid"))

    private fun <A : Activity> waitNext(from: Activity, cls: Class<A>): A {
        waitUntil("${cls.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from, cls)
    }

    /** The user's certificates as the backend answers them: id to the certificate. */
    private fun owned(uid: String) = JSONArray(server("certificates", uid)).let { a ->
        (0 until a.length()).associate { a.getJSONObject(it).getString("id") to a.getJSONObject(it) }
    }

    @Test
    fun explore() {
        signIn("cert_owner")
        val main = start()
        waitUntil("city settings") { tinyDB.getString("citySettings").isNotEmpty() }
        val list = main.certificates()
        tap(item(list, "Сплав по реке Мана"))
        val d = next(main, CertificateDetailsActivity::class.java)
        idle()
        println("PICKUP " + texts(d.window.decorView))
        d.view(R.id.certificate_details_pdf_button).performClick()
        println("PDF " + shadowOf(d).nextStartedActivity)
        d.view(R.id.certificate_details_share_button).performClick()
        println("SHARE " + shadowOf(d).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.extras?.keySet())
        d.view(R.id.certificate_details_experience_button).performClick()
        waitUntil("x") { shadowOf(d).peekNextStartedActivity() != null }
        println("EXP " + shadowOf(d).nextStartedActivity)
        tap(item(list, "Набор «Выходные в Красноярске»"))
        val s = next(main, CertificateDetailsActivity::class.java)
        val rv = s.findViewById<RecyclerView>(R.id.certificate_details_recycler_view)
        runCatching { waitUntil("set experiences") { rv.adapter?.itemCount == 5 && rv.childCount == 5 } }
        println("SETCOUNT " + rv.adapter?.itemCount + " " + rv.childCount + " " + (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)).javaClass.simpleName })
        println("SET " + texts(s.window.decorView))
        tap(s.view(R.id.certificate_delivery_chat_button))
        println("CHAT " + texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        rv.getChildAt(2).performClick(); idle()
        println("SETEXP " + shadowOf(s).nextStartedActivity?.extras?.keySet())
        s.view(R.id.certificate_details_experience_button).performClick()
        val sd = waitNext(s, SetDetailsActivity::class.java)
        println("SETD " + texts(sd.window.decorView).take(4))
    }

    @Test
    fun exploreExtend() {
        signIn("cert_renew")
        val main = start()
        val list = main.certificates()
        waitUntil("list") { list.childCount == 3 }
        println("RLIST " + texts(list))
        tap(list.getChildAt(2))
        val d = next(main, CertificateDetailsActivity::class.java)
        idle()
        println("EXPIRED " + texts(d.window.decorView))
        d.view(R.id.expired_certificate_rules).performClick()
        println("RULES " + shadowOf(d).nextStartedActivity)
        tap(d.view(R.id.expired_certificate_extend_button))
        val web = waitNext(d, ChatWebViewActivity::class.java)
        val link = tinyDB.getObject("paymentLink", PaymentLink::class.java)
        println("PAY " + tinyDB.getString("webViewUrl") + " " + link.paymentUrl)
        backend.markPaid(link.id!!)
        val wv = web.findViewById<WebView>(R.id.webview)
        shadowOf(wv).webViewClient.onPageFinished(wv, link.successUrl)
        idle()
        println("FIN " + d.isFinishing)
        runCatching { waitUntil("refreshed") { texts(list).count { it == "Не активирован" } == 1 } }
        println("RLIST2 " + texts(list) + owned("cert_renew"))
    }

    @Test
    fun exploreGift() {
        signIn("cert_giver")
        val main = start()
        val list = main.certificates()
        tap(item(list, "Гончарный мастер-класс"))
        val d = next(main, CertificateDetailsActivity::class.java)
        idle()
        println("GIVE " + texts(d.window.decorView))
        d.view(R.id.certificate_details_send_gift_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        println("DIALOG " + texts(dialog.window!!.decorView))
        dialog.findViewById<EditText>(R.id.send_gift_certificate_dialog_message_edit_text).setText("С праздником!")
        dialog.findViewById<View>(R.id.send_gift_certificate_send_button).performClick()
        waitUntil("given") { owned("cert_giver")["c-give-1"]!!.has("sendUuid") }
        idle()
        println("GIVEN " + owned("cert_giver")["c-give-1"] + " " + texts(d.window.decorView) + dialog.isShowing)
        d.view(R.id.certificate_details_copy_gift_link_button).performClick()
        println("CLIP " + (app.getSystemService(ClipboardManager::class.java)).primaryClip?.getItemAt(0)?.text)
        d.view(R.id.certificate_details_delete_gift_link_button).performClick()
        waitUntil("revoked") { !owned("cert_giver")["c-give-1"]!!.has("sendUuid") }
        idle()
        println("REVOKED " + texts(d.window.decorView))
    }

    @Test
    fun exploreClaim() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        signIn("cert_taker")
        println("RESOLVE " + app.packageManager.resolveActivity(gift("gift-certs-1"), 0)?.activityInfo?.name)
        val main = start(gift("gift-certs-1"))
        val list = main.certificates()
        idle()
        println("EMPTY " + main.view(R.id.certificates_page_empty_state_container).isShown)
        val claim = waitNext(main, ClaimGiftActivity::class.java)
        println("CLAIM0 " + texts(claim.window.decorView))
        claim.view(R.id.claim_gift_certificate_send_button).performClick()
        idle()
        println("CLAIM1 " + texts(claim.window.decorView) + " " + claim.findViewById<KonfettiView>(R.id.certificates_confetti_view).isActive() + " " + players.map { it.state })
        claim.view(R.id.claim_gift_certificate_send_button).performClick()
        waitUntil("x") { shadowOf(claim).peekNextStartedActivity() != null }
        println("CLAIMNEXT " + shadowOf(claim).peekNextStartedActivity())
        val d = waitNext(claim, CertificateDetailsActivity::class.java)
        println("CLAIMED " + claim.isFinishing + texts(d.window.decorView).take(3) + owned("cert_taker").keys + owned("cert_giver").keys)
        waitUntil("in list") { list.childCount == 1 }
        println("TLIST " + texts(list))
    }

    @Test
    fun exploreSignedOut() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val main = start(gift("gift-certs-2"))
        val claim = waitNext(main, ClaimGiftActivity::class.java)
        claim.view(R.id.claim_gift_certificate_send_button).performClick()
        claim.view(R.id.claim_gift_certificate_send_button).performClick()
        val login = next(claim, LogInActivity::class.java)
        println("UUID " + tinyDB.getString("giftedUuid"))
        login.findViewById<EditText>(R.id.log_in_edit_text_phone_number).setText("")
        "9130000002".forEach { login.findViewById<EditText>(R.id.log_in_edit_text_phone_number).text.append(it); idle() }
        tap(login.view(R.id.log_in_get_code_button))
        waitUntil("code entry") { login.view(R.id.log_in_verification_code_container).isShown }
        backend.smsCode("+79130000002")!!.forEach { login.findViewById<EditText>(R.id.log_in_edit_text_verification_code).text.append(it); idle() }
        waitUntil("signed in") { login.isFinishing }
        waitUntil("claimed") { "c-give-3" in owned("phone_79130000002") }
        println("NEXT " + shadowOf(login).peekNextStartedActivity() + " / " + shadowOf(claim).peekNextStartedActivity())
    }

    @Test
    fun exploreCleared() {
        signIn("cert_owner")
        val main = start()
        val list = main.certificates()
        waitUntil("list") { list.childCount == 4 }
        tap(list.getChildAt(0))
        val c = Robolectric.buildActivity(CertificateDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        c.pause().stop().destroy()
        idle()
        val order = Regex("\"id\":\"(o\\d+)\"").find(server("pay", "cert_owner",
            """{"priceIds":{"k3-1":1},"delivery":"digital","wrappingName":""}"""))!!.groupValues[1]
        backend.markPaid(order)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.certificates_swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        runCatching { waitUntil("refreshed") { list.adapter?.itemCount == 5 } }
        println("CLEARED " + list.adapter?.itemCount)
        val f = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is ru.qualedex.ui.main.certificates.CertificatesFragment }
        val vm = f.javaClass.getDeclaredMethod("getCertificatesViewModel").apply { isAccessible = true }.invoke(f) as androidx.lifecycle.ViewModel
        println("VMSCOPE " + vm.viewModelScope.coroutineContext)
    }

    @Test
    fun exploreRules() {
        signIn("cert_sender")
        val c1 = Robolectric.buildActivity(MainActivity::class.java, gift("gift-certs-3")).setup()
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() != null }
        println("OWN " + ShadowToast.getTextOfLatestToast() + " " + shadowOf(c1.get()).peekNextStartedActivity())
        c1.pause().stop().destroy()
        server("certificates/send/delete", "cert_sender", """{"certId":"c-give-4"}""")
        signIn("cert_taker2")
        val main = start(gift("gift-certs-3"))
        waitUntil("peek answered") { !ShadowDialog.getLatestDialog().isShowing }
        println("REVOKED " + shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun myCertificatesListActiveAndUsedApartRefreshAndOpenDetails() {
        signIn("cert_owner")
        val main = start()
        val list = main.certificates()
        runCatching { waitUntil("list") { list.adapter?.itemCount == 4 && list.childCount == 4 } }
        println("COUNT " + list.adapter?.itemCount + " " + list.childCount + " " + list.height + " " + list.isShown)
        println("LIST " + texts(list))
        val order = Regex("\"id\":\"(o\\d+)\"").find(server("pay", "cert_owner",
            """{"priceIds":{"k3-1":1},"delivery":"digital","wrappingName":""}"""))!!.groupValues[1]
        backend.markPaid(order)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.certificates_swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refreshed") { list.adapter?.itemCount == 5 && list.childCount == 5 }
        println("LIST2 " + texts(list))
        println("CS " + tinyDB.getString("citySettings").take(100))
        tap(list.getChildAt(0))
        val details = next(main, CertificateDetailsActivity::class.java)
        idle()
        println("DETAILS " + texts(details.window.decorView))
    }
}

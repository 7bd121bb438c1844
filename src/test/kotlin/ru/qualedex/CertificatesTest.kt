/*
 * Drives the app's real activities under Robolectric against the test backend. Each test signs in
 * a user, starts MainActivity (sometimes with a gift link), taps through the screens, and checks
 * both the visible texts and the backend's records read through server. Robolectric does not open
 * the screens the app starts; the helpers take the next matching started intent from the shadow
 * application and build that activity from it. The app's network work ends asynchronously, so
 * every check that depends on it waits through waitUntil first.
 */
package ru.qualedex

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.ServerSocket
import java.net.URL
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import ru.qualedex.models.Activity as Experience
import ru.qualedex.models.Certificate
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.Set as ExperienceSet
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.certificates.ClaimGiftActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.LogInActivity

/**
 * The certificates tab, certificate details and extending, gifts and claiming them. The certificates are
 * backend.json's (users cert_owner, cert_renew, cert_giver, cert_sender) or paid orders; the tall screen lays out
 * every row of the lists.
 */
@Config(qualifiers = "w411dp-h3000dp")
class CertificatesTest : AppTest() {

    /**
     * Every text shown in the activity's window, in layout order.
     */
    private fun Activity.texts() = texts(window.decorView)

    /**
     * setup takes the activity through create, start and resume.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun MainActivity.certificates(): RecyclerView = tab(R.id.menu_nav_certificates).findViewById(R.id.certificates_recycler_view)

    /** The row of [list] showing [title], once it shows. */
    private fun item(list: RecyclerView, title: String): View {
        // The row may not exist yet, so this waits and then takes the first row whose texts
        // contain the title.
        waitUntil(title) { (0 until list.childCount).any { title in texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
    }

    /** The next intent the app started that [fits] (others, like the permission request, are passed over). */
    private fun startedIntent(what: String, fits: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        waitUntil(what) {
            // The sequence ends at null, when no started intent is left. Intents that do not fit
            // are taken off the queue and lost to later calls.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(fits)
            intent != null
        }
        return intent!!
    }

    private fun startedIntent(cls: Class<*>) = startedIntent(cls.simpleName) { it.component?.className == cls.name }

    private fun <A : Activity> started(cls: Class<A>) = startedScreen(cls).get()

    /**
     * Returns the controller, so a test can drive the screen's lifecycle (pause, stop, destroy).
     */
    private fun <A : Activity> startedScreen(cls: Class<A>) = Robolectric.buildActivity(cls, startedIntent(cls)).setup()

    /**
     * Drains started intents until one matches; true only if none does, and the queue is then
     * empty.
     */
    private fun startedNothing(cls: Class<*>) =
        generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == cls.name }

    /** The user's certificates as the backend answers them, by id. */
    private fun owned(uid: String) = JSONArray(server("certificates", uid)).let { a ->
        (0 until a.length()).associate { a.getJSONObject(it).getString("id") to a.getJSONObject(it) }
    }

    private fun giftLink(uuid: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/gift/$uuid"))

    /** A purchase made meanwhile (another device), then the pull to refresh. */
    private fun boughtAndRefreshed(main: MainActivity, uid: String) {
        // Orders one unit of price "k3-1" through the pay endpoint and takes the first "id" in the
        // reply as the order id. It marks that order paid, then calls the swipe layout's private
        // listener, as a pull gesture would.
        val order = Regex("\"id\":\"(\\w+)\"").find(server("pay", uid,
            """{"priceIds":{"k3-1":1},"delivery":"digital","wrappingName":""}"""))!!.groupValues[1]
        backend.markPaid(order)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.certificates_swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The claim screen the gift link opens, after its first tap (the reveal). */
    private fun revealed(): ClaimGiftActivity {
        // Every media source reports 500 ms, so the reveal sound can be prepared and started under
        // the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        return started(ClaimGiftActivity::class.java).apply {
            // Before the tap, the screen shows only the sender's message and the open button.
            assertEquals(listOf(tinyDB.getObject("giftedCertificate", Certificate::class.java).sendMessage, "Открыть подарок"), texts())
            click(R.id.claim_gift_certificate_send_button)
        }
    }

    @Test
    fun myCertificatesListActiveAndUsedApartAndRefresh() {
        signIn("cert_owner")
        val main = start()
        val list = main.certificates()
        // Four rows: two active certificates, the heading and the used one.
        waitUntil("list") { list.childCount == 4 }
        assertEquals(listOf("Не активирован", "Набор «Выходные в Красноярске»", "Одно впечатление на выбор",
            "Не активирован", "Сплав по реке Мана", "Сплав для одного",
            "Мои сертификаты", "Использован", "Гончарный мастер-класс", "Мастер-класс для одного"), texts(list))
        boughtAndRefreshed(main, "cert_owner")
        waitUntil("the new certificate") { list.childCount == 5 }
        // The new purchase comes first, above the other active certificates.
        assertEquals(listOf("Не активирован", "Полёт на параплане"), texts(list.getChildAt(0)).take(2))
        // The refresh spinner has to stop once the list reloads.
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.certificates_swipe_refresh).isRefreshing)
        tap(list.getChildAt(0))
        assertEquals("Полёт на параплане", started(CertificateDetailsActivity::class.java).texts().first())
    }

    @Test
    fun anEmptyListShowsTheFirstCertificateOnRefresh() {
        signIn("cert_newcomer")
        val main = start()
        val list = main.certificates()
        val empty = main.findViewById<View>(R.id.certificates_page_empty_state_container)
        // A user with no certificates sees the empty state; it goes away after the first purchase.
        waitUntil("the empty state") { empty.isShown }
        boughtAndRefreshed(main, "cert_newcomer")
        waitUntil("the new certificate") { list.childCount == 1 }
        assertEquals(listOf("Не активирован", "Полёт на параплане"), texts(list).take(2))
        assertFalse(empty.isShown)
    }

    @Test
    fun certificateDetailsShowItsBlocksAndOpenItsPdfChatExperienceAndSet() {
        signIn("cert_owner")
        val main = start()
        waitUntil("city settings") { tinyDB.getString("citySettings").isNotEmpty() }
        val list = main.certificates()
        tap(item(list, "Сплав по реке Мана"))
        val pickupScreen = startedScreen(CertificateDetailsActivity::class.java)
        val pickup = pickupScreen.get()
        assertTrue(pickup.texts().containsAll(listOf("Упаковка", "Крафт", "Самовывоз", "ул. Карла Маркса, 95, офис 3",
            "Пн–Пт 10:00–19:00", "Подарить другу", "Действует до", "01 июня 2099 г.", "3 500 ₽")))
        pickup.click(R.id.certificate_details_pdf_button)
        // The PDF opens as a VIEW intent at the backend's pdf path plus the certificate id; its
        // body is fetched to check the header.
        val pdfUrl = startedIntent("the PDF") { it.action == Intent.ACTION_VIEW }.data.toString()
        assertEquals(backend.baseUrl + "pdf/c-own-1", pdfUrl)
        assertEquals("%PDF", URL(pdfUrl).readBytes().toString(Charsets.US_ASCII).take(4))
        pickup.click(R.id.certificate_details_share_button)
        val share = startedIntent("the share chooser") { it.action == Intent.ACTION_CHOOSER }
        // Sharing passes the same PDF URL as text inside the chooser.
        assertEquals(pdfUrl, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        pickup.click(R.id.certificate_details_experience_button)
        assertEquals("k1", startedIntent(ExperienceDetailsActivity::class.java).getParcelableExtra<Experience>("activityItem")!!.id)
        pickup.onBackPressed()
        // The first details screen is destroyed before the second one opens.
        pickupScreen.pause().stop().destroy()
        tap(item(list, "Набор «Выходные в Красноярске»"))
        val set = started(CertificateDetailsActivity::class.java)
        waitUntil("the set's experiences") { "Гончарный мастер-класс" in set.texts() }
        assertTrue(set.texts().containsAll(listOf("Выберите одно впечатление из набора", "Сплав по реке Мана",
            "СПА-программа «Сибирский кедр»", "Доставка курьером", "Адрес: ул. Ленина, 1, кв. 5\nКомментарий: Позвонить за час",
            "Телефон получателя: +79135551122")))
        tap(set.findViewById(R.id.certificate_delivery_chat_button))
        // Picking a chat option opens a VIEW link whose text names the certificate.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chat_options_whatsapp).performClick()
        assertEquals("Вопрос по сертификату «Набор «Выходные в Красноярске»»",
            startedIntent("WhatsApp") { it.action == Intent.ACTION_VIEW }.data!!.getQueryParameter("text"))
        val rv = set.findViewById<RecyclerView>(R.id.certificate_details_recycler_view)
        item(rv, "Гончарный мастер-класс").performClick()
        val setExperience = startedIntent(ExperienceDetailsActivity::class.java)
        assertEquals("k4", setExperience.getParcelableExtra<Experience>("activityItem")!!.id)
        // Experiences opened from a set carry isSetExperience.
        assertTrue(setExperience.getBooleanExtra("isSetExperience", false))
        set.click(R.id.certificate_details_experience_button)
        assertEquals("s1", startedIntent(SetDetailsActivity::class.java).getParcelableExtra<ExperienceSet>("setItem")!!.id)
    }

    @Test
    fun anExpiredCertificateOffersExtendingAndItsRules() {
        signIn("cert_renew")
        val main = start()
        waitUntil("city settings") { tinyDB.getString("citySettings").isNotEmpty() }
        val list = main.certificates()
        // Three rows: the no-active note, the heading and the expired certificate.
        waitUntil("list") { list.childCount == 3 }
        assertEquals(listOf("Активных сертификатов пока нет", "Мои сертификаты", "Истёк", "СПА-программа «Сибирский кедр»",
            "Программа для одного"), texts(list))
        tap(list.getChildAt(2))
        val details = started(CertificateDetailsActivity::class.java)
        assertTrue(details.texts().containsAll(listOf("Сертификат истёк", "Продлить за 990 ₽", "Истёк", "01 июня 2024 г.")))
        details.click(R.id.expired_certificate_rules)
        assertEquals(backend.baseUrl + "page/legal", startedIntent("the rules") { it.action == Intent.ACTION_VIEW }.data.toString())
        tap(details.findViewById(R.id.expired_certificate_extend_button))
        val web = started(ChatWebViewActivity::class.java)
        val link = tinyDB.getObject("paymentLink", PaymentLink::class.java)
        assertEquals(link.paymentUrl, tinyDB.getString("webViewUrl"))
        // Paying the renewal order links back to the expired certificate.
        assertEquals("c-renew-1", backend.markPaid(link.id!!))
        val view = web.findViewById<WebView>(R.id.webview)
        // The web view reaching the success URL closes the details screen, and the list reloads
        // with the certificate active again.
        shadowOf(view).webViewClient.onPageFinished(view, link.successUrl)
        idle()
        assertTrue(details.isFinishing)
        waitUntil("the extended certificate among the active") { list.childCount == 1 }
        assertEquals(listOf("Не активирован", "СПА-программа «Сибирский кедр»", "Программа для одного"), texts(list))
        assertTrue(owned("cert_renew").getValue("c-renew-1").getBoolean("isExtended"))
    }

    @Test
    fun sendACertificateAsAGiftCopyItsLinkAndRevokeIt() {
        signIn("cert_giver")
        val main = start()
        tap(item(main.certificates(), "Гончарный мастер-класс"))
        val details = started(CertificateDetailsActivity::class.java)
        details.click(R.id.certificate_details_send_gift_button)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.send_gift_certificate_dialog_message_edit_text).setText("С праздником!")
        dialog.findViewById<View>(R.id.send_gift_certificate_send_button).performClick()
        // Once sent, the send button gives way to the copy and revoke buttons.
        waitUntil("given") { "Скопировать ссылку" in details.texts() }
        val given = owned("cert_giver").getValue("c-give-1")
        assertEquals("С праздником!", given.getString("sendMessage"))
        assertFalse(dialog.isShowing)
        assertTrue("Скопировать ссылку" in details.texts() && "Подарить другу" !in details.texts())
        details.click(R.id.certificate_details_copy_gift_link_button)
        // The copied link is the gift path plus the certificate's sendUuid.
        assertEquals("https://shop.example/gift/" + given.getString("sendUuid"),
            app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        details.click(R.id.certificate_details_delete_gift_link_button)
        waitUntil("revoked") { "Подарить другу" in details.texts() }
        // Revoking removes sendUuid from the certificate on the backend.
        assertFalse(owned("cert_giver").getValue("c-give-1").has("sendUuid"))
        assertTrue("Скопировать ссылку" !in details.texts())
    }

    @Test
    fun aGiftLinkIsPeekedThenRevealedAndClaimed() {
        signIn("cert_taker")
        // The manifest routes gift links to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(giftLink("x"), 0)!!.activityInfo.name)
        val main = start(giftLink("gift-certs-1"))
        val list = main.certificates()
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val claim = revealed()
        assertEquals(listOf("Поздравляю!", "Не активирован", "Сплав по реке Мана", "Сплав для одного", "Посмотреть сертификат"), claim.texts())
        assertTrue(claim.findViewById<KonfettiView>(R.id.certificates_confetti_view).isActive())
        // The reveal starts exactly one player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        claim.click(R.id.claim_gift_certificate_send_button)
        assertEquals("Сплав по реке Мана", started(CertificateDetailsActivity::class.java).texts().first())
        assertTrue(claim.isFinishing)
        // Claiming moves the certificate from the sender to the taker, and the taker's list shows
        // it.
        assertTrue("c-give-2" in owned("cert_taker") && "c-give-2" !in owned("cert_sender"))
        item(list, "Сплав по реке Мана")
    }

    @Test
    fun signedOutTheClaimGoesThroughLogInAndIsMadeAfter() {
        start(giftLink("gift-certs-2"))
        val claim = revealed()
        claim.click(R.id.claim_gift_certificate_send_button)
        val login = started(LogInActivity::class.java)
        // Signed out, the gift's uuid is kept in "giftedUuid" through login and is cleared once
        // the claim is made.
        assertEquals("gift-certs-2", tinyDB.getString("giftedUuid"))
        val phone = login.findViewById<EditText>(R.id.log_in_edit_text_phone_number)
        // The field is cleared before typing, so only the typed digits count.
        phone.setText("")
        type(phone, "9130000002")
        tap(login.findViewById(R.id.log_in_get_code_button))
        waitUntil("code entry") { login.findViewById<View>(R.id.log_in_verification_code_container).isShown }
        val code = login.findViewById<EditText>(R.id.log_in_edit_text_verification_code)
        type(code, backend.smsCode("+79130000002")!!)
        waitUntil("claimed") { "c-give-3" in owned("phone_79130000002") }
        assertEquals("", tinyDB.getString("giftedUuid"))
        startedIntent(CertificateDetailsActivity::class.java)
    }

    @Test
    fun aGiftRevokedWhileOpenIsNotClaimedAndLetsGo() {
        // The gift is sent through the backend before the taker signs in.
        val link = JSONObject(server("certificates/send/give", "cert_giver", """{"certId":"c-give-1","sendMessage":"Тебе"}""")).getString("sendUuid")
        signIn("cert_taker3")
        val main = Robolectric.buildActivity(MainActivity::class.java, giftLink(link)).setup()
        val claim = revealed()
        // The feed is stopped, so only the claim screen is active when the claim fails.
        main.pause().stop() // under the gift, as on a phone
        server("certificates/send/delete", "cert_giver", """{"certId":"c-give-1"}""")
        claim.click(R.id.claim_gift_certificate_send_button)
        waitUntil("the failed claim answered") { !claim.loadingDialog!!.isShowing }
        // A revoked gift stays with its giver.
        assertTrue("c-give-1" in owned("cert_giver"))
    }

    @Test
    fun aGiftLinkOpenedOfflineLetsTheFeedGo() {
        val online = System.getProperty("qualedex.mainUrl")
        // The port comes from a socket that is closed at once, so nothing listens there and every
        // request fails. The finally block restores the URL even when the wait fails.
        System.setProperty("qualedex.mainUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            start(giftLink("gift-certs-1"))
            waitUntil("the failed peek answered") { !ShadowDialog.getLatestDialog().isShowing }
        } finally {
            System.setProperty("qualedex.mainUrl", online)
        }
        assertTrue(startedNothing(ClaimGiftActivity::class.java))
    }

    @Test
    fun ownGiftsAreNotClaimedAndARevokedLinkNoLongerPeeks() {
        signIn("cert_sender")
        val own = Robolectric.buildActivity(MainActivity::class.java, giftLink("gift-certs-3")).setup()
        // Opening your own gift only shows a toast.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Этот сертификат уже у вас" }
        assertTrue(startedNothing(ClaimGiftActivity::class.java))
        own.pause().stop().destroy()
        server("certificates/send/delete", "cert_sender", """{"certId":"c-give-4"}""")
        signIn("cert_taker2")
        // After revoking, the link no longer opens a claim for another user either.
        start(giftLink("gift-certs-3"))
        waitUntil("the peek answered") { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(startedNothing(ClaimGiftActivity::class.java))
    }
}

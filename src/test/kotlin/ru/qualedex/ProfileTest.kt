/*
 * Drives the app's profile flows end to end under Robolectric: phone log-in with its code checks,
 * registration, profile editing and deletion, the guest and signed-in profile tab, log-out, the
 * info pages and an experience's chat options. Screens are opened through launch, which keeps its
 * own stack of controllers so the screen beneath a new one is paused and stopped. The stack is put
 * right again by finished, which each closed screen must go through. next reads the Intent a
 * screen started and launches it, so a test follows a flow screen by screen. Results are checked
 * in stored keys, on the server and in the views.
 */
package ru.qualedex

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.AuthStandIn
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.qualedex.models.Activity as Experience
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.ExperiencesListAdapter
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.ContactsProfileActivity
import ru.qualedex.ui.main.profile.EditProfileActivity
import ru.qualedex.ui.main.profile.HowItWorksProfileActivity
import ru.qualedex.ui.main.profile.LogInActivity
import ru.qualedex.ui.main.profile.RegisterActivity

/** Log in, registration, the profile tab and its pages, log out and chat. */
class ProfileTest : AppTest() {

    /**
     * Account id that several tests sign in with; the server-path test types the digits 9130000001
     * and expects the log-in to resolve back to this id.
     */
    private val anna = "phone_79130000001"

    /** A gallery answering MediaStore's data column with a file, as the picker's content:// Uri does. */
    class Gallery : ContentProvider() {
        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Ignores projection, selection and order: every query answers one row whose DATA column
         * is the path of a three-byte me.png it writes into the cache dir, so code turning a
         * picked content Uri into a file path finds a real file.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
                addRow(arrayOf(File(context!!.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path))
            }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Only reads are served; insert gives no Uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and it is attached to a
     * window, so a view inside a hidden container counts as not shown.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    /** The activities on screen, the top last; the one under a new one is paused and stopped, as Android does. */
    private val stack = ArrayList<ActivityController<out Activity>>()

    /**
     * The current top is paused before the new screen is set up (created, started, resumed) and
     * stopped only afterwards, in Android's order; the Intent defaults to an explicit one for cls.
     */
    private fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): A {
        stack.lastOrNull()?.pause()
        val shown = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.stop()
        stack += shown
        return shown.get()
    }

    /** The next Intent the app started, past the notification permission request MainActivity makes. */
    private fun started(a: Activity): Intent? = generateSequence { shadowOf(a).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /** Launches the activity [from] started next, which must be a [cls]. */
    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        // started gives null when nothing else was started, so the !! fails the test there; the
        // class check keeps a flow from launching the wrong screen.
        val intent = started(from)!!
        assertEquals(cls.name, intent?.component?.className)
        return launch(cls, intent)
    }

    /** Waits until [a] finishes, then destroys it; if it was on top, the one under it comes back first. */
    private fun finished(a: Activity) {
        // Waits for the app's own finish call; the label names the screen's class.
        waitUntil("${a.javaClass.simpleName} finishing") { a.isFinishing }
        val gone = stack.first { it.get() === a }
        // Only a finished top screen hands over: it is paused, then the controller below is
        // restarted and resumed; a finished screen lower down just leaves the stack. stack.size -
        // 2 expects a screen beneath the top one.
        if (stack.last() === gone) {
            gone.pause()
            stack[stack.size - 2].restart().resume()
        }
        stack.remove(gone)
        // Removed first, then stopped and destroyed so its onDestroy runs, and idle lets queued
        // lifecycle work finish.
        gone.stop().destroy()
        idle()
    }

    private fun start() = launch(MainActivity::class.java)

    /**
     * Each call puts a fresh MainActivity on the stack and switches it to the profile tab.
     */
    private fun profileTab() = start().tab(R.id.menu_nav_profile)

    /** From the profile tab: log-in button, the number typed digit by digit, "get code"; waits for code entry. */
    private fun logIn(main: MainActivity, digits: String): LogInActivity {
        tap(main.findViewById(R.id.profile_log_in_button))
        val login = next(main, LogInActivity::class.java)
        type(login.findViewById(R.id.log_in_edit_text_phone_number), digits)
        tap(login.findViewById(R.id.log_in_get_code_button))
        // The code container shows only after the get-code request answers, so callers can type
        // the code at once.
        waitUntil("code entry") { login.shown(R.id.log_in_verification_code_container) }
        return login
    }

    private fun LogInActivity.code() = findViewById<EditText>(R.id.log_in_edit_text_verification_code)

    @Test
    fun logInByPhoneOpensRegistrationForANewUser() {
        val main = profileTab()
        // Bare digits are typed; the field formats them as +7 913 555-00-00 and the sent message
        // repeats that form.
        val login = logIn(main, "9135550000")
        assertEquals("+7 913 555-00-00", login.text(R.id.log_in_edit_text_phone_number))
        assertEquals("Код отправлен на номер +7 913 555-00-00", login.text(R.id.log_in_code_sent_message))
        // The backend holds no SMS code for this new number, so the code is taken from AuthStandIn
        // instead.
        assertNull(backend.smsCode("+79135550000"))
        type(login.code(), AuthStandIn.smsCodeFor("+79135550000")!!)
        val reg = next(login, RegisterActivity::class.java)
        // A new user goes on to RegisterActivity while log-in closes; the uid is phone_ plus the
        // number's digits (+79135550000 gives phone_79135550000) and the token is that uid after
        // id:.
        finished(login)
        assertEquals("id:phone_79135550000", tinyDB.getString("userAuthToken"))
        assertEquals("phone_79135550000", tinyDB.getString("userId"))
        // Skipping registration still ends signed in: log-out replaces the log-in button and a
        // push token is stored for the uid.
        reg.click(R.id.register_skip_button)
        finished(reg)
        waitUntil("signed-in profile tab") { main.shown(R.id.profile_log_out_button) && !main.shown(R.id.profile_log_in_button) }
        waitUntil("push token") { backend.pushTokens().any { it.uid == "phone_79135550000" } }
    }

    @Test
    fun theServerPathIsTakenWhenTheProviderSaysCustom() {
        // The account is known but the Firebase session and stored token are dropped, so a new
        // log-in is needed; the giftedUuid seeded here should be claimed afterwards as
        // c-seed-gift.
        signIn(anna)
        FirebaseAuth.getInstance().signOut()
        tinyDB.putString("userAuthToken", "")
        tinyDB.putString("giftedUuid", "gift-seed-1")
        val main = profileTab()
        val login = logIn(main, "9130000001")
        // The reverse of the new-user case: the code comes only from the backend and no further
        // screen starts, since the account exists; token, phone and profile are then filled in.
        assertNull(AuthStandIn.smsCodeFor("+79130000001"))
        type(login.code(), backend.smsCode("+79130000001")!!)
        finished(login)
        assertNull(started(login))
        assertEquals("id:$anna", tinyDB.getString("userAuthToken"))
        assertEquals("+79130000001", tinyDB.getString("userPhoneNumber"))
        waitUntil("profile") { main.text(R.id.profile_name) == "Анна" }
        assertEquals("1 500 бонусов", main.text(R.id.profile_bonus_amount_text))
        waitUntil("push token") { backend.pushTokens().any { it.uid == anna } }
        waitUntil("gift claimed") { "c-seed-gift" in server("certificates", anna) }
    }

    @Test
    fun aWrongOrExpiredSmsCodeIsRefusedWithItsMessage() {
        val login = logIn(profileTab(), "9130000002")
        val code = backend.smsCode("+79130000002")!!
        // Any code but the real one is wrong; picking 111111 when the real code is 000000, and
        // 000000 otherwise, keeps the wrong code from matching by chance.
        type(login.code(), if (code == "000000") "111111" else "000000")
        waitUntil("wrong code refused") { login.code().error?.toString() == "Неверный код" }
        // A negative TTL makes the real code count as expired; finally puts back 300 seconds so
        // later tests get working codes, and the field is cleared so the code is typed fresh.
        backend.smsTtlSeconds = -1
        try {
            login.code().setText("")
            type(login.code(), code)
            waitUntil("expired code refused") { login.code().error?.toString() == "Срок действия кода истёк" }
        } finally {
            backend.smsTtlSeconds = 300
        }
        // Neither refusal closes the screen or stores a token.
        assertFalse(login.isFinishing)
        assertEquals("", tinyDB.getString("userAuthToken"))
    }

    @Test
    fun aGuestSeesTheLogInButtonAndNoBonuses() {
        val main = profileTab()
        assertTrue(main.shown(R.id.profile_log_in_button))
        assertFalse(main.shown(R.id.profile_bonus_amount_text))
        assertFalse(main.shown(R.id.profile_log_out_button))
    }

    @Test
    fun registerSavesNameSexBirthdayCityAndPhoto() {
        // MainActivity is started before signing in so RegisterActivity has a screen beneath it
        // for finished.
        val main = start()
        signIn("phone_79135550001")
        val reg = launch(RegisterActivity::class.java)
        val cities = reg.findViewById<RecyclerView>(R.id.register_city_recycler_view)
        // Waits for both two adapter items and two bound child views, since the second child is
        // clicked below.
        waitUntil("cities") { (cities.adapter?.itemCount ?: 0) == 2 && cities.childCount == 2 }
        type(reg.findViewById(R.id.register_edit_text_name), "Иван")
        reg.click(R.id.register_sex_male_radio_button)
        // The field opens a DatePickerDialog; updateDate takes a zero-based month, so (1990, 4,
        // 12) is saved as 12.05.1990, and the positive-button call delivers it as a tap would.
        reg.click(R.id.register_edit_text_birthday)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12); onClick(this, DatePickerDialog.BUTTON_POSITIVE) }
        // The second city is the one expected as novosibirsk.
        cities.getChildAt(1).performClick()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        tap(reg.findViewById(R.id.register_image_button))
        // The image button starts a picker for a result; answering it with RESULT_OK and the Uri
        // drives the upload, and idle lets it end before the photo URL is read.
        val pick = shadowOf(reg).nextStartedActivityForResult
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/1")))
        idle()
        val photo = FirebaseAuth.getInstance().currentUser!!.photoUrl.toString()
        // The photo URL ends with profile_pictures and the uid, and the same URL is stored as
        // userPhotoUrl.
        assertTrue(photo, photo.endsWith("profile_pictures/phone_79135550001.png"))
        assertEquals(photo, tinyDB.getString("userPhotoUrl"))
        tap(reg.findViewById(R.id.register_save_button))
        finished(reg)
        val saved = server("user", "phone_79135550001")
        for (field in listOf("\"name\":\"Иван\"", "\"gender\":\"male\"", "\"birth\":\"12.05.1990\"", "\"cityId\":\"novosibirsk\""))
            assertTrue(saved, field in saved)
        assertEquals("novosibirsk", tinyDB.getString("selectedCity"))
        waitUntil("push token") { backend.pushTokens().any { it.uid == "phone_79135550001" } }
    }

    @Test
    fun aRefusedRegistrationLetsTheScreenGoAndACityAloneIsSaved() {
        // Started so the register screens have MainActivity beneath them on the stack.
        start()
        signIn("phone_79135550005")
        tinyDB.putString("userAuthToken", "id:") // a token the server no longer takes
        val refused = launch(RegisterActivity::class.java)
        type(refused.findViewById(R.id.register_edit_text_name), "Иван")
        tap(refused.findViewById(R.id.register_save_button))
        // The latest dialog going away marks the server's answer; the refused screen stays open,
        // so it is finished by hand before a fresh sign-in retries.
        waitUntil("the refused save answered") { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(refused.isFinishing)
        refused.finish()
        finished(refused)
        signIn("phone_79135550005")
        val reg = launch(RegisterActivity::class.java)
        val cities = reg.findViewById<RecyclerView>(R.id.register_city_recycler_view)
        waitUntil("cities") { (cities.adapter?.itemCount ?: 0) == 2 && cities.childCount == 2 }
        // Only a city is picked, with no name, and the save still stores cityId.
        cities.getChildAt(1).performClick()
        tap(reg.findViewById(R.id.register_save_button))
        finished(reg)
        assertTrue("\"cityId\":\"novosibirsk\"" in server("user", "phone_79135550005"))
    }

    @Test
    fun theProfileTabShowsNameBonusesAndKeepsTheCityInStep() {
        signIn(anna)
        // The stored city should reach the server's user record once the tab loads.
        tinyDB.putString("selectedCity", "novosibirsk")
        val main = profileTab()
        waitUntil("profile") { main.text(R.id.profile_name) == "Анна" }
        assertEquals("1 500 бонусов", main.text(R.id.profile_bonus_amount_text))
        assertFalse(main.shown(R.id.profile_log_in_button))
        // Tapping the bonuses opens a dialog; the first and last texts in its view tree are
        // checked.
        main.click(R.id.profile_bonus_amount_container)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Бонусы", "Понятно"), texts(ShadowDialog.getLatestDialog().window!!.decorView).let { listOf(it.first(), it.last()) })
        waitUntil("city sent") { "\"cityId\":\"novosibirsk\"" in server("user", anna) }
    }

    @Test
    fun aDeletedProfileSignsOut() {
        signIn("phone_79135550002")
        // The profile is deleted on the server before the app starts, so launch alone must clear
        // token, uid and Firebase user.
        server("user/delete", "phone_79135550002")
        val main = start()
        waitUntil("signed out") { tinyDB.getString("userAuthToken").isEmpty() }
        assertEquals("", tinyDB.getString("userId"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(main.tab(R.id.menu_nav_profile).shown(R.id.profile_log_in_button))
    }

    /** Signs [uid] in with a profile on the server and opens EditProfileActivity from the profile tab. */
    private fun editProfile(uid: String): Pair<MainActivity, EditProfileActivity> {
        signIn(uid)
        // A server profile is seeded so the tab can show Олег before the edit button is tapped.
        server("user", uid, """{"name":"Олег","birth":"01.02.1985","gender":"male"}""")
        val main = profileTab()
        waitUntil("profile") { main.text(R.id.profile_name) == "Олег" }
        main.click(R.id.profile_edit_button)
        return main to next(main, EditProfileActivity::class.java)
    }

    @Test
    fun editProfileSavesThroughPostUser() {
        val (_, edit) = editProfile("phone_79135550003")
        assertEquals("Олег", edit.text(R.id.edit_profile_edit_text_name))
        // setText replaces the loaded name; the untouched birthday must be sent back unchanged.
        edit.findViewById<EditText>(R.id.edit_profile_edit_text_name).setText("Олег Петров")
        edit.click(R.id.edit_profile_sex_other_radio_button)
        tap(edit.findViewById(R.id.edit_profile_save_button))
        finished(edit)
        val saved = server("user", "phone_79135550003")
        for (field in listOf("\"name\":\"Олег Петров\"", "\"gender\":\"other\"", "\"birth\":\"01.02.1985\""))
            assertTrue(saved, field in saved)
    }

    @Test
    fun deletingTheAccountThroughItsConfirmDialogSignsOut() {
        val (main, edit) = editProfile("phone_79135550004")
        // The delete button only opens a confirm dialog, whose own delete button flags the record
        // isDeleted and signs the app out.
        edit.click(R.id.edit_profile_delete_profile_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.edit_profile_delete_dialog_delete_button).performClick()
        finished(edit)
        assertTrue("\"isDeleted\":true" in server("user", "phone_79135550004"))
        assertEquals("", tinyDB.getString("userAuthToken"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(main.shown(R.id.profile_log_in_button))
    }

    @Test
    fun logOutClearsTheSessionAndTheCertificates() {
        signIn(anna)
        // Certificates are loaded for the signed-in user first, so the empty state later shows
        // log-out cleared them rather than never loading them.
        val main = start().tab(R.id.menu_nav_certificates)
        waitUntil("certificates") { main.shown(R.id.certificates_recycler_view) }
        main.tab(R.id.menu_nav_profile)
        waitUntil("profile") { main.shown(R.id.profile_log_out_button) }
        main.click(R.id.profile_log_out_button)
        // Checked right after the click with no wait, so the session must be cleared at once.
        assertEquals("", tinyDB.getString("userAuthToken"))
        assertEquals("", tinyDB.getString("userId"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(main.shown(R.id.profile_log_in_button))
        main.tab(R.id.menu_nav_certificates)
        assertTrue(main.shown(R.id.certificates_page_empty_state_container))
    }

    @Test
    fun infoPagesShowTheCitySettingsAndOpenContactsAndTheLegalPage() {
        val main = profileTab()
        // The pages are opened only after city settings are stored.
        waitUntil("city settings") { tinyDB.getString("citySettings").isNotEmpty() }
        main.click(R.id.profile_how_it_works_button)
        val how = next(main, HowItWorksProfileActivity::class.java)
        assertTrue(how.text(R.id.how_it_works_text).startsWith("Выберите впечатление"))
        // Back finishes each page, and finished brings MainActivity on top again before the next
        // click.
        how.onBackPressed()
        finished(how)
        main.click(R.id.profile_contacts_button)
        val contacts = next(main, ContactsProfileActivity::class.java)
        assertEquals("QualeDex Красноярск", contacts.text(R.id.contacts_name))
        assertEquals("ул. Карла Маркса, 95", contacts.text(R.id.contacts_address))
        // Each contact button starts an Intent whose data Uri is compared as a string: map, call,
        // mail and social page.
        for ((button, uri) in listOf(R.id.contacts_location_button to "geo:56.010600,92.852600",
                R.id.contacts_call_button to "tel: +73912000000", R.id.contacts_email_button to "mailto:krs@qualedex.example?subject=&body=",
                R.id.contacts_social_vk_button to "https://m.vk.com/examplecenter")) {
            contacts.click(button)
            assertEquals(uri, started(contacts)!!.data.toString())
        }
        contacts.onBackPressed()
        finished(contacts)
        main.click(R.id.profile_other_button)
        // The legal page opens at the backend's page/legal with the custom-tabs session extra; its
        // HTML is fetched directly to check the title.
        val legal = started(main)!!
        assertEquals(backend.baseUrl + "page/legal", legal.data.toString())
        assertTrue("<title>Правовая информация</title>" in URL(legal.data.toString()).readText())
        assertTrue(legal.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun chatOptionsOpenTelegramWhatsAppAndTheWebChatWithTheMessage() {
        val main = start()
        val feed = main.findViewById<RecyclerView>(R.id.experiences_recycler_view)
        waitUntil("feed and city settings") {
            // Items whose id starts with a minus sign are skipped; a real item and city settings
            // are both needed before the chat is opened.
            tinyDB.getString("citySettings").isNotEmpty() && (feed.adapter as? ExperiencesListAdapter)?.currentList.orEmpty().any { !it.id.startsWith("-") }
        }
        val item: Experience = (feed.adapter as ExperiencesListAdapter).currentList!!.first { !it.id.startsWith("-") }
        val details = launch(ExperienceDetailsActivity::class.java,
            Intent(main, ExperienceDetailsActivity::class.java).putExtra("activityItem", item))
        // The prefilled question quotes the item title and appears in the messenger link and later
        // in the web chat's script.
        val message = "Вопрос по впечатлению «${item.title}»"
        for ((option, uri) in listOf(R.id.chat_options_telegram to "https://t.me/qualedex_krs",
                R.id.chat_options_whatsapp to "https://wa.me/79130000000?text=$message", R.id.chat_options_internal_chat to null)) {
            tap(details.findViewById(R.id.activity_details_chat_button))
            ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
            if (uri != null) assertEquals(uri, started(details)!!.data.toString())
        }
        val chat = next(details, ChatWebViewActivity::class.java)
        val web = shadowOf(chat.findViewById<WebView>(R.id.webview))
        assertEquals("https://support-chat.example/online/chat", web.lastLoadedUrl)
        // onPageFinished is called by hand to run the script that puts in the message, which the
        // last evaluated JavaScript must contain.
        web.webViewClient.onPageFinished(chat.findViewById(R.id.webview), web.lastLoadedUrl)
        assertTrue(web.lastEvaluatedJavascript, message in web.lastEvaluatedJavascript)
    }
}

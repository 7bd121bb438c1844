/*
 * Shared base for the Robolectric tests. A class-level hook starts three local HTTP servers and
 * publishes their base URLs as system properties, and a per-test hook clears the sign-in state.
 * The helpers drive the UI on the main looper: idle and passTime run queued work, and waitUntil
 * polls for results that arrive from background threads. The click, tap, type and tab helpers act
 * on views and then idle, so their effects are visible to the next assertion. signIn and server
 * both identify the user by the same id:<uid> token, so the app and direct requests act as the
 * same user.
 */
package ru.qualedex

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.qualedex.stubs.AddressServer
import ru.qualedex.stubs.BackendServer
import ru.qualedex.stubs.ToursServer
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.util.TinyDB
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Runs the app under Robolectric against the replacement servers of stubs/, fresh for each test class;
 * the app's three base URLs are pointed at them before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * lateinit values are readable only after startServers has run. The servers are shared by
         * every test of a class, so any state they keep carries over between that class's tests.
         */
        lateinit var backend: BackendServer
        lateinit var tours: ToursServer
        lateinit var address: AddressServer

        @BeforeClass @JvmStatic
        fun startServers() {
            backend = BackendServer().start()
            tours = ToursServer().also { it.start() }
            address = AddressServer().also { it.start() }
            // Robolectric creates the application per test, after this class-level hook, so the
            // app reads these properties when it starts.
            System.setProperty("qualedex.mainUrl", backend.baseUrl)
            System.setProperty("qualedex.toursUrl", tours.baseUrl)
            System.setProperty("qualedex.addressUrl", address.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            backend.stop()
            tours.stop()
            address.stop()
        }
    }

    /**
     * This is a getter, not a stored field: each test gets a new application, so it always returns
     * the current one. tinyDB likewise wraps the current app on each access.
     */
    val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    val tinyDB get() = TinyDB(app)

    /**
     * Runs after each test so the next one starts signed out with no Firebase app initialised.
     * signIn relies on this, because it initialises Firebase only when no app exists.
     */
    @After
    fun resetFirebase() {
        AuthStandIn.reset()
        FirebaseApp.clearInstancesForTest()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds: work on Dispatchers.IO finishes on its own threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The timeout is measured in wall-clock time because the awaited work runs on real
        // threads. For example, the default 10 000 ms allows at most about 500 rounds of idling
        // plus a 20 ms sleep.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling first lets main-thread callbacks posted by finished background work run
            // before the condition is checked.
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Signs [uid] in as LogInActivity leaves a user: Firebase user, ID token and uid in TinyDB. */
    fun signIn(uid: String) {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        FirebaseAuth.getInstance().signInWithCustomToken("uid:$uid")
        idle()
        // The stored token id:<uid> is the same value that server() sends as its Bearer token.
        tinyDB.putString("userAuthToken", "id:$uid")
        tinyDB.putString("userId", uid)
    }

    /** A finger's press and release on [v], [y] pixels from its top (buttons that act on ACTION_UP). */
    fun tap(v: View, y: Float = 1f) {
        // Both events share one timestamp and sit at x = 1, inside the view, so the release lands
        // where the press began.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, y, 0))
        idle()
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Appending one character at a time, with an idle after each, lets text watchers react to
     * every keystroke. Typing a 10-digit phone number therefore runs 10 rounds.
     */
    fun type(e: EditText, text: String) = text.forEach { e.text.append(it); idle() }

    fun MainActivity.tab(id: Int) = apply {
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = id
        idle()
    }

    /** The texts shown under [v], in order. */
    fun texts(v: View): List<String> = when {
        // isShown is false for a view that is hidden itself or sits under a hidden ancestor.
        // Unlike the walk in AppStart, a shown but empty TextView still adds an empty string here.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the row, chip or button under this view that shows [text], as a finger would. */
    fun View.click(text: String) {
        var v: View = find(this, text) ?: throw AssertionError("no \"$text\" in ${texts(this)}")
        // Climbs from the matched text to the nearest ancestor that has a click listener, for
        // example from a title TextView up to its row.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The shown TextView under [v] that shows [text]. */
    fun find(v: View, text: String): View? = when {
        // Searches depth-first, the first match wins, and the whole text must be equal.
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup && v.isShown -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** What the backend answers this user on [path] (as another device of theirs would ask). */
    fun server(path: String, uid: String, body: String? = null): String =
        (URL(backend.baseUrl + path).openConnection() as HttpURLConnection).run {
            // The Authorization and cityId headers match what the app sends. A body turns the
            // request into a POST; without one it is a GET.
            setRequestProperty("Authorization", "Bearer id:$uid")
            setRequestProperty("cityId", "krasnoyarsk")
            if (body != null) { doOutput = true; requestMethod = "POST"; outputStream.write(body.toByteArray()) }
            // HttpURLConnection throws on reading inputStream for an error status, so a failing
            // call fails the test.
            inputStream.readBytes().toString(Charsets.UTF_8)
        }
}

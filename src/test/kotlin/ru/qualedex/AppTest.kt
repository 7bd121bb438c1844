package ru.qualedex

import android.os.Looper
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
import ru.qualedex.util.TinyDB

/**
 * Runs the app under Robolectric against the replacement servers of stubs/, fresh for each test class;
 * the app's three base URLs are pointed at them before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var backend: BackendServer
        lateinit var tours: ToursServer
        lateinit var address: AddressServer

        @BeforeClass @JvmStatic
        fun startServers() {
            backend = BackendServer().start()
            tours = ToursServer().also { it.start() }
            address = AddressServer().also { it.start() }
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

    val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    val tinyDB get() = TinyDB(app)

    @After
    fun resetFirebase() {
        AuthStandIn.reset()
        FirebaseApp.clearInstancesForTest()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: work on Dispatchers.IO finishes on its own threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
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
        tinyDB.putString("userAuthToken", "id:$uid")
        tinyDB.putString("userId", uid)
    }
}

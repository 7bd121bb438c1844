/*
 * Runs MainActivity's start tab under Robolectric against a local backend server. The companion's
 * class setup rewrites the backend's JSON fixture with eleven extra copies of one experience,
 * restarts the server on that file and publishes its base URL, so the novosibirsk feed here spans
 * two pages. Each test opens the activity through start, reads the feed's item ids straight from
 * the adapter's current list, and drives scrolling, pull-to-refresh, dialogs and connectivity
 * through the helpers. Assertions read what the app persisted in tinyDB and what the backend
 * recorded: push tokens, activity requests and their page numbers, which pagesAfter counts from a
 * mark taken before the test acts.
 */
package ru.qualedex

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import ru.qualedex.stubs.BackendServer
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.ExperiencesFragment
import ru.qualedex.ui.main.experiences.ExperiencesListAdapter
import ru.qualedex.ui.main.experiences.UpdateNeededActivity
import ru.qualedex.ui.main.tours.ToursFragment
import java.io.File
import java.net.URI

/** The start tab: update gate, push token, cities, feed with paging and banners, filters. */
class FeedTest : AppTest() {

    companion object {
        /**
         * The rewritten fixture; aFailedUpdateCheckLeavesTheFeedsRetryWorking restarts the server
         * from it, so a restarted server still serves the extra experiences.
         */
        lateinit var data: File

        /** Novosibirsk gets 11 more karting experiences, so its feed has a short second page (13 = 10 + 3). */
        @BeforeClass @JvmStatic
        fun moreExperiences() {
            // An adapter for Any parses JSON into plain maps, lists, strings and Doubles, so the
            // fixture can be edited generically and written back unchanged apart from the
            // additions.
            val json = Moshi.Builder().build().adapter(Any::class.java)
            @Suppress("UNCHECKED_CAST")
            val all = json.fromJson(File("stubs/data/backend.json").readText()) as MutableMap<String, Any?>
            @Suppress("UNCHECKED_CAST")
            val experiences = all["experiences"] as MutableList<Map<String, Any?>>
            // single throws unless exactly one experience has the id n2, so the setup fails at
            // once if the fixture loses or duplicates it.
            val n2 = experiences.single { it["id"] == "n2" }
            // Adding a map to n2 keeps every other field and overrides only id and title, giving
            // n2-1 to n2-11 with n2's city and filter values.
            for (i in 1..11) experiences += n2 + mapOf("id" to "n2-$i", "title" to "Картинг $i")
            // The temp file is removed when the JVM exits.
            data = File.createTempFile("backend", ".json").apply { deleteOnExit(); writeText(json.toJson(all)) }
            // The server started for the test class is stopped before its replacement starts, so
            // only one of them is running.
            backend.stop()
            backend = BackendServer(data).start()
            // baseUrl is known only after the new server has started, so the property is set last.
            System.setProperty("qualedex.mainUrl", backend.baseUrl)
        }
    }

    /**
     * Builds, creates, starts and resumes a fresh MainActivity; tests that pass no city keep
     * whatever selectedCity holds, which they expect to be krasnoyarsk.
     */
    private fun start(city: String? = null): MainActivity {
        // The city is written before the activity is built, so the first feed load already uses
        // it.
        city?.let { tinyDB.putString("selectedCity", it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The tab's host fragment is tagged with its menu id as a string, and the ExperiencesFragment
     * is its only child; single throws if there are none or several.
     */
    private val MainActivity.feed get() = supportFragmentManager.findFragmentByTag(R.id.menu_nav_experiences.toString())!!
        .childFragmentManager.fragments.single() as ExperiencesFragment
    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.experiences_recycler_view)
    /**
     * Yields an empty list while the adapter is unset or of another type, so waits can poll from
     * the first frame. Head items carry ids that start with a minus, such as -1 for the sets
     * carousel and -99 for the banner.
     */
    private fun MainActivity.ids() = (list.adapter as? ExperiencesListAdapter)?.currentList.orEmpty().map { it.id }
    /**
     * drop(n) skips requests made before the test's mark; page arrives as a Number because the
     * server's JSON numbers parse as Double, so first and second page read as [0, 1].
     */
    private fun pagesAfter(n: Int) = backend.activityRequests().drop(n).map { (it["page"] as Number).toInt() }

    /**
     * The decor view of the newest dialog, so texts and click can search its whole view tree.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Flings the feed to its last item and lets it settle, which is when the next page is asked for. */
    private fun MainActivity.scrollToEnd() {
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        // The smooth scroll runs on animation frames, so 3000 is passed to passTime to let it
        // reach the last item and fire the list's scroll handling.
        passTime(3000)
    }

    /** Drags the feed down from its top; the widget calls its listener once its spinner animation ends, which Robolectric doesn't draw. */
    private fun MainActivity.pullToRefresh() {
        // SwipeRefreshLayout only starts a pull when its child cannot scroll up, so the list is
        // put back at its top first.
        list.scrollToPosition(0)
        idle()
        val swipe = findViewById<SwipeRefreshLayout>(R.id.experiences_swipe_refresh)
        // A down at y 10, a small move, then a drag to 900 and release there pulls far past the
        // trigger distance.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_MOVE to 900f,
                MotionEvent.ACTION_UP to 900f))
            // Arguments are down time 0, event time 0, the action, x 100, y and no meta state.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        idle()
        // Being refreshing proves the gesture reached the trigger. The private mListener field is
        // read by reflection and called directly, because the widget's own call waits on the
        // spinner animation.
        assertTrue(swipe.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Lets the reload's request and the list update that follows it run.
        idle()
    }

    private fun setOnline(online: Boolean) {
        // No active network makes the connectivity check fail; otherwise a connected wifi network
        // is reported (subtype 0, available and connected both true).
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(if (!online) null else
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    }

    @Test
    fun mandatoryUpdateShowsTheUpdateScreenAndFinishesMain() {
        // The backend outlives this test, so the minimum version is saved here and restored in
        // finally even when an assertion fails.
        val min = backend.minAppVersion
        // A minimum that the test expects the installed app not to meet.
        backend.minAppVersion = "1.0.9.80"
        try {
            val activity = start()
            // A mandatory update makes MainActivity finish itself and start UpdateNeededActivity,
            // and no feed is loaded.
            waitUntil("the update screen") { activity.isFinishing }
            assertEquals(UpdateNeededActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.ids().isEmpty())
        } finally {
            backend.minAppVersion = min
        }
    }

    @Test
    fun pushTokenIsSentAsGuestThenAsTheSignedInUser() {
        start()
        // The expected record joins the uid (null for a guest), the two tokens the app stored in
        // tinyDB and the default city; the in check relies on PushToken's equals.
        fun token(uid: String?) = BackendServer.PushToken(uid, tinyDB.getString("fcmToken"), tinyDB.getString("fidToken"), "krasnoyarsk")
        waitUntil("the guest token") { token(null) in backend.pushTokens() }
        signIn("feed_user")
        // A second activity after signIn sends the token again, now tied to the signed-in uid.
        start()
        waitUntil("the user's token") { token("feed_user") in backend.pushTokens() }
    }

    @Test
    fun citySelectorChangesTheCityAndTheFeedSettingsAndGuestTokenFollow() {
        val activity = start()
        val title = activity.findViewById<TextView>(R.id.experiences_city_title)
        // The title turns to the city name once the city list has loaded.
        waitUntil("the city list") { title.text == "Красноярск" }
        waitUntil("the feed") { "k1" in activity.ids() }
        assertEquals("Красноярск", tinyDB.getString("selectedCityName"))
        waitUntil("the city's settings") { tinyDB.getString("citySettings").contains("\"cityId\":\"krasnoyarsk\"") }
        activity.findViewById<View>(R.id.experiences_city_container).performClick()
        idle()
        // Keeping only texts that end in "ск" drops the dialog's other labels and leaves the city
        // names in their listed order.
        assertEquals(listOf("Красноярск", "Новосибирск"), texts(dialog()).filter { it.endsWith("ск") })
        dialog().click("Новосибирск")
        // The choice is stored by the click itself, before any wait.
        assertEquals("novosibirsk", tinyDB.getString("selectedCity"))
        assertEquals("Новосибирск", tinyDB.getString("selectedCityName"))
        assertEquals("Новосибирск", title.text)
        // Both conditions together keep the wait going until the old city's items have been
        // replaced, not merely joined.
        waitUntil("the Novosibirsk feed") { "n1" in activity.ids() && "k1" !in activity.ids() }
        waitUntil("its settings") { tinyDB.getString("citySettings").contains("\"cityId\":\"novosibirsk\"") }
        // The guest token is sent again with the newly chosen city.
        val token = BackendServer.PushToken(null, tinyDB.getString("fcmToken"), tinyDB.getString("fidToken"), "novosibirsk")
        waitUntil("the guest token for it") { token in backend.pushTokens() }
    }

    @Test
    fun feedShowsSetsBannerAndExperiencesPagesOnScrollRefreshesAndRetriesOffline() {
        // Offline before start, so the first load fails and the no-internet banner replaces the
        // list.
        setOnline(false)
        val activity = start("novosibirsk")
        val banner = activity.findViewById<View>(R.id.no_internet_connection_banner)
        waitUntil("the no-internet banner") { banner.isShown }
        assertFalse(activity.list.isShown)
        setOnline(true)
        tap(activity.findViewById(R.id.no_internet_connection_banner_retry_button))
        // 12 items: the carousel, the banner and a first page of ten.
        waitUntil("the feed") { activity.ids().size == 12 }
        assertFalse(banner.isShown)
        // the sets carousel, the single banner (no feed banner in Novosibirsk), then the first page of ten
        assertEquals(listOf("-1", "-99", "n1", "n2"), activity.ids().take(4))
        waitUntil("the carousel's set") { "Набор «Вечер вдвоём»" in texts(activity.list) }
        activity.scrollToEnd()
        // 15 = 12 + the 3 items of the short second page, which ends with the last copy, n2-11.
        waitUntil("the second page") { activity.ids().size == 15 }
        assertEquals("n2-11", activity.ids().last())
        activity.pullToRefresh()
        // A refresh starts over at the first page, so the count drops back to 12.
        waitUntil("the refreshed feed") { activity.ids().size == 12 }
        activity.list.scrollToPosition(1)
        idle()
        // Position 1 is the banner, -99; tapping it switches to the tours tab.
        tap(activity.list.findViewHolderForAdapterPosition(1)!!.itemView)
        val tours = activity.supportFragmentManager.findFragmentByTag(R.id.menu_nav_tours.toString())
        assertTrue(tours!!.childFragmentManager.fragments.single() is ToursFragment)
        // The tours host must both hold a ToursFragment as its only child and be the visible tab.
        assertTrue(tours.isVisible)
    }

    @Test
    fun filterChipsAndSheetsRerunTheFeedAndShowAllClearsThem() {
        val activity = start()
        waitUntil("the feed") { "k1" in activity.ids() }
        val chips = activity.findViewById<RecyclerView>(R.id.filter_recycler_view)
        chips.click("Кому")
        assertEquals(listOf("Кому", "Для него", "Для неё", "Для пары", "Для друзей"), texts(dialog()).take(5))
        dialog().click("Для неё")
        // With the "Для неё" filter the head keeps -1 and k3, and k2 is the only matching
        // experience.
        waitUntil("the filtered feed") { activity.ids() == listOf("-1", "k3", "k2") }
        // The newest recorded request carries the filter map, whose whom entry holds the chosen
        // label.
        assertEquals("Для неё", (backend.activityRequests().last()["filter"] as Map<*, *>)["whom"])
        // The chip row gains "Все" and shows the chosen value as a chip.
        assertTrue(texts(chips).containsAll(listOf("Все", "Для неё")))
        // no visible experience is both for her and about crafts: the feed keeps only its head items
        chips.click("Тема")
        dialog().click("Творчество")
        // Adding the crafts topic leaves no match, so only the head remains.
        waitUntil("the empty feed") { activity.ids() == listOf("-1", "k3") }
        chips.click("Все")
        // Clearing the filters restores the whole list, where k3 appears both in the head and as
        // an experience.
        waitUntil("the whole feed") { activity.ids() == listOf("-1", "k3", "k1", "k2", "k3") }
        // The chips return to their category labels.
        assertEquals(listOf("Акции", "Цена", "Кому"), texts(chips).take(3))
    }

    @Test
    fun pagingStopsOnAShortPageAndAFilterChangeStartsAgainAtTheFirstPage() {
        // Requests already recorded by earlier tests are counted first, so pagesAfter sees only
        // this test's.
        val before = backend.activityRequests().size
        val activity = start("novosibirsk")
        waitUntil("the feed") { activity.ids().size == 12 }
        activity.scrollToEnd()
        waitUntil("the short second page") { activity.ids().size == 15 }
        activity.scrollToEnd()
        activity.scrollToEnd()
        // The extra scrolls past a short page ask for nothing more: only pages 0 and 1 were
        // requested.
        assertEquals(listOf(0, 1), pagesAfter(before))
        activity.findViewById<RecyclerView>(R.id.filter_recycler_view).click("Кому")
        dialog().click("Для него")
        // n2 and its 11 copies: ten on the first page
        waitUntil("the filtered feed") { activity.ids().count { it.startsWith("n2") } == 10 }
        // Changing the filter restarts paging at page 0.
        assertEquals(listOf(0, 1, 0), pagesAfter(before))
        activity.scrollToEnd()
        // The second page brings the last two, 12 in all, and the final scroll requests nothing
        // further.
        waitUntil("its second page") { activity.ids().count { it.startsWith("n2") } == 12 }
        activity.scrollToEnd()
        assertEquals(listOf(0, 1, 0, 1), pagesAfter(before))
    }

    @Test
    fun aFailedUpdateCheckLeavesTheFeedsRetryWorking() {
        // The port is kept so the restarted server is reachable at the same base URL the app
        // already uses.
        val port = URI(backend.baseUrl).port
        backend.stop()
        val activity = start()
        // With the server down the update check fails; the wait ends once the feed's view model
        // has no job left running.
        waitUntil("the failed check") { !activity.feed.viewModel.areAnyJobsActive() }
        backend = BackendServer(data).start(port)
        assertTrue(activity.ids().isEmpty())
        // A failed check is not treated as a mandatory update: the feed stays empty and the
        // activity stays open.
        assertFalse(activity.isFinishing)
        // Pulling to refresh retries the load against the restarted server.
        activity.pullToRefresh()
        waitUntil("the feed") { "k1" in activity.ids() }
    }
}

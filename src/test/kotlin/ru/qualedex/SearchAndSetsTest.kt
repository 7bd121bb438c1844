/*
 * Drives search, the sets catalogue and set details through Robolectric the way a user would.
 * BrowseScreens lays each RecyclerView out in one tall frame so every row exists, finds rows by
 * their text, and takes each activity the app started from the shadow application's queue of
 * started Intents. Activities built that way are kept in a map so back can later take them through
 * pause, stop and destroy. The tests open MainActivity's feed, tap into search and type queries,
 * then check what the backend was asked, what the lists show and what the recent-search store
 * holds.
 */
package ru.qualedex

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.qualedex.models.RecentSearch
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.ExperienceSetsActivity
import ru.qualedex.ui.main.experiences.SearchActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity

/** Search, sets and experience details as a finger and an eye meet them; shared by SearchAndSetsTest and ExperienceDetailsTest. */
abstract class BrowseScreens : AppTest() {

    /** Every row of the list, laid out at once in a tall frame. */
    fun RecyclerView.rows(): List<View> {
        // Measuring at exactly 1080 by 30000 pixels makes the RecyclerView lay out every item at
        // once, so findViewHolderForAdapterPosition returns a holder for each position; rows past
        // 30000 pixels would have no holder and the !! would throw.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 30000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Returns the first row whose texts contain [text], and throws NoSuchElementException if no
     * row does.
     */
    fun RecyclerView.row(text: String) = rows().first { text in texts(it) }

    /**
     * A missing or empty adapter yields false before any layout is done, so waitUntil can poll
     * this while a list is still loading without rows failing on a null adapter.
     */
    fun RecyclerView.shows(text: String) = (adapter?.itemCount ?: 0) > 0 && rows().any { text in texts(it) }

    /** The title a details screen shows in its toolbar. */
    fun Activity.shownTitle(): String =
        findViewById<TextView>(if (this is SetDetailsActivity) R.id.set_details_page_title else R.id.experience_details_page_title).text.toString()

    /** A finger's press and release at [y] (buttons that act on ACTION_UP), then half a second. */
    fun touch(v: View, y: Float = 1f) {
        // Unlike click, this goes through the touch path, so views that act on ACTION_UP respond.
        tap(v, y)
        passTime(500)
    }

    fun click(v: View) {
        // performClick calls the click listener directly, with no touch events, so views that only
        // react to touches are not reached this way.
        v.performClick()
        idle()
    }

    /**
     * Holds the controller of each activity built by next, keyed by the activity, so back can
     * drive that same controller; activities built any other way are not in this map.
     */
    private val built = HashMap<Activity, ActivityController<out Activity>>()

    /** The activity the app started last of [type], built from the Intent the app made. */
    fun <T : Activity> next(type: Class<T>): T {
        // Drains started Intents until one names [type], discarding the others on the way; the
        // queue returns null when empty, which ends the sequence, and first then throws.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == type.name }
        // setup runs the activity through create, start, resume and visible, so its views exist
        // before the caller reads them.
        return Robolectric.buildActivity(type, intent).setup().also { built[it.get()] = it }.get()
    }

    /** Leaves [a] with Back: it finishes and is destroyed, so it no longer takes the shared view model's answers. */
    fun back(a: Activity) {
        a.onBackPressed()
        // The !! throws if [a] was not built by next, for example an activity built directly with
        // Robolectric.buildActivity.
        built.remove(a)!!.pause().stop().destroy()
    }

    /** MainActivity with its feed loaded up to [title]. */
    fun mainWithFeed(title: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the feed") { main.findViewById<RecyclerView>(R.id.experiences_recycler_view).shows(title) }
        return main
    }

    /** Opens an experience from the feed, as a finger on its card does. */
    fun openFromFeed(main: MainActivity, title: String): ExperienceDetailsActivity {
        val card = main.findViewById<RecyclerView>(R.id.experiences_recycler_view).row(title)
        // Presses 5 pixels above the card's bottom edge, at 395 for a 400-pixel card, rather than
        // at the default y of 1 near its top.
        touch(card, card.height - 5f)
        return next(ExperienceDetailsActivity::class.java)
    }
}

/** Search, the sets catalogue and set details. */
class SearchAndSetsTest : BrowseScreens() {

    private fun openSearch(): SearchActivity {
        // Waits for the feed first, so the search button belongs to a loaded MainActivity.
        click(mainWithFeed("Сплав по реке Мана").findViewById(R.id.experiences_page_search_button))
        return next(SearchActivity::class.java).also { s ->
            waitUntil("the city's sets") { s.binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.shows("Набор «Выходные в Красноярске»") }
        }
    }

    /** Types [text] as one keystroke and lets [ms] pass. */
    private fun SearchActivity.type(text: String, ms: Long = 600) {
        // setText replaces the whole text in one change, so a text watcher sees a single edit
        // rather than one per character.
        binding.searchPageSearchEditText.setText(text)
        passTime(ms)
    }

    /**
     * Only the titles are compared, in stored order.
     */
    private fun recent() = tinyDB.getListObject("recentSearches", RecentSearch::class.java).map { (it as RecentSearch).title }

    @Test
    fun searchShowsExperiencesAndSetsAndOpensThemAndRecentSearches() {
        val search = openSearch()
        assertFalse(search.binding.recentSearchContainer.isShown) // nothing searched yet
        search.type("пол")
        val results = search.binding.searchResultsRecyclerView
        waitUntil("the results") { results.shows("Полёт на параплане") }
        assertEquals(1, results.adapter!!.itemCount)
        val sets = search.binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView
        // The sets found for "пол" must be exactly one row holding one text, not merely include
        // that set.
        waitUntil("the sets found") { sets.rows().flatMap { texts(it) } == listOf("Набор «Выходные в Красноярске»") }
        click(results.row("Полёт на параплане"))
        assertEquals("Полёт на параплане", next(ExperienceDetailsActivity::class.java).shownTitle())
        assertEquals(listOf("Полёт на параплане"), recent())
        click(sets.row("Набор «Выходные в Красноярске»"))
        assertEquals("Набор «Выходные в Красноярске»", next(SetDetailsActivity::class.java).shownTitle())

        search.type("") // back on the search screen: the recent searches
        click(search.binding.recentSearchRecyclerView.row("Полёт на параплане"))
        // Peeking leaves the Intent in the queue, so next can still take it once the recent-search
        // tap has started the activity.
        waitUntil("activities/k3") { shadowOf(app).peekNextStartedActivity()?.component?.className == ExperienceDetailsActivity::class.java.name }
        assertEquals("Полёт на параплане", next(ExperienceDetailsActivity::class.java).shownTitle())
    }

    @Test
    fun searchWaitsForTwoCharactersAndAPauseAndANewerQueryCancelsTheOlder() {
        val search = openSearch()
        // Searches made while openSearch ran are counted first and left out of the later checks.
        val before = backend.searchTexts().size
        // One character followed by two seconds of idle time must not reach the backend.
        search.type("п", 2000)
        // Each keystroke lands 200 ms after the last, so each pending search is replaced by a
        // newer one before it fires.
        for (text in listOf("па", "пар", "пара")) search.type(text, 200)
        passTime(600)
        waitUntil("the search") { backend.searchTexts().size > before }
        // Only the last text was sent: "п" was too short, and every 200 ms gap was cut short by
        // the next keystroke.
        assertEquals(listOf("пара"), backend.searchTexts().drop(before))
        val results = search.binding.searchResultsRecyclerView
        waitUntil("the results") { results.shows("Полёт на параплане") }

        // the backend answers one call at a time under its own lock: holding it keeps both searches waiting
        synchronized(backend) {
            // Both queries are typed while the lock is held, so the "сп" call cannot finish before
            // "нет такого" is issued.
            search.type("сп") // two experiences
            search.type("нет такого")
        }
        // the older call is cancelled, so it may never reach the backend
        waitUntil("the newer answer") { "нет такого" in backend.searchTexts().drop(before) && search.binding.noSearchResultsContainer.isShown }
        // Gives any still-queued older answer a chance to reach the list; "сп" matches two
        // experiences, so a count of 2 would show it got through.
        idle()
        assertEquals(1, results.adapter!!.itemCount) // the older answer never reached the list
    }

    @Test
    fun recentSearchesAreNewestFirstWithoutRepeatsAndASwipeRemovesOne() {
        val search = openSearch()
        val results = search.binding.searchResultsRecyclerView
        // "пол" is chosen a second time, so its entry must move to the front and not appear twice.
        for ((query, title) in listOf("пол" to "Полёт на параплане", "спла" to "Сплав по реке Мана", "пол" to "Полёт на параплане")) {
            search.type(query)
            waitUntil(title) { results.shows(title) }
            click(results.row(title))
        }
        // Newest first: "Сплав по реке Мана" leads because the repeated "пол" did not add a second
        // entry.
        assertEquals(listOf("Сплав по реке Мана", "Полёт на параплане"), recent())

        back(search)
        // Built directly rather than through next, so it is not kept in the controller map.
        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitUntil("the sets") { again.binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.shows("Набор «Выходные в Красноярске»") }
        passTime(1000) // the screen settles before the finger lands
        val list = again.binding.recentSearchRecyclerView
        val first = list.rows().also { rows -> assertEquals(listOf("Сплав по реке Мана", "Полёт на параплане"), rows.flatMap { texts(it) }) }[0]
        // Vertical middle of the first row, so the whole swipe stays inside it.
        val y = (first.top + first.bottom) / 2f
        var t = 0L
        // A right-to-left swipe in a 1080-wide list: down at 1070, moves to 1040, 600 and 20, up
        // at 10, with times 0, 20, 40, 60 and 80 ms from one shared down time of 0.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1070f, MotionEvent.ACTION_MOVE to 1040f, MotionEvent.ACTION_MOVE to 600f,
                MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 10f))
            list.dispatchTouchEvent(MotionEvent.obtain(0, t.also { t += 20 }, action, x, y, 0))
        passTime(2000)
        // The swipe removes the entry from the store and not only from the list.
        assertEquals(listOf("Полёт на параплане"), recent())
        // the list's differ works on its own thread
        waitUntil("the shorter list") { list.rows().flatMap { texts(it) } == listOf("Полёт на параплане") }
    }

    @Test
    fun seeMoreListsTheStoredSetsOrFetchesThemAndATapOpensTheSet() {
        click(openSearch().binding.recentSearchSetsContainer.experienceSetSeeMoreButton)
        val stored = next(ExperienceSetsActivity::class.java)
        val catalogue = stored.findViewById<RecyclerView>(R.id.experience_sets_recycler_view)
        // With sets stored, the catalogue shows each set's title and then its price, and nothing
        // else.
        assertEquals(listOf("Набор «Выходные в Красноярске»", "5 900 ₽"), catalogue.rows().flatMap { texts(it) })
        click(catalogue.row("Набор «Выходные в Красноярске»"))
        assertEquals("Набор «Выходные в Красноярске»", next(SetDetailsActivity::class.java).shownTitle())
        // Destroys the stored-sets screen, so it does not react to what the fetched catalogue
        // loads.
        back(stored)

        tinyDB.remove("searchSets") // nothing stored: the catalogue asks GET sets
        // Built directly, so it reads the store after the removal above.
        val fetched = Robolectric.buildActivity(ExperienceSetsActivity::class.java).setup().get()
        waitUntil("GET sets") { fetched.findViewById<RecyclerView>(R.id.experience_sets_recycler_view).shows("Набор «Выходные в Красноярске»") }
    }

    @Test
    fun setDetailsShowTheSetsExperiencesPriceAndDescriptionOpenOneAndShareTheSet() {
        click(openSearch().binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.row("Набор «Выходные в Красноярске»"))
        val set = next(SetDetailsActivity::class.java)
        val list = set.findViewById<RecyclerView>(R.id.recycler_view)
        // The set's experiences arrive through their own request, so the list is polled until one
        // shows.
        waitUntil("sets/s1/activities") { list.shows("Сплав по реке Мана") }
        val shown = list.rows().flatMap { texts(it) }
        for (text in listOf("Получатель выберет одно из впечатлений набора.", "Сплав по реке Мана", "Сплав для одного",
                "СПА-программа «Сибирский кедр»", "Гончарный мастер-класс")) assertTrue(shown.toString(), text in shown)
        assertEquals("Купить за 5 900 ₽", set.findViewById<TextView>(R.id.set_details_buy_button_text).text.toString())

        click(list.row("СПА-программа «Сибирский кедр»"))
        val experience = next(ExperienceDetailsActivity::class.java)
        assertEquals("СПА-программа «Сибирский кедр»", experience.shownTitle())
        // An experience opened from a set hides the buttons container.
        assertFalse(experience.findViewById<View>(R.id.buttons_container).isShown)

        click(set.findViewById(R.id.set_details_share_button))
        // Sharing starts a chooser, and the ACTION_SEND Intent itself travels in its EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://qualedex.example/s/s1", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}

/*
 * Drives the tours tab and the tours search results in Robolectric. openTours waits for the city
 * and the hot deals; every dialog is reached as the latest one shown, and date and night ranges
 * are picked by tapping day cells in calendar views. search builds the results activity from the
 * Intent MainActivity started, then waits on the ToursViewModel and advances the clock only while
 * none of its jobs is active. The assertions read what the screens show, the query parameters
 * recorded by tours, and the pages that ChatWebViewActivity loads.
 */
package ru.qualedex

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.CalendarView
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.tours.ToursSearchResultsActivity
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel

/**
 * The ru qualifier selects Russian resources, which the month names and texts asserted below come
 * from; w411dp-h891dp fixes the screen size.
 */
@Config(qualifiers = "ru-w411dp-h891dp")
class ToursTest : AppTest() {

    /**
     * Read once per test instance, so every date below is relative to the same day.
     */
    private val today = LocalDate.now()

    /**
     * Depth-first, with each view listed before its children; a view that is not a ViewGroup
     * yields only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    /**
     * When several dialogs have been shown, this is the most recent one, so each helper acts on
     * whatever dialog opened last.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun tap(id: Int) { dialog().findViewById<View>(id).performClick(); idle() }
    private fun frame() = passTime(50)

    /** Opens MainActivity and its tours tab once the feed has set the city; waits for the hot deals. */
    private fun openTours(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tours tab is only opened once the feed has stored the city, because the tab's title
        // and hot deals depend on it.
        waitUntil("city") { tinyDB.getString("selectedCityName") == "Красноярск" }
        main.tab(R.id.menu_nav_tours)
        // The safe calls cover the time before the tab's views exist or its adapter is set.
        waitUntil("hot deals") { (main.findViewById<RecyclerView>(R.id.tours_hot_deals_recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /** Taps [date] in the calendar [id] of the open dialog, in the month headed by its name. */
    private fun tapDay(id: Int, date: LocalDate) {
        val calendar = dialog().findViewById<CalendarView>(id)
        // Scrolls first so the date's month is laid out, and a frame passes so its cells exist
        // before they are searched.
        calendar.scrollToMonth(YearMonth.from(date))
        frame()
        // Month names are indexed from zero: monthValue 3 reads index 2.
        val name = app.resources.getStringArray(R.array.months)[date.monthValue - 1]
        // Several months can be laid out side by side, and the same day number can appear in more
        // than one; choosing the child that shows the month's name tells them apart.
        val month = (0 until calendar.childCount).map { calendar.getChildAt(it) }.first { name in texts(it) }
        (month.all().first { it.id == R.id.exFourDayText && (it as TextView).text == "${date.dayOfMonth}" }.parent as View).performClick()
        frame()
    }

    /**
     * The first tap sets the start of the range and the second sets its end; nothing is kept until
     * save is tapped.
     */
    private fun pickDates(from: LocalDate, to: LocalDate, main: MainActivity) {
        main.findViewById<View>(R.id.tours_search_departure_date_input_text).performClick()
        tapDay(R.id.exFourCalendar, from)
        tapDay(R.id.exFourCalendar, to)
        tap(R.id.tours_calendar_save_button)
    }

    /**
     * The nights counter is also a calendar view, whose day numbers stand for night counts, so
     * [from] and [to] must be day numbers that its month has.
     */
    private fun pickNights(from: Int, to: Int, main: MainActivity) {
        main.findViewById<View>(R.id.tours_search_nights_amount_input_text).performClick()
        tapDay(R.id.tours_nights_amount_counter, LocalDate.of(2023, 2, from))
        tapDay(R.id.tours_nights_amount_counter, LocalDate.of(2023, 2, to))
        tap(R.id.tours_search_nights_amount_save_button)
    }

    /** Taps "search" and opens the results screen it starts, once its search is done. */
    private fun search(main: MainActivity): ToursSearchResultsActivity {
        main.findViewById<View>(R.id.tours_search_button).performClick()
        // Built from the Intent MainActivity started, so the results screen gets the search
        // parameters chosen on the tab.
        return Robolectric.buildActivity(ToursSearchResultsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().apply { await() }
    }

    /** Waits for [done] (by default: the search progress dialog closes), moving the clock on for the app's timers while no request is out. */
    private fun ToursSearchResultsActivity.await(what: String = "search", done: () -> Boolean = dialog().let { d -> { !d.isShowing } }) {
        val vm = ViewModelProvider(this, viewModelFactory)[ToursViewModel::class.java]
        // Moving the clock only while no job is active lets debounces and timers fire without
        // jumping past requests that are still out.
        waitUntil(what, 30_000) { if (!vm.areAnyJobsActive()) passTime(500); done() }
    }

    /** Opens the filters dialog, applies it after [choose] and waits for the new search. */
    private fun ToursSearchResultsActivity.filter(choose: () -> Unit) {
        findViewById<View>(R.id.tours_search_results_filters_button).performClick()
        // Waits until the dialog's apply button is shown before [choose] taps anything.
        await("filters") { dialog().findViewById<View>(R.id.tours_search_filters_dialog_apply_filters_button)?.isShown == true }
        choose()
        tap(R.id.tours_search_filters_dialog_apply_filters_button)
        await()
    }

    /** Name and price of each hotel in the results, scrolling down to each in turn. */
    private fun ToursSearchResultsActivity.hotels(): List<String> {
        val list = findViewById<RecyclerView>(R.id.tours_search_results_recycler_view)
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            frame()
            list.findViewHolderForAdapterPosition(i)!!.itemView.let {
                it.findViewById<TextView>(R.id.tours_search_result_hotel_name).text.toString() + " " + it.findViewById<TextView>(R.id.tours_search_result_price_text).text
            }
        }
    }

    /** The page [start] opens in ChatWebViewActivity, as its web view loads it. */
    private fun pageOpenedBy(main: Activity, start: () -> Unit): String {
        start()
        // Built from the Intent that [main] started, so the web view receives the URL the tapped
        // item chose.
        val web = Robolectric.buildActivity(ChatWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    @Test
    fun searchToursFromTheToursTab() {
        val main = openTours()
        assertEquals("из Красноярска", main.text(R.id.tours_city_title))
        assertEquals("Египет", main.text(R.id.tours_search_country_input_text))
        val hot = main.findViewById<RecyclerView>(R.id.tours_hot_deals_recycler_view)
        // The first hot deal shows hotel, place, departure three days from today with its nights,
        // and two prices.
        assertEquals(listOf("Sunrise Garden Beach", "Египет, Хургада", "Вылет ${today.plusDays(3).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}, ночей: 7", "128 000 ₽", "144 000 ₽"), texts(hot.getChildAt(0)))
        assertEquals("http://tours.travel-agency.example/podbor-tura#tvtourid=10101", pageOpenedBy(main) { hot.getChildAt(0).performClick() })
        assertEquals("http://tours.travel-agency.example/goryashchie-tury", pageOpenedBy(main) { main.findViewById<View>(R.id.tours_hot_deals_see_more_button).performClick() })

        main.findViewById<View>(R.id.tours_city_container).performClick()
        dialog().findViewById<EditText>(R.id.tours_departure_city_dialog_edit_text).setText("сиб")
        frame()
        val cities = dialog().findViewById<RecyclerView>(R.id.tours_departure_city_dialog_recycler_view)
        // Typing "сиб" filters the departure cities down to these texts.
        assertEquals(listOf("Новосибирск", "Н"), texts(cities))
        cities.getChildAt(0).findViewById<View>(R.id.container).performClick()
        // After the city changes, the hot deals reload until exactly one is listed.
        waitUntil("Novosibirsk hot deals") { main.findViewById<RecyclerView>(R.id.tours_hot_deals_recycler_view).adapter!!.itemCount == 1 }
        assertEquals("из Новосибирска", main.text(R.id.tours_city_title))

        main.findViewById<View>(R.id.tours_search_country_input_text).performClick()
        dialog().findViewById<EditText>(R.id.tours_destination_country_dialog_edit_text).setText("тур")
        frame()
        val countries = dialog().findViewById<RecyclerView>(R.id.tours_destination_country_dialog_recycler_view)
        assertEquals(listOf("Турция"), texts(countries))
        countries.getChildAt(0).findViewById<View>(R.id.container).performClick()
        assertEquals("Турция", main.text(R.id.tours_search_country_input_text))

        pickDates(today.plusDays(2), today.plusDays(9), main)
        pickNights(4, 10, main)
        // Nights tapped as 4 and then 10 show as a range with a hyphen.
        assertEquals("4-10", main.text(R.id.tours_search_nights_amount_input_text))
        main.findViewById<View>(R.id.tours_search_visitors_amount_input_text).performClick()
        // One child aged 2 to 15 is added to the two adults.
        tap(R.id.tours_visitors_amount_kids_from_two_to_fifteen_add_button)
        tap(R.id.tours_search_visitors_amount_save_button)
        assertEquals("2 взрослых, 1 ребёнок от 2 до 15 лет", main.text(R.id.tours_search_visitors_amount_input_text))

        val results = search(main)
        assertEquals("Турция", results.text(R.id.tours_search_results_title))
        // The toolbar counts all visitors: 2 adults plus 1 child makes 3.
        assertEquals("3", results.text(R.id.tours_search_results_visitors_toolbar))
        assertEquals(listOf("Pine Kemer 75 000 ₽", "Lara Dream Palace 205 000 ₽"), results.hotels())
        assertEquals("http://tours.agency.example/podbor-tura#tvtourid=30202", pageOpenedBy(results) {
            val list = results.findViewById<RecyclerView>(R.id.tours_search_results_recycler_view)
            list.scrollToPosition(0)
            frame()
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        })
        // The last query sent holds the departure, country, adult and child counts, and the age
        // fields of the children.
        assertEquals(listOf("5", "4", "2", "1", "10", "null"), tours.searchQueries().last().let { q -> listOf("departure", "country", "adults", "child", "childage1", "childage2").map { q[it] } })
    }

    @Test
    fun datesAndNightsReachTheSearchAsShownAndNoMatchShowsTheEmptyState() {
        val main = openTours()
        // The first day of next month, so the whole range lies in one month and after today.
        val first = today.withDayOfMonth(1).plusMonths(1)
        pickDates(first, first.plusDays(7), main)
        val month = first.format(DateTimeFormatter.ofPattern("MMMM", Locale("ru")))
        assertEquals("1 $month – 8 $month", main.text(R.id.tours_search_departure_date_input_text))
        main.findViewById<View>(R.id.tours_search_departure_date_input_text).performClick()
        // Opens the calendar again, taps one day and dismisses without saving, so the earlier
        // range must still be what the search sends.
        tapDay(R.id.exFourCalendar, today.plusDays(1))
        dialog().dismiss()
        pickNights(3, 5, main)

        val results = search(main)
        val q = tours.searchQueries().last()
        // Dates go out as day.month.year without zero padding, for example 1.<month>.<year> and
        // 8.<month>.<year>, together with the nights range 3 to 5.
        assertEquals(listOf("1.${first.monthValue}.${first.year}", "8.${first.monthValue}.${first.year}", "3", "5"), listOf(q["datefrom"], q["dateto"], q["nightsfrom"], q["nightsto"]))
        // With no match, the empty message shows and the results list is hidden.
        assertTrue(results.findViewById<View>(R.id.tours_search_results_empty_list_message).isShown)
        assertFalse(results.findViewById<View>(R.id.tours_search_results_recycler_view).isShown)
    }

    @Test
    fun filtersSearchAgainAndMoreHotelsPageInOnScroll() {
        val results = search(openTours())
        val list = results.findViewById<RecyclerView>(R.id.tours_search_results_recycler_view)
        // The default search returns three hotels, ordered by price.
        assertEquals(listOf("Desert Rose 58 000 ₽", "Coral Bay Resort 86 000 ₽", "Sunrise Garden Beach 128 000 ₽"), results.hotels())

        results.filter { tap(R.id.tours_search_filters_dialog_charter_only_button) }
        // Scrolling to the last row is what asks for the next page.
        results.hotels()
        // The next page adds one hotel, bringing the count to 4.
        results.await("page 2") { list.adapter!!.itemCount == 4 }
        assertEquals("Reef Oasis Blue Bay 184 000 ₽", results.hotels().last())

        results.filter { tap(R.id.tours_search_filters_dialog_five_star_radio_button) }
        // The five-star filter keeps the charter-only choice, leaving 2 hotels.
        results.await("five stars") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Sunrise Garden Beach 128 000 ₽", "Reef Oasis Blue Bay 184 000 ₽"), results.hotels())
        // With one filter changed from the default, a "1" is shown next to Фильтры.
        assertEquals(listOf("Сортировка", "Фильтры", "1", "Избранное"), texts(results.findViewById(R.id.tours_search_results_top_buttons)))
        // The five-star choice is sent as stars=5, and the charter-only choice as hideregular=0.
        assertEquals(listOf("5", "0"), tours.searchQueries().last().let { listOf(it["stars"], it["hideregular"]) })
    }
}

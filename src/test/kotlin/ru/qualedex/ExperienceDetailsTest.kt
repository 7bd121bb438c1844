/*
 * Covers experience details and the screens they lead to, reaching details through BrowseScreens'
 * mainWithFeed and openFromFeed. Each test finds rows by their texts, acts on them with click or
 * touch, and follows the next started activity. The favourite tests compare the heart's drawable
 * with what the backend stores for the user and what the favourites tab shows. The price test
 * reads the buy button's text while quantities and services change.
 */
package ru.qualedex

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.PhotoGalleryActivity
import ru.qualedex.ui.main.experiences.ReviewsActivity

/** Experience details, reviews and photos, favourites and share. */
class ExperienceDetailsTest : BrowseScreens() {

    private val MainActivity.feed get() = findViewById<RecyclerView>(R.id.experiences_recycler_view)

    /**
     * The heart's state is read as the resource its drawable was created from, for example
     * R.drawable.ic_favorites_active once the experience is added.
     */
    private fun heartOf(row: View) = shadowOf((row.findViewById<ImageView>(R.id.favorites_button_icon)).drawable).createdFromResId

    @Test
    fun detailsShowThePhotoAndVideoPagerAndTheSections() {
        val details = openFromFeed(mainWithFeed("Сплав по реке Мана"), "Сплав по реке Мана")
        val pager = details.findViewById<ViewPager>(R.id.experience_details_view_pager)
        // Two pages, one photo and one video, with one dot for each page.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, details.findViewById<ViewGroup>(R.id.experience_details_dots).childCount)
        val pages = pager.children.toList()
        assertTrue(pages.any { it.findViewById<View>(R.id.experience_details_photo).visibility == View.VISIBLE })
        assertTrue(pages.any { it.findViewById<YouTubePlayerView>(R.id.experience_details_youtube_view).visibility == View.VISIBLE })
        // Only the expected texts are kept, so other texts may appear between them, but these must
        // show in exactly this order.
        val shown = details.findViewById<RecyclerView>(R.id.recycler_view).rows().flatMap { texts(it) }
        val expected = listOf("Сплав по реке Мана", "Кешбэк 5%", "Сплав для одного", "3 500 ₽", "1", "Фотосъёмка", "1 500 ₽",
            "Сплав для двоих", "6 500 ₽", "7 000 ₽", "4.8 (1)", "Ольга", "Отличный маршрут и внимательные инструкторы!", "Описание",
            "Спокойный сплав на рафтах по живописной Мане с инструктором, обед на берегу.", "Ограничения", "С 12 лет",
            "Переносится при плохой погоде")
        assertEquals(expected, shown.filter { it in expected })
        assertEquals("Купить за 3 500 ₽", details.findViewById<TextView>(R.id.activity_details_buy_button_text).text.toString())
    }

    @Test
    fun seeMoreOpensTheReviewsAndAReviewPhotoTheGallery() {
        val details = openFromFeed(mainWithFeed("Сплав по реке Мана"), "Сплав по реке Мана")
        click(details.findViewById<RecyclerView>(R.id.recycler_view).row("4.8 (1)").findViewById(R.id.reviews_see_more_button))
        val reviews = next(ReviewsActivity::class.java)
        assertEquals(listOf("1 отзыв", "Ольга", "Отличный маршрут и внимательные инструкторы!"), texts(reviews.window.decorView))
        val review = reviews.findViewById<RecyclerView>(R.id.reviews_recycler_view).rows().single()
        // Opening the first photo of the review starts the gallery at the first of two photos.
        click(review.findViewById<RecyclerView>(R.id.reviews_photos_recycler_view).rows()[0])
        val gallery = next(PhotoGalleryActivity::class.java)
        assertEquals("1 из 2", gallery.findViewById<TextView>(R.id.photo_gallery_image_counter).text.toString())
        assertEquals(2, gallery.findViewById<RecyclerView>(R.id.photo_gallery_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun aFeedHeartDoesNothingForAGuestAndAddsOrRemovesAUsersFavouriteWhichTheTabFollows() {
        val main = mainWithFeed("СПА-программа «Сибирский кедр»")
        // While signed out, tapping the heart shows no toast and leaves the icon inactive.
        click(main.feed.row("СПА-программа «Сибирский кедр»").findViewById(R.id.favorites_button))
        assertNull(ShadowToast.getLatestToast())
        assertEquals(R.drawable.ic_favorites_inactive, heartOf(main.feed.row("СПА-программа «Сибирский кедр»")))

        // Signing in after the feed is already shown makes the same main screen act for fan1.
        signIn("fan1")
        main.tab(R.id.menu_nav_favorites)
        val tab = main.findViewById<RecyclerView>(R.id.favorites_recycler_view)
        val empty = main.findViewById<View>(R.id.favorites_empty_list_placeholder)
        waitUntil("the empty favourites") { empty.isShown }
        // The first pass adds the favourite and the second removes it, checking the icon, the
        // server and the tab each time.
        for (added in listOf(true, false)) {
            main.tab(R.id.menu_nav_experiences)
            click(main.feed.row("СПА-программа «Сибирский кедр»").findViewById(R.id.favorites_button))
            assertEquals(if (added) R.drawable.ic_favorites_active else R.drawable.ic_favorites_inactive,
                heartOf(main.feed.row("СПА-программа «Сибирский кедр»")))
            waitUntil("the server") { backend.favorites("fan1") == if (added) listOf("k2") else emptyList() }
            // Lets main-thread work delayed by up to 600 ms run before the tab is checked.
            passTime(600)
            main.tab(R.id.menu_nav_favorites)
            waitUntil("the tab") { if (added) tab.shows("СПА-программа «Сибирский кедр»") else empty.isShown }
        }
    }

    @Test
    fun shareSendsTheExperiencesLink() {
        val details = openFromFeed(mainWithFeed("Сплав по реке Мана"), "Сплав по реке Мана")
        click(details.findViewById(R.id.experience_details_share_button))
        // The share goes through a chooser, whose wrapped intent is the ACTION_SEND checked here.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://qualedex.example/e/k1", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun thePriceFollowsQuantitiesAndServicesAndBuyStaysOffAtZero() {
        val details = openFromFeed(mainWithFeed("Сплав по реке Мана"), "Сплав по реке Мана")
        val list = details.findViewById<RecyclerView>(R.id.recycler_view)
        val buy = details.findViewById<TextView>(R.id.activity_details_buy_button_text)
        fun tapIn(row: String, button: Int) = touch(list.row(row).findViewById(button))
        assertTrue(list.row("Сплав для одного").findViewById<View>(R.id.price_title).width > 0) // beside its quantity editor
        // Selecting the first service of the photo-shoot row adds 1 500 to the 3 500 option,
        // giving 5 000.
        click(list.row("Фотосъёмка").findViewById<ViewGroup>(R.id.price_services_container).getChildAt(0))
        // Lets main-thread work delayed by up to 500 ms run before the price is read.
        passTime(500)
        assertEquals("Купить за 5 000 ₽", buy.text.toString())
        tapIn("Сплав для одного", R.id.increase_button) // the photo shoot is per person: 2 × (3 500 + 1 500)
        assertEquals("Купить за 10 000 ₽", buy.text.toString())
        tapIn("Сплав для двоих", R.id.price_add_button)
        // Adding the two-person option: 10 000 + 6 500 = 16 500.
        assertEquals("Купить за 16 500 ₽", buy.text.toString())
        tapIn("Сплав для двоих", R.id.decrease_button)
        tapIn("Сплав для одного", R.id.decrease_button)
        // After both decreases, one person with the service remains: 3 500 + 1 500 = 5 000.
        assertEquals("Купить за 5 000 ₽", buy.text.toString())
        tapIn("Сплав для одного", R.id.decrease_button)
        // With no person chosen, the button asks for an option, and pressing it opens no dialog.
        assertEquals("Выберите вариант", buy.text.toString())
        touch(details.findViewById(R.id.activity_details_buy_button))
        assertNull(ShadowDialog.getLatestDialog())
        tapIn("Сплав для одного", R.id.price_add_button) // the service went off with the last person
        assertEquals("Купить за 3 500 ₽", buy.text.toString())
    }

    @Test
    fun aFavouriteAddedOnDetailsShowsInTheFavouritesTab() {
        signIn("fan2")
        // The controller is kept so the main screen can be paused and restarted around the details
        // screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitUntil("the feed") { main.feed.shows("Сплав по реке Мана") }
        main.tab(R.id.menu_nav_favorites)
        waitUntil("the empty favourites") { main.findViewById<View>(R.id.favorites_empty_list_placeholder).isShown }
        main.tab(R.id.menu_nav_experiences)
        val details = openFromFeed(main, "Сплав по реке Мана")
        // Main is stopped while details are on top, so the favourite has to reach the tab after
        // main restarts.
        controller.pause().stop()
        click(details.findViewById(R.id.experience_details_favorite_button))
        waitUntil("the server") { backend.favorites("fan2") == listOf("k1") }
        back(details)
        // restart and resume bring main back to the front, where both the favourites tab and the
        // feed's heart must show k1 as a favourite.
        controller.restart().resume()
        main.tab(R.id.menu_nav_favorites)
        waitUntil("the tab") { main.findViewById<RecyclerView>(R.id.favorites_recycler_view).shows("Сплав по реке Мана") }
        main.tab(R.id.menu_nav_experiences)
        assertEquals(R.drawable.ic_favorites_active, heartOf(main.feed.row("Сплав по реке Мана")))
    }
}

/*
 * Renders the main screen once so it can be inspected from outside the app. It builds MainActivity
 * and waits for feed items, without failing if none arrive, then lays the window out at 1080 by
 * 1920 pixels. It then walks the shown views to collect their texts and strip layout animations,
 * draws the window into a bitmap, and saves the picture and the text list.
 */
package ru.qualedex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.experiences.ExperiencesListAdapter
import java.io.File

/**
 * The start command (README): the host's part only. Starts the replacement servers, launches BaseApplication and
 * MainActivity under Robolectric, waits for the feed, and writes what the screen shows to target/start/.
 */
class AppStart : AppTest() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun start() {
        // setup() takes the activity through create, start and resume, so the feed starts loading
        // here.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // runCatching swallows the timeout of waitUntil, so an empty or slow feed still yields a
        // picture and a text file, only with fewer rows.
        runCatching {
            // the skeleton's placeholder rows come first; the feed's own adapter holds its items after them
            waitUntil("the feed") {
                ((activity.findViewById<RecyclerView>(R.id.experiences_recycler_view)?.adapter as? ExperiencesListAdapter)?.itemCount ?: 0) > 0
            }
        }
        // 1080 by 1920 pixels equals the configured 360dp by 640dp at xxhdpi, which is 3 pixels
        // per dp, so the drawing has the configured screen's geometry.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // A hidden view and its whole subtree are skipped, both for the text list and for
            // clearing animations.
            if (!v.isShown) return
            // a drawing without a window never advances the lists' layout animations: show their end
            v.clearAnimation()
            if (v is ViewGroup) v.layoutAnimation = null
            // Texts are gathered depth-first, parent before children, so texts.txt follows the
            // order in which the layout nests them.
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // Drawing comes after the walk so that the cleared animations are in effect.
        root.draw(Canvas(bitmap))
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "texts.txt").writeText(texts.joinToString("\n"))
        println("start: wrote ${File(dir, "main.png").absolutePath} and texts.txt:\n" + texts.joinToString(" | "))
    }
}

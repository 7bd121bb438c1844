package ru.qualedex

import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import org.junit.Test
import ru.qualedex.models.RecentSearch
import ru.qualedex.ui.main.experiences.SearchActivity
import org.robolectric.Robolectric

class BrowseDebugTest : BrowseScreens() {
    fun f(o: Any, n: String): Any? = ItemTouchHelper::class.java.getDeclaredField(n).also { it.isAccessible = true }.get(o)
    @Test
    fun swipe() {
        repeat(4) { round ->
        tinyDB.putListObject("recentSearches", arrayListOf(RecentSearch("A", "k1", null), RecentSearch("B", "k3", null)))
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        passTime(1000)
        val list = search.binding.recentSearchRecyclerView
        val ith = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val first = list.rows()[0]
        val y = (first.top + first.bottom) / 2f
        var t = 0L
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1070f, MotionEvent.ACTION_MOVE to 1040f, MotionEvent.ACTION_MOVE to 600f,
                MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 10f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, t.also { t += 20 }, action, x, y, 0))
            println("R$round after $action: selected=${f(ith, "mSelected")} dx=${f(ith, "mDx")} recovers=${(f(ith, "mRecoverAnimations") as List<*>).size} scroll=${list.scrollState}")
        }
        for (i in 0 until 10) { passTime(200); println("R$round t$i recovers=${(f(ith, "mRecoverAnimations") as List<*>).size} anim=${list.itemAnimator?.isRunning} recent=${tinyDB.getString("recentSearches").length}") }
        }
    }
}

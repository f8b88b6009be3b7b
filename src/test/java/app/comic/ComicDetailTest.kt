/*
 * Drives the app from launch into a comic's detail page and checks its action buttons and first
 * three chapter titles. It then taps chapter 3 and checks the intent that opens the reader.
 * Robolectric's shadow keeps a queue of started activities, so the test empties that queue before
 * the tap and reads the next entry after it.
 */
package app.comic

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.reader.ComicReaderActivity
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The comic detail from the start: its first-commit buttons and chapter list, and a chapter tap. */
@RunWith(RobolectricTestRunner::class)
class ComicDetailTest {
    companion object {
        /**
         * Reads StubBackend.server once, before any test in the class runs.
         */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /** Scrolls the Compose list that holds [inside] down by [px]. */
    private fun scroll(a: Activity, inside: String, px: Float) {
        // Flattens a semantics subtree into a list, the node itself first, so text anywhere below
        // a scrollable node can be matched.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Of the nodes that can scroll and contain a text exactly equal to [inside], the last in
        // Screens.nodes' order is scrolled; with no match nothing happens.
        Screens.nodes(a.window.decorView).lastOrNull { n -> n.config.getOrNull(SemanticsActions.ScrollBy) != null && nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == inside } } }
            ?.config?.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, px)
        // Lets the UI settle so the next text read sees the scrolled content.
        Screens.idle()
    }

    @Test
    fun detailShowsItsPiecesAndOpensTheReaderAtTheTappedChapter() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        var tapped = false
        Screens.until(300) { tapped = Screens.click(main, "星轨旅人 新章上线"); tapped }
        assertTrue(tapped)
        Screens.until { Screens.texts(main).containsAll(listOf("开始阅读", "加入书架", "缓存")) }
        // Makes up to 10 tries: tap 展开全部章节 if it is visible, otherwise scroll the list containing
        // 沐川 by 300 px and try again.
        for (i in 0 until 10) { if (Screens.click(main, "展开全部章节")) break; scroll(main, "沐川", 300f) }
        // Then scrolls the list holding 全部章节 until chapter 3 appears, again at most 10 times; the
        // assert below fails if it never does.
        for (i in 0 until 10) { if ("第3话 灯塔信号" in Screens.texts(main)) break; scroll(main, "全部章节", 300f) }
        println("[comic detail] " + Screens.texts(main).joinToString(" | "))
        assertTrue(Screens.texts(main).containsAll(listOf("第1话 启程", "第2话 旧港", "第3话 灯塔信号")))
        // Takes every activity start recorded so far off the queue, so the next one read can only
        // come from the chapter tap.
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(Screens.click(main, "第3话 灯塔信号"))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ComicReaderActivity::class.java.name, started?.component?.className)
        // The default of 0 makes a missing chapter_num extra fail the check, just as a wrong
        // chapter would.
        assertEquals(3, started!!.getIntExtra("chapter_num", 0))
    }
}

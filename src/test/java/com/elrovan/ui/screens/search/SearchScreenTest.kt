/*
 * Robolectric test that opens the main screen, goes 发现 → 搜索短剧, and checks that the hot words under
 * 热门搜索 belong to the selected tab. 逆袭 is expected on the first tab and 钟楼 after 漫画 is clicked,
 * never both at once.
 */
package com.elrovan.ui.screens.search

import android.app.Activity
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** 发现 → the search bar: each tab's hot words, and the landing's 收藏最多 / 新上架 rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2400dp")
class SearchScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /**
     * Hot words are the texts after the 热门搜索 heading up to the first text starting with 🔥; with no
     * heading on screen the list is empty.
     */
    private fun hotWords(a: Activity) = Screens.texts(a).dropWhile { it != "热门搜索" }.drop(1).takeWhile { !it.startsWith("🔥") }

    @Test
    fun landingShowsHotWordsOfTheTabAndRankingRows() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "发现"))
        Screens.until { "搜索短剧" in Screens.texts(main) }
        assertTrue(Screens.click(main, "搜索短剧"))
        // The ranking rows are awaited with the hot words, because the assertions below read the
        // screen once with no further wait.
        Screens.until { "逆袭" in hotWords(main) && Screens.texts(main).containsAll(listOf("收藏最多", "新上架")) }
        assertTrue(hotWords(main).toString(), "逆袭" in hotWords(main) && "钟楼" !in hotWords(main))
        assertTrue(Screens.texts(main).containsAll(listOf("收藏最多", "新上架")))
        Screens.clickLast(main, "漫画")
        // Switching tabs must replace the list, so the next line also checks that 逆袭 is gone.
        Screens.until { "钟楼" in hotWords(main) }
        assertTrue(hotWords(main).toString(), "钟楼" in hotWords(main) && "逆袭" !in hotWords(main))
    }
}

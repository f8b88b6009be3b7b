package com.elrovan.ui.screens.search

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

    @Test
    fun landingShowsHotWordsOfTheTabAndRankingRows() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "发现"))
        Screens.until { Screens.texts(main).contains("搜索短剧") }
        assertTrue(Screens.click(main, "搜索短剧"))
        Screens.until { Screens.texts(main).containsAll(listOf("逆袭", "收藏最多", "新上架")) }
        val drama = Screens.texts(main)
        assertTrue(drama.toString(), drama.containsAll(listOf("逆袭", "收藏最多", "新上架")) && "钟楼" !in drama)
        assertTrue(Screens.click(main, "漫画"))
        Screens.until { "钟楼" in Screens.texts(main) }
        val comic = Screens.texts(main)
        assertTrue(comic.toString(), "钟楼" in comic && "逆袭" !in comic)
    }
}

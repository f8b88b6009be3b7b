package com.elrovan.discover

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: 发现's comic side (ScreenContentUpdater → ComicDiscoverContent) lists the server's comics and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
class DiscoverComicsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun comicSideListsComicsAndOpensOne() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "发现"))
        Screens.until { "搜索短剧" in Screens.texts(main) }
        // The home's tabs read 漫画 too: discover's is the last.
        Screens.clickLast(main, "漫画")
        Screens.until { "钟楼密室" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "钟楼密室" in Screens.texts(main))
        Screens.clickLast(main, "钟楼密室")
        Screens.until { "开始阅读" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "开始阅读" in Screens.texts(main))
    }
}

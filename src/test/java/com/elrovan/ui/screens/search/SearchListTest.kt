package com.elrovan.ui.screens.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The search list (SearchListContent): a hot word of the 漫画 tab finds its comic; a typed word nothing matches offers the request, and 搜索 reports search_submit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2400dp")
class SearchListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun hotWordFindsItsComicAndAnUnknownWordOffersTheRequest() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "发现"))
        Screens.until { "搜索短剧" in Screens.texts(main) }
        assertTrue(Screens.click(main, "搜索短剧"))
        Screens.clickLast(main, "漫画")
        Screens.until { "钟楼" in Screens.texts(main) }
        Screens.clickLast(main, "钟楼")
        Screens.until { "钟楼密室" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "钟楼密室" in Screens.texts(main))

        // Typed text is searched once typing pauses, with no submit.
        Screens.nodes(main.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("无此作品"))
        Screens.until { "提交找无此作品" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "没有找到“无此作品”相关内容" in Screens.texts(main) && "钟楼密室" !in Screens.texts(main))
        // 搜索 submits it again and reports the submit, with the word's length, not the word.
        MobclickAgent.EVENTS.clear()
        Screens.clickLast(main, "搜索")
        val submit = MobclickAgent.EVENTS.toList().single { it.id == "search_submit" }.params
        assertEquals(mapOf("content_type" to "comic", "keyword_len" to 4, "source" to "search_bar"), submit)
    }
}

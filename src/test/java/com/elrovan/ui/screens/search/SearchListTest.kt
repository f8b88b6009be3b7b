package com.elrovan.ui.screens.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.elrovan.ElroVanApp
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The search list (SearchListContent): a hot word of the 漫画 tab finds its comic, with its chapter count; a typed word nothing matches offers the request, and 搜索 reports search_submit; typed text shows its suggestions, and a tab switch searches it without saving it to the history. */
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
        // Its card carries the chapter-count badge (5 chapters).
        assertTrue(Screens.texts(main).toString(), "钟楼密室" in Screens.texts(main) && "5话" in Screens.texts(main))

        fun type(text: String) = Screens.nodes(main.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Typed text is searched once typing pauses, with no submit.
        type("无此作品")
        Screens.until { "提交找无此作品" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "没有找到“无此作品”相关内容" in Screens.texts(main) && "钟楼密室" !in Screens.texts(main))
        // 搜索 submits it again and reports the submit, with the word's length, not the word.
        MobclickAgent.EVENTS.clear()
        Screens.clickLast(main, "搜索")
        val submit = MobclickAgent.EVENTS.toList().single { it.id == "search_submit" }.params
        assertEquals(mapOf("content_type" to "comic", "keyword_len" to 4, "source" to "search_bar"), submit)

        // Suggestions for typed text are asked for once typing pauses (300 ms) and show until its search begins (350 ms).
        type("长安")
        Screens.idle(300)
        for (i in 0 until 49) { if ("长安夜雨" in Screens.texts(main)) break; Thread.sleep(100); Screens.idle(1) }
        assertTrue(Screens.texts(main).toString(), "长安夜雨" in Screens.texts(main))
        // A tab switch searches the typed text in the other tab, and keeps it out of the history: it was never submitted.
        Screens.clickLast(main, "短剧")
        Screens.idle(400)
        Screens.until { "长安夜雨" in Screens.texts(main) }
        val history = (RuntimeEnvironment.getApplication() as ElroVanApp).prefs.prefs.getString("search_history", "")!!
        assertTrue(history, "无此作品" in history && "长安" !in history)
    }
}

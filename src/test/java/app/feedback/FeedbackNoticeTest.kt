package app.feedback

import android.app.Dialog
import app.ui.main.DialogScreens
import ads.FeedbackRemoteSource
import com.elrovan.ElroVanApp
import kotlinx.coroutines.runBlocking
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** 我的 → 意见反馈: a feedback sent through the type grid; the desk's notice (type 4) in 消息中心 opens its thread, which takes a reply; 我的反馈 deletes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackNoticeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun feedbackNoticeOpensItsThread() {
        val main = MainStart.main()
        Screens.until { app.prefs.token != null }
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "意见反馈" in Screens.texts(main) }
        assertTrue(Screens.click(main, "意见反馈"))
        Screens.until { "功能异常" in Screens.texts(main) }
        assertTrue(Screens.click(main, "功能异常"))
        assertTrue(DialogScreens.type(main.window.decorView, "请描述你遇到的问题", "首页偶尔白屏"))
        assertTrue(Screens.click(main, "提交反馈"))
        Screens.until(300) { "消息中心" in Screens.texts(main) || "提交成功，感谢你的反馈" in Screens.texts(main) }
        if ("消息中心" !in Screens.texts(main)) { main.onBackPressedDispatcher.onBackPressed(); Screens.idle(1_000) }
        // The service desk answers the thread.
        val feedback = app.component.feedbackRemoteSourceProvider.get() as FeedbackRemoteSource
        // The kept-alive 我的 tab shows 消息中心 too, so the wait above may end before the thread reaches the server.
        Screens.until(300) { runBlocking { feedback.fetchFeedbackRecords() }.getOrNull().orEmpty().isNotEmpty() }
        StubBackend.server.deskReply(runBlocking { feedback.fetchFeedbackRecords().getOrThrow() }.single().id, "已收到你的反馈，我们会尽快处理。")
        Screens.until { "消息中心" in Screens.texts(main) }
        assertTrue(Screens.click(main, "消息中心"))
        Screens.until(300) { "反馈回复" in Screens.texts(main) }
        assertTrue(Screens.click(main, "反馈回复"))
        var texts = emptyList<String>()
        Screens.until(300) { texts = Screens.texts(main); texts.any { it.startsWith("已收到你的反馈") } && "首页偶尔白屏" in texts }
        println("[notice] " + texts.joinToString(" | "))
        assertTrue(texts.toString(), texts.any { it.startsWith("已收到你的反馈") } && "首页偶尔白屏" in texts)

        // A reply in the thread reaches the server and shows in it.
        assertTrue(DialogScreens.type(main.window.decorView, "补充说明，官方会在原会话里回复你", "补充：第5页"))
        assertTrue(Screens.click(main, "继续回复"))
        Screens.until(300) { "补充：第5页" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "补充：第5页" in Screens.texts(main))
        val id = runBlocking { feedback.fetchFeedbackRecords().getOrThrow() }.single().id
        assertTrue(runBlocking { feedback.fetchFeedbackThread(id).getOrThrow() }.messages.any { it.content == "补充：第5页" })

        // 意见反馈 → 我的反馈 lists the thread; a long press on it offers 删除, which removes it on the server.
        repeat(2) { main.onBackPressedDispatcher.onBackPressed(); Screens.idle(1_000) }
        Screens.until { Screens.click(main, "意见反馈") }
        Screens.until { Screens.click(main, "我的反馈") }
        Screens.until(300) { "共 3 条消息" in Screens.texts(main) }
        Screens.longClick(main.window.decorView, "共 3 条消息")
        var record: Dialog? = null
        Screens.until { record = DialogScreens.showing("反馈提交状态"); record != null }
        assertTrue(DialogScreens.click(record!!, "删除"))
        Screens.until(300) { "共 3 条消息" !in Screens.texts(main) }
        assertFalse("共 3 条消息" in Screens.texts(main))
        assertTrue(runBlocking { feedback.fetchFeedbackRecords().getOrThrow() }.isEmpty())
    }
}

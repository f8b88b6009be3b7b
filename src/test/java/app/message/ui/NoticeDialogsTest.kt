/*
 * Two UI tests in a 400 by 3000 dp window. In the first, the home marquee's notice opens a dialog
 * that 确定 closes. In the second, a long press in 消息中心 opens a delete prompt: 取消 keeps the notice,
 * and 删除 removes it. Once both notices are removed, the empty state and its hint are checked.
 */
package app.message.ui

import android.app.Dialog
import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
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

/** The home marquee's notice dialog, and 消息中心's delete prompt (取消 keeps the notice, 删除 hides it; with none left the empty state's hint shows). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticeDialogsTest {
    companion object {
        /**
         * Reads StubBackend.server once, before any test in the class runs.
         */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun marqueeNoticeOpensAndCloses() {
        val main = MainStart.main()
        DialogScreens.homeShows(main, "《外卖员的逆袭》每日更新")
        // Waits a further half second after the marquee text appears before tapping it.
        Screens.idle(500)
        assertTrue(Screens.click(main, "《外卖员的逆袭》每日更新"))
        var notice: Dialog? = null
        // Polls DialogScreens.showing until a dialog titled 新剧上线 is found.
        Screens.until { notice = DialogScreens.showing("新剧上线"); notice != null }
        assertTrue(DialogScreens.click(notice!!, "确定"))
        // Waits until the dialog is dismissed, then asserts it is no longer showing.
        Screens.until { !notice!!.isShowing }
        assertFalse(notice!!.isShowing)
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun messageCenterDeletePrompt() {
        val main = MainStart.main()
        // Waits until the app holds a token before going to the message center.
        Screens.until { app.prefs.token != null }
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "消息中心" in Screens.texts(main) }
        assertTrue(Screens.click(main, "消息中心"))
        Screens.until(300) { "欢迎使用，祝你阅读愉快。" in Screens.texts(main) }
        // Each call long-presses the given text and waits for a new 删除消息 dialog, so the same
        // helper serves both notices.
        fun prompt(text: String = "欢迎使用，祝你阅读愉快。"): Dialog {
            Screens.longClick(main.window.decorView, text)
            var d: Dialog? = null
            Screens.until { d = DialogScreens.showing("删除消息"); d != null }
            return d!!
        }
        val first = prompt()
        assertTrue(DialogScreens.click(first, "取消"))
        // After 取消 closes the prompt, the notice must still be listed.
        Screens.until { !first.isShowing }
        assertTrue("欢迎使用，祝你阅读愉快。" in Screens.texts(main))
        // 删除 on a fresh prompt removes the welcome notice.
        assertTrue(DialogScreens.click(prompt(), "删除"))
        Screens.until(300) { "欢迎使用，祝你阅读愉快。" !in Screens.texts(main) }
        assertFalse(Screens.texts(main).toString(), "欢迎使用，祝你阅读愉快。" in Screens.texts(main))
        // With the last notice gone the empty state shows its hint (MessageCenterHeaderContent).
        assertTrue(DialogScreens.click(prompt("《钟楼密室》更新了第5话。"), "删除"))
        // Removing the second notice leaves the list empty, so 暂无消息 and its hint must appear.
        Screens.until(300) { "暂无消息" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "先去发起反馈、找漫画或找漫剧，官方一回复，这里就会自动亮起来。" in Screens.texts(main))
    }
}

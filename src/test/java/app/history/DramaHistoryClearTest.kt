/*
 * Launches the app, records watch progress through the API, then clears drama history from the
 * profile screen. It checks that both the server's history and the screen end up empty.
 */
package app.history

import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.data.api.ApiService
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** From the start: 我的 → 漫剧历史 lists a watched drama; 清空 → 确定 (ClearHistoryLambda) empties it on the screen and on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaHistoryClearTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /**
     * The API client comes from the app's own component, so these calls use the same client the
     * screens use.
     */
    private val api get() = (RuntimeEnvironment.getApplication() as ElroVanApp).component.apiServiceProvider.get() as ApiService

    @Test
    fun clearEmptiesTheDramaHistory() {
        val main = MainStart.main()
        // Reports 5000 of progress on episode 201001, so the history already holds one entry,
        // shown as 看到第1集, when the screen opens.
        runBlocking { api.reportProgress(mapOf("episode_id" to 201001L, "progress" to 5000L)) }
        // Screens.until retries the click until it succeeds, because the tab and the entry appear
        // only after earlier screens have loaded.
        Screens.until { Screens.click(main, "我的") }
        Screens.until { Screens.click(main, "漫剧历史") }
        Screens.until { "看到第1集" in Screens.texts(main) }
        assertTrue("看到第1集" in Screens.texts(main))

        // The 清空 button is found by its content description, not by a text.
        assertTrue(Screens.click(Screens.described(main.window.decorView, "清空")))
        assertTrue(DialogScreens.click(ShadowDialog.getLatestDialog(), "确定"))
        // Waits for the server's history to empty first, then for the screen to show its empty
        // text.
        Screens.until { runBlocking { api.getHistory() }.data!!.list.isEmpty() }
        assertTrue(runBlocking { api.getHistory() }.data!!.list.isEmpty())
        Screens.until { "暂无观看记录" in Screens.texts(main) }
        assertFalse("看到第1集" in Screens.texts(main))
        assertTrue("暂无观看记录" in Screens.texts(main))
    }
}

package app.task

import app.download.AdEntitlementManager
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * 我的 → 任务广场 → 观看视频: the reward ad plays and the server's grant shows. The screen is tall, so
 * the 我的 list composes its 任务广场 row (on a default-sized screen the row lies below the fold).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskSquareTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun watchingTheVideoShowsTheServersGrant() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "任务广场" in Screens.texts(main) }
        assertTrue(Screens.click(main, "任务广场"))
        Screens.until { "进度 0/3" in Screens.texts(main) && "观看视频" in Screens.texts(main) }
        println("[task square] " + Screens.texts(main).joinToString(" | "))
        assertTrue(Screens.click(main, "观看视频"))
        // The card shows what the server granted: the day's count and the comic ad-free time it opened.
        Screens.until(300) { "今日已完成" in Screens.texts(main) }
        println("[task square] " + Screens.texts(main).joinToString(" | "))
        assertTrue(Screens.texts(main).contains("今日已完成"))
        assertEquals(1, AdEntitlementManager.cachedSnapshot()?.taskDailyCount)
    }
}

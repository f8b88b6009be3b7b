package com.elrovan.drama

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start: the drama detail's report button (DramaActionButton) opens the feedback page, the 我的 tab's promote card (MinePromoteItem) the promote page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaReportAndPromoteFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun detailReportOpensFeedbackAndMinePromoteOpensPromote() {
        val main = MainStart.main()
        Screens.until { Screens.click(main, "归来的她") }
        Screens.until { "内容有误？点此纠错" in Screens.texts(main) }
        assertFalse("意见反馈" in Screens.texts(main))
        assertTrue(Screens.click(main, "内容有误？点此纠错"))
        Screens.until { "意见反馈" in Screens.texts(main) }
        assertTrue("意见反馈" in Screens.texts(main))

        repeat(2) { main.onBackPressedDispatcher.onBackPressed(); Screens.idle(1_000) }
        Screens.until { Screens.click(main, "我的") }
        Screens.until { "去邀请" in Screens.texts(main) }
        assertTrue(Screens.click(main, "去邀请"))
        Screens.until { "奖励规则" in Screens.texts(main) }
        assertTrue("奖励规则" in Screens.texts(main))
    }
}

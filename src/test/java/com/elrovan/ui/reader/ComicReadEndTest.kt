package com.elrovan.ui.reader

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the start, the last chapter's 下一话 opens the read-end screen, whose 返回详情页 goes back to the comic's detail.
 * A class (and JVM) of its own: the reader's reward ad needs the ad SDK's start in the same process.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComicReadEndTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /** The detail's last chapter opens the reader there; past its ad gate, 下一话 shows 阅读结束 / 已读到第4话, and 返回详情页 closes it and the reader. */
    @Test
    fun lastChaptersNextOpensTheReadEndAndItsBackGoesToTheDetail() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until(300) { Screens.click(main, "星轨旅人 新章上线") }
        assertTrue(Screens.scrollToClick(main, "展开全部章节"))
        assertTrue(Screens.scrollToClick(main, "第4话 暗流"))
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.until(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val gate = ShadowDialog.getLatestDialog()
        watchGateAd(reader, gate)
        Screens.until { !gate.isShowing && reader.adapter.itemCount >= 1 }
        assertEquals(4, reader.currentChapterNum)

        // A first tap closes the tap guide, a tap in the middle shows the bars.
        Screens.tapMiddle(reader)
        Screens.tapMiddle(reader)
        assertTrue(Screens.click(reader, "下一话"))
        val end = Robolectric.buildActivity(ComicReadEndActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        Screens.until { "已读到第4话" in Screens.texts(end) }
        assertTrue(Screens.texts(end).containsAll(listOf("阅读结束", "已读到第4话", "星轨旅人")))
        assertTrue(Screens.click(end, "返回详情页"))
        assertTrue(end.isFinishing && reader.isFinishing)
        // Under them, the comic's detail.
        assertTrue(Screens.texts(main).containsAll(listOf("星轨旅人", "全部章节", "共4话")))
    }
}

package com.elrovan.ui.reader

import android.content.Intent
import android.view.ViewGroup
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Opening a chapter the way the detail screen does: the reader shows the chapter's pages from the server's zip; from the start, its ad gate lifts after a watched reward ad. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComicReaderTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    @Test
    fun chapterPagesShowInTheReader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity::class.java)
            .putExtra("comic_id", 101L).putExtra("chapter_num", 2).putExtra("page_num", 1)
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, intent).setup().get()
        Screens.until { reader.adapter.itemCount >= 5 }
        Screens.png(reader, File(System.getProperty("app.screens", "target/screens"), "3-reader.png"))
        assertEquals(2, reader.currentChapterNum)
        assertTrue(reader.adapter.itemCount >= 5)
    }

    /** The reader's ad gate (or any dialog) shown now, or null. */
    private fun gate() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** From the start: the detail's 开始阅读 opens the reader, whose gate asks for a reward ad; watched, the pass is claimed and the next opening shows no gate. */
    @Test
    fun watchedRewardAdLiftsTheReaderGate() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until(300) { Screens.click(main, "星轨旅人 新章上线") }
        Screens.until { Screens.click(main, "开始阅读") }
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.until(300) { gate() != null }
        // The stand-in's reward ad plays over the reader; when the video ends its reward is verified, then a tap closes it.
        val decor = reader.window.decorView as ViewGroup
        val layers = decor.childCount
        assertTrue(Screens.click(gate()!!.window!!.decorView, "观看广告继续阅读"))
        Screens.until { decor.childCount > layers }
        assertTrue(decor.childCount > layers)
        Screens.idle(6_000)
        decor.getChildAt(decor.childCount - 1).performClick()
        Screens.idle()
        assertEquals(layers, decor.childCount)
        Screens.until(50) { gate() != null }
        assertNull(gate())
        assertTrue(reader.adapter.itemCount >= 1)

        // The pass is the server's: opening the comic again asks for no ad.
        Screens.until { Screens.click(main, "继续阅读") || Screens.click(main, "开始阅读") }
        val again = Robolectric.buildActivity(ComicReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.until { again.adapter.itemCount >= 1 }
        Screens.until(50) { gate() != null }
        assertNull(gate())
    }
}

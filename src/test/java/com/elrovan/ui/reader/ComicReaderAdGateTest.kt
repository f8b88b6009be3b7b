package com.elrovan.ui.reader

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** 观看广告继续阅读 on the reader's [gate]: the stand-in's reward ad plays over [reader]; when the video ends its reward is verified, then a tap closes it. */
internal fun watchGateAd(reader: ComicReaderActivity, gate: Dialog) {
    val decor = reader.window.decorView as ViewGroup
    val layers = decor.childCount
    val watch = ArrayList<View>().also { gate.window!!.decorView.findViewsWithText(it, "观看广告继续阅读", View.FIND_VIEWS_WITH_TEXT) }
    assertTrue(watch.single().performClick())
    Screens.until { decor.childCount > layers }
    assertTrue(decor.childCount > layers)
    Screens.idle(6_000)
    decor.getChildAt(decor.childCount - 1).performClick()
    Screens.idle()
    assertEquals(layers, decor.childCount)
}

/**
 * From the start, the reader's ad gate lifts after a watched reward ad. A class (and JVM) of its own: the ad SDK's
 * state is the process's, and after ComicReaderTest's app in the same JVM the reward ad failed with "SDK not initialized".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComicReaderAdGateTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /** The reader's ad gate (or any dialog) shown now, or null. */
    private fun gate() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The detail's 开始阅读 opens the reader, whose gate asks for a reward ad; watched, the pass is claimed and the next opening shows no gate. */
    @Test
    fun watchedRewardAdLiftsTheReaderGate() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until(300) { Screens.click(main, "星轨旅人 新章上线") }
        Screens.until { Screens.click(main, "开始阅读") }
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.until(300) { gate() != null }
        watchGateAd(reader, gate()!!)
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

package com.elrovan.ui.reader

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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

    /** A finger tap across the middle of [a], at [y] of its height. */
    private fun tap(a: Activity, y: Float) {
        val v = a.window.decorView
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t + action * 50L, action, v.width / 2f, v.height * y, 0).also { a.dispatchTouchEvent(it) }.recycle()
        }
        Screens.idle(400)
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
        // The gate's reward ad plays over the reader; when its video ends a tap closes it.
        Screens.until(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val gate = ShadowDialog.getLatestDialog()
        val decor = reader.window.decorView as ViewGroup
        val layers = decor.childCount
        val watch = ArrayList<View>().also { gate.window!!.decorView.findViewsWithText(it, "观看广告继续阅读", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(watch.single().performClick())
        Screens.until { decor.childCount > layers }
        Screens.idle(6_000)
        decor.getChildAt(decor.childCount - 1).performClick()
        Screens.until { !gate.isShowing && reader.adapter.itemCount >= 1 }
        assertEquals(4, reader.currentChapterNum)

        // A first tap closes the tap guide, a tap in the middle shows the bars.
        tap(reader, 0.5f)
        tap(reader, 0.5f)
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

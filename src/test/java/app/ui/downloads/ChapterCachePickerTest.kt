package app.ui.downloads

import android.app.Dialog
import app.download.AdEntitlementManager
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The comic detail's chapter-cache picker (ChapterSelectCardContent) from the start. */
@RunWith(RobolectricTestRunner::class)
class ChapterCachePickerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /** Picks chapters within the quota; the picker's reward ad adds the server's quota to it; confirm hands them to caching. */
    @Test
    fun pickerPicksWithinTheQuotaAndItsRewardAdAddsQuota() {
        val main = MainStart.main()
        Screens.until(300) { AdEntitlementManager.cachedSnapshot() != null }
        assertTrue(Screens.click(main, "漫画"))
        var tapped = false
        Screens.until(300) { tapped = Screens.click(main, "星轨旅人 新章上线"); tapped }
        assertTrue(tapped)
        Screens.until { "开始阅读" in Screens.texts(main) }
        assertTrue(Screens.click(Screens.described(main.window.decorView, "缓存")))
        var picker: Dialog? = null
        Screens.until { picker = DialogScreens.showing("选择缓存章节"); picker != null }
        val d = picker!!
        fun left() = DialogScreens.texts(d).firstNotNullOfOrNull { Regex("剩余 (\\d+) 话 \\| 已选 \\d+ 话").find(it) }?.groupValues?.get(1)?.toInt()
        Screens.until { (left() ?: 0) > 0 }
        val before = left()!!
        assertTrue(DialogScreens.texts(d).toString(), "请选择章节" in DialogScreens.texts(d))
        assertTrue(DialogScreens.click(d, "第1话 启程"))
        assertTrue(DialogScreens.click(d, "第2话 旧港"))
        assertTrue(DialogScreens.texts(d).toString(), "确认下载 2 话" in DialogScreens.texts(d))
        assertTrue(DialogScreens.click(d, "看广告加额度"))
        Screens.until { left() == before + 10 }
        println("[picker] " + DialogScreens.texts(d).joinToString(" | "))
        assertEquals("剩余 ${before + 10} 话 | 已选 2 话", DialogScreens.texts(d).first { it.startsWith("剩余") })
        assertTrue(DialogScreens.click(d, "确认下载 2 话"))
        // Page URLs resolve to "" here (StaticUrlResolver's blank CDN secret), so the caching task answers that nothing was queued.
        Screens.until { ShadowToast.getTextOfLatestToast()?.contains("缓存队列") == true }
        assertTrue(!d.isShowing)
    }
}

package app.comic

import app.download.AdEntitlementManager
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.MainActivity
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Comic-side jobs from the start (launcher → splash → MainActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private fun startMain(): MainActivity = MainStart.main()

    @Test
    fun comicBannerOpensTheComic() {
        val main = startMain()
        assertTrue(Screens.click(main, "漫画"))
        // The carousel turns its pages by itself: tap the banner while its page shows.
        var tapped = false
        Screens.until(300) { tapped = Screens.click(main, "星轨旅人 新章上线"); tapped }
        assertTrue(Screens.texts(main).toString(), tapped)
        Screens.until { "沐川" in Screens.texts(main).joinToString() }
        val texts = Screens.texts(main)
        println("[comic banner] " + texts.joinToString(" | "))
        assertTrue(texts.joinToString().contains("沐川"))
    }

    @Test
    fun quotaRewardAdAddsQuotaFromTheServer() {
        val main = startMain()
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "我的缓存" in Screens.texts(main) }
        // The card reads the entitlement snapshot when the screen opens; a new user's comes with the first ad log after sign-in.
        Screens.until(300) { AdEntitlementManager.cachedSnapshot() != null }
        assertTrue(Screens.click(main, "我的缓存"))
        fun quota() = Screens.texts(main).firstNotNullOfOrNull { Regex("今日剩余缓存额度 (\\d+) 话").find(it) }?.groupValues?.get(1)?.toInt()
        // The card shows 0 until the server's quota is loaded; a new user's daily quota is positive.
        Screens.until(300) { (quota() ?: 0) > 0 && "看广告" in Screens.texts(main) }
        val before = quota()!!
        assertTrue(Screens.click(main, "看广告"))
        Screens.until { quota() == before + 10 }
        println("[downloads] " + Screens.texts(main).joinToString(" | "))
        assertEquals(before + 10, quota())
    }
}

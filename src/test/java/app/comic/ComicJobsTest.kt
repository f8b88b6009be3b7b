package app.comic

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

/** 我的缓存: the download-quota reward ad from the start (launcher → splash → MainActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun quotaRewardAdAddsQuotaFromTheServer() {
        val main = MainStart.main()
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

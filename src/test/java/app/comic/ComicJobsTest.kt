package app.comic

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.dialog.BlockingDialogState
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.bridge.NativeBridge
import com.elrovan.ui.MainActivity
import com.elrovan.ui.SplashActivity
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** Comic-side jobs from the start (launcher → splash → MainActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private fun startMain(): MainActivity {
        BlockingDialogState.visible.value = false
        val app = RuntimeEnvironment.getApplication()
        val cert = Signature(ByteArray(64) { it.toByte() })
        val info = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(info).setSignatures(arrayOf(cert))
        shadowOf(info).setPastSigningCertificates(arrayOf(cert))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = info
        NativeBridge.registerTrustedCertificate(MessageDigest.getInstance("SHA-256").digest(cert.toByteArray()))
        StubBackend.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        Screens.click(splash, "同意并继续")
        Screens.idle(10_000)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { Screens.idle(3_000) }
        // A new user first picks a gender, as on a device.
        if ("我是男生" in Screens.texts(main)) Screens.click(main, "我是男生").also { Screens.idle(1_000) }
        return main
    }

    @Test
    fun comicBannerOpensTheComic() {
        val main = startMain()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until { "星轨旅人 新章上线" in Screens.texts(main) }
        assertTrue(Screens.click(main, "星轨旅人 新章上线"))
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
        assertTrue(Screens.click(main, "我的缓存"))
        fun quota() = Screens.texts(main).firstNotNullOfOrNull { Regex("今日剩余缓存额度 (\\d+) 话").find(it) }?.groupValues?.get(1)?.toInt()
        Screens.until { quota() != null && "看广告" in Screens.texts(main) }
        val before = quota()!!
        assertTrue(Screens.click(main, "看广告"))
        Screens.until { quota() == before + 10 }
        println("[downloads] " + Screens.texts(main).joinToString(" | "))
        assertEquals(before + 10, quota())
    }
}

package com.elrovan.drama

import ads.AccountRepository
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.bridge.NativeBridge
import com.elrovan.ui.MainActivity
import com.elrovan.ui.SplashActivity
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow

/** The home reached from the launcher as a user does: its category tabs and guess-you-like (the first commit's HomeItemContent). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    /** A guest with a trusted test certificate, through the splash's consent to MainActivity. */
    private fun startMain(): MainActivity {
        val cert = Signature(ByteArray(64) { it.toByte() })
        val info = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(info).setSignatures(arrayOf(cert))
        shadowOf(info).setPastSigningCertificates(arrayOf(cert))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = info
        NativeBridge.registerTrustedCertificate(MessageDigest.getInstance("SHA-256").digest(cert.toByteArray()))
        StubBackend.start()
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        assertTrue(Screens.click(splash, "同意并继续"))
        Screens.idle(10_000)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { Screens.idle(3_000) }
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun homeCategoryTabsAndGuessYouLike() {
        val main = startMain()
        val titles = listOf("归来的她", "长安夜雨", "外卖员的逆袭", "盛夏来信")
        var texts = emptyList<String>()
        Screens.until { texts = Screens.texts(main); "都市" in texts && "猜你喜欢" in texts && texts.drop(texts.indexOf("猜你喜欢") + 1).any { it in titles } }
        println("[home] " + texts.joinToString(" | "))
        assertTrue(texts.containsAll(listOf("全部", "猜你喜欢")))
        assertTrue(texts.drop(texts.indexOf("猜你喜欢") + 1).any { it in titles })
        // A category chip filters the list: the channel's sections, guess-you-like among them, give way.
        assertTrue(Screens.click(main, "都市"))
        Screens.until { "猜你喜欢" !in Screens.texts(main) }
        assertFalse(Screens.texts(main).contains("猜你喜欢"))
    }
}

package com.elrovan.ui.screens

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.provider.Settings
import app.dialog.BlockingDialogState
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.bridge.NativeBridge
import com.elrovan.ui.MainActivity
import com.elrovan.ui.SplashActivity
import com.elrovan.ui.navigation.NavigationHelper
import java.security.MessageDigest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The start as a user meets it: a trusted signature, the launcher, 同意并继续 on the splash, MainActivity, 我是男生. */
object MainStart {
    fun main(): MainActivity {
        sign(trusted = true)
        // A process starts with no navigation remembered; this JVM's earlier tests ran on a clock that Robolectric restarts per test.
        NavigationHelper::class.java.getDeclaredField("lastRoute").apply { isAccessible = true }.set(NavigationHelper, "")
        StubBackend.start()
        // A device of its own, so this start's later work touches no session of another test.
        (RuntimeEnvironment.getApplication() as ElroVanApp).prefs.prefs.edit().putString("device_id", "main" + System.nanoTime()).commit()
        val main = splashToMain()
        // The first start asks for the reader's gender before the tabs.
        Screens.until { Screens.click(main, "我是男生") }
        Screens.idle(1_000)
        return main
    }

    /** Signs the test package with one certificate and, when [trusted], registers its digest. */
    fun sign(trusted: Boolean) {
        // Animations off, as on a test device: the home marquee's endless scroll would keep the paused looper busy.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        BlockingDialogState.visible.value = false
        val app = RuntimeEnvironment.getApplication()
        val cert = Signature(ByteArray(64) { (it + if (trusted) 0 else 1).toByte() })
        val info = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(info).setSignatures(arrayOf(cert))
        shadowOf(info).setPastSigningCertificates(arrayOf(cert))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = info
        if (trusted) NativeBridge.registerTrustedCertificate(MessageDigest.getInstance("SHA-256").digest(cert.toByteArray()))
    }

    /** The launcher opens the splash; 同意并继续 hands on to MainActivity, which is started as the splash asked. */
    fun splashToMain(): MainActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Screens.click(splash, "同意并继续")
        Screens.idle(10_000)
        val next = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { Screens.idle(3_000) }
    }
}

package com.elrovan

import android.content.Intent
import app.dialog.BlockingDialogState
import com.elrovan.ui.MainActivity
import com.elrovan.ui.SplashActivity
import com.elrovan.ui.screens.MainStart
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start, as Android does it: the launcher intent opens the splash, the user agrees to the
 * policy, the splash hands on to MainActivity. Writes a PNG of each screen (system property
 * app.screens, default target/screens) and prints what it shows; the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val out = File(System.getProperty("app.screens", "target/screens"))

    private fun show(a: android.app.Activity, name: String): List<String> {
        Screens.png(a, File(out, "$name.png"))
        return Screens.texts(a).also { println("[$name] " + it.joinToString(" | ")) }
    }

    private fun startMain(): MainActivity {
        StubBackend.start()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(show(splash, "1-splash-consent").contains("同意并继续"))
        assertTrue(Screens.click(splash, "同意并继续"))
        Screens.idle(10_000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { Screens.idle(3_000) }
    }

    @Test
    fun launcherThroughSplashToMain() {
        MainStart.sign(trusted = true)
        val main = startMain()
        assertTrue(show(main, "2-main").isNotEmpty())
        assertFalse(BlockingDialogState.visible.value)
    }
}

package com.elrovan.legal

import android.webkit.WebView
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
import org.robolectric.annotation.Config

/** 我的 → 关于我们 → 用户协议 opens the document screen, which loads the server's page. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /**
     * Depth-first: the view itself if it is a WebView, else the first WebView found among a
     * group's children in order, and null for a leaf that is not one.
     */
    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun agreementLoadsFromTheServer() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "我的"))
        assertTrue(Screens.scrollToClick(main, "关于我们"))
        Screens.until { "用户协议" in Screens.texts(main) }
        // Drains the intents queued by earlier steps, so the nextStartedActivity read after the
        // click is the one 用户协议 starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(Screens.click(main, "用户协议"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LegalDocumentActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(LegalDocumentActivity::class.java, intent).setup().get()
        Screens.idle()
        // The !! fails the test outright if no WebView is in the tree.
        val url = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("https://127.0.0.1:") && "/legal/agreement" in url)
    }
}

package com.elrovan.legal

import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import app.domain.DomainManager
import com.elrovan.Screens
import com.elrovan.StubBackend
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 用户协议 opens the server's page: the URL the document screen loads answers with the agreement. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun agreementLoadsFromTheServer() {
        StubBackend.start()
        runBlocking { DomainManager.warmup() }
        val intent = Intent(RuntimeEnvironment.getApplication(), LegalDocumentActivity::class.java).putExtra("extra_document_key", "agreement")
        val activity = Robolectric.buildActivity(LegalDocumentActivity::class.java, intent).setup().get()
        Screens.idle()
        val url = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("https://127.0.0.1:") && "/legal/agreement" in url)
        val conn = URL(url).openConnection() as HttpsURLConnection
        assertEquals(200, conn.responseCode)
        assertTrue(conn.inputStream.readBytes().toString(Charsets.UTF_8).contains("用户协议"))
    }
}

package app.ui.compose

import android.content.Context
import android.graphics.Color
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Builds the document WebView: the online page when there is one, the bundled HTML otherwise or on error. */
internal class WebViewFactory(private val address: String, private val html: String) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = WebView(context).apply {
        setBackgroundColor(Color.WHITE)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }
        }
        if (address.startsWith("http")) loadUrl(address) else loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}

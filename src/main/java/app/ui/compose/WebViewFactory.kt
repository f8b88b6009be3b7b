package app.ui.compose

import android.content.Context
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/** Builds the document WebView as the first commit's ActionLambda kind 0 does: it loads [address], with [html] handed to AdErrorValue. */
internal class WebViewFactory(private val address: String, private val html: String) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = WebView(context).apply {
        setBackgroundColor(Color.WHITE)
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            builtInZoomControls = false
            displayZoomControls = false
            allowFileAccess = false
            allowContentAccess = false
        }
        webViewClient = AdErrorValue(html)
        webChromeClient = WebChromeClient()
        loadUrl(address)
    }
}

/** The document page's client: when the page itself fails to load, it shows the bundled [html] instead. */
internal class AdErrorValue(private val html: String) : WebViewClient() {
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}

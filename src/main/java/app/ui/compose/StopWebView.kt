/*
 * Release callback for a hosted WebView that stops any loading and then destroys it.
 */
package app.ui.compose

import android.webkit.WebView

internal object StopWebView : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.stopLoading()
        webView.destroy()
    }
}

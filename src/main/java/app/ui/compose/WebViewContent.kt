/*
 * Hosts a WebView in Compose: WebViewFactory builds it from the url and html, and StopWebView
 * tears it down when it is released.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 法律文档页面内容：填满内边距区域的 WebView，释放时停止加载并销毁。
 */
@Composable
internal fun WebViewContent(url: String, html: String, innerPadding: PaddingValues) {
    // remember, keyed on url and html, keeps one factory instance across recompositions.
    // AndroidView calls its factory only when it first creates the view.
    AndroidView(
        factory = remember(url, html) { WebViewFactory(url, html) },
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        onRelease = StopWebView
    )
}

/*
 * Shows one legal document: an intent extra picks the document, its bundled HTML is loaded with
 * the app name filled in, and an online URL is built from the API domain; both go to a Compose
 * screen whose back action closes the activity.
 */
package com.elrovan.legal

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.ui.compose.LegalDocument
import documents.LegalDocumentScreen
import app.domain.DomainManager
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class LegalDocumentActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val key = intent.getStringExtra("extra_document_key")
        // A missing or unmatched key falls back to the privacy document.
        val document = LegalDocument.entries.find { it.key == key }
            ?: LegalDocument.PRIVACY

        // Read local HTML asset
        val localHtml = runCatching {
            // Any exception while opening or reading the asset is caught by runCatching, and the
            // inline fallback page is used instead.
            assets.open(document.assetPath)
                .bufferedReader()
                .use { it.readText() }
                .replace("{{APP_NAME}}", "漫乐城")
        }.getOrElse {
            // Fallback HTML if asset loading fails
            """
            <html>
              <body style="font-family:sans-serif;padding:24px;background:#ffffff;color:#222222;">
                <h2>${document.title}</h2>
                <p>文档加载失败，请稍后重试。</p>
              </body>
            </html>
            """.trimIndent()
        }

        // Build online URL with APP name
        val baseUrl = DomainManager.apiDomain.trim().trimEnd('/')
        val appName = "漫乐城"
        // Form encoding turns the non-ASCII name into percent-escaped UTF-8 bytes, so it can sit
        // in the query string.
        val encodedName = URLEncoder.encode(appName, StandardCharsets.UTF_8.name())
        // Trailing slashes were trimmed from the domain before the route and name parameter are
        // appended.
        val onlineUrl = "${baseUrl}${document.route}?name=$encodedName"

        setContent {
            LegalDocumentScreen(
                document = document,
                onlineUrl = onlineUrl,
                localHtml = localHtml,
                onBack = {
                    finish()
                },
            )
        }
    }
}

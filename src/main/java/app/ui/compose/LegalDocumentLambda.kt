/*
 * Shows a legal document screen for a captured title and URL, with the rendering picked by an
 * integer kind.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import app.theme.ElroVanTheme
import com.elrovan.legal.LegalDocumentActivity

internal class LegalDocumentLambda(
    private val outer: LegalDocument,
    private val title: String,
    private val url: String,
    private val activity: LegalDocumentActivity,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Any kind except 0 wraps the kind 0 content in ElroVanTheme with false.
        when (kind) {
            0 -> {
                // activity::finish is the close action, so leaving the screen ends the activity.
                documents.LegalDocumentScreen(outer, title, url, activity::finish)
            }
            else -> {
                // The inner instance is built with kind 0, which stops this branch from recursing
                // into itself.
                ElroVanTheme(false){ LegalDocumentLambda(outer, title, url, activity, 0)() }
            }
        }
    }
}

package documents

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import app.ui.compose.BackIconLambda
import app.ui.compose.LegalDocument
import app.ui.compose.WebViewContent

/** A legal document: its title with a back button over the online page (bundled copy as fallback). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LegalDocumentScreen(document: LegalDocument, onlineUrl: String, localHtml: String, onBack: () -> Unit) {
    Scaffold(topBar = {
        TopAppBar(title = { Text(document.title) }, navigationIcon = { IconButton(onClick = onBack) { BackIconLambda() } })
    }) { padding -> WebViewContent(onlineUrl, localHtml, padding) }
}

/*
 * Makes a stretch of consent text open a legal document screen when tapped, and draws that stretch
 * in a fixed color with no underline.
 */
package splash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui.compose.LegalDocument
import com.elrovan.legal.LegalDocumentActivity

/** A tappable document name in the consent text; opens the document in LegalDocumentActivity. */
class LegalLinkSpan(private val context: Context, private val document: LegalDocument) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The document is picked by key alone through the extra_document_key extra, and the
        // activity is started from the context given to the span.
        context.startActivity(Intent(context, LegalDocumentActivity::class.java).putExtra("extra_document_key", document.key))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#FF6B6B")
        ds.isUnderlineText = false
    }
}

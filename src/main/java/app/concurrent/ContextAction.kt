/*
 * Wraps a context and an action id as a no-argument function that can be passed as a click
 * handler, and invoke picks the work by id each time it runs.
 */
package app.concurrent

import android.content.Context
import app.navigation.NavigationHelper
import app.ui.compose.LegalDocument

internal class ContextAction(private val context: Context, private val actionId: Int) : () -> Any {
    override fun invoke(): Any =
        when (actionId) {
            0 -> SizeCalculator.cacheFile(context)
            1 -> SizeCalculator.cacheFile(context)
            2 -> context.startActivity(NavigationHelper.createLegalDocumentIntent(context, LegalDocument.AGREEMENT))
            else -> context.startActivity(NavigationHelper.createLegalDocumentIntent(context, LegalDocument.PRIVACY))
        }
}

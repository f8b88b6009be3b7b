/*
 * Picks one of two top bars by isElroVan and hands the same clear-dialog flag and callbacks to
 * whichever is shown.
 */
package app.history

import androidx.compose.runtime.Composable

class OptionalContentLambda(private val isElroVan: Boolean, private val showClearDialog: Boolean, private val onDismissClear: () -> Unit, private val onConfirmClear: () -> Unit) {
    @Composable
    operator fun invoke() {
        if (isElroVan) ComicHistoryTopBar(showClearDialog, onDismissClear, onConfirmClear)
        else HistoryTopBar(showClearDialog, onDismissClear, onConfirmClear)
    }
}

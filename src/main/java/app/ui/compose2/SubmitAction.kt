/*
 * Submit handler that collapses the expanded state, runs the visibility callback, then passes the
 * trimmed query and untrimmed page text to onInfoDialog.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState

internal class SubmitAction(
    private val query: MutableState<String>,
    private val page: MutableState<String>,
    private val expand: MutableState<Boolean>,
    private val onInfoDialog: (String, String) -> Unit,
    private val infoDialogVisibility: () -> Unit
) : () -> Unit {
    override fun invoke() {
        expand.value = false
        infoDialogVisibility()
        val normalized = query.value.trim()
        val pageValue = page.value
        onInfoDialog(normalized, pageValue)
    }
}

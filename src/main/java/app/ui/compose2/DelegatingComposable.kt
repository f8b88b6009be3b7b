/*
 * Mode 0 draws a TabItem, mode 1 a TabChip, and any other value the AppComponents category chip,
 * each with the same text, flag, click callback and modifier.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui.find.TabChip

// Re-invokes one of three composables with the captured arguments.
internal class DelegatingComposable(
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> TabItem(text, enabled, onClick, modifier)
            1 -> TabChip(text, enabled, onClick, modifier)
            else -> AppComponents.categoryChip(text, enabled, onClick, modifier)
        }
    }
}

/*
 * Captures a flag, a HomeUiState and ten callbacks at construction, then passes all twelve
 * unchanged to DramaContent when composed.
 */
package ui.home

import androidx.compose.runtime.Composable

class RecomposeWrapper(private val enabled: Boolean,
    private val state: HomeUiState, private val onSelect: (Int) -> Unit,
    private val onChange: (String) -> Unit, private val onSubmit: (String) -> Unit,
    private val onRetry: () -> Unit, private val onDismiss: () -> Unit,
    private val onRefresh: () -> Unit, private val onLoad: () -> Unit,
    private val onExpand: () -> Unit, private val onSearch: (Long) -> Unit,
    private val onClick: () -> Unit) {
    @Composable
    fun Content() {
        // Arguments are positional, and several share the () -> Unit type, so reordering them
        // still compiles but wires the wrong handler.
        DramaContent(enabled, state, onSelect, onChange, onSubmit, onRetry, onDismiss, onRefresh, onLoad, onExpand, onSearch, onClick)
    }

}

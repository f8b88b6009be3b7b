/*
 * Composable wrapper that draws HomeTopSection using the list, selection index and flags it
 * captured at construction, so the same arguments are used each time it is invoked.
 */
package ui.home

import androidx.compose.runtime.Composable

class ListSectionContentLambda(
    private val items: List<String>,
    private val selectedIndex: Int,
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val onItemSelect: (Int) -> Unit,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click callback is passed on as onToggle and the long-click callback as onReset.
        HomeTopSection(
            items = items,
            selectedIndex = selectedIndex,
            isEnabled = isEnabled,
            isSelected = isSelected,
            onItemSelect = onItemSelect,
            onToggle = onClick,
            onReset = onLongClick
        )
    }
}

package app.message.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class MessageFilterRowContent(
    private val allKey: Int,
    private val filter: FilterType,
    private val onFilterSelected: (FilterType) -> Unit,
    private val unreadKey: Int,
    private val actionableKey: Int
) : (LazyListScope) -> Unit {
    /** There are always three chips in a fixed order. */
    override fun invoke(scope: LazyListScope) {
        scope.item { MessageFilterChip("全部", allKey, filter == FilterType.ALL) { onFilterSelected(FilterType.ALL) } }
        scope.item { MessageFilterChip("未读", unreadKey, filter == FilterType.UNREAD) { onFilterSelected(FilterType.UNREAD) } }
        scope.item { MessageFilterChip("可回复", actionableKey, filter == FilterType.ACTIONABLE) { onFilterSelected(FilterType.ACTIONABLE) } }
    }
}

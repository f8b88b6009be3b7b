/*
 * Adds the three filter chips to a lazy list in the fixed order all, unread, actionable, giving
 * each its own count and the current filter.
 */
package app.message.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class MessageFilterRowContent(
    private val allKey: Int,
    private val filter: FilterType,
    private val onFilterSelected: (FilterType) -> Unit,
    private val unreadKey: Int,
    private val actionableKey: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The read-end arguments can stay null because indices 0 to 2 never reach the card branch.
        scope.item { MessageFilterItem(0, allKey, filter, onFilterSelected, null, null).invoke(this) }
        scope.item { MessageFilterItem(1, unreadKey, filter, onFilterSelected, null, null).invoke(this) }
        scope.item { MessageFilterItem(2, actionableKey, filter, onFilterSelected, null, null).invoke(this) }
    }
}

/*
 * Draws one lazy-list cell chosen by index. Indices 0, 1 and 2 give the all, unread and actionable
 * filter chips, each showing key as its count and marked selected when state matches its filter.
 * Any other index draws a read-end summary card from readEndState, key and readEndClick.
 */
package app.message.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.reader.ComicReadEndUiState
import app.reader.ReadEndSummaryCard

internal class MessageFilterItem(
    private val index: Int,
    private val key: Int,
    private val state: FilterType?,
    private val onClick: ((FilterType) -> Unit)?,
    private val readEndState: ComicReadEndUiState?,
    private val readEndClick: (() -> Unit)?,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null onClick only fails when a chip is tapped. The else branch dereferences
        // readEndState and readEndClick while composing, so both must be non-null there.
        when (index) {
            0 -> MessageFilterChip(
                label = "全部",
                count = key,
                selected = state == FilterType.ALL,
                onClick = { onClick!!.invoke(FilterType.ALL) }
            )
            1 -> MessageFilterChip(
                label = "未读",
                count = key,
                selected = state == FilterType.UNREAD,
                onClick = { onClick!!.invoke(FilterType.UNREAD) }
            )
            2 -> MessageFilterChip(
                label = "可回复",
                count = key,
                selected = state == FilterType.ACTIONABLE,
                onClick = { onClick!!.invoke(FilterType.ACTIONABLE) }
            )
            else -> ReadEndSummaryCard(readEndState!!.comic, key, readEndClick!!)
        }
    }
}

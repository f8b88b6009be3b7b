package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls [listState] to the last of [items], which follow [offset] other items.
 */
internal suspend fun scrollToLastItem(
    listState: LazyListState,
    offset: Int,
    items: List<*>,
) {
    // For example, two leading items and five items scroll to index 6.
    val listItemsSize = items.size + offset - 1
    listState.scrollToItem(listItemsSize)
}

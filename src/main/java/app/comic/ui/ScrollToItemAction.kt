/*
 * Jumps a lazy list to the given index at once, without animation.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToItemAction(listState: LazyListState, index: Int) {
    listState.scrollToItem(index = index)
}

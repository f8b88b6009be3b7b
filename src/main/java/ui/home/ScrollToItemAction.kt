/*
 * Suspends while animating the list to the given item index.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyListState

private suspend fun ScrollToItemAction(scrollState: LazyListState, index: Int) {
    scrollState.animateScrollToItem(index)
}

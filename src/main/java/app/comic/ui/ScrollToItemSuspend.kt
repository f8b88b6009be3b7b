/*
 * Suspends until the list jumps, without animation, to startIndex plus the offset it.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItemSuspend(listState: LazyListState, startIndex: Int, it: Int) {
    listState.scrollToItem(startIndex + it)
}

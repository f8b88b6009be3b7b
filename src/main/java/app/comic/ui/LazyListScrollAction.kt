/*
 * Wraps a scroll request as a no-argument callback that launches a coroutine on the given scope,
 * so the suspending scroll does not block the caller.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [ScrollToItemSuspend] on [scope] for [listState] and [targetIndex].
 */
class LazyListScrollAction(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val targetIndex: Int,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            scrollToItemSuspend(listState, 4, targetIndex)
        }
    }
}

/*
 * Cycles a pager index until the calling coroutine is cancelled.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Advances the current page every 5 seconds while enabled
internal suspend fun cycleIndex(
    urls: List<String>,
    currentPage: MutableIntState,
    intervalState: Boolean
) {
    if (!intervalState) return
    delay(5000L)
    while (true) {
        // With 3 urls, page 2 wraps to 0; an empty list makes the modulo throw.
        currentPage.intValue = (currentPage.intValue + 1) % urls.size
        delay(5000L)
    }
}

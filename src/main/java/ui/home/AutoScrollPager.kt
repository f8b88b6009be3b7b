/*
 * Loops while the scope is active, advancing the pager one page every four seconds.
 */
package ui.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun AutoScrollPager(
    autoScroll: Boolean,
    pageCount: Int,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    if (!autoScroll || pageCount <= 1) return
    while (scope.isActive) {
        delay(4000)
        // Wraps around: with 3 pages, page 2 moves to page 0.
        val nextPage = (pagerState.currentPage + 1) % pageCount
        pagerState.animateScrollToPage(nextPage)
    }
}

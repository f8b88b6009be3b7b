/*
 * Collects scroll snapshots of a lazy list and asks the view model to show or hide the back-to-top
 * button. The decision depends on how far the last visible index moved since the previous
 * emission, which is kept in lastVisibleIndex.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.elrovan.ui.screens.search.SearchViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

// Watches the list scroll position and toggles the back-to-top button
internal suspend fun ScrollStateCollector(
    listState: LazyListState,
    showBackToTop: Boolean,
    canScroll: State<Boolean>,
    lastVisibleIndex: MutableIntState,
    viewModel: SearchViewModel
) {
    snapshotFlow {
        val info = listState.layoutInfo
        // An empty list reports 0 as its last visible index.
        val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: 0
        Triple(lastVisible, listState.firstVisibleItemIndex, canScroll.value)
    }.distinctUntilChanged().collect { (lastVisible, firstVisible, scrollable) ->
        val scrollDown = lastVisible - lastVisibleIndex.intValue
        if (showBackToTop) {
            // Hides the button when the list can't scroll, an item before index 10 is first, or
            // the list moved back more than 5 items, for example from 40 to 33.
            if (!scrollable || firstVisible < 10 || scrollDown < -5) {
                viewModel.setShowBackToTop(false)
            }
        } else {
            // Shows the button only on a downward jump of more than 5 items, for example from 20
            // to 26.
            if (scrollable && scrollDown > 5) {
                viewModel.setShowBackToTop(true)
            }
        }
        // Stored after every emission, so the next difference is measured from here.
        lastVisibleIndex.intValue = lastVisible
    }
}

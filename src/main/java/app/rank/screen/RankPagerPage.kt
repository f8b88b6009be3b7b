/*
 * Renders one page of the rank pager. It looks up the page's tab in rankTabs and picks the tab's
 * comic or drama tag according to comicMode. Only the pager's current page reads uiStateHolder and
 * draws rankPageContent, with a ToggleChapterAction bound to the view model and tab. Every other
 * page draws emptyRankPage.
 */
package app.rank.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.downloads.ToggleChapterAction
import com.elrovan.ui.screens.rank.RankListViewModel

internal class RankPagerPage(
    private val comicMode: Boolean,
    private val pagerState: PagerState,
    private val onComicClick: (Long) -> Unit,
    private val onDramaClick: (Long) -> Unit,
    private val uiStateHolder: State<Any?>,
    private val viewModel: RankListViewModel
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // page must be a valid index into rankTabs, or this lookup throws.
        val tab = rankTabs[page]
        val rankType = if (comicMode) tab.comicTag else tab.dramaTag
        // Neighbouring pages composed by the pager get the empty page. Only the visible page reads
        // the shared state.
        if (page == pagerState.currentPage) {
            // The holder's value must be a RankListState. A null or any other type fails this
            // cast.
            val uiState = this.uiStateHolder.value as RankListState
            rankPageContent(
                uiState = uiState,
                comicMode = this.comicMode,
                rankType = rankType,
                onChapterToggle = ToggleChapterAction(
                    viewModel = this.viewModel,
                    tab = tab,
                    comicMode = this.comicMode
                ),
                onComicClick = this.onComicClick,
                onDramaClick = this.onDramaClick,
                composer = composer,
                changed = 8
            )
        } else {
            emptyRankPage(composer, changed)
        }
    }
}

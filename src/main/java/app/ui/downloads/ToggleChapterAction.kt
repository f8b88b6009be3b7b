package app.ui.downloads

import androidx.compose.runtime.MutableState
import app.rank.screen.RankTab
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.screens.rank.RankListViewModel

/**
 * 切换章节选中状态：在当前选中集合中加入或移除 [chapter]，并回写到 state。
 */
private fun toggleChapterAction(state: MutableState<Set<Long>>, chapter: ComicChapter, checked: Boolean) {
    // Set plus and minus build a new set, so the state sees a change. Adding a present id or
    // removing an absent one leaves the contents the same.
    state.value = if (checked) state.value + chapter.id else state.value - chapter.id
}

/**
 * 按 [tab] 重新加载排行榜列表。
 */
private fun refreshRankListAction(viewModel: RankListViewModel, tab: RankTab, refresh: Boolean) {
    viewModel.loadRankList(tab.type, refresh)
}

/** The rank page's retry: reloads [tab]'s ranking of comics ([comicMode]) or dramas. */
internal class ToggleChapterAction(
    private val viewModel: RankListViewModel,
    private val tab: RankTab,
    private val comicMode: Boolean
) : () -> Unit {
    override fun invoke() = refreshRankListAction(viewModel, tab, comicMode)
}

package app.rank.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mine.screen.runWith
import app.ui.compose2.networkErrorState

/**
 * One pager page of the ranking ([RankPagerPage] calls it in compiled form): a spinner while the
 * first load runs, the error with [onChapterToggle] (the retry) when nothing loaded, else the podium of the top three
 * and the rows from rank 4 on. [rankType] (the period's tag) keys the list, so each period keeps
 * a scroll position of its own.
 */
internal fun rankPageContent(
    uiState: RankListState, comicMode: Boolean, rankType: String, onChapterToggle: () -> Unit,
    onComicClick: (Long) -> Unit, onDramaClick: (Long) -> Unit, composer: Composer, changed: Int
) = runWith(composer, changed) {
    val items = if (comicMode) uiState.comics.map { RankItem(it.id, it.title, it.cover, it.viewCount, true, comicId = it.id) }
    else uiState.dramas.map { RankItem(it.id, it.title, it.cover, it.viewCount, false, dramaId = it.id) }
    val open = { item: RankItem -> if (item.isComic) onComicClick(item.comicId) else onDramaClick(item.dramaId) }
    when {
        uiState.isLoading && items.isEmpty() ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        uiState.error != null && items.isEmpty() -> networkErrorState(uiState.error) { onChapterToggle() }
        else -> key(rankType) {
            LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(4.dp), contentPadding = PaddingValues(bottom = 16.dp)) {
                item { podiumSection(items.take(3)) { open(it as RankItem) } }
                itemsIndexed(items.drop(3), key = { _, it -> it.id }) { index, item ->
                    val comic = uiState.comics.getOrNull(index + 3)
                    val drama = uiState.dramas.getOrNull(index + 3)
                    enhancedRankItem(index + 4, item.title, item.cover.orEmpty(), item.viewCount,
                        if (comicMode) comic?.totalChapters ?: 0 else drama?.totalEpisodes ?: 0, if (comicMode) "话" else "集",
                        if (comicMode) comic?.category?.name else drama?.category?.name, if (comicMode) comic?.serialStatus else null,
                        comicMode, item.id) { open(item) }
                }
            }
        }
    }
}

/** A page the pager has not settled on: an empty full-size box. */
internal fun emptyRankPage(composer: Composer, changed: Int) = runWith(composer, changed) { Box(Modifier.fillMaxSize()) }

package app.search.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.comic.ui.ComicItemContent
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

/*
 * The item pieces SearchListContent calls as `Piece(args).invoke(scope)`. Where the piece is a
 * composable function (SearchHistoryHeader, SearchTagsRow, SearchLoadMoreItem), the call has drawn
 * it and the invoke on its Unit result has nothing left to do.
 */
@Suppress("UNUSED_PARAMETER")
internal fun Unit.invoke(scope: LazyItemScope) {}

@Composable
internal fun ComicItemContent.invoke(scope: LazyItemScope) = renderItem(scope)

/**
 * ComicItemContent in the form the search list calls it: its retry hands "retry" to the search
 * callback, which searches the field's text again.
 */
@Suppress("UNCHECKED_CAST")
internal fun ComicItemContent(onRetry: (String) -> Unit, state: State<*>, kind: Int): ComicItemContent =
    ComicItemContent(onRetry as (Long) -> Unit, state, kind)

private fun idOf(item: Any?): Long = if (item is Comic) item.id else (item as Drama).id

/** The landing's popularity row of the tab ([isComic]): the first commit's RankingSection; a tap opens the item by id. */
class ContinueRow(private val isComic: Boolean, private val onMore: (String) -> Unit, private val onOpen: (Long) -> Unit, private val state: State<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val ranking = remember(state) { derivedStateOf { (state.value as SearchUiState).let { RankingState(it.popularity, it.mostFavorited, it.newArrival) } } }
        with(scope) { RankingSection(isComic, { onOpen(it.toLong()) }, { onOpen(it.toLong()) }, ranking) }
    }
}

/** The first commit's SearchResultsContent (the top-10 row) in the form RankingSection calls it: a tap hands the item's id on. */
@Composable
fun horizontalTop10Row(title: String, comics: List<Comic>, dramas: List<Drama>, isComics: Boolean, isLoading: Boolean,
                       onComicClick: (String) -> Unit, onDramaClick: (String) -> Unit) =
    SearchResultsContent(title, dramas, comics, isLoading, isSystemInDarkTheme(),
        { onDramaClick(it.id.toString()) }, { onComicClick(it.id.toString()) })

/** The landing's 收藏最多 section; 更多 hands its title to [onMore]. */
class FeaturedRow(private val isComic: Boolean, private val onMore: (String) -> Unit, private val onOpen: (Long) -> Unit, private val state: State<*>) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        MostFavoritedSectionLambda(isComic, { onOpen(idOf(it)) }, { onMore(it as String) }, state as State<SearchUiState>)(scope)
}

/** The landing's 新上架 section; 更多 hands its title to [onMore]. */
class DiscoverRow(private val isComic: Boolean, private val onMore: (String) -> Unit, private val onOpen: (Long) -> Unit, private val state: State<*>) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        NewArrivalSectionLambda(isComic, { onOpen(idOf(it)) }, { onMore(it as String) }, state as State<SearchUiState>)(scope)
}

/** A row of two comic results; a tap goes to onSelect(item, keyword). */
class RankListBuilder(private val rows: List<List<Any?>>, private val onSelect: Function2<*, *, *>, onSearch: (String) -> Unit, private val queryState: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = resultRow(rows[index], onSelect, queryState.value)
}

/** A row of two drama results; a tap goes to onSelect(item, keyword). */
class ChapterFetchJob(private val rows: List<List<Any?>>, private val onSelect: Function2<*, *, *>, onOpen: (Long) -> Unit, private val queryState: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = resultRow(rows[index], onSelect, queryState.value)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun resultRow(row: List<Any?>, onSelect: Function2<*, *, *>, keyword: String) {
    val select = onSelect as (Any?, String) -> Unit
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        row.forEach { item ->
            if (item is Comic) SearchComicGridItem(item, keyword, { select(item, keyword) }, Modifier.weight(1f))
            else if (item is Drama) SearchDramaGridItem(item, keyword, { select(item, keyword) }, Modifier.weight(1f))
        }
        if (row.size < 2) Box(Modifier.weight(1f))
    }
}

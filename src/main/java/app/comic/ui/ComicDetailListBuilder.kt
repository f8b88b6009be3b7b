/*
 * Fills a lazy list with a comic detail screen, in this order: header, info and description rows,
 * action buttons, a download dialog slot, a sticky chapter header, the chapter rows, a chapter
 * toggle, recommendations and a login dialog slot. It is passed as the LazyListScope builder and
 * reads the state holders captured in its constructor. Which rows appear therefore depends on
 * showAllChapters, the chapter count and the favorites state value at the time invoke runs.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.screens.comic.ComicDetailViewModel

class ComicDetailListBuilder(
    private val chapters: List<ComicChapter>,
    private val comic: Comic,
    private val lastUpdated: Long,
    private val onFavoriteClick: () -> Unit,
    private val itemContent: (@Composable (ComicChapter) -> Unit)?,
    private val favoritesState: androidx.compose.runtime.State<*>,
    private val onBackClick: () -> Unit,
    private val viewModel: ComicDetailViewModel,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>,
    private val showAllChapters: androidx.compose.runtime.MutableState<Boolean>,
    private val sortState: androidx.compose.runtime.MutableState<Any?>,
    private val filterState: androidx.compose.runtime.MutableState<Any?>,
    private val selectedState: androidx.compose.runtime.MutableState<Any?>,
    private val onChapterClick: (ComicChapter) -> Unit
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    /**
     * Items are added in call order, so the order of the item calls below is the order on screen.
     */
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        val lazyListScope = p1
        val comicLocal = comic
        val lastUpdatedLocal = lastUpdated
        val onFavoriteClickLocal = onFavoriteClick
        val chaptersList = chapters

        // Header item
        lazyListScope.item {
            ComicHeaderItem(comicLocal, lastUpdatedLocal, onFavoriteClickLocal)
        }

        // Detail items
        lazyListScope.item {
            // Index 0 renders the info section and index 1 the description, as chosen in
            // ComicDetailItem.
            ComicDetailItem(0, comicLocal).renderItem(this)
        }
        lazyListScope.item {
            ComicDetailItem(1, comicLocal).renderItem(this)
        }

        // Action buttons items
        val actionFavoritesState = favoritesState
        val actionOnBackClick = onBackClick
        val actionViewModel = viewModel
        lazyListScope.item {
            ComicActionButtonsItem(
                comic = comicLocal,
                onFavoriteClick = itemContent,
                lastUpdated = lastUpdatedLocal,
                favoritesState = actionFavoritesState,
                onBackClick = actionOnBackClick,
                viewModel = actionViewModel
            )
        }

        // The download and login dialog content is hosted as ordinary list items, using shared
        // lambdas from ComicComposables.
        lazyListScope.item(
            content = ComicComposables.downloadDialogLambda
        )

        // Sticky header - Chapter list header
        val chapterListComic = comicLocal
        val chapterListExpandedState = expandedState
        // stickyHeader keeps the chapter list header pinned at the top while the chapter rows
        // below it scroll.
        lazyListScope.stickyHeader {
            ChapterListHeader(
                comic = chapterListComic,
                expandedState = chapterListExpandedState
            )
        }

        // Chapter list
        if (showAllChapters.value) {
            // The chapter id is the item key, so rows keep their state when the list changes;
            // LazyList requires keys to be unique, so two chapters with the same id would fail
            // here.
            lazyListScope.items(
                chaptersList,
                key = { it.id }
            ) { chapter ->
                ChapterItemContent(
                    chapter = chapter,
                    comic = comic,
                    lastUpdated = lastUpdated,
                    sortState = sortState,
                    filterState = filterState,
                    selectedState = selectedState,
                    onFavoriteClick = itemContent
                )
            }
        } else {
            // Collapsed mode shows only the first chapter, and an empty chapter list adds no
            // chapter row at all.
            val firstChapter = chaptersList.firstOrNull()
            if (firstChapter != null) {
                lazyListScope.item {
                    ChapterItemContent2(
                        firstChapter = firstChapter,
                        comic = comic,
                        lastUpdated = lastUpdated,
                        sortState = sortState,
                        filterState = filterState,
                        selectedState = selectedState,
                        onFavoriteClick = itemContent
                    )
                }
            }
        }

        // Chapter toggle button
        if (chaptersList.size > 1) {
            // The toggle only appears with more than one chapter, because collapsing a single
            // chapter would hide nothing; for example, one chapter shows no toggle.
            val toggleState = showAllChapters
            lazyListScope.item {
                ChapterToggleItem(showAllChapters = toggleState)
            }
        }

        // Recommendations section
        val viewModelState = favoritesState
        val onChapterClickLocal = onChapterClick
        // The favorites state value is read as ComicDetailUiState, and the recommendations item is
        // added only when its recommended list is non-empty; the item receives the state holder
        // itself, with chapter clicks as its comic click handler.
        val detailState = viewModelState.value as ComicDetailUiState
        if (detailState.recommendedComics.isNotEmpty()) {
            lazyListScope.item {
                NativeAdCallable(
                    onComicClick = onChapterClickLocal,
                    viewModel = viewModelState
                )
            }
        }

        lazyListScope.item(
            content = ComicComposables.loginDialogLambda
        )
    }
}

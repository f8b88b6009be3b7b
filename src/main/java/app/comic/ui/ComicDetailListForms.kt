/*
 * Adapters that let ComicDetailListBuilder's loosely typed arguments reach the typed item
 * composables. Each form either narrows its arguments with casts and calls the overload that takes
 * those types, or builds an item object and draws it into the current LazyItemScope. Nothing is
 * stored; each call forwards at once.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.screens.comic.ComicDetailViewModel

/*
 * The list items in the forms ComicDetailListBuilder calls them, each drawing the first commit's
 * piece. The builder's names: lastUpdated is the comic id; onFavoriteClick (the item callback) is
 * the reader callback (comic id, chapter, page); sortState / filterState / selectedState are the
 * jump reminder's chapter, page and visibility; onComicClick receives a recommended comic's id.
 */

private typealias HeaderItem = ComicHeaderItem

@Composable
fun LazyItemScope.ComicHeaderItem(comic: Comic, lastUpdated: Long, onFavoriteClick: () -> Unit) {
    // HeaderItem names the ComicHeaderItem type, so this call builds that object and renders it
    // into the receiver scope instead of calling this function again.
    HeaderItem(comic, lastUpdated, onFavoriteClick).renderItem(this)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun ComicActionButtonsItem(
    comic: Comic,
    onFavoriteClick: (@Composable (ComicChapter) -> Unit)?,
    lastUpdated: Long,
    favoritesState: State<*>,
    onBackClick: () -> Unit,
    viewModel: ComicDetailViewModel,
) {
    // The Function3 cast sends the call to the overload that takes that type rather than back into
    // this one. The state is taken to hold ComicDetailUiState.
    ComicActionButtonsItem(comic, onFavoriteClick as kotlin.jvm.functions.Function3<*, *, *, *>, lastUpdated, favoritesState as State<ComicDetailUiState>, onBackClick, viewModel)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.ChapterItemContent(
    chapter: ComicChapter,
    comic: Comic,
    lastUpdated: Long,
    sortState: MutableState<Any?>,
    filterState: MutableState<Any?>,
    selectedState: MutableState<Any?>,
    onFavoriteClick: (@Composable (ComicChapter) -> Unit)?,
) {
    // The casts change only the static types. The state casts are unchecked because of erasure, so
    // a state that holds another type fails only where its value is read.
    ChapterItemContent2(chapter, comic, onFavoriteClick as (Long, Int, Int) -> Unit, lastUpdated,
        sortState as MutableState<ComicChapter?>, filterState as MutableState<Int>, selectedState as MutableState<Boolean>)
}

@Composable
fun LazyItemScope.ChapterItemContent2(
    firstChapter: ComicChapter,
    comic: Comic,
    lastUpdated: Long,
    sortState: MutableState<Any?>,
    filterState: MutableState<Any?>,
    selectedState: MutableState<Any?>,
    onFavoriteClick: (@Composable (ComicChapter) -> Unit)?,
) {
    // Forwards all seven arguments unchanged, in the same order.
    ChapterItemContent(firstChapter, comic, lastUpdated, sortState, filterState, selectedState, onFavoriteClick)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.ChapterListHeader(comic: Comic, expandedState: MutableState<*>) {
    // After the cast, the overload that takes MutableState<Boolean> is the more specific match, so
    // this form does not call itself.
    ChapterListHeader(comic, expandedState as MutableState<Boolean>)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.ChapterToggleItem(showAllChapters: MutableState<*>) {
    // As above, the Boolean cast picks the typed overload.
    ChapterToggleItem(showAllChapters as MutableState<Boolean>)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.NativeAdCallable(onComicClick: (ComicChapter) -> Unit, viewModel: State<*>) {
    // The callback is relabelled as taking a comic id, and 0 goes in as the mode. The built
    // ComicItemContent draws itself into this item scope through renderItem.
    ComicItemContent(onComicClick as (Long) -> Unit, viewModel, 0).renderItem(this)
}
